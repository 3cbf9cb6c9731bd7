// Stand-in for the Google Mobile Ads service, which can't be had here: what JungleBikeActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** A request for one ad; with no ad server here, it is filled whenever the device is online. */
public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	static final int NETWORK_ERROR = 2;

	boolean fills (Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	void answer (boolean filled, AdListener listener) {
		if (listener == null) return;
		// Answers at once on the caller's thread, unlike the Mobile Ads SDK, which answers
		// asynchronously.
		if (filled) listener.onAdLoaded();
		else listener.onAdFailedToLoad(NETWORK_ERROR);
	}

	public static class Builder {
		/** Test devices matter only to a real ad server. */
		public Builder addTestDevice (String deviceId) {
			return this;
		}

		public AdRequest build () {
			return new AdRequest();
		}
	}
}
