// Stand-in for the Google Mobile Ads service, which can't be had here: what JungleBikeActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad: loaded by a filled request, used up by show(). */
public class InterstitialAd {
	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd (Context context) {
		this.context = context;
	}

	/** The unit id matters only to a real ad server. */
	public void setAdUnitId (String adUnitId) {
	}

	public void setAdListener (AdListener listener) {
		this.listener = listener;
	}

	public void loadAd (AdRequest request) {
		loaded = request.fills(context);
		request.answer(loaded, listener);
	}

	public boolean isLoaded () {
		return loaded;
	}

	/**
	 * Only logs and clears the flag, where the SDK opens a full-screen ad.
	 */
	public void show () {
		if (!loaded) return;
		loaded = false;
		Log.i("InterstitialAd", "shown");
	}
}
