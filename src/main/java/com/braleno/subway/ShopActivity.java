/*
 * Shows one shop passed in the intent as a Serializable under "shop": its name, address, phone and
 * distance. A button opens MyMapActivity at the shop's coordinates, and a phone icon opens the
 * dialer. All listeners and the hiding of the title function button happen only when the extra is
 * present; without it, only a log line runs.
 */
package com.braleno.subway;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ShopActivity extends Activity
{
	TextView shop_name_txt, shop_addr_txt, shop_tel_txt, shop_distance_txt;
	ListView popup_list;
	ImageView shop_phone;
	private Button shop_goto_here;
	Button title_go_back,title_function_btn;
	TextView title_txt;
	/**
	 * Set once in onCreate from the intent extra; the click handlers read it later through the
	 * enclosing instance.
	 */
	private Shop shop;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置标题栏布局
		setContentView(R.layout.shop);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		shop_name_txt = (TextView) findViewById(R.id.shop_name_txt);
		shop_addr_txt = (TextView) findViewById(R.id.shop_addr_txt);
		shop_tel_txt = (TextView) findViewById(R.id.shop_tel_txt);
		shop_distance_txt = (TextView) findViewById(R.id.shop_distance_txt);
		shop_goto_here = (Button) findViewById(R.id.shop_goto_here);
		
		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);

		// 设置标题
		title_txt.setText("商 铺");

		shop_phone = (ImageView) findViewById(R.id.shop_phone);
		// 接收传过来的shop
		this.shop = (Shop) getIntent().getSerializableExtra("shop");

		if (this.shop == null)
		{
			System.out.println("没有接收到Shop参数");
		}
		else
		{
			shop_name_txt.setText(this.shop.getName());
			shop_addr_txt.setText(this.shop.getAddr());
			shop_tel_txt.setText(this.shop.getTel());
			// The literal 未知 marks an unknown phone number, so the icon is hidden. The click
			// handler checks the same value again before dialing.
			if ("未知".equals(this.shop.getTel()))
			{
				shop_phone.setVisibility(View.GONE);
			}
			// Appending an empty string turns the distance into text for setText.
			shop_distance_txt.setText(this.shop.getDistance() + "");

			shop_goto_here.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent it = new Intent(ShopActivity.this, MyMapActivity.class);
					// "activity" is sent as "shop" here; StationActivity sends "station" under the
					// same key, along with the same lat and lng keys.
					it.putExtra("activity", "shop");
					it.putExtra("lat", shop.getLatitude());
					it.putExtra("lng", shop.getLongitude());
					ShopActivity.this.startActivity(it);
				}

			});

			title_go_back.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					ShopActivity.this.finish();
				}
			});

			shop_phone.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (!"未知".equals(shop.getTel()))
					{
						// 用intent启动拨打电话
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getTel()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ShopActivity.this.startActivity(intent);
					}
				}

			});
			
			title_function_btn.setVisibility(View.GONE);
		}

	}

}
