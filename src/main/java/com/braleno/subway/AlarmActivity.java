/*
 * Shows an arrival screen under a custom title bar and plays the sound file whose path is saved
 * under "music" in the "media" preferences. The player is created in onCreate and started from
 * onStart through play. It is freed by shutDown, either when the title button is pressed or in
 * onDestroy.
 */
package com.braleno.subway;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

 public class AlarmActivity extends Activity {
	
	private MediaPlayer media;
 	Button title_function_btn,title_go_back;
 	TextView title_txt;
 	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only fill it afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
 		setContentView(R.layout.alarm);
 		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
 		media = new MediaPlayer();
 		media.setLooping(false);
 		init();
	}
	
 	private void init(){
 		title_go_back = (Button)findViewById(R.id.title_go_back);
 		title_function_btn = (Button)findViewById(R.id.title_function_btn);
 		title_txt = (TextView)findViewById(R.id.title_txt);
 		
 		// No back button is shown, so the screen is left by the function button or the back key.
 		title_go_back.setVisibility(View.INVISIBLE);
		title_txt.setText("到站了");
		title_function_btn.setText("知道了");
		
		title_function_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Releasing here leaves media null, so onDestroy skips a second stop and release.
				shutDown();
				AlarmActivity.this.finish();
			}
		});		 		
 	}
 	
	@Override
	public void onStart(){
		super.onStart();
		// Runs every time the screen becomes visible, not only once after creation.
		play();
	}
	
	
	private void play(){
		String path;
		SharedPreferences shared = this.getSharedPreferences("media", MODE_PRIVATE);
		path = shared.getString("music", null);
		Log.v("alarm","music="+path);
		if(path == null){
			Log.v("alarm" , "music is null");
		}
		else{
			
			try {
				media.setDataSource(path);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// A missing or unreadable file: the user is told, and nothing is started.
				e.printStackTrace();
				Toast.makeText(this, "提示音乐无法播放", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Reached after setDataSource succeeds or throws a non-IO exception; an IOException
			// from prepare shows the same toast.
			try {
				media.prepare();
				media.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "提示音乐无法播放", Toast.LENGTH_LONG).show();
			}
		}

	}
	
 	/**
 	 * Stops playback and releases the player, so media is null after this call.
 	 */
 	public void shutDown(){
 		media.stop();
 		media.release();
 		media = null;
 	}

	@Override
	protected void onDestroy(){
		// Leaving by the back key stops the sound too.
		if(media != null){
			shutDown();
		}
		super.onDestroy();
	}
	
}
