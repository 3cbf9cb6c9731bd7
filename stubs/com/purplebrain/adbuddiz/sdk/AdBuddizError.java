// Stand-in for the AdBuddiz ad service, which can't be had here: what JungleBikeActivity calls.
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizError {
	/**
	 * The real enum has more values than this.
	 */
	NO_AD_CACHED
}
