/*
 * Runs the screen tests under Robolectric. Every screen is built through start, so the after-hook
 * can tear it down. Helpers tap views, list rows and the title bar's popup, read shown text, and
 * report device fixes. Constant's static fields outlive a single test, so they are put back to
 * their empty values after each one.
 */
package com.braleno.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: the device's position, the screens a tap opens, popup and list
 * rows, and Constant's state, which the host keeps between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * The 宗关 and 循礼门 positions used as device fixes. The 宗关 longitude here is rounded from station
	 * 9's 114.232883, which the station map shows.
	 */
	static final double ZONGGUAN_LAT = 30.5867, ZONGGUAN_LNG = 114.2329;
	static final double XUNLIMEN_LAT = 30.5912, XUNLIMEN_LNG = 114.2934;

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void closeScreensAndResetConstant() {
		for (ActivityController<?> controller : opened) {
			// Runs each screen this test built back down through the lifecycle, in order.
			controller.pause().stop().destroy();
		}
		Constant.stations.clear();
		// -1 is the value the travel screen leaves after a revoke, meaning no station is chosen.
		Constant.start_id = -1;
		Constant.end_id = -1;
		Constant.latitude = 0;
		Constant.longitude = 0;
		Constant.speed = 0;
	}

	/** Reports a fix from the device's location service. */
	static void putDevice(String provider, double lat, double lng, float speed) {
		Location fix = new Location(provider);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setSpeed(speed);
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation sets the provider's last known location and notifies its listeners, so
		// call this before building the screen that reads the position.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	<T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start, post-create and resume and makes the screen visible, so views
		// and their listeners exist on return.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	MainActivity home() {
		return start(MainActivity.class, new Intent());
	}

	/** Opens a station from the home screen's station list. */
	StationActivity openStation(int position) {
		MainActivity home = home();
		tap(home, R.id.main_stations);
		StationsListActivity list = opened(home, StationsListActivity.class);
		tapRow(list, R.id.station_list, position);
		return opened(list, StationActivity.class);
	}

	/** The screen that the last tap on {@code from} started, which must be {@code screen}. */
	<T extends Activity> T opened(Activity from, Class<T> screen) {
		// Taking the next started intent consumes it. If nothing was started it is null, and the
		// next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static void tapRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// Handlers receive a null item view and an id equal to the position.
		list.performItemClick(null, position, position);
	}

	/** Opens the title bar's popup and taps one of its rows. */
	static void popup(Activity screen, int position) {
		tap(screen, R.id.title_function_btn);
		// The application's latest popup window is the one the tap just showed.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.popup_list);
		list.performItemClick(null, position, position);
	}

	/** The text that row {@code position} of a list shows in view {@code textId}. */
	static String row(Activity screen, int listId, int position, int textId) {
		ListView list = (ListView) screen.findViewById(listId);
		// Builds a fresh row view with no convert view, so it reflects the adapter's data rather
		// than what is on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int rows(Activity screen, int listId) {
		return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
	}

	/** A canvas that records where bitmaps and lines are drawn. */
	static class RecordingCanvas extends Canvas {
		/**
		 * Holds {left, top} for each bitmap and {x1, y1, x2, y2} for each line, in call order;
		 * other draw calls are not recorded.
		 */
		final List<float[]> drawn = new ArrayList<float[]>();

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			drawn.add(new float[] { left, top });
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			drawn.add(new float[] { startX, startY, stopX, stopY });
		}
	}
}
