// Stand-in for the Google Mobile Ads service, which can't be had here: what JungleBikeActivity calls.
package com.google.android.gms.ads;

/** Told at once how an ad load ended. */
public abstract class AdListener {
	public void onAdLoaded () {
	}

	public void onAdFailedToLoad (int errorCode) {
	}
}
