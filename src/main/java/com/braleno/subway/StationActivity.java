/*
 * Shows one station's name and its first and last train times for both directions, looked up from
 * Constant by the s_id intent extra. The start button writes the station's sid into the static
 * Constant.start_id and shows a toast. The title button opens a popup with two actions. Each
 * action parses the station's coordinates and passes them with activity set to "station", either
 * to MyMapActivity or to SearchShopsActivity.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationActivity extends Activity
{
	/**
	 * -1 is used when the intent carries no s_id, and it is passed to Constant.getStation
	 * unchanged.
	 */
	private int s_id = -1;

	/**
	 * Station record from Constant.getStation, read under the keys sid, sname, di_first,
	 * dong_first, di_last, dong_last, slat and slng. Each value goes through toString, so every
	 * key must be present with a non-null value.
	 */
	private HashMap<String, Object> station_map;
	TextView station_name, direct_left_first, direct_right_first, direct_left_last, direct_right_last;
	Button start_from_here,title_go_back,title_function_btn;
	TextView title_txt;

	// 站点查询选项
	ListView popup_list;
	/**
	 * Popup labels, whose order fixes the switch cases in the item handler.
	 */
	private String[] station_more = new String[] { "站点位置", "搜附近" };
	PopupWindow pw;

	// 显示已设定初始站点信息
	private Toast al_start_id;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置标题栏布局
		setContentView(R.layout.station);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		station_name = (TextView) findViewById(R.id.station_name);
		direct_left_first = (TextView) findViewById(R.id.direct_left_first);
		direct_right_first = (TextView) findViewById(R.id.direct_right_first);
		direct_left_last = (TextView) findViewById(R.id.direct_left_last);
		direct_right_last = (TextView) findViewById(R.id.direct_right_last);
		start_from_here = (Button) findViewById(R.id.start_from_here);
		
		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);

		// 设置标题
		title_txt.setText("站点信息");

		// Built once and shown on each tap, so repeated taps reuse the same toast.
		al_start_id = Toast.makeText(this, "已记录初始站点 ", Toast.LENGTH_SHORT);

		Intent it = getIntent();
		s_id = it.getIntExtra("s_id", -1);
		System.out.println("获取到的ID" + s_id);

		// 获取当前站点information
		station_map = Constant.getStation(s_id);

		// initialize reads station_map, so it must run after the lookup above.
		initialize();

		start_from_here.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// start_id is a static field, so it keeps the last station chosen here until other
				// code sets it.
				Constant.start_id = Integer.parseInt(station_map.get("sid").toString());
				al_start_id.show();
			}
		});

		title_go_back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				StationActivity.this.finish();
			}
		});
		
		title_function_btn.setText("更 多");
		title_function_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				showPopUpWindow(v, StationActivity.this);
			}
		});
	}

	private void initialize()
	{
		station_name.setText(station_map.get("sname").toString());
		// di_ values fill the left views and dong_ values fill the right ones. The prefixes 首 and
		// 末 label the first and last times.
		direct_left_first.setText("首：" + station_map.get("di_first").toString());
		direct_right_first.setText("首：" + station_map.get("dong_first").toString());
		direct_left_last.setText("末：" + station_map.get("di_last").toString());
		direct_right_last.setText("末：" + station_map.get("dong_last").toString());
	}

	// popup liststation查询选项
	private void showPopUpWindow(View parent, Context context)
	{
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Reuses the shop-search popup layout and row style, hence the "range" key for these
		// labels.
		View vPopupWindow = layoutInflater.inflate(R.layout.search_shops_popup, null, false);
		// The popup is 100 by 100 pixels. showAtLocation centers it and then offsets it 150 right
		// and 200 up.
		pw = new PopupWindow(vPopupWindow, 100, 100, true);
		pw.setOutsideTouchable(false);
		pw.setBackgroundDrawable(new BitmapDrawable());
		popup_list = (ListView) vPopupWindow.findViewById(R.id.popup_list);
		// 构造list显示string
		List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < station_more.length; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("range", station_more[i]);
			listItem.add(map);
		}
		// 定义SimpleAdapter
		SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.search_shops_popup_list_style, new String[] { "range" },
				new int[] { R.id.popup_range });
		// 加载信息
		popup_list.setAdapter(adapter);
		// 设置点击事件
		popup_list.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Case numbers follow the order of station_more: 0 is "站点位置", 1 is "搜附近".
				// Reordering or adding items needs matching cases.
				switch (position)
				{
					case 0:
						Intent it = new Intent(StationActivity.this, MyMapActivity.class);
						// slat and slng are parsed from their string form to double for the
						// extras; non-numeric text throws NumberFormatException.
						it.putExtra("lat", Double.parseDouble(station_map.get("slat").toString()));
						it.putExtra("lng", Double.parseDouble(station_map.get("slng").toString()));
						it.putExtra("activity", "station");
						StationActivity.this.startActivity(it);
						break;
					case 1:
						Intent it2 = new Intent(StationActivity.this, SearchShopsActivity.class);
						it2.putExtra("activity", "station");
						it2.putExtra("lat", Double.parseDouble(station_map.get("slat").toString()));
						it2.putExtra("lng", Double.parseDouble(station_map.get("slng").toString()));
						StationActivity.this.startActivity(it2);
						break;
					default:
						break;
				}
				// Runs after either action. Clearing pw lets the next title-button tap build a new
				// popup.
				pw.dismiss();
				pw = null;
			}
		});
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.showAtLocation(parent, Gravity.CENTER, 150, -200);
	}

}
