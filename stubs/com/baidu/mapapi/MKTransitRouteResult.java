package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's transit route result, which the app's search listener names but never
 * receives.
 */
public class MKTransitRouteResult {
}
