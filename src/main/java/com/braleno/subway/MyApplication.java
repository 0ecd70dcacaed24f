/*
 * When the app process starts, creates the process-wide location client with its listener, starts
 * the map manager with the key, and fills the station table once. Activities and the service reach
 * the client through this object.
 */
package com.braleno.subway;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

 public class MyApplication extends Application{
	 
	 protected static String myKey = "YOUR_BAIDU_MAP_KEY";
	 BMapManager mMapMan=null;
	 LocationClient mLocationClient;
	 MyLocationListener listener;

	 @Override
	 public void onCreate(){
		 
		 //定位
		 mLocationClient = new LocationClient(this);
	     listener = new MyLocationListener();
	     mLocationClient.registerLocationListener(listener);
	     
		 mMapMan=new BMapManager(this);
		 mMapMan.init(myKey, new MyGeneralListener());
		 // Station lookups elsewhere depend on this running before any screen opens.
		 Constant.initialize();
		 
		 super.onCreate();
		 System.out.println("application created");
	 }
	 
	 @Override
	 public void onTerminate(){
		 
		 if(mLocationClient!=null){
			 mLocationClient = null;
		 }
		 if(mMapMan!=null){
			 mMapMan=null;
		 }
		 
		 super.onTerminate();
	 }
	 
	 static class MyGeneralListener implements MKGeneralListener{
		
		/**
		 * The error code is ignored; both callbacks only print a message.
		 */
		@Override
		public void onGetNetworkState(int iError)  {  
    		System.out.println("网络错误");
        } 
		
		@Override
		public void onGetPermissionState(int iError){
			System.out.println("权限错误");
		}
	}
 }
