package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's route end: the point a route starts or ends at.
 */
public class MKPlanNode {

	public GeoPoint pt;
}
