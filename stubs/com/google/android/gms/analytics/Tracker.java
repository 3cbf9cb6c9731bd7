// Stand-in for the Google Analytics service, which can't be had here: what JungleBikeActivity calls.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sends each hit to the Android log, as there is no analytics server here. */
public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker (String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName (String screenName) {
		this.screenName = screenName;
	}

	public void send (Map<String, String> hit) {
		Map<String, String> sent = new LinkedHashMap<String, String>(hit);
		sent.put("trackingId", trackingId);
		if (screenName != null) sent.put("screenName", screenName);
		Log.i("Analytics", sent.toString());
	}
}
