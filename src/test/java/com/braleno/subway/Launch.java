/*
 * The launch intent comes from the package manager, so the activity built is whatever the manifest
 * marks as launcher. The printed lines are the home title, then the five entry labels in a fixed
 * order. The search server and its address property must be in place before the test runs.
 */
package com.braleno.subway;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import placesearch.PlaceSearchServer;

/**
 * The host's part: starts the place search stand-in, then the app from its manifest as a phone
 * would (the application, then the launcher activity), and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@BeforeClass
	public static void startPlaceSearch() throws Exception {
		// Port 0 lets the system choose a free port; the property then carries the real one.
		HttpServer server = PlaceSearchServer.start(0);
		System.setProperty("place.search.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/place/search");
	}

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		System.out.println(((TextView) home.findViewById(R.id.title_txt)).getText());
		for (int id : new int[] { R.id.travel, R.id.main_search_shops, R.id.main_search_stations, R.id.main_my_location, R.id.main_stations }) {
			// Each entry is a group whose first child is its label.
			System.out.println(((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0)).getText());
		}
	}
}
