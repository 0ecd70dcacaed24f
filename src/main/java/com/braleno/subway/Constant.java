/*
 * Holds the app-wide station table and shared location values as static fields. initialize fills
 * stations from parallel arrays, one map per station keyed sid, sname, slat, slng and four
 * timetable strings. getStation looks a station up by list index. getNearStations filters stations
 * by distance into new maps with different keys, and sortList orders those maps by distance.
 */
package com.braleno.subway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 public class Constant {
	 
	/**
	 * These are selected station indices; -1 means none and is not a valid argument to getStation.
	 * MainActivity.onDestroy puts both back to -1.
	 */
	static int start_id = -1;
	static int end_id = -1;
	
	public static List<HashMap<String, Object>> stations = new ArrayList<HashMap<String, Object>>();	
	
	static String addrStr = null;
	static double latitude = 0.0;
	static double longitude = 0.0;
	static String district = null;
	static String poiJson = null;
	static int errorCode;
	static float speed;
	static long time;
	static float radius;
	
	
	
	public static void initialize(){
		
		//站点名字
		String names[] = {"东吴大道","五环大道","额头湾站","舵落口站","古田一路","古田二路","古田三路","古田四路","汉西一路","宗关","太平洋站","硚口路","崇仁路","利济北路","友谊路","循礼门","大智路","三阳路","黄浦路","头道街","二七路","徐州新村","丹水池","新荣站","堤角站"};
		//站点纬度
		double lats[] = {30.631179, 30.624077, 30.624275, 30.615806, 30.610102, 30.603515,30.599470, 30.595126, 30.591620, 30.586700, 30.580353, 30.577861, 30.580104,
				30.583473, 30.586645, 30.591177, 30.598118, 30.604996, 30.613941, 30.623796, 30.631132, 30.637136,30.649752,30.662297,30.672384};
		//站点经度
		double lngs[] = {114.134982,114.145413, 114.162757, 114.175532, 114.189727, 114.202844, 114.210876, 114.218378, 114.225251, 114.232883, 114.246747, 114.256920, 114.268649,
								114.276712,114.284537, 114.293395, 114.301436, 114.308238, 114.314275, 114.320422, 114.325384, 114.329543, 114.336650, 114.341142, 114.344843};
		//首班车时间
		String di_firsts[] = {"6:00（6:30）", "6:02（6:32）", "6:04（6:34）", "6:00（6:30）", "6:02（6:32）", "6:04（6:34）", "6:00（6:30）", "6:02（6:32）", "6:04（6:34）","6:06（6:36）","6:00（6:30）",
								"6:02（6:32）", "6:04（6:34）", "6:06（6:36）","6:08（6:38）","6:00（6:30）", "6:02（6:32）", "6:04（6:34）", "6:06（6:36）","6:08（6:38）","6:00（6:30）", "6:02（6:32）", "6:04（6:34）","6:06（6:36","——"};
		//末班车时间
		String di_lasts[] = {"22:00","22:02","22:05","22:08","22:10","22:13","22:15","22:17","22:19","22:21","22:24","22:26","22:28","22:30","22:32","22:34","22:37","22:39","22:41","22:43",
					"22:45","22:47","22:50","22:53","——"};
		// The first dong entries and the last di entries hold a dash instead of a time.
		String dong_firsts[] = {"——", "6:02（6:32）", "6:00（6:30）", "6:04（6:34）", "6:02（6:32）", "6:00（6:30）", "6:06（6:36）", "6:04（6:34）", "6:02（6:32）", "6:00（6:30）","6:08（6:38）",
								"6:06（6:36）", "6:04（6:34）", "6:02（6:32）", "6:00（6:30）", "6:08（6:38）", "6:06（6:36）", "6:04（6:34）", "6:02（6:32）", "6:00（6:30）","6:08（6:38）",
								"6:06（6:36）", "6:04（6:34）", "6:02（6:32）", "6:00（6:30）"};
		String dong_lasts[] = {"——", "22:51", "22:48", "22:45", "22:43", "22:40", "22:38", "22:36", "22:34", "22:32","22:30","22:27","22:25", "22:23", "22:21","22:19","22:17","22:15","22:13","22:10",
								"22:08","22:07", "22:04","22:02","22:00"};				

		
		// The checks are chained, so all seven arrays must share one length; if any length
		// differs, nothing is added and stations stays empty.
		if(names.length != lats.length || names.length != lngs.length || names.length != di_firsts.length || di_firsts.length != di_lasts.length ||
				di_lasts.length != dong_firsts.length || dong_firsts.length != dong_lasts.length){
			
			System.out.println("初始化数据时数组长度不一，出错");
			return;
		}
		
		
		for(int i = 0; i < names.length; i++) {
			
			HashMap<String, Object> station = new HashMap<String, Object>();
			
			// sid equals the list position, which is what lets getStation use an id as an index.
			station.put("sid",i);
			station.put("sname", names[i]);
			station.put("slat", lats[i]);
			station.put("slng", lngs[i]);
			station.put("di_first", di_firsts[i]);
			station.put("di_last", di_lasts[i]);
			station.put("dong_first", dong_firsts[i]);
			station.put("dong_last", dong_lasts[i]);
			// Entries are appended, so a second initialize call would add a duplicate set.
			stations.add(station);
		}
	}
	
	public static List<HashMap<String, Object>> getStations() {
		return stations;
	}

	public static void setStations(List<HashMap<String, Object>> stations) {
		Constant.stations = stations;
	}
	
	public static List<HashMap<String,Object>> getNearStations(double lat,double lng,double n){
		
		List<HashMap<String,Object>> nearby_station = new ArrayList<HashMap<String,Object>>();
		for(int i=0; i<stations.size(); i++){
			
			// GetDistance takes longitude before latitude for both points, and n is in the unit it
			// returns. An empty station list yields an empty result.
			if(Distance.GetDistance(lng, lat, Double.parseDouble(stations.get(i).get("slng").toString()), Double.parseDouble(stations.get(i).get("slat").toString())) <= n){
				
				HashMap<String,Object> map = new HashMap<String,Object>();
				map.put("id", stations.get(i).get("sid"));
				map.put("lat", stations.get(i).get("slat"));
				map.put("lng", stations.get(i).get("slng"));
				map.put("name", stations.get(i).get("sname"));
				// This stored value is the key that sortList compares.
				map.put("distance",Distance.GetDistance(lng, lat, Double.parseDouble(stations.get(i).get("slng").toString()), Double.parseDouble(stations.get(i).get("slat").toString())));
				
				nearby_station.add(map);
			}
		}
		
		return nearby_station;
	}
	
	public static HashMap<String, Object> getStation(int id){
		// id must lie between 0 and the station count minus one; otherwise List.get throws
		// IndexOutOfBoundsException.
		return stations.get(id);
	}
	
	/**
	 * Bubble sort in place by ascending distance; the given list is changed and returned. Equal
	 * distances are never swapped, so their order is kept. Example: distances 300, 100, 200 become
	 * 100, 300, 200 and then 100, 200, 300 within the first pass.
	 */
	public static List<HashMap<String, Object>> sortList(List<HashMap<String, Object>> list){
		for(int j=0; j<list.size(); j++){
			for(int i=0; i<(list.size()-j-1); i++){
				
				if(Double.parseDouble(list.get(i).get("distance").toString()) > Double.parseDouble(list.get(i+1).get("distance").toString())){
					
					HashMap<String, Object> temp = list.get(i);
					list.set(i, list.get(i+1));
					list.set(i+1, temp);					
				}
			}
		}
		
		return list;
	}


}
