/*
 * Lets the user pick a spot on the map: each tap records its position and draws a pointer bitmap
 * there, and getLatLong returns the last tap in degrees.
 */
package com.braleno.subway;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.Projection;

 public class GetLatLongOverlay extends Overlay {
	
	 Resources res;
	 Paint paint;
	 public double lat;
	 public double longi;
	 public Bitmap bitmap;
	 GeoPoint gpoint;
	 
	 public GetLatLongOverlay(Context context){
		 
		 this.res = context.getResources();
		 this.bitmap = BitmapFactory.decodeResource(res,R.drawable.map_pointer); 
		 this.paint = new Paint();
	 }
	 
	 @Override
	 public void draw(Canvas canvas, MapView mapView, boolean shadow){
		 
		 if(gpoint != null){
			 
			 Projection proj=mapView.getProjection();
			 Point p = proj.toPixels(gpoint, null);
				
				// The pointer's top-left corner is placed 40 px left of and 100 px above the
				// tapped pixel.
				canvas.drawBitmap(bitmap,p.x-40,p.y-100 , paint);//在指定位置画图片 
		 }
	 }
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView){
		
		// These are kept as microdegree values, not degrees.
		lat = p.getLatitudeE6();
		longi = p.getLongitudeE6();
		System.out.println(lat+""+longi);
		
		gpoint = new GeoPoint((int)lat,(int)longi);
		
		return super.onTap(p,mapView);
	}
	
	public double[] getLatLong(){
		// Example: a tapped latitude of 30586700 returns 30.5867; before any tap, both values are
		// 0.0.
		return new double[]{lat/1E6,longi/1E6};
	}
 
}
