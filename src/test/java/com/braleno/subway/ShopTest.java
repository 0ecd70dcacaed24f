/*
 * Tests the place search screens against a local HTTP server reached through the
 * "place.search.url" property. SearchShopsActivity builds an intent of keyword, position and
 * range. ShopListActivity queries, lists the places and changes range through its popup.
 * ShopActivity shows one place with dial and route actions. The failure cases swap the property to
 * bad endpoints, and each must leave the list without an adapter and show the not-found image.
 */
package com.braleno.subway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;

import placesearch.PlaceSearchServer;

public class ShopTest extends AppTestBase {

	/**
	 * Runs once for the class; system properties are JVM-wide, so every later test here reads this
	 * address.
	 */
	@BeforeClass
	public static void startPlaceSearch() throws Exception {
		HttpServer server = PlaceSearchServer.start(0);
		System.setProperty("place.search.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/place/search");
	}

	private SearchShopsActivity searchFromHome() {
		// The 循礼门 fix is reported before home is built, so the search carries its coordinates.
		putDevice(LocationManager.GPS_PROVIDER, XUNLIMEN_LAT, XUNLIMEN_LNG, 0);
		MainActivity home = home();
		tap(home, R.id.main_search_shops);
		return opened(home, SearchShopsActivity.class);
	}

	private ShopActivity openShop(String category, int position) {
		SearchShopsActivity search = searchFromHome();
		// Uses the category's position in the screen's items array, so the tap follows that
		// array's order; an absent category gives -1.
		tapRow(search, R.id.search_list, Arrays.asList(search.items).indexOf(category));
		ShopListActivity list = opened(search, ShopListActivity.class);
		tapRow(list, R.id.shop_list, position);
		return opened(list, ShopActivity.class);
	}

	@Test
	public void shopSearchTakesATypedKeywordOrACategory() {
		SearchShopsActivity search = searchFromHome();

		assertEquals(6, rows(search, R.id.search_list));
		assertEquals("美食", row(search, R.id.search_list, 0, R.id.search_list_txt));
		tap(search, R.id.search_btn);
		assertEquals("请输入要查询的内容", ShadowToast.getTextOfLatestToast());
		// An empty keyword shows a toast and starts nothing.
		assertNull(started(search));

		((EditText) search.findViewById(R.id.searchEdit)).setText("面馆");
		tap(search, R.id.search_btn);
		Intent typed = started(search);
		assertEquals("面馆", typed.getStringExtra("keyword"));
		assertEquals(XUNLIMEN_LAT, typed.getDoubleExtra("lat", 0), 1E-9);
		// A typed keyword searches within 500 m by default.
		assertEquals(500, typed.getIntExtra("range", 0));

		popup(search, 0);
		// After popup row 0, the category in row 5 goes out with a range of 1000 m.
		tapRow(search, R.id.search_list, 5);
		Intent hotels = started(search);
		assertEquals("酒店", hotels.getStringExtra("keyword"));
		assertEquals(1000, hotels.getIntExtra("range", 0));
	}

	@Test
	public void stationShopListShowsMatchingPlacesAndSearchesAgainWithTheNewRange() {
		StationActivity station = openStation(15);
		// Popup row 1 of a station opens the shop search from that station.
		popup(station, 1);
		SearchShopsActivity search = opened(station, SearchShopsActivity.class);
		tapRow(search, R.id.search_list, 0);
		ShopListActivity list = opened(search, ShopListActivity.class);

		assertEquals(2, rows(list, R.id.shop_list));
		assertEquals("循礼门热干面馆", row(list, R.id.shop_list, 0, R.id.shop_name));
		assertEquals("武汉市循礼门站A出口旁", row(list, R.id.shop_list, 0, R.id.shop_addr));
		// The distance column shows the unrounded value in metres between these two points, with
		// longitude passed first.
		assertEquals(Distance.GetDistance(114.294195, 30.592377, 114.293395, 30.591177),
				Double.parseDouble(row(list, R.id.shop_list, 0, R.id.shop_distance)), 1E-6);
		popup(list, 1);
		// Popup row 1 queries again with another range, and the list grows from 2 to 4 places.
		assertEquals(4, rows(list, R.id.shop_list));
		assertEquals("汉味汤包铺", row(list, R.id.shop_list, 2, R.id.shop_name));
	}

	@Test
	public void aRangeWithoutMatchesShowsTheNotFoundImage() {
		// Started directly near 宗关 with no range extra, the list finds nothing for this category.
		ShopListActivity list = shopList("休闲娱乐", ZONGGUAN_LAT, ZONGGUAN_LNG);

		assertEquals(View.VISIBLE, list.findViewById(R.id.search_no_shops_img).getVisibility());
		// Popup row 4 finds 古田茶馆 and hides the image again.
		popup(list, 4);
		assertEquals(View.GONE, list.findViewById(R.id.search_no_shops_img).getVisibility());
		assertEquals("古田茶馆", row(list, R.id.shop_list, 0, R.id.shop_name));
		searchAgainFindsNothing(list);
	}

	@Test
	public void aFailedOrUnreadableAnswerClearsTheListAndShowsTheNotFoundImage() throws Exception {
		String places = System.getProperty("place.search.url");
		ShopListActivity list = shopList("美食", XUNLIMEN_LAT, XUNLIMEN_LNG);
		assertEquals(2, rows(list, R.id.shop_list));
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", exchange -> {
			// Declares a 100-byte body, then closes without sending it, so reading the answer hits
			// the end of the stream early.
			exchange.sendResponseHeaders(200, 100);
			exchange.close();
		});
		cut.start();
		String cutOff = "http://127.0.0.1:" + cut.getAddress().getPort() + "/place/search";
		try {
			// Same server with a wrong path, which returns an error answer.
			System.setProperty("place.search.url", places.replace("/place/search", "/error-page"));
			searchAgainFindsNothing(list);
			System.setProperty("place.search.url", cutOff);
			searchAgainFindsNothing(list);
			// With the server stopped, the connection cannot be made at all.
			cut.stop(0);
			searchAgainFindsNothing(list);
		} finally {
			// Restored even when an assertion fails, because later tests read the same property.
			System.setProperty("place.search.url", places);
		}
	}

	private ShopListActivity shopList(String keyword, double lat, double lng) {
		// No range extra is passed, so the screen's default range applies.
		return start(ShopListActivity.class, new Intent().putExtra("keyword", keyword).putExtra("lat", lat).putExtra("lng", lng));
	}

	/** Searches again within 1000 m, which must clear the list and show the not-found image. */
	private static void searchAgainFindsNothing(ShopListActivity list) {
		popup(list, 0);
		showsNothing(list);
	}

	private static void showsNothing(ShopListActivity list) {
		assertEquals(View.VISIBLE, list.findViewById(R.id.search_no_shops_img).getVisibility());
		// A failed or empty search leaves a null adapter, not an empty one.
		assertNull(((ListView) list.findViewById(R.id.shop_list)).getAdapter());
	}

	@Test
	public void shopShowsItsPhoneDialsItAndRoutesThereFromTheDevice() {
		ShopActivity shop = openShop("美食", 1);

		assertEquals("江城豆皮小馆", text(shop, R.id.shop_name_txt));
		assertEquals("武汉市循礼门站C出口步行200米", text(shop, R.id.shop_addr_txt));
		assertEquals("027-55501002", text(shop, R.id.shop_tel_txt));
		tap(shop, R.id.shop_phone);
		Intent dial = started(shop);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// involved.
		assertEquals("tel:027-55501002", dial.getDataString());

		tap(shop, R.id.shop_goto_here);
		MyMapActivity map = opened(shop, MyMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.baidumap);
		RouteOverlay route = (RouteOverlay) mapView.getOverlays().get(0);
		RecordingCanvas canvas = new RecordingCanvas();
		route.draw(canvas, mapView, false);
		Point from = mapView.getProjection().toPixels(new GeoPoint((int) (XUNLIMEN_LAT * 1E6), (int) (XUNLIMEN_LNG * 1E6)), null);
		Point to = mapView.getProjection().toPixels(new GeoPoint(30589177, 114294895), null);
		// The route's first line must run from the device fix to the place's point, both given in
		// microdegrees.
		assertArrayEquals(new float[] { from.x, from.y, to.x, to.y }, canvas.drawn.get(0), 0);
	}

	@Test
	public void aPlaceWithoutPhoneHidesTheDialIcon() {
		ShopActivity shop = openShop("酒店", 0);

		assertEquals("循礼门快捷酒店", text(shop, R.id.shop_name_txt));
		assertEquals("未知", text(shop, R.id.shop_tel_txt));
		assertEquals(View.GONE, shop.findViewById(R.id.shop_phone).getVisibility());
	}

	@Test
	public void shopListRefusesAnEmptyKeywordAndWorksOnlyOnline() {
		// An empty keyword is refused before any list is filled.
		showsNothing(shopList("", XUNLIMEN_LAT, XUNLIMEN_LNG));

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ShopListActivity offline = shopList("美食", XUNLIMEN_LAT, XUNLIMEN_LNG);
		assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
		// Offline, the screen shows a toast and never sets an adapter.
		assertNull(((ListView) offline.findViewById(R.id.shop_list)).getAdapter());
	}

	@Test
	public void placeAnswerThatIsNotOkGivesNoShops() {
		// A status other than OK makes parseJson return null rather than an empty list.
		assertNull(Utils.parseJson("{\"status\":\"INVALID_PARAMETERS\",\"results\":[]}", 30.59, 114.29));
	}
}
