package com.baidu.mapapi;

import android.graphics.Point;

/**
 * Stand-in for the Baidu map SDK's projection: a plain linear one around the map's centre, with
 * 256 * 2^zoom pixels for 360 degrees.
 */
public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Both axes get the same degrees-to-pixels scale, unlike the real map's Mercator projection,
	 * so positions away from the equator differ from the real map.
	 */
	private double pixelsPerDegree() {
		return 256 * Math.pow(2, mapView.getController().getZoom()) / 360;
	}

	public Point toPixels(GeoPoint point, Point out) {
		GeoPoint center = mapView.getController().getCenter();
		double scale = pixelsPerDegree() / 1E6;
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) * scale);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) * scale);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getController().getCenter();
		double scale = 1E6 / pixelsPerDegree();
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - mapView.getHeight() / 2.0) * scale),
				(int) Math.round(center.getLongitudeE6() + (x - mapView.getWidth() / 2.0) * scale));
	}
}
