/*
 * Tests the station screens and the pieces beneath them. It covers the 25-station list and its
 * ids, a station's timetable and actions, and the station map with its marker and route. It also
 * covers the nearby-station search sorted by distance, Distance itself, MyLocationListener's
 * handling of location codes, and the pixel offsets BitmapOverlay and GetLatLongOverlay draw at.
 * Device fixes are always reported before the screen that reads them is built.
 */
package com.braleno.subway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StationTest extends AppTestBase {

	@Test
	public void stationListShowsTheLineInOrder() {
		MainActivity home = home();
		tap(home, R.id.main_stations);
		StationsListActivity list = opened(home, StationsListActivity.class);

		assertEquals(25, rows(list, R.id.station_list));
		assertEquals("东吴大道", row(list, R.id.station_list, 0, R.id.station_list_name));
		assertEquals("堤角站", row(list, R.id.station_list, 24, R.id.station_list_name));
		tapRow(list, R.id.station_list, 9);
		// Row 9 passes s_id 9, so list positions equal station ids.
		assertEquals(9, started(list).getIntExtra("s_id", -1));
	}

	@Test
	public void stationShowsItsTimetableAndRecordsTheDeparture() {
		StationActivity station = openStation(9);

		assertEquals("宗关", text(station, R.id.station_name));
		assertEquals("首：6:06（6:36）", text(station, R.id.direct_left_first));
		assertEquals("首：6:00（6:30）", text(station, R.id.direct_right_first));
		assertEquals("末：22:21", text(station, R.id.direct_left_last));
		assertEquals("末：22:32", text(station, R.id.direct_right_last));
		tap(station, R.id.start_from_here);
		assertEquals(9, Constant.start_id);
		assertEquals("已记录初始站点 ", ShadowToast.getTextOfLatestToast());

		popup(station, 1);
		Intent shops = started(station);
		assertEquals(SearchShopsActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals("station", shops.getStringExtra("activity"));
		// The search carries the station's own latitude, 30.5867.
		assertEquals(30.5867, shops.getDoubleExtra("lat", 0), 1E-9);
	}

	@Test
	public void stationMapIsCentredOnTheStationAndRoutesThereFromTheDevice() {
		// The device sits at 循礼门 while the station shown is 宗关, so the route has two distinct
		// ends.
		putDevice(LocationManager.GPS_PROVIDER, XUNLIMEN_LAT, XUNLIMEN_LNG, 0);
		StationActivity station = openStation(9);
		popup(station, 0);
		MyMapActivity map = opened(station, MyMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.baidumap);

		// The centre is the station in microdegrees: 30.5867 and 114.232883 become 30586700 and
		// 114232883.
		assertEquals(30586700, mapView.getController().getCenter().getLatitudeE6());
		assertEquals(114232883, mapView.getController().getCenter().getLongitudeE6());
		assertEquals(15, mapView.getController().getZoom());
		assertTrue(mapView.getOverlays().get(0) instanceof BitmapOverlay);

		// Popup row 1 adds the route as the second overlay, after the station marker.
		popup(map, 1);
		Overlay route = mapView.getOverlays().get(1);
		assertTrue(route instanceof RouteOverlay);
		RecordingCanvas canvas = new RecordingCanvas();
		route.draw(canvas, mapView, false);
		Point from = mapView.getProjection().toPixels(new GeoPoint((int) (XUNLIMEN_LAT * 1E6), (int) (XUNLIMEN_LNG * 1E6)), null);
		Point to = mapView.getProjection().toPixels(new GeoPoint(30586700, 114232883), null);
		// The first recorded line must run from the device's pixel position to the station's.
		assertArrayEquals(new float[] { from.x, from.y, to.x, to.y }, canvas.drawn.get(0), 0);

		popup(map, 0);
		Intent shops = started(map);
		assertEquals("mymap", shops.getStringExtra("activity"));
		// The map's shop search uses the station's longitude, not the device's 114.2934.
		assertEquals(114.232883, shops.getDoubleExtra("lng", 0), 1E-9);
	}

	@Test
	public void nearbyStationsComeNearestFirstWithinTheChosenRadius() {
		putDevice(LocationManager.GPS_PROVIDER, ZONGGUAN_LAT, ZONGGUAN_LNG, 0);
		MainActivity home = home();
		tap(home, R.id.main_search_stations);
		SearchSubwayStationActivity search = opened(home, SearchSubwayStationActivity.class);

		assertEquals(25, rows(search, R.id.searchSubwayStationResult));
		assertEquals("宗关", row(search, R.id.searchSubwayStationResult, 0, R.id.search_station_name));
		// Starting from 0, each distance must be at least the one before it, which proves the list
		// runs nearest first.
		double previous = 0;
		for (int i = 0; i < 25; i++) {
			double distance = Double.parseDouble(row(search, R.id.searchSubwayStationResult, i, R.id.search_station_distance));
			assertTrue(distance >= previous);
			previous = distance;
		}
		popup(search, 0);
		// Popup row 0 narrows the radius so only 2 stations remain, and row 1 is station 8.
		assertEquals(2, rows(search, R.id.searchSubwayStationResult));
		tapRow(search, R.id.searchSubwayStationResult, 1);
		assertEquals(8, started(search).getIntExtra("s_id", -1));
	}

	@Test
	public void farFromTheLineTheNotFoundPanelSearchesAgain() {
		// A fix far from every station, so the not-found panel shows.
		putDevice(LocationManager.GPS_PROVIDER, 39.915, 116.404, 0);
		MainActivity home = home();
		tap(home, R.id.main_search_stations);
		SearchSubwayStationActivity search = opened(home, SearchSubwayStationActivity.class);

		assertEquals(View.VISIBLE, search.findViewById(R.id.search_not_found).getVisibility());
		putDevice(LocationManager.GPS_PROVIDER, ZONGGUAN_LAT, ZONGGUAN_LNG, 0);
		// The button searches again using the current fix, which is now at 宗关.
		tap(search, R.id.search_stations_btn);
		assertEquals(View.GONE, search.findViewById(R.id.search_not_found).getVisibility());
		assertEquals("宗关", row(search, R.id.searchSubwayStationResult, 0, R.id.search_station_name));
	}

	@Test
	public void distanceIsTheGreatCircleInMetresWithLongitudeFirst() {
		// One degree of latitude is 6378137 × π / 180 ≈ 111319.49 m; one degree of longitude at
		// 30° is about 111319.49 × cos 30° ≈ 96405 m.
		assertEquals(111319.5, Distance.GetDistance(114.0, 30.0, 114.0, 31.0), 0.1);
		assertEquals(96405.0, Distance.GetDistance(114.0, 30.0, 115.0, 30.0), 1);
		assertEquals(0.0, Distance.GetDistance(114.3, 30.6, 114.3, 30.6), 0);
	}

	@Test
	public void locationListenerKeepsAcceptedFixesOnly() {
		MyLocationListener listener = new MyLocationListener();
		// Code 61 is taken in full: the flag is set, and speed 12 and radius 25 are stored.
		listener.onReceiveLocation(new BDLocation(30.6, 114.3, 61, 25, true, 12));
		assertTrue(MyLocationListener.isgetlatlng);
		assertEquals(12, Constant.speed, 0);
		assertEquals(25, Constant.radius, 0);

		// Code 161 updates the position but keeps the earlier speed and radius.
		listener.onReceiveLocation(new BDLocation(30.7, 114.4, 161, 0, false, 0));
		assertEquals(30.7, Constant.latitude, 0);
		assertEquals(12, Constant.speed, 0);
		assertEquals(25, Constant.radius, 0);

		// Code 167 clears the flag and stores the code, keeping the last position.
		listener.onReceiveLocation(new BDLocation(0, 0, 167, 0, false, 0));
		assertFalse(MyLocationListener.isgetlatlng);
		assertEquals(167, Constant.errorCode);
		assertEquals(30.7, Constant.latitude, 0);
	}

	@Test
	public void overlaysDrawTheirBitmapsAboveTheirPoints() {
		MainActivity home = home();
		tap(home, R.id.main_my_location);
		MapView mapView = (MapView) opened(home, MyMapActivity.class).findViewById(R.id.baidumap);
		Bitmap marker = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		BitmapOverlay overlay = new BitmapOverlay();
		overlay.setBitmap(marker);
		overlay.setPoint(new double[] { 30.6 }, new double[] { 114.3 });
		// This call has two latitudes and one longitude. The single bitmap drawn below still sits
		// at the first call's point.
		overlay.setPoint(new double[] { 30.7, 30.8 }, new double[] { 114.4 });
		RecordingCanvas canvas = new RecordingCanvas();
		overlay.draw(canvas, mapView, false);
		Point p = mapView.getProjection().toPixels(new GeoPoint(30600000, 114300000), null);
		// The bitmap's top-left corner sits 25 px left of and 80 px above its point.
		assertArrayEquals(new float[] { p.x - 25, p.y - 80 }, canvas.drawn.get(0), 0);

		GetLatLongOverlay pointer = new GetLatLongOverlay(home);
		pointer.draw(canvas, mapView, false);
		// Still one entry, because the pointer draws nothing before any tap.
		assertEquals(1, canvas.drawn.size());
		assertArrayEquals(new double[] { 0, 0 }, pointer.getLatLong(), 0);
		// Added to the map so the touch below reaches it.
		mapView.getOverlays().add(pointer);
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// Tapping at the marker's pixel gives back about 30.6, 114.3, within 2e-4 degrees of pixel
		// rounding.
		assertArrayEquals(new double[] { 30.6, 114.3 }, pointer.getLatLong(), 2E-4);
		pointer.draw(canvas, mapView, false);
		// lat and longi are used directly as microdegrees, and the pointer's bitmap sits 40 px
		// left of and 100 px above that point.
		Point tapped = mapView.getProjection().toPixels(new GeoPoint((int) pointer.lat, (int) pointer.longi), null);
		assertArrayEquals(new float[] { tapped.x - 40, tapped.y - 100 }, canvas.drawn.get(1), 0);
	}
}
