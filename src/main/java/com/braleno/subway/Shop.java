/*
 * Mutable holder for one place result: name, coordinates, address, distance and phone, each set
 * through its own setter with no checks. Unset strings stay null and unset numbers stay 0.
 */
package com.braleno.subway;

import java.io.Serializable;

/**
 * 商铺信息类: a place found by the place search. It travels between screens as an intent extra.
 */
public class Shop implements Serializable {

	/**
	 * An explicit value keeps the serialized form's identity stable; changing it makes previously
	 * serialized Shop objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private double latitude;
	private double longitude;
	private String addr;
	private double distance;
	private String tel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
