/*
 * Shows a Baidu map whose behaviour is chosen by the "activity" string extra. "station" marks a
 * given station and offers a nearby search or a walking route to it. "shop" draws a walking route
 * from the current position to the given coordinates. "travel" lets the user pick a point and
 * returns it as the activity result. "mylocation" refreshes the user's marker periodically and can
 * show an arrival-time panel. Current position always comes from getLocationNow, which copies the
 * coordinates held in Constant. Background threads post to handlers created on the UI thread, and
 * walking searches answer through MySearchListener, which draws the route.
 */
package com.braleno.subway;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MyMapActivity extends MapActivity {

	private BMapManager mMapMan = null;
	private MapView mMapView;
	MapController mMapCon = null;
	/**
	 * Last position copied by getLocationNow; stays 0 until that method first runs.
	 */
	private double lat_now;
	private double lng_now;
	private double s_lat;//站点纬度
	private double s_lng;//站点经度
	private String activity = null;//管理活动的Activity，根据这个Activity得出地图界面是处于何种模式
	Button title_go_back;
	Button title_function_btn;
	TextView title_txt;
	private String[] mylocation_more = {"搜附近","搜地铁"};
	private String[] station_more = {"搜附近","到这儿去"};
	PopupWindow pw;
	ListView popup_list;//弹出框中的列表
	Handler mHandler;
	Handler travel_info_handler;//用于刷新到达时间的handler
	/**
	 * Both thread fields are only created in mylocation mode and stay null otherwise, which the
	 * lifecycle methods check before touching them.
	 */
	MyThread thread;
	TravelInfoThread travel_info_thread;
	/**
	 * Created in shop mode during onCreate, or each time the station popup's route item is chosen,
	 * replacing any earlier instance.
	 */
	MKSearch mMKSearch;
	RelativeLayout travel_info;
	MyDialog dialog = null;//询问是否打开GPS的窗口
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// requestWindowFeature has to come before setContentView. The custom title layout set
		// after it holds the title buttons looked up below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.map);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// The map manager is owned by the application object rather than created here; onStop and
		// onResume stop and restart it.
		mMapMan = ((MyApplication)this.getApplication()).mMapMan;
		
		super.initMapActivity(mMapMan);
		
		mMapView = (MapView) findViewById(R.id.baidumap);
		mMapCon = mMapView.getController();

		/*
		 * 初始化各个控件
		 */
		title_go_back = (Button)findViewById(R.id.title_go_back);
		title_function_btn = (Button)findViewById(R.id.title_function_btn);
		title_txt = (TextView)findViewById(R.id.title_txt);
		travel_info = (RelativeLayout)findViewById(R.id.travel_info);
		// Hidden at start; setTimeRemaining is the only place that makes it visible.
		travel_info.setVisibility(View.GONE);
		
		/*
		 * 从调用界面传过来的activity变量
		 */
		Intent intent = getIntent();
		activity = intent.getStringExtra("activity");
		
		if("station".equals(activity))//处于站点界面mymap
		{
			title_txt.setText("站 点");
			ConnectInternet connecter = new ConnectInternet(this);
			if(!connecter.isConnected())
			{
				Toast.makeText(this, "网络连接不可用", Toast.LENGTH_SHORT).show();
			}
			
			// One-element arrays because setPoint takes arrays of latitudes and longitudes; a
			// missing extra gives 0.
			double [] lat = new double[1];
			lat[0] = intent.getDoubleExtra("lat", 0);
			double [] lng = new double[1];
			lng[0] = intent.getDoubleExtra("lng", 0);
			// Kept for the popup: the nearby search is centred on the station and the walking
			// route ends there.
			s_lat = intent.getDoubleExtra("lat", 0);//原来的站点经纬度
			s_lng = intent.getDoubleExtra("lng", 0);
			System.out.println("lat=" + intent.getDoubleExtra("lat", 0));
			System.out.println("lng=" + intent.getDoubleExtra("lng", 0));
			setCenter(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0));
			setZoom(15);
			BitmapOverlay myOverlay = new BitmapOverlay();  
		    myOverlay.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.subwaylocmap));  
		    myOverlay.setPoint(lat, lng);
		    mMapView.getOverlays().add(myOverlay); 
		    
			title_function_btn.setText("更多");
			title_function_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showPopUpWindow(arg0,MyMapActivity.this,"station");
				}
			});
		}
		else if("shop".equals(activity))//处于站点界面shopmap
		{
			title_txt.setText("店铺");
			// The route start uses whatever position Constant holds at this moment.
			getLocationNow();
			setCenter(lat_now, lng_now);
			setZoom(15);
			
			double lat = intent.getDoubleExtra("lat", 0);
			double lng = intent.getDoubleExtra("lng", 0);
			mMKSearch = new MKSearch();
			mMKSearch.init(mMapMan, new MySearchListener());
			MKPlanNode start = new MKPlanNode();
			// GeoPoint takes integer microdegrees, so 31.2304 becomes 31230400; the int cast
			// truncates any further digits.
			start.pt = new GeoPoint((int)(lat_now*1E6), (int)(lng_now*1E6));
			MKPlanNode end = new MKPlanNode();
			end.pt = new GeoPoint((int)(lat*1E6), (int)(lng*1E6));
			// The result arrives in MySearchListener.onGetWalkingRouteResult, which draws the
			// first route found.
			mMKSearch.walkingSearch(null, start, null, end);
			title_function_btn.setVisibility(View.GONE);
		}
		else if("travel".equals(activity))
		{
			title_txt.setText("标 记");
			setZoom(20);
			getLocationNow();
			setCenter(lat_now, lng_now);
			/*
			 * 通过选点，获得经纬度
			 */
			final GetLatLongOverlay overlay = new GetLatLongOverlay(this); 
			mMapView.getOverlays().add(overlay); 
			//去掉监听
			title_go_back.setOnClickListener(null);
			title_function_btn.setOnClickListener(null);
			title_go_back.setText("取 消");
			title_go_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyMapActivity.this, TravelActivity.class);
					intent.putExtra("isdata", 0);
					// Result code 1 with isdata 0 means the user cancelled; confirm uses code 2
					// with lat and lng extras instead.
					setResult(1, intent);
					finish();
				}
			});
			title_function_btn.setText("确 定");
			title_function_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MyMapActivity.this, TravelActivity.class);
					double [] latlng = overlay.getLatLong();
					intent.putExtra("lat", latlng[0]);
					intent.putExtra("lng", latlng[1]);
					setResult(2, intent);
					finish();
				}
			});
			
		}
		else if("mylocation".equals(activity))
		{
			
			title_txt.setText("我的位置");
			
			getLocationNow();
			setCenter(lat_now, lng_now);
			setZoom(13);
			loadMyLocationOnMap();
			// Created on the UI thread, so each REFRESH from TravelInfoThread runs
			// setTimeRemaining there, where it may update views.
			travel_info_handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
		            // 刷新到达时间的消息
		            case TravelInfoThread.REFRESH:
		               System.out.println("接收到刷新到达时间的handler，刷新时间");
		               setTimeRemaining();
		               break;
		         }
		         super.handleMessage(msg);
		      }
			};
			
			//创建、显示对话框
			dialog = new MyDialog(this, R.style.dialog, R.drawable.ask , "询问", "打开GPS可使定位更准确，是否打开GPS？", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			},"否", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			}, null, new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					toggleGPS();
					getLocationNow();
					// A speed of 5 or more is treated as riding, and the time left needs an arrival
					// station. Otherwise the arrival panel stays hidden.
					if(Constant.speed >= 5 && Constant.end_id >= 0)//如果处于乘车状态
					{
						setTimeRemaining();
						// Marked daemon so it does not keep the process alive; onStop and onResume
						// set its flag.
						travel_info_thread = new TravelInfoThread(travel_info_handler);
						travel_info_thread.setDaemon(true);
						travel_info_thread.start();
					}
					else//不处于乘车状态的话，就隐藏，到站信息页面
					{
						travel_info.setVisibility(View.GONE);
					}
					
				}
			}, "是");
			
			dialog.show();
					
			// Each REFRESH from MyThread, about every 10 seconds, redraws the position marker
			// through loadMyLocationOnMap.
			mHandler = new Handler() {//接收来自子线程的message
			      @Override
				public void handleMessage(Message msg) {
			         switch (msg.what) {
			            // MyThread的run方法中发送的刷新消息
			            case MyThread.REFRESH:
			            	loadMyLocationOnMap();
			            	System.out.println("接收到handler的信息，刷新界面");
			               break;
			         }
			         super.handleMessage(msg);
			      }
			    };
	    	// Started right after the dialog is shown, not after it is answered, so the marker
	    	// refreshes whatever the GPS choice is.
	    	thread= new MyThread(mHandler);
			thread.setDaemon(true);
			thread.start(); 
			title_function_btn.setText("更 多");
			title_function_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showPopUpWindow(arg0,MyMapActivity.this,"mylocation");
				}
			});
			
		}
		title_go_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Only drops references; stopping the map manager is done in onStop.
		if(mMapMan != null)
		{
			mMapMan = null;
		}
		if(mMapView != null)
		{
			mMapView = null;
		}
		if(mMKSearch != null)
		{
			mMKSearch = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (mMapMan != null) //如果不继续运行，就stop掉
		{
			mMapMan.stop();
		}
		// Setting flag ends MyThread's loop after its current 10-second sleep.
		if(thread != null)
		{
			thread.flag = true;
		}
		if(travel_info_thread != null)
		{
			travel_info_thread.flag = true;
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Also runs right after onCreate; in that case flag is already false for any thread
		// onCreate started.
		if(mMapMan != null)//如果是继续运行状态，就重新启动
		{
			mMapMan.start();
		}
		if(thread != null)
		{
			thread.flag = false;
		}
		if(travel_info_thread != null)
		{
			travel_info_thread.flag = false;
		}
		super.onResume();
	}

	protected void setCenter(double lat, double lng) {
		// Degrees are converted to microdegrees, so (39.9, 116.4) becomes (39900000, 116400000);
		// the controller is fetched again if it was never set.
		GeoPoint g = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		if(mMapCon == null)
		{
			System.out.println("mMapCon is null");
			mMapCon = mMapView.getController();
		}
		mMapCon.setCenter(g);
	}

	public void setZoom(int zoomIndex) {
		// Uses mMapCon directly, so it relies on onCreate having set it.
		mMapCon.setZoom(zoomIndex);
	}
	
	/*
	 * 通过百度定位
	 * 获得当前位置的经纬度
	 */
	private void getLocationNow(){
		// The connectivity check only warns; the method carries on either way.
		ConnectInternet connecter = new ConnectInternet(this);
		if(!connecter.isConnected())
		{
			Toast.makeText(this, "网络连接不可用", Toast.LENGTH_SHORT).show();
		}
		
		LocationClient mLocationClient = ((MyApplication)this.getApplication()).mLocationClient;
		// The lines after requestLocation do not wait for its answer; they copy whatever Constant
		// holds at this moment, which may be an earlier fix or zero.
		mLocationClient.setLocOption(Utils.getOptions());
        mLocationClient.start();
        mLocationClient.requestLocation();
        lat_now = Constant.latitude;
        lng_now = Constant.longitude;
        System.out.println("Map:获取到的当前经纬度" + lat_now + "/" + lng_now);
	} 
	
	/*
	 * 加载我的位置到地图上
	 */
	public void loadMyLocationOnMap()
	{
		// Refreshes lat_now and lng_now before the marker is placed.
		getLocationNow();
		BitmapOverlay myOverlay = new BitmapOverlay();  
	    myOverlay.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mylocmap));  
	    myOverlay.setPoint(new double []{lat_now}, new double []{lng_now});
	    if(mMapView == null)
	    {
	    	System.out.println("mMapView is null");
	    }
	    if(mMapView.getOverlays() != null){
	    	// Every overlay is cleared before the marker is added, so a walking route drawn
	    	// earlier is removed on each refresh.
	    	mMapView.getOverlays().clear();
	    }
	    mMapView.getOverlays().add(myOverlay);  
	}
	
	/**
	 * 如果GPS开关是关闭的，就打开；如果是打开的，就不变
	 */
	private void toggleGPS() {
	   // Does nothing when GPS is already enabled; otherwise it sends a broadcast to the system
	   // settings widget provider rather than opening a settings screen.
	   LocationManager locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
	   if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
	   {
		   System.out.println("GPS已打开");
	   }
	   else
	   {
		   Intent gpsIntent = new Intent();
			gpsIntent.setClassName("com.android.settings", 
			  "com.android.settings.widget.SettingsAppWidgetProvider");
			gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
			gpsIntent.setData(Uri.parse("custom:3"));
			try {
			  PendingIntent.getBroadcast(this, 0, gpsIntent, 0).send();
			} catch (PendingIntent.CanceledException e) {
			  e.printStackTrace();
			}
	   }
	}
	
	/*
	 * 剩余到达时间的计算
	 */
	private void setTimeRemaining()
	{
		// Refreshes the position first, so the distance uses the latest coordinates stored in
		// Constant.
		getLocationNow();
		float speed = Constant.speed;
		// Standing still gives no estimate, so the last time shown stays.
		if(speed == 0)
		{
			return;
		}
		// Distance from the current position to the arrival station chosen by Constant.end_id,
		// whose slng and slat are stored as strings; GetDistance takes longitude before latitude.
		double distance = Distance.GetDistance(lng_now, lat_now, 
				Double.parseDouble(Constant.getStation(Constant.end_id).get("slng").toString()),
						Double.parseDouble(Constant.getStation(Constant.end_id).get("slat").toString()));
		// Milliseconds = distance / speed * 1000, so 1500 and 5 give 300000, shown as 00:05:00. HH
		// wraps at 24 hours.
		long time = (long) (distance/speed * 1000);
		Constant.time = time;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); 
		// 格式化的是时长，不能带时区偏移
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String s = formatter. format(time); 
		TextView time_remaining_txt = (TextView)findViewById(R.id.time_remaining_txt);
		time_remaining_txt.setText(s);
		// The panel is shown only once an estimate has been computed.
		travel_info.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Popupwindow弹出框
	 */
	private void showPopUpWindow(View parent,Context context,String s) {
		LayoutInflater inflater = (LayoutInflater)
		this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Both modes inflate the same popup layout and differ only in labels and click actions.
		View vPopupWindow = inflater.inflate(R.layout.search_shops_popup, null, false);  
		/*
		 * LayoutParams:
		 * this, View v,int w,int h,boolean b
		 * w是popupwindow的宽度，h是popupwindow的高度，b值表示是否可以获取焦点。
		 * 如果不希望edittext获得焦点，应该将其以及所有父控件的focusable设置为false
		 * 
		 * public void setOutsideTouchable (boolean touchable)
		 * 除了弹出窗口本身，外面的区域可以点击，那么这个方法就可以允许你做到。
		 * 如果这个方法设为true，那么在除了弹出窗口外，点另一个地方，弹出窗口就会被关闭。
		 */
		if("mylocation".equals(s))
		{
			// A 100 by 100 focusable window. A background drawable is set because PopupWindow only
			// handles back-key and outside dismissal when it has one.
			pw = new PopupWindow(vPopupWindow,100, 100, true);
			pw.setOutsideTouchable(false);  
			pw.setBackgroundDrawable(new BitmapDrawable());  

			popup_list = (ListView)vPopupWindow.findViewById(R.id.popup_list);
			List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();//存放文字的封包数组
			// Each label becomes a one-entry map under "range", which SimpleAdapter binds to the
			// popup_range text view.
			for(int i=0; i<mylocation_more.length; i++)
			{
				HashMap<String, String> map = new HashMap<String, String>();     
			    map.put("range", mylocation_more[i]);   
			    listItem.add(map); 
			}
			SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,//数据源   
				R.layout.search_shops_popup_list_style,//ListItem的XML实现   
				new String[] {"range"},   
				//ListItem的XML文件里面的TextView ID
				new int[] {R.id.popup_range}
			); 
			//添加并且显示  
			popup_list.setAdapter(listItemAdapter);
			// position is the index in mylocation_more: 0 searches shops and 1 searches subway
			// stations. Only case 1 refreshes the location first; case 0 sends the last stored
			// lat_now and lng_now.
			popup_list.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					//点击完以后重新定一个null
					switch (position) {
					case 0:
						{
							Intent intent = new Intent(MyMapActivity.this, SearchShopsActivity.class);
							intent.putExtra("activity", "mymap");//从MyMap界面进入这个搜索附近店铺界面
							intent.putExtra("lat", lat_now);
							intent.putExtra("lng", lng_now);
							startActivity(intent);
						}break;
					case 1:
						{
							Intent intent = new Intent(MyMapActivity.this, SearchSubwayStationActivity.class);
							intent.putExtra("activity", "mymap");//从MyMap界面进入这个搜索附近地铁界面
							getLocationNow();
							intent.putExtra("lat", lat_now);
							intent.putExtra("lng", lng_now);
							startActivity(intent);
						}break;
					default:
						break;
					}
					
					// The window is dismissed and dropped after any item, so each press of the
					// more button builds a new one.
					pw.dismiss();
					pw = null;
				}
			});
		}
		else if("station".equals(s))
		{
			pw = new PopupWindow(vPopupWindow,100, 100, true);
			pw.setOutsideTouchable(false);  
			pw.setBackgroundDrawable(new BitmapDrawable());   

			popup_list = (ListView)vPopupWindow.findViewById(R.id.popup_list);
			List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();//存放文字的封包数组
			// Same layout as the mylocation popup, with the labels stored under "station_more" and
			// bound to the same text view.
			for(int i=0; i<station_more.length; i++)
			{
				HashMap<String, String> map = new HashMap<String, String>();     
			    map.put("station_more", station_more[i]);   
			    listItem.add(map); 
			}
			SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,//数据源   
				R.layout.search_shops_popup_list_style,//ListItem的XML实现   
				new String[] {"station_more"},   
				//ListItem的XML文件里面的TextView ID
				new int[] {R.id.popup_range}
			); 
			//添加并且显示  
			popup_list.setAdapter(listItemAdapter);
			popup_list.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					//点击完以后重新定一个null
					switch (position) {
					case 0:
						{
							Intent intent = new Intent(MyMapActivity.this, SearchShopsActivity.class);
							intent.putExtra("activity", "mymap");//从MyMap界面进入这个搜索附近店铺界面
							// In station mode the nearby search is centred on the station, not on
							// the user.
							intent.putExtra("lat", s_lat);
							intent.putExtra("lng", s_lng);
							startActivity(intent);
						}break;
					case 1:
						{
							// Draws a walking route from the current position to the station; a
							// new MKSearch replaces the previous one, and the result is drawn by
							// MySearchListener.
							getLocationNow();
							mMKSearch = new MKSearch();
							mMKSearch.init(mMapMan, new MySearchListener());
							MKPlanNode start = new MKPlanNode();
							start.pt = new GeoPoint((int)(lat_now*1E6), (int)(lng_now*1E6));
							MKPlanNode end = new MKPlanNode();
							end.pt = new GeoPoint((int)(s_lat*1E6), (int)(s_lng*1E6));
							mMKSearch.walkingSearch(null, start, null, end);
						}break;
					default:
						break;
					}
					
					pw.dismiss();
					pw = null;
				}
			});
		}
		
		pw.setFocusable(true);  
		// Placed relative to the centre of the parent's window, shifted 150 right and 200 up.
		pw.showAtLocation(parent,Gravity.CENTER, 150, -200); //设置layout在PopupWindow中显示的位置 
	}
	
	/**
	 * Only the walking-route callback acts; every other search callback is empty.
	 */
	class MySearchListener implements MKSearchListener{
		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result,
				int iError) {
			// Built once, then shown for either failure: no result, or no first plan.
			Toast toast = Toast.makeText(MyMapActivity.this, "对不起，没有找到路线", Toast.LENGTH_SHORT);
			// 步行路线数据对象
			if(result == null){
				System.out.println("没有搜索到步行路线");
				toast.show();
			}else{
				// 定义Map Overlay对象
				RouteOverlay ro = new RouteOverlay(MyMapActivity.this,mMapView);
				// 只取下标为0的路线
				if(result.getPlan(0) == null){
					System.out.println("result.getPlan()为空");
					toast.show();
				}else{
					// Only the first plan and its first route are drawn, added on top of the
					// overlays already on the map.
					ro.setData(result.getPlan(0).getRoute(0));
					// 添加到Map Overlay中
					mMapView.getOverlays().add(ro);
				}
			}
		}

	}
}
