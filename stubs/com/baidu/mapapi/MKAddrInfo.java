package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's address lookup result, which the app's search listener names but never
 * receives.
 */
public class MKAddrInfo {
}
