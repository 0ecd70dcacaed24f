package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client, over the device's own location service: a request
 * reads Android's last GPS fix (type 61), else its last network fix (type 161), and hands it at
 * once to every registered listener. With no fix it hands nothing.
 */
public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** The device's location service is always running; there is nothing to start. */
	public void start() {
	}

	public void requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		int type = 61;
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			type = 161;
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// With no fix this stub calls no listener, whereas the real client still calls
		// onReceiveLocation with a location type that marks the failure.
		if (fix == null) {
			return;
		}
		BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), type,
				fix.getAccuracy(), fix.hasAccuracy(), fix.getSpeed());
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
