/*
 * Computes the haversine distance in metres on a sphere with the WGS-84 equatorial radius; rad
 * converts the degree inputs to radians first.
 */
package com.braleno.subway;

/**
 * Great-circle distance between two points on the Earth.
 */
public class Distance {

	private static final double EARTH_RADIUS = 6378137;// 地球半径，单位米

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * Takes longitude before latitude for both points and returns the distance in metres.
	 */
	public static double GetDistance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		// Example: points 1° of latitude apart give s = 0.0174533 rad, which times the radius is
		// about 111319.5 m; 1° of longitude at 30° gives about 96405 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
