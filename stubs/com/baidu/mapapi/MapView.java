package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map view. No map renderer is rebuilt, so it draws no tiles:
 * it holds its controller, its overlays and a linear projection, draws the overlays, and turns a
 * tap at a pixel into onTap on each overlay.
 */
public class MapView extends View {

	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every finger lift counts as a tap, even after a drag, and the map never pans, whereas
		// the real view drags the map.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
				overlay.onTap(point, this);
			}
			invalidate();
		}
		return true;
	}
}
