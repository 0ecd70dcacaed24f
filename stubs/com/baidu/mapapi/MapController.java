package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's controller: the map's centre and zoom level.
 */
public class MapController {

	private final MapView mapView;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		mapView.invalidate();
	}

	public GeoPoint getCenter() {
		return center;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		mapView.invalidate();
	}

	public int getZoom() {
		return zoom;
	}
}
