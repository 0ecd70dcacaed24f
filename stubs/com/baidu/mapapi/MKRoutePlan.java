package com.baidu.mapapi;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's route plan: the routes of one way to go.
 */
public class MKRoutePlan {

	private final List<MKRoute> routes;

	MKRoutePlan(List<MKRoute> routes) {
		this.routes = routes;
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
