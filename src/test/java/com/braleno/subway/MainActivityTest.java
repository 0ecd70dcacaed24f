/*
 * Checks the home screen. With a network it loads 25 stations and the device position into
 * Constant, and each of its five entries opens its own screen. Offline, it only shows a toast.
 */
package com.braleno.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

	@Test
	public void homeShowsItsEntriesAndEachOpensItsScreen() {
		// The fix must exist before home is built, because Constant.latitude is asserted right
		// after.
		putDevice(LocationManager.GPS_PROVIDER, ZONGGUAN_LAT, ZONGGUAN_LNG, 0);
		MainActivity home = home();

		assertEquals(25, Constant.stations.size());
		assertEquals(ZONGGUAN_LAT, Constant.latitude, 1E-9);
		assertEquals("应 用", text(home, R.id.title_txt));
		int[] entries = { R.id.travel, R.id.main_search_shops, R.id.main_search_stations, R.id.main_my_location, R.id.main_stations };
		String[] words = { "出 行", "搜附近", "搜地铁", "我的位置", "武汉地铁" };
		List<Class<? extends Activity>> screens = Arrays.asList(TravelActivity.class, SearchShopsActivity.class,
				SearchSubwayStationActivity.class, MyMapActivity.class, StationsListActivity.class);
		for (int i = 0; i < entries.length; i++) {
			assertEquals(words[i], ((TextView) ((ViewGroup) home.findViewById(entries[i])).getChildAt(0)).getText());
			tap(home, entries[i]);
			// opened also asserts which class was started and builds that screen.
			opened(home, screens.get(i));
		}
	}

	@Test
	public void offlineHomeOnlyTellsTheNetworkIsMissing() {
		// A null active network makes ConnectInternet.isConnected return false.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		putDevice(LocationManager.GPS_PROVIDER, ZONGGUAN_LAT, ZONGGUAN_LNG, 0);
		home();

		assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
		// Latitude keeps the after-hook's reset value of 0, so the position was not read while
		// offline.
		assertEquals(0.0, Constant.latitude, 0);
	}
}
