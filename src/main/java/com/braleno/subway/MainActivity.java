/*
 * Home screen where five tiles each start another screen. On creation it starts a location request
 * through the application's shared client when the network is available. One Intent field is
 * reused for every tile, and only its target class and extra change per click. Destroying the
 * screen clears the selected start and end stations.
 */
package com.braleno.subway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;

 public class MainActivity extends Activity {
	
	RelativeLayout travel, search_shops, my_location, search_stations, wuhan_subway;
	TextView text; 
 	Button title_function_btn,title_go_back;
 	TextView title_txt; 	
 	LocationClient mLocationClient;
 	MyLocationListener listener;
	/**
	 * Extras from an earlier click stay on this object, e.g. after search_shops the Travel screen
	 * also receives activity=main.
	 */
	Intent intent = new Intent();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		// This must come before setContentView; the title layout can only be set after it.
 		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
 		setContentView(R.layout.main);
 		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
 		initialize();
 		
 		travel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(MainActivity.this, TravelActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
 		
 		search_shops.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(MainActivity.this, SearchShopsActivity.class);
				intent.putExtra("activity", "main");
				MainActivity.this.startActivity(intent);
			}
		});
 		
 		search_stations.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(MainActivity.this, SearchSubwayStationActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
 		
 		my_location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(MainActivity.this, MyMapActivity.class);
				intent.putExtra("activity", "mylocation");
				MainActivity.this.startActivity(intent);
			}
		});
 	
 		wuhan_subway.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(MainActivity.this, StationsListActivity.class);
				// This tile sends the same "mylocation" value as the map tile.
				intent.putExtra("activity", "mylocation");
				MainActivity.this.startActivity(intent);
			}
		});
 		
 		getLocationNow();
 	}
 	 	
 	private void initialize() {
		
 		travel = (RelativeLayout)findViewById(R.id.travel);
 		search_shops = (RelativeLayout)findViewById(R.id.main_search_shops);
 		search_stations = (RelativeLayout)findViewById(R.id.main_search_stations);
 		my_location = (RelativeLayout)findViewById(R.id.main_my_location);
 		wuhan_subway = (RelativeLayout)findViewById(R.id.main_stations);
 		
 		title_go_back = (Button)findViewById(R.id.title_go_back);
 		title_function_btn = (Button)findViewById(R.id.title_function_btn);
 		// Neither title button is used on this screen.
 		title_go_back.setVisibility(View.INVISIBLE);
		title_function_btn.setVisibility(View.INVISIBLE);
		 		
		title_txt = (TextView)findViewById(R.id.title_txt);
		title_txt.setText("应 用");			
	}

	@Override
	protected void onPause() {
		// The pause, resume and stop overrides only defer to Activity.
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		
		// Resets the selection shared through Constant, so a later visit starts with none chosen.
		Constant.start_id = -1;
		Constant.end_id = -1;
		super.onDestroy();
	}
		
    private void getLocationNow(){
    	
    	ConnectInternet connecter = new ConnectInternet(this.getApplicationContext());
    	
    	// When offline, only a toast appears, and no request is made until the screen is created
    	// again.
    	if(!connecter.isConnected()){
    		Toast.makeText(this, "网络连接不可用", Toast.LENGTH_SHORT).show();
    	}
    	else{
	    	// The same client is shared with AlarmService through MyApplication.
	    	LocationClient mLocationClient = ((MyApplication)getApplication()).mLocationClient;
	 
	        mLocationClient.setLocOption(Utils.getOptions());
	        mLocationClient.start();
	        mLocationClient.requestLocation();
    	}
    }

 }
