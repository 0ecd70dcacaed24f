/*
 * Presents a nearby-search screen with a fixed list of shop categories and a free-text box; both
 * open ShopListActivity with a keyword, a centre point and a range. onCreate picks the centre
 * point from the "activity" Intent extra. The title-bar button opens a popup that changes the
 * range. The fields c_lat, c_lng and range are read only when a search is clicked, so a range
 * picked in the popup applies to every later search from this screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchShopsActivity extends Activity {

	private ImageView search_btn;
	
	private EditText edit;
	
	ListView search_list;
	
	/**
	 * Category labels. An item's position here is also its row position in search_list, and it
	 * must line up with the img array in initialize, which has one icon per label.
	 */
	String[] items = new String[]{"美食", "休闲娱乐", "生活服务", "购物","运动健身","酒店"};
	
	Button title_go_back;
	
	Button title_function_btn;
	
	TextView title_txt;
	
	private Toast input_toast;
	
	private double c_lat;
	private double c_lng;
	
	private String activity;
	
	/**
	 * Sent as the "range" extra. It starts at 500, which is not one of the popup choices, and is
	 * replaced by Integer.parseInt of the chosen entry; for example, picking "1500" sets it to
	 * 1500.
	 */
	private int range = 500;
	
	/**
	 * Popup choices are kept as strings because the popup adapter displays them directly and the
	 * click handler parses them.
	 */
	private String[] ranges = new String[]{"1000","1500","2000","3000","5000"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.searchshops);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		search_btn = (ImageView) findViewById(R.id.search_btn);
		edit = (EditText) findViewById(R.id.searchEdit);
		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText("搜附近");
		
		
		// The "activity" extra picks the centre. "main" uses the device location, and "station"
		// and "mymap" use the lat/lng extras, which default to 0.0 if missing; any other value, or
		// no extra at all, leaves both at 0.0.
		Intent it = getIntent();
		activity = it.getStringExtra("activity");
		if("main".equals(activity)){
			// getLocationNow already sets c_lat and c_lng from Constant, and the next two lines
			// read the same fields again.
			getLocationNow();
			c_lat = Constant.latitude;
			c_lng =Constant.longitude;
			range  = 500;
		}else if("station".equals(activity)){
			c_lat = it.getDoubleExtra("lat", 0.0);
			c_lng =it.getDoubleExtra("lng", 0.0);
			range  = 500;
		}else if("mymap".equals(activity)){
			c_lat = it.getDoubleExtra("lat", 0.0);
			c_lng =it.getDoubleExtra("lng", 0.0);
		}
		
		
		
		// initialize must run before the item listener below is attached, because it is what
		// assigns search_list.
		initialize();
		
		input_toast = Toast.makeText(this, "请输入要查询的内容", Toast.LENGTH_SHORT);
		
		
		search_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String keyword = edit.getText().toString();
				
				// Only an exactly empty string is rejected; text made only of spaces is still sent
				// as a keyword.
				if("".equals(keyword)){
					input_toast.show();
				}else{
					Intent it = new Intent(SearchShopsActivity.this,ShopListActivity.class);
					it.putExtra("keyword", keyword);
					it.putExtra("lat", c_lat);
					it.putExtra("lng", c_lng);
					it.putExtra("range", range);
					startActivity(it);
				}
			}
		});
		
		search_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent it = new Intent(SearchShopsActivity.this,ShopListActivity.class);
				// arg2 is the clicked row position, which equals the index into items because the
				// adapter rows were built in that order.
				it.putExtra("keyword", items[arg2]);
				it.putExtra("lat", c_lat);
				it.putExtra("lng", c_lng);
				it.putExtra("range", range);
				startActivity(it);
			}
		});
		
		title_go_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SearchShopsActivity.this.finish();
			}
		});
		
		title_function_btn.setText("范 围");
		title_function_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				showPopUpWindow(v,SearchShopsActivity.this);
			}
		});
	}
	
	
	private void initialize(){
		search_list = (ListView) findViewById(R.id.search_list);
		List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String,Object>>();
		
		int[] img = {R.drawable.search_food,R.drawable.search_e,R.drawable.search_serve,
				R.drawable.search_buy,R.drawable.search_sf,R.drawable.search_hotal};
		for(int i = 0 ; i < items.length; i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("search_list_img", img[i]);
			map.put("search_list_txt",items[i]);
			listItem.add(map);
		}
		
		// SimpleAdapter binds each map key to the view id at the same index, so the icon resource
		// id goes to search_list_img and the label goes to search_list_txt.
		SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.search_list_style, new String[]{"search_list_img","search_list_txt"}, 
				new int[]{R.id.search_list_img,R.id.search_list_txt});
		search_list.setAdapter(adapter);
	}
	
	PopupWindow pw;
	ListView popup_list;
	/**
	 * Builds a new 100 by 240 popup on every tap and shows it offset by 150, -160 from the centre
	 * of parent's window; the context argument is not used.
	 */
	private void showPopUpWindow(View parent,Context context){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPopupWindow = inflater.inflate(R.layout.search_shops_popup, null,false);
		pw = new PopupWindow(vPopupWindow,100,240,true);
		pw.setFocusable(false);
		
		// A background drawable is set so that the outside-touch setting below can dismiss the
		// popup.
		pw.setBackgroundDrawable(new BitmapDrawable());
		popup_list = (ListView) vPopupWindow.findViewById(R.id.popup_list);
		
		List<HashMap<String,String>> listItem = new ArrayList<HashMap<String,String>>();
		for(int i = 0; i < ranges.length; i++){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("range", ranges[i]);
			listItem.add(map);
		}
		
		
		SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.search_shops_popup_list_style, new String[]{"range"}, new int[]{R.id.popup_range});
		popup_list.setAdapter(adapter);
		
		popup_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// This only stores the new value and does not rerun any search; the range applies
				// to the next click.
				range = Integer.parseInt(ranges[arg2]);
				pw.dismiss();
				pw=null;
			}
		});
		
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.showAtLocation(parent, Gravity.CENTER, 150, -160);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	/**
	 * 获取当前的经纬度
	 */
	private void getLocationNow() {
		// Uses the LocationClient held by MyApplication, so the options set here apply to that
		// shared client.
		LocationClient mLocationClient = ((MyApplication)getApplication()).mLocationClient;
		mLocationClient.setLocOption(Utils.getOptions());
		mLocationClient.start();
		 //开启定位
		mLocationClient.requestLocation();
		
		// Copies whatever Constant holds at this moment; the method does not wait for the result
		// of requestLocation.
		c_lat=Constant.latitude;
		c_lng=Constant.longitude;
		
		System.out.println("SearchShop:获取到的当前经纬度"+c_lat+"/"+c_lng);
	}
	
}
