package com.baidu.mapapi;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's walking route result: the plans found between two points.
 */
public class MKWalkingRouteResult {

	private final List<MKRoutePlan> plans;

	MKWalkingRouteResult(List<MKRoutePlan> plans) {
		this.plans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
