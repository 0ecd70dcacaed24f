package com.baidu.mapapi;

import java.util.Collections;

/**
 * Stand-in for the Baidu map SDK's route service. There is no routing server: a walking search
 * hands its listener one plan with one straight route from the start point to the end point.
 */
public class MKSearch {

	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Cities are ignored and the listener runs at once, unlike the real SDK, which answers after a
	 * server reply.
	 */
	public void walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		MKRoute route = new MKRoute(start.pt, end.pt);
		MKRoutePlan plan = new MKRoutePlan(Collections.singletonList(route));
		listener.onGetWalkingRouteResult(new MKWalkingRouteResult(Collections.singletonList(plan)), 0);
	}
}
