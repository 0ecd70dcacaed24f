/*
 * Lists shops near a coordinate that match a keyword, fetched through Utils.getShops, and lets the
 * user change the search radius. onCreate takes keyword, lat, lng and range from the intent and
 * runs getResult once if ConnectInternet reports a connection. It then wires the list, back and
 * range buttons. Picking a range in the popup overwrites radius and calls getResult again, which
 * rebuilds the adapter from the shops array. Tapping a row sends shops[position] to ShopActivity.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListActivity extends Activity
{
	// ListView显示商铺
	private Shop[] shops;
	private ListView shop_list;
	private String keyword = "美食";
	/**
	 * legalityTest treats an exact 0.0 in either coordinate as missing and then skips the search.
	 */
	private double lat = 0.0, lng = 0.0;
	/**
	 * Search radius passed to Utils.getShops. The value 500 applies only when the intent has no
	 * "range" extra, and a popup choice replaces it later.
	 */
	private int radius = 500;

	// Range Popup
	PopupWindow pw;
	ListView popup_list;
	/**
	 * Popup choices kept as strings. The chosen one goes through Integer.parseInt, so each must be
	 * a plain integer; position 2 gives a radius of 2000.
	 */
	private String[] ranges = new String[] { "1000", "1500", "2000", "3000", "5000" };

	// 搜索无结果到显示图像
	ImageView not_found_shops;

	// 标题栏控件
	Button title_go_back, title_function_btn;
	TextView title_txt;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置标题栏布局
		setContentView(R.layout.shoplist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);

		// 设置标题
		title_txt.setText("商铺列表");

		// 布局空间
		shop_list = (ListView) findViewById(R.id.shop_list);
		not_found_shops = (ImageView) findViewById(R.id.search_no_shops_img);

		// 根据前一个activity的情况，改变相应变量
		Intent intent = getIntent();
		// These overwrite the field defaults. getStringExtra returns null when the "keyword" extra
		// is absent, replacing the default text.
		keyword = intent.getStringExtra("keyword");
		lat = intent.getDoubleExtra("lat", 0.0);
		lng = intent.getDoubleExtra("lng", 0.0);
		radius = intent.getIntExtra("range", 500);

		// 测试网络连接是否可用
		// 若网络不可用，提示用户
		ConnectInternet connecter = new ConnectInternet(this);
		// Without a connection, getResult is skipped, shops stays null and the list has no
		// adapter, so no row can be tapped.
		if (!connecter.isConnected())
		{
			Toast.makeText(this, "网络连接不可用", Toast.LENGTH_SHORT).show();
		}
		else
		{
			getResult();
		}

		// 设置事件
		shop_list.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(ShopListActivity.this, ShopActivity.class);
				// Row positions match shops indices because getResult builds the rows in array
				// order.
				intent.putExtra("shop", shops[position]);
				ShopListActivity.this.startActivity(intent);
			}
		});

		title_go_back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ShopListActivity.this.finish();
			}
		});
		
		title_function_btn.setText("范 围");
		title_function_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				showPopUpWindow(v, ShopListActivity.this);
			}
		});
	}

	/**
	 * Runs the checks in order, and the first failure logs and returns false: an empty keyword,
	 * then a latitude of exactly 0.0, then a longitude of exactly 0.0.
	 */
	private boolean legalityTest()
	{
		if ("".equals(keyword))
		{
			System.out.println("keyword id kong");
			return false;
		}
		else if (lat == 0.0)
		{
			System.out.println("lat=0.0");
			return false;
		}
		else if (lng == 0.0)
		{
			System.out.println("lng=0.0");
			return false;
		}
		return true;
	}

	private void showPopUpWindow(View parent, Context context)
	{
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPopupWindow = layoutInflater.inflate(R.layout.search_shops_popup, null, false);
		// The popup is 100 by 240 pixels and focusable. showAtLocation centers it and then shifts
		// it 150 right and 160 up.
		pw = new PopupWindow(vPopupWindow, 100, 240, true);
		pw.setOutsideTouchable(false);
		pw.setBackgroundDrawable(new BitmapDrawable());
		popup_list = (ListView) vPopupWindow.findViewById(R.id.popup_list);
		// 构造list显示string
		List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < ranges.length; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("range", ranges[i]);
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
				// Tapping the third row, for example, sets radius to 2000 and reruns the search
				// with the current keyword and coordinates before closing. Clearing pw means the
				// next tap on the range button builds a fresh popup.
				radius = Integer.parseInt(ranges[position]);
				getResult();
				pw.dismiss();
				pw = null;
			}
		});
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.showAtLocation(parent, Gravity.CENTER, 150, -160);
	}

	/**
	 * If the check fails, shops keeps its previous value, so the earlier results and adapter stay
	 * on screen. A null or empty result shows the not-found image and empties the list; otherwise
	 * the list adapter is replaced.
	 */
	private void getResult()
	{
		if (legalityTest())
		{
			System.out.println("合法性检查通过，执行查询");
			shops = Utils.getShops(keyword, radius, lat, lng);
		}

		// 当查询结果为空,在搜索不到结果后对用户进行提示
		if (shops == null)
		{
			not_found_shops.setVisibility(View.VISIBLE);
			shop_list.setAdapter(null);
		}
		else
		{
			if (shops.length > 0)
			{
				// 换回原图像
				not_found_shops.setVisibility(View.GONE);

				List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
				// Row i shows shops[i], which keeps positions aligned with the array the item
				// click handler reads.
				for (int i = 0; i < shops.length; i++)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("shop_name", shops[i].getName());
					// Distance becomes text by string concatenation, since the adapter maps string
					// values.
					map.put("shop_distance", shops[i].getDistance() + "");
					map.put("shop_addr", shops[i].getAddr());
					listItem.add(map);
				}
				// 定义SimpleAdapter
				SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.shops_list_style, new String[] { "shop_name", "shop_distance", "shop_addr" },
						new int[] { R.id.shop_name, R.id.shop_distance, R.id.shop_addr });
				// 加载信息
				shop_list.setAdapter(adapter);
			}
			else
			{
				// 显示图像
				not_found_shops.setVisibility(View.VISIBLE);
				shop_list.setAdapter(null);
			}
		}
	}

}
