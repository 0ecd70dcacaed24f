package com.braleno.subway;

/**
 * 地铁站信息类
 */
public class SStation {

	/**
	 * 站名
	 */
	private String Sname;
	/**
	 * 纬度
	 */
	private double Slatitude;
	/**
	 * 经度
	 */
	private double Slongitude;
	/**
	 * 首班车时间
	 */
	private float Sotime;
	/**
	 * 尾班车时间
	 */
	private float Sltime;
	/**
	 * 该站出口数量
	 */
	private int Secount;
	/**
	 * 出口信息
	 */
	private SExport[] Sexports;

	/**
	 * 地铁站构造函数
	 * @param name  名称
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param otime 首班车时间
	 * @param ltime 末班车时间
	 * @param ecount 出口数量
	 * @param exports 出口信息
	 */
	public SStation(String name,double latitude,double longitude, float otime,float ltime,int ecount,SExport[] exports){
		// Stores every argument as given. ecount is not checked against exports.length, and the
		// exports array is kept by reference, so later changes the caller makes to it show through
		// getSexports().
		Sname=name;
		Slatitude=latitude;
		Slongitude=longitude;
		Sotime=otime;
		Sltime=ltime;
		Secount=ecount;
		Sexports=exports;
	}
	
	public double getSlatitude() {
		return Slatitude;
	}
	public void setSlatitude(double slatitude) {
		Slatitude = slatitude;
	}
	public double getSlongitude() {
		return Slongitude;
	}
	public void setSlongitude(double slongitude) {
		Slongitude = slongitude;
	}
	public String getSname() {
		return Sname;
	}

	public void setSname(String sname) {
		Sname = sname;
	}

	public float getSotime() {
		return Sotime;
	}

	public void setSotime(float sotime) {
		Sotime = sotime;
	}

	public float getSltime() {
		return Sltime;
	}

	public void setSltime(float sltime) {
		Sltime = sltime;
	}

	public int getSecount() {
		return Secount;
	}

	public void setSecount(int secount) {
		Secount = secount;
	}

	public SExport[] getSexports() {
		return Sexports;
	}

	/**
	 * Replaces the array without touching Secount, so the exit count and the array length can
	 * drift apart.
	 */
	public void setSexports(SExport[] exports) {
		Sexports = exports;
	}
}
