/*
 * Lists every station in Constant.stations by name and opens StationActivity for the tapped one.
 * initialize builds one row per entry in list order, so a row's position indexes the same
 * Constant.stations entry. That entry's sid is sent as the s_id extra, which StationActivity uses
 * to look the station up again.
 */
package com.braleno.subway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationsListActivity extends Activity
{
	private ListView station_list;
	Button title_go_back,title_function_btn;
	TextView title_txt;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置标题栏布局
		setContentView(R.layout.stationslist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		station_list = (ListView) findViewById(R.id.station_list);

		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);

		// 设置标题
		title_txt.setText("武汉地铁");

		initialize();

		station_list.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent it = new Intent(StationsListActivity.this, StationActivity.class);
				// Relies on Constant.stations keeping the order and size it had when initialize
				// built the rows. The sid value is parsed from its string form into an int.
				it.putExtra("s_id", Integer.parseInt(Constant.stations.get(position).get("sid").toString()));
				StationsListActivity.this.startActivity(it);
			}
		});

		title_go_back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				StationsListActivity.this.finish();
			}
		});
		
		// This screen has no extra title action, so the shared title button is hidden.
		title_function_btn.setVisibility(View.GONE);

	}

	private void initialize()
	{
		List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		// An empty Constant.stations produces an empty list with nothing to tap.
		for (int i = 0; i < Constant.stations.size(); i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("station_name", Constant.stations.get(i).get("sname").toString());
			listItem.add(map);
		}
		// 定义SimpleAdapter
		SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.station_list_style, new String[] { "station_name" }, new int[] { R.id.station_list_name });
		// 加载信息
		station_list.setAdapter(adapter);
	}
}
