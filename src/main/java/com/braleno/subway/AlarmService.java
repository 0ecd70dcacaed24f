/*
 * Polls the remaining travel time to the chosen destination station every 5 seconds and opens
 * AlarmActivity once it falls to 30 seconds or less. Each poll restarts the shared location
 * client, reads the current coordinates from Constant, and divides the distance to station
 * Constant.end_id by Constant.speed. Every start command begins its own polling chain.
 */
package com.braleno.subway;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.LocationClient;

 public class AlarmService extends Service {

	 String TAG = "alarm service";
	 private double n_lat;
	 private double n_lng;
	 private long r_time;
 	 
 	 @Override
 	 public IBinder onBind(Intent intent){
 		 return null;
 	 }
 	 
 	 @Override
 	 public void onCreate(){
 		 Log.v(TAG,"onCreate");
 	 }
 	 
 	 @Override
 	 public void onDestroy(){
 		 Log.v(TAG,"onDestroy");
 		 super.onDestroy();
 	 }
 	 
 	 @Override
 	 public void onStart(Intent intent, int startId){
 		 Log.v(TAG,"onStart");
 		 // The polls run on the main looper, 5 seconds apart, so that the thread stays free for
 		 // the location callbacks between them.
 		 final Handler handler = new Handler();
 		 handler.post(new Runnable(){
 			 @Override
 			 public void run(){
 				 getTimeRemaining();
 				 // Example: a distance of 600 at speed 10 gives r_time 60000, so the poll repeats;
 				 // at 250 it gives 25000 and the alarm opens, after which nothing is posted again.
 				 if(r_time > 30000){
 					 handler.postDelayed(this, 5000);
 					 return;
 				 }
 				 Intent i = new Intent();
 				 // An activity started from a service context needs the new-task flag.
 				 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				 i.setClass(AlarmService.this, AlarmActivity.class);
 				 startActivity(i);
 			 }
 		 });
 	 }
 	 
 	  private void getLocationNow(){
  	    	
  	    	ConnectInternet connecter = new ConnectInternet(this);
  	    	// Without a connection the user is warned, but the request still goes ahead.
  	    	if(!connecter.isConnected()){
  	    		Toast.makeText(this, "网络连接不可用", Toast.LENGTH_SHORT).show();
  	    	}
  	        LocationClient mLocationClient = ((MyApplication)getApplication()).mLocationClient;
  	 
  	        mLocationClient.setLocOption(Utils.getOptions());
  	        mLocationClient.start();
  	        mLocationClient.requestLocation();
  	        
  	        // These are whatever Constant holds at this moment; requestLocation does not return a
  	        // position.
  	        n_lat = Constant.latitude;
  	       	n_lng = Constant.longitude;
  	       	System.out.println("service:经纬度："+n_lat+"/"+n_lng);

 	    }
 	  
 	 private void getTimeRemaining(){
		 	getLocationNow();
	 		float speed = Constant.speed;
	 		double dis = Distance.GetDistance(n_lng, n_lat, Double.parseDouble(Constant.getStation(Constant.end_id).get("slng").toString()), Double.parseDouble(Constant.getStation(Constant.end_id).get("slat").toString()));
	 		// The factor 1000 gives milliseconds when distance and speed use metres; a speed of
	 		// zero gives Infinity, which casts to Long.MAX_VALUE and keeps the polling going.
	 		r_time = (long) (dis/speed*1000);
	 }
 }
