package com.baidu.mapapi;

import android.app.Activity;

/**
 * Stand-in for the Baidu map SDK's activity base: a plain Activity that holds a MapView.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();

	public void initMapActivity(BMapManager manager) {
	}
}
