/*
 * Lets the user pick a notification sound from audio files on external storage. getMediaFile fills
 * mediaList from the MediaStore before the adapter is built, so list positions match mediaList
 * indices. A tap looks up that entry's id, and setMediaUrl stores its file path in the private
 * "media" preferences under the key "music". The screen then closes.
 */
package com.braleno.subway;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetMediaActivity extends Activity
{
	ListView media_listview;
	/**
	 * One map per listed file, with keys musicId, musicFileUrl and music_name. It is filled only
	 * by getMediaFile and read by position in the click handler and in setMediaUrl.
	 */
	List<HashMap<String, Object>> mediaList;
	Button  title_go_back,title_function_btn;
	TextView title_txt;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置标题栏布局
		setContentView(R.layout.setmedia);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		mediaList = new ArrayList<HashMap<String, Object>>();
		media_listview = (ListView) findViewById(R.id.media_list);

		title_go_back = (Button) findViewById(R.id.title_go_back);
		title_function_btn = (Button) findViewById(R.id.title_function_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);

		// 设置标题
		title_txt.setText("设置提示音");

		getMediaFile();
		// 创建一个SimpleAdapter
		SimpleAdapter adapter = new SimpleAdapter(this, mediaList, R.layout.media_list_style, new String[] { "music_name" }, new int[] { R.id.media_list_name });

		// 为ListView绑定Adapter
		media_listview.setAdapter(adapter);

		media_listview.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id)
			{
				// index is a position in the adapter, which is backed by mediaList, so it points
				// at the same entry that was displayed.
				int music_id = Integer.parseInt(mediaList.get(index).get("musicId").toString());
				setMediaUrl(music_id);
				// finish runs after setMediaUrl whether or not an entry matched.
				SetMediaActivity.this.finish();
			}

		});

		title_go_back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				SetMediaActivity.this.finish();
			}
		});

		title_function_btn.setVisibility(View.GONE);
	}

	public void getMediaFile()
	{
		ContentResolver resolver = this.getContentResolver();
		// All columns of the external audio table are fetched, sorted by title key; the list keeps
		// that order.
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);// 可以查询SD卡上面的音频
		// moveToFirst returns false on an empty result, so the list stays empty and only close
		// runs.
		if (cursor.moveToFirst())
		{
			while (!cursor.isAfterLast())
			{
				int music_id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
				String fileUrl = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				// Only files larger than 819,200 bytes (1024 × 800) are kept, so a file of exactly
				// that size is skipped.
				if (size > 1024 * 800)
				{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("musicId", music_id);
					map.put("musicFileUrl", fileUrl);
					map.put("music_name", title);
					mediaList.add(map);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	/**
	 * Scans the whole list instead of stopping at the first hit, so if two entries share an id,
	 * each one writes the preference and the last path stays. A negative id only logs.
	 */
	public void setMediaUrl(int id)
	{

		if (id >= 0)
		{
			for (int i = 0; i < mediaList.size(); i++)
			{
				if (Integer.parseInt(mediaList.get(i).get("musicId").toString()) == id)
				{
					SharedPreferences.Editor pe = getSharedPreferences("media", MODE_PRIVATE).edit();
					pe.putString("music", mediaList.get(i).get("musicFileUrl").toString());
					// commit writes synchronously, so the value is stored before the caller
					// finishes the activity.
					pe.commit();
					System.out.println("已设置提示音乐");
					System.out.println("设置的提示音乐是" + mediaList.get(i).get("music_name").toString());
					Toast.makeText(this, "已设置提示音乐", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else
		{
			System.out.println("还没选择提示音乐");
		}

	}
}
