/*
 * Lists subway stations near a point, ordered by Constant.sortList; each row shows a name and a
 * distance and opens StationActivity for that station's id. initialize is the single rebuild path.
 * It sets the point through getLatLng, queries Constant.getNearStations with the current radius
 * and fills station_listItem. The retry button and each radius pick from the title-bar popup run
 * it again. The result field keeps the queried list so that a clicked row position maps back to
 * its station.
 */
package com.braleno.subway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchSubwayStationActivity extends Activity {


	private ListView search_list;

	/**
	 * Rows behind the adapter; each map holds "name" and "distance" as strings copied from result.
	 */
	private List<HashMap<String, Object>> station_listItem = new ArrayList<HashMap<String, Object>>();
	SimpleAdapter station_list_adapter;
	
	Button search_stations_btn;

	Button title_go_back;
	Button title_function_btn;
	TextView title_txt;

	private double lat;
	private double lng;

	/**
	 * Radius passed to getNearStations. It starts at 20000, which is larger than any popup choice,
	 * so picking from the popup narrows the search; for example, "2000" sets it to 2000.0.
	 */
	private double radius = 20000;
	private String[] ranges = new String[] { "1000", "1500", "2000", "3000",
			"5000" };

	LocationClient mLocationClient = null;
	MyLocationListener listener;

	RelativeLayout search_not_found_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.searchsubwaystation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		search_list = (ListView) findViewById(R.id.searchSubwayStationResult);
		search_not_found_layout = (RelativeLayout) findViewById(R.id.search_not_found);
		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText("搜地铁");

		initialize();
		
		title_go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchSubwayStationActivity.this.finish();
			}
		});

		title_function_btn.setText("范围");
		title_function_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopUpWindow(v, SearchSubwayStationActivity.this);
			}
		});

	}
	/**
	 * Kept as a field so the item click listener can look up "id" by row position after initialize
	 * returns. Rows are added in this list's order, so the positions match.
	 */
	List<HashMap<String, Object>> result;	//附近的地铁站
	
	/**
	 * Rebuilds the list from scratch. It is called on start, by the retry button and after each
	 * radius change, so station_listItem is cleared first to keep rows from piling up.
	 */
	private void initialize(){
		station_listItem.clear();
		station_list_adapter = new SimpleAdapter(this, station_listItem,
				R.layout.search_station_list_style, new String[] { "name",
						"distance" }, new int[] { R.id.search_station_name,
						R.id.search_station_distance });
		search_list.setAdapter(station_list_adapter);

		
		
		// getLatLng must set lat and lng before the query on the next line reads them.
		getLatLng();
		
		result = Constant.getNearStations(lat, lng, radius);

		// On success the not-found layout is hidden and on an empty result it is shown, so each
		// rebuild sets its visibility afresh.
		if (result.size() != 0) {
			search_not_found_layout.setVisibility(View.GONE);
			result = Constant.sortList(result);
			for (int i = 0; i < result.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", result.get(i).get("name").toString());
				map.put("distance", result.get(i).get("distance").toString());
				station_listItem.add(map);
			}
			
			search_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent it = new Intent(SearchSubwayStationActivity.this,StationActivity.class);
					// The id is parsed from its string form; an id that is not numeric would throw
					// NumberFormatException here.
					it.putExtra("s_id",
							Integer.parseInt(result.get(arg2).get("id").toString()));
					startActivity(it);
				}
			});
			
			// After the rows are added, a second adapter over the same station_listItem replaces
			// the one set at the top of this method.
			station_list_adapter = new SimpleAdapter(this, station_listItem,
					R.layout.search_station_list_style, new String[] { "name",
							"distance" }, new int[] { R.id.search_station_name,
							R.id.search_station_distance });
			search_list.setAdapter(station_list_adapter);
		} else {
			// result 为空
			System.out.println("result 为空");
			search_not_found_layout.setVisibility(View.VISIBLE);
			// Wires the retry button, which calls initialize again and so repeats both the
			// location lookup and the query.
			whenStationsNotFound();
		}

		
	}
	
	
	/**
	 * Reads the Intent on every call. "travel" takes the lat/lng extras, defaulting to 0.0; any
	 * other or missing value starts the shared LocationClient and copies Constant.latitude and
	 * Constant.longitude as they are at that moment.
	 */
	private void getLatLng(){
		Intent it = getIntent();
		String activity = it.getStringExtra("activity");
		if("travel".equals(activity)){
			lat = it.getDoubleExtra("lat", 0.0);
			lng = it.getDoubleExtra("lng", 0.0);
		}
		else{
			mLocationClient = ((MyApplication) getApplication()).mLocationClient;
			mLocationClient.setLocOption(Utils.getOptions());
			mLocationClient.start();
			// 开启定位
			mLocationClient.requestLocation();
			lat = Constant.latitude;
			lng = Constant.longitude;
			System.out.println("search stations获取到的经纬度" + lat + "/" + lng);
		}
	}

	public void whenStationsNotFound() {
		// The button is looked up only once the not-found view is shown; each later miss sets a
		// new listener, which replaces the previous one.
		search_stations_btn = (Button) findViewById(R.id.search_stations_btn);

		search_stations_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 重新搜索地铁站
				initialize();
			}
		});
	}

	PopupWindow pw;
	ListView popup_list;

	/**
	 * Builds a fresh 100 by 240 popup listing the ranges and shows it offset by 150, -160 from the
	 * centre; the context parameter is not used.
	 */
	private void showPopUpWindow(View parent, Context context) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPopupWindow = inflater.inflate(R.layout.search_shops_popup, null,
				false);
		pw = new PopupWindow(vPopupWindow, 100, 240, true);
		pw.setOutsideTouchable(false);

		pw.setBackgroundDrawable(new BitmapDrawable());
		popup_list = (ListView) vPopupWindow.findViewById(R.id.popup_list);

		List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < ranges.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("range", ranges[i]);
			listItem.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, listItem,
				R.layout.search_shops_popup_list_style,
				new String[] { "range" }, new int[] { R.id.popup_range });
		popup_list.setAdapter(adapter);

		popup_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// initialize runs before the popup is dismissed, so the list is rebuilt with the
				// new radius. pw is then set to null and is created again on the next tap.
				radius = Integer.parseInt(ranges[arg2]);
				initialize();
				pw.dismiss();
				pw = null;
			}
		});

		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.showAtLocation(parent, Gravity.CENTER, 150, -160);
	}

	
	
}
