package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's place search result, which the app's search listener names but never
 * receives.
 */
public class MKPoiResult {
}
