/*
 * Draws one bitmap at each of a set of map coordinates, once both setPoint and setBitmap have been
 * called.
 */
package com.braleno.subway;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

 public class BitmapOverlay extends Overlay {
	 private Bitmap bitmap = null;
	 private Paint paint = new Paint();
	 private GeoPoint point[];
	 
	public void setPoint(double[] lat, double[] lng){
		
		// Mismatched or empty arrays are ignored, and the previous points are kept.
		if(lat.length != lng.length || lat.length == 0 || lng.length == 0)
			return;
		
		this.point = new GeoPoint[lat.length];
		for(int i=0; i<lat.length; i++){
			
			// Degrees become microdegrees by truncation, e.g. 30.631179 gives 30631179.
			this.point[i] = new GeoPoint((int)(lat[i]*1E6), (int)(lng[i]*1E6));
		}
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapview, boolean shadow) {
		
		if(bitmap == null || point == null || point.length == 0){
			return;
		}
		
		for(int i=0; i<point.length; i++){
			
			Point p = mapview.getProjection().toPixels(point[i], null);
			// The bitmap's top-left corner sits 25 px left of and 80 px above the projected pixel.
			canvas.drawBitmap(bitmap, p.x-25, p.y-80,
				paint);
		}
	}
}
