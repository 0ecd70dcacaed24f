/*
 * Tests the trip features around TravelActivity. These are choosing, locking and revoking start
 * and arrival stations in Constant, and marking a destination on MyMapActivity and receiving it
 * back as an activity result. They also include the my-location map's GPS question and time-left
 * panel. The travel field holds the screen opened by homeAndTravel, and markDestination uses it,
 * so that helper must run first. Dialog answers are clicks on the latest dialog's buttons.
 */
package com.braleno.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TravelTest extends AppTestBase {

	/** 1500.5 m north of 宗关 along its meridian. */
	private static final double NORTH_OF_ZONGGUAN = 30.5867 + 1500.5 / 111319.49;

	private TravelActivity travel;

	private MainActivity homeAndTravel() {
		MainActivity home = home();
		tap(home, R.id.travel);
		travel = opened(home, TravelActivity.class);
		return home;
	}

	private static void answer(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static String question() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	/** Marks the destination: taps the map at a point and confirms, handing the result back. */
	private void markDestination(double lat, double lng, int button) {
		tap(travel, R.id.tarvel_mark_destination);
		// The map is opened for a result, and the request is kept so the result can be delivered
		// against it later.
		Intent request = shadowOf(travel).getNextStartedActivityForResult().intent;
		assertEquals("travel", request.getStringExtra("activity"));
		MyMapActivity map = start(MyMapActivity.class, request);
		MapView mapView = (MapView) map.findViewById(R.id.baidumap);
		Point p = mapView.getProjection().toPixels(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)), null);
		// An ACTION_UP at the point's pixel marks that point on the map.
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		tap(map, button);
		assertTrue(map.isFinishing());
		// receiveResult hands the map's result code and intent to the travel screen as its
		// activity result.
		shadowOf(travel).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
	}

	@Test
	public void myLocationCentresOnTheDeviceAndShowsTheTimeLeftToTheArrival() {
		MainActivity home = homeAndTravel();
		putDevice(LocationManager.GPS_PROVIDER, NORTH_OF_ZONGGUAN, 114.232883, 10);
		tap(home, R.id.main_my_location);
		MyMapActivity unplanned = opened(home, MyMapActivity.class);
		// With no arrival chosen, answering the dialog leaves the time-left panel hidden.
		answer(R.id.ok);
		assertEquals(View.GONE, unplanned.findViewById(R.id.travel_info).getVisibility());

		// Arrival row 9 is 宗关, which lies 1500.5 m south of the device.
		tapRow(travel, R.id.travel_end_stations_list, 9);
		tap(home, R.id.main_my_location);
		MyMapActivity map = opened(home, MyMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.baidumap);

		assertEquals("我的位置", text(map, R.id.title_txt));
		// The centre is the device fix, truncated to microdegrees.
		assertEquals((int) (NORTH_OF_ZONGGUAN * 1E6), mapView.getController().getCenter().getLatitudeE6());
		assertEquals(13, mapView.getController().getZoom());
		assertTrue(mapView.getOverlays().get(0) instanceof BitmapOverlay);
		answer(R.id.ok);
		assertEquals(View.VISIBLE, map.findViewById(R.id.travel_info).getVisibility());
		// 1500.5 m at 10 m/s is 150.05 s, which is shown as 00:02:30.
		assertEquals("00:02:30", text(map, R.id.time_remaining_txt));
		putDevice(LocationManager.GPS_PROVIDER, NORTH_OF_ZONGGUAN, 114.232883, 0);
		// The message is only queued; idling the main looper runs it.
		map.travel_info_handler.sendEmptyMessage(TravelInfoThread.REFRESH);
		shadowOf(Looper.getMainLooper()).idle();
		// A refresh with a speed of 0 must leave the shown time unchanged.
		assertEquals("00:02:30", text(map, R.id.time_remaining_txt));

		popup(map, 0);
		Intent shops = started(map);
		assertEquals(SearchShopsActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals(NORTH_OF_ZONGGUAN, shops.getDoubleExtra("lat", 0), 1E-9);
		popup(map, 1);
		Intent stations = started(map);
		assertEquals(SearchSubwayStationActivity.class.getName(), stations.getComponent().getClassName());
		assertEquals("mymap", stations.getStringExtra("activity"));
	}

	@Test
	public void gpsQuestionTurnsGpsOnAndHidesTheTimeLeftWhenNotRiding() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is disabled and the fix comes from the network provider.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		putDevice(LocationManager.NETWORK_PROVIDER, ZONGGUAN_LAT, ZONGGUAN_LNG, 0);
		MainActivity home = home();
		tap(home, R.id.main_my_location);
		MyMapActivity map = opened(home, MyMapActivity.class);
		answer(R.id.ok);

		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent broadcast = broadcasts.get(broadcasts.size() - 1);
		// Answering ok must broadcast to the settings widget provider with data custom:3. No
		// arrival is chosen, so the panel stays hidden.
		assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", broadcast.getComponent().getClassName());
		assertEquals("custom:3", broadcast.getDataString());
		assertEquals(View.GONE, map.findViewById(R.id.travel_info).getVisibility());
	}

	@Test
	public void travelRecordsLocksAndRevokesTheChoicesAndKeepsThemOnReturn() {
		MainActivity home = homeAndTravel();
		tapRow(travel, R.id.travel_start_stations_list, 0);
		assertEquals("已记录出发站", ShadowToast.getTextOfLatestToast());
		tapRow(travel, R.id.travel_end_stations_list, 24);
		assertEquals("已记录到达站", ShadowToast.getTextOfLatestToast());

		// The reopened travel screen must show the stored choices from Constant and disable every
		// way of changing them.
		tap(home, R.id.travel);
		travel = opened(home, TravelActivity.class);
		assertEquals("东吴大道", text(travel, R.id.travel_start_station));
		assertEquals("堤角站", text(travel, R.id.travel_end_station));
		assertFalse(travel.findViewById(R.id.travel_start_stations_list).isEnabled());
		assertFalse(travel.findViewById(R.id.travel_search_station).isEnabled());
		assertFalse(travel.findViewById(R.id.travel_end_stations_list).isEnabled());
		assertFalse(travel.findViewById(R.id.tarvel_mark_destination).isEnabled());

		// Revoking resets the id to -1, clears the shown name and re-enables the list; revoking
		// the arrival also re-enables destination marking.
		tap(travel, R.id.travel_start_revoke);
		assertEquals(-1, Constant.start_id);
		assertEquals("", text(travel, R.id.travel_start_station));
		assertTrue(travel.findViewById(R.id.travel_start_stations_list).isEnabled());
		tap(travel, R.id.travel_end_revoke);
		assertEquals(-1, Constant.end_id);
		assertTrue(travel.findViewById(R.id.tarvel_mark_destination).isEnabled());
	}

	@Test
	public void aDestinationNearAStationOffersItAsTheArrival() {
		putDevice(LocationManager.GPS_PROVIDER, ZONGGUAN_LAT, ZONGGUAN_LNG, 0);
		homeAndTravel();
		// 30.5869, 114.2331 is about 30 m from 宗关. Leaving the map by the back button returns
		// without a choice.
		markDestination(30.5869, 114.2331, R.id.title_go_back);
		assertEquals(-1, Constant.end_id);

		markDestination(30.5869, 114.2331, R.id.title_function_btn);
		// Confirming offers 宗关 by name, and ok stores id 9 as the arrival.
		assertTrue(question().contains("宗关"));
		answer(R.id.ok);
		assertEquals(9, Constant.end_id);
		assertEquals("宗关", text(travel, R.id.travel_end_station));
		assertEquals("已保存到达站点", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDestinationFarFromTheLineAsksFirstAndListsTheStationsNearIt() {
		putDevice(LocationManager.GPS_PROVIDER, ZONGGUAN_LAT, ZONGGUAN_LNG, 0);
		homeAndTravel();
		// 30.55, 114.25 is farther than 1000 m from every station, so the first question warns of
		// that.
		markDestination(30.5500, 114.2500, R.id.title_function_btn);

		assertTrue(question().startsWith("您的目的地周围1000米之内没有地铁站"));
		// The detail button lists the stations near the destination, with 硚口路 first.
		answer(R.id.detail);
		SearchSubwayStationActivity stations = opened(travel, SearchSubwayStationActivity.class);
		assertEquals("硚口路", row(stations, R.id.searchSubwayStationResult, 0, R.id.search_station_name));

		markDestination(30.5500, 114.2500, R.id.title_function_btn);
		// ok on the warning goes on to offer a station by name, and ok again stores its id, 11.
		answer(R.id.ok);
		assertTrue(question().contains("硚口路"));
		answer(R.id.ok);
		assertEquals(11, Constant.end_id);
	}
}
