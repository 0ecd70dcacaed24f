package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's engine manager. The map renderer is not rebuilt, so there is
 * no engine to check a key against, start or stop.
 */
public class BMapManager {

	public BMapManager(Context context) {
	}

	public void init(String key, MKGeneralListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}
}
