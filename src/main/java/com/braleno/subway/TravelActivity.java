/*
 * Lets the user pick a start and an end subway station and then start an arrival reminder. The
 * choices live in the static Constant.start_id and Constant.end_id, where -1 means none. List
 * taps, the revoke buttons and the map result write these ids, and alreadySelected redraws the
 * labels and the enabled state of each control from them on create, resume and restart. The end
 * station can also come from a map pick: the returned point is matched to the nearest station and
 * confirmed through MyDialog. The more menu checks that both ids are set before starting the
 * AlarmService action.
 */
package com.braleno.subway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelActivity extends Activity {
	private TabHost myTabHost = null;
	private TabWidget mTabWidget;
	private ListView travel_start_stations_list, travel_end_stations_list;
	/**
	 * One Toast is reused for every message, so a new message replaces the text already showing
	 * instead of queueing another toast.
	 */
	private Toast toast;
	TextView travel_start_station, travel_end_station, title_txt;
	Button travel_start_revoke, travel_end_revoke, travel_search_station,
			tarvel_mark_destination, title_go_back, title_function_btn;
	PopupWindow pw;
	/**
	 * The destination point from the map pick is kept in fields so that dialog listeners, which
	 * run later, can pass it on to SearchSubwayStationActivity.
	 */
	private double d_lat, d_lng;
	/**
	 * These are the items of the more popup; every item runs the same reminder logic, so an added
	 * entry would get that action too.
	 */
	private String[] travel_more = { "到站提醒" };
	ListView popup_list;
	/**
	 * Holds the dialog now shown so its own button listeners can dismiss it; goToStation replaces
	 * it with a new one.
	 */
	MyDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it; requesting the feature later throws on Android.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.travel);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		// initialize assigns both station lists, so it has to run before the listeners below and
		// alreadySelected use them.
		initialize();
		toast = Toast.makeText(TravelActivity.this, "", Toast.LENGTH_SHORT);

		travel_start_station = (TextView) findViewById(R.id.travel_start_station);
		travel_end_station = (TextView) findViewById(R.id.travel_end_station);
		travel_start_revoke = (Button) findViewById(R.id.travel_start_revoke);
		travel_end_revoke = (Button) findViewById(R.id.travel_end_revoke);
		travel_search_station = (Button) findViewById(R.id.travel_search_station);
		tarvel_mark_destination = (Button) findViewById(R.id.tarvel_mark_destination);
		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);

		title_txt.setText("出 行");
		// Brings labels and enabled states in line with the stored ids before any listener is
		// attached; it needs every view looked up above.
		alreadySelected();

		// 选择出发站列表监听器
		travel_start_stations_list
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position indexes Constant.stations directly, because
						// initialize built the adapter from that list in the same order; sid is
						// stored as text and parsed to an int.
						Constant.start_id = Integer
								.parseInt(Constant.stations.get(position)
										.get("sid").toString());
						travel_start_station.setText(Constant.stations
								.get(position).get("sname").toString());
						toast.setText("已记录出发站");
						toast.show();
						// Locks the start choice with the list and search disabled and revoke
						// active, until revoke puts start_id back to -1.
						travel_start_stations_list.setEnabled(false);
						travel_search_station.setEnabled(false);
						travel_start_revoke.setEnabled(true);
					}
				});
		// 选择到达站列表监听器
		travel_end_stations_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Constant.end_id = Integer
						.parseInt(Constant.stations.get(position).get("sid")
								.toString());
				travel_end_station.setText(Constant.stations.get(position)
						.get("sname").toString());
				toast.setText("已记录到达站");
				toast.show();
				travel_end_stations_list.setEnabled(false);
				tarvel_mark_destination.setEnabled(false);
				travel_end_revoke.setEnabled(true);
			}
		});
		// 撤销出发站监听器
		travel_start_revoke.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 is the no-selection value that alreadySelected and the popup test with >= 0
				// and < 0.
				Constant.start_id = -1;
				travel_start_station.setText("");
				travel_start_stations_list.setEnabled(true);
				travel_search_station.setEnabled(true);
				toast.setText("出发站已撤销");
				toast.show();
			}
		});
		// 撤销到达站监听器
		travel_end_revoke.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.end_id = -1;
				travel_end_station.setText("");
				travel_end_stations_list.setEnabled(true);
				tarvel_mark_destination.setEnabled(true);
				toast.setText("到达站已撤销");
				toast.show();
			}
		});
		// 搜索地铁站监听器
		travel_search_station.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TravelActivity.this,
						SearchSubwayStationActivity.class);
				startActivity(intent);
			}
		});
		// 到达地点监听器
		tarvel_mark_destination.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TravelActivity.this,
						MyMapActivity.class);
				intent.putExtra("activity", "travel");
				// Request code 0 is not checked later; onActivityResult reacts only to result code
				// 2, which carries lat and lng.
				startActivityForResult(intent, 0);
			}
		});
		// 返回按钮监听器
		title_go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TravelActivity.this.finish();
			}
		});
		// 更多按钮
		title_function_btn.setText("更多");
		title_function_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopUpWindow(v, TravelActivity.this);
			}
		});
	}

	private void initialize() {
		myTabHost = (TabHost) findViewById(R.id.tabhost1);
		myTabHost.setup();
		myTabHost.addTab(myTabHost.newTabSpec("tab1").setIndicator("出发站")
				.setContent(R.id.tab1));
		myTabHost.addTab(myTabHost.newTabSpec("tab1").setIndicator("到达站")
				.setContent(R.id.tab2));

		myTabHost.setCurrentTab(0);

		mTabWidget = myTabHost.getTabWidget();
		for (int i = 0; i < mTabWidget.getTabCount(); i++) {

			// Layout params are in pixels, so each tab indicator becomes 70 px high;
			// setTextSize(20) uses sp.
			mTabWidget.getChildAt(i).getLayoutParams().height = 70;
			TextView tv = (TextView) mTabWidget.getChildAt(i).findViewById(
					android.R.id.title);
			tv.setTextSize(20);
			mTabWidget.getChildAt(i).setBackgroundResource(R.drawable.tabhost);
		}

		travel_start_stations_list = (ListView) findViewById(R.id.travel_start_stations_list);
		travel_end_stations_list = (ListView) findViewById(R.id.travel_end_stations_list);
		// Only the station name is shown. Both lists share this adapter, so row i in either list
		// is entry i of Constant.stations.
		List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < Constant.stations.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("station_name", Constant.stations.get(i).get("sname")
					.toString());
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.station_list_style, new String[] { "station_name" },
				new int[] { R.id.station_list_name });
		travel_start_stations_list.setAdapter(listItemAdapter);
		travel_end_stations_list.setAdapter(listItemAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on resultCode, not requestCode; any other result, such as a cancelled map pick,
		// is ignored.
		switch (resultCode) {
		// 获取到目的地的经纬度
		case 2:
			// 0 is the fallback when an extra is missing.
			d_lat = data.getDoubleExtra("lat", 0);
			d_lng = data.getDoubleExtra("lng", 0);
			System.out.println("获取到的经纬度" + d_lat + "/" + d_lng);
			final HashMap<String, Object> nearest_station = getNearestStation(
					d_lat, d_lng);
			// The distance of the nearest station picks the path: at 1350 m the user is asked
			// whether to go by subway anyway, while at 800 m the confirm dialog from goToStation
			// opens at once.
			if (Double.parseDouble(nearest_station.get("distance").toString()) > 1000) {
				String msg = "您的目的地周围1000米之内没有地铁站，您是否仍然选择地铁作为您本次出行的交通工具？";
				// Each listener is passed followed by a label string. The first only dismisses,
				// the second opens SearchSubwayStationActivity with the destination point, and the
				// third goes on to goToStation.
				dialog = new MyDialog(TravelActivity.this, R.style.dialog,
						R.drawable.ask, "询问", msg, new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						}, "否", new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
								Intent intent = new Intent(
										TravelActivity.this,
										SearchSubwayStationActivity.class);
								intent.putExtra("activity", "travel");
								intent.putExtra("lat", d_lat);
								intent.putExtra("lng", d_lng);
								startActivity(intent);
							}
						}, "详细信息", new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
								goToStation(nearest_station);
							}
						}, "是");
				dialog.show();
			} else {
				goToStation(nearest_station);
			}

			break;
		}
	}

	// 查找目的地的最近地铁站
	private HashMap<String, Object> getNearestStation(double lat, double lng) {
		// Asks Constant for stations within a radius of 1e10 around the point, then takes element
		// 0 of the list returned by Constant.sortList; an empty list gives null.
		List<HashMap<String, Object>> list_distance = Constant.getNearStations(lat, lng, 10000000000d);
		list_distance = Constant.sortList(list_distance);
		if (list_distance.size() != 0) {
			return list_distance.get(0);
		}
		return null;
	}

	private void goToStation(final HashMap<String, Object> map) {
		// This map uses the keys name, distance and id, which differ from the sid and sname keys
		// of Constant.stations.
		String msg = "检测到据您的目的地最近的站点是" + map.get("name").toString() + ",(距离"
				+ map.get("distance").toString() + "米，您是否要到达改站点？";
		dialog = new MyDialog(TravelActivity.this, R.style.dialog,
				R.drawable.ask, "询问", msg, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				}, "否", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intent = new Intent(TravelActivity.this,
								SearchSubwayStationActivity.class);
						intent.putExtra("activity", "travel");
						intent.putExtra("lat", d_lat);
						intent.putExtra("lng", d_lng);
						startActivity(intent);
					}
				}, "详细信息", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Storing end_id and locking the end controls mirrors a tap on the end
						// list, so alreadySelected shows the same state after a resume.
						Constant.end_id = Integer.parseInt(map.get("id")
								.toString());
						travel_end_station.setText(map.get("name").toString());
						travel_end_stations_list.setEnabled(false);
						tarvel_mark_destination.setEnabled(false);
						travel_end_revoke.setEnabled(true);
						toast.setText("已保存到达站点");
						toast.show();
						dialog.dismiss();
					}
				}, "是");
		dialog.show();
	}

	private void alreadySelected() {
		// Each side has two states. With an id >= 0, the name comes from Constant.getStation and
		// only revoke is enabled; with a negative id, the label is cleared and the list and its
		// search or map button are enabled.
		if (Constant.start_id >= 0) {
			travel_start_station.setText(Constant.getStation(Constant.start_id)
					.get("sname").toString());
			travel_start_revoke.setEnabled(true);
			travel_search_station.setEnabled(false);
			travel_start_stations_list.setEnabled(false);
		} else {
			travel_start_station.setText("");
			travel_start_revoke.setEnabled(false);
			travel_search_station.setEnabled(true);
			travel_start_stations_list.setEnabled(true);
		}
		if (Constant.end_id >= 0) {
			travel_end_station.setText(Constant.getStation(Constant.end_id)
					.get("sname").toString());
			travel_end_revoke.setEnabled(true);
			tarvel_mark_destination.setEnabled(false);
			travel_end_stations_list.setEnabled(false);
		} else {
			travel_end_station.setText("");
			travel_end_revoke.setEnabled(false);
			tarvel_mark_destination.setEnabled(true);
			travel_end_stations_list.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		// Re-reads the ids each time the activity returns to the front, so a station set while
		// another activity was shown appears here. onRestart is always followed by onResume, so
		// after a restart this runs twice; it only sets state, so the repeat changes nothing.
		alreadySelected();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		alreadySelected();
		super.onRestart();
	}

	// 更多提醒方式选择框
	private void showPopUpWindow(View parent, Context context) {
		// 加载弹窗布局
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated fresh on each tap, so every call builds a new PopupWindow and list.
		View vPopupWindow = inflater.inflate(R.layout.search_shops_popup, null,
				false);
		// 弹窗的宽度和高度
		pw = new PopupWindow(vPopupWindow, 100, 50, true);

		// The window has a fixed size of 100 by 50 pixels and is focusable, so it takes key and
		// touch focus.
		pw.setOutsideTouchable(false);
		pw.setBackgroundDrawable(new BitmapDrawable());

		popup_list = (ListView) vPopupWindow.findViewById(R.id.popup_list);
		List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < travel_more.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("range", travel_more[i]);
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.search_shops_popup_list_style,
				new String[] { "range" }, new int[] { R.id.popup_range });
		popup_list.setAdapter(listItemAdapter);
		popup_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The popup is dismissed first whatever the outcome. The ids are then checked, so
				// both missing, start missing or end missing each get their own prompt.
				pw.dismiss();
				if (Constant.start_id < 0 && Constant.end_id < 0) {
					toast.setText("请选择出发站和到达站");
					toast.show();
				} else if (Constant.start_id < 0) {
					toast.setText("请选择出发站");
					toast.show();
				} else if (Constant.end_id < 0) {
					toast.setText("请选择到达站");
					toast.show();
				} else {
					// Reads the chosen sound from the private media preferences. If none is set,
					// SetMediaActivity is opened, and the service is started in either case.
					String music = null;
					try {
						music = getSharedPreferences("media", MODE_PRIVATE)
								.getString("music", null);
						Log.v("travel", "music=" + music);
					} catch (Exception e) {
						Log.v("travel", "SharedPreferences return error");
					}
					if (music == null || "".equals(music)) {
						Intent intent = new Intent(TravelActivity.this,
								SetMediaActivity.class);
						TravelActivity.this.startActivity(intent);
					}
					Intent intent = new Intent(
							"com.braleno.subway.AlarmService"); // 启动服务
					// Setting the package keeps the implicit action intent inside this app; newer
					// Android versions reject implicit intents in startService.
					intent.setPackage(getPackageName());
					startService(intent);
					pw = null;
				}

			}
		});
		pw.setFocusable(true);
		// Shown at the window centre, shifted by 150 in x and -250 in y.
		pw.showAtLocation(parent, Gravity.CENTER, 150, -250);
	}
}
