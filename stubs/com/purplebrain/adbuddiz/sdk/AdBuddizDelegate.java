// Stand-in for the AdBuddiz ad service, which can't be had here: what JungleBikeActivity calls.
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizDelegate {
	void didCacheAd ();

	void didShowAd ();

	void didFailToShowAd (AdBuddizError error);

	void didHideAd ();

	void didClick ();
}
