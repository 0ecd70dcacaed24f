package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: a position with its type (61 for GPS, 161 for the
 * network), its radius and speed, as LocationClient builds it from an Android fix.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final int locType;
	private final float radius;
	private final boolean hasRadius;
	private final float speed;

	public BDLocation(double latitude, double longitude, int locType, float radius, boolean hasRadius, float speed) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
		this.radius = radius;
		this.hasRadius = hasRadius;
		this.speed = speed;
	}

	/**
	 * This stub passes Android's WGS84 coordinates on unchanged, whereas the real SDK converts
	 * them to the options' coordinate type, such as bd09ll.
	 */
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	public boolean hasRadius() {
		return hasRadius;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	/** No geocoder stands behind this stand-in, so there is no district. */
	public String getDistrict() {
		return null;
	}

	/** No geocoder stands behind this stand-in, so there is no address. */
	public String getAddrStr() {
		return null;
	}

	/** No place service stands behind this stand-in, so a fix carries no POI. */
	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
