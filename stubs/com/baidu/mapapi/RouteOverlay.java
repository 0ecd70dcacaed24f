package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Stand-in for the Baidu map SDK's route overlay: draws the route it is given as a line.
 */
public class RouteOverlay extends Overlay {

	private final Paint paint = new Paint();
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(6);
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (route == null) {
			return;
		}
		Point from = mapView.getProjection().toPixels(route.getStart(), null);
		Point to = mapView.getProjection().toPixels(route.getEnd(), null);
		canvas.drawLine(from.x, from.y, to.x, to.y, paint);
	}
}
