package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's route: with no routing server, a straight line from its start
 * to its end.
 */
public class MKRoute {

	private final GeoPoint start;
	private final GeoPoint end;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
