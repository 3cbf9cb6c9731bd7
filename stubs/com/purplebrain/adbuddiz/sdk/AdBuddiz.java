// Stand-in for the AdBuddiz ad service, which can't be had here: what JungleBikeActivity calls.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/** Caches one full-screen ad at a time, once a publisher key is set; showing it uses it up. */
public final class AdBuddiz {
	private static String publisherKey;
	private static AdBuddizDelegate delegate;
	private static boolean cached;

	public static void setPublisherKey (String key) {
		publisherKey = key;
	}

	public static void setDelegate (AdBuddizDelegate adBuddizDelegate) {
		delegate = adBuddizDelegate;
	}

	public static void cacheAds (Activity activity) {
		if (publisherKey == null || publisherKey.isEmpty()) return;
		cached = true;
		if (delegate != null) delegate.didCacheAd();
	}

	public static boolean isReadyToShowAd (Activity activity) {
		return cached;
	}

	public static void showAd (Activity activity) {
		boolean shown = cached;
		cached = false;
		if (delegate == null) return;
		if (!shown) {
			delegate.didFailToShowAd(AdBuddizError.NO_AD_CACHED);
			return;
		}
		// Reports shown and hidden at once, drawing nothing, where the real SDK shows a
		// full-screen ad.
		delegate.didShowAd();
		delegate.didHideAd();
	}
}
