/*
 * Sends message codes through the game's callback and checks the banner container and the
 * activity's log lines. Each send drains the main looper, so posted work and its log lines exist
 * before the asserts. The asserts count exact messages under the JungleBikeActivity tag.
 */
package com.melvevio.games.junglebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Messages 1 to 4: the banner and the full-screen ads. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
	private Activity activity;
	private GameCallback callback;
	private ViewGroup banner;

	@Before
	public void launch () throws Exception {
		activity = Launch.start();
		callback = Launch.callback(activity);
		// The main layout's second child is the banner container, in the order LaunchTest checks.
		banner = (ViewGroup)((ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	private void send (int msg) {
		callback.sendMessage(msg);
		Launch.idle();
	}

	private static int count (String message) {
		return Collections.frequency(Launch.logs("JungleBikeActivity"), message);
	}

	@Test
	public void messageOneShowsTheBannerAndTwoHidesIt () {
		send(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		send(2);
		assertEquals(View.GONE, banner.getVisibility());

		((AdView)banner.getChildAt(0)).loadAd(new AdRequest.Builder().build());
		assertEquals(1, banner.getChildCount());
	}

	@Test
	public void oneInterstitialRequestAtATimeShownOnce () {
		send(3);
		// A second 3 while an ad is loaded must start no new request.
		send(3);
		assertEquals(1, count("init Interstitial"));
		assertEquals(1, count("interstitial loaded"));

		send(4);
		// The stub's show clears its loaded flag, so the second 4 logs the skip; both 4s log the
		// attempt.
		send(4);
		assertEquals(2, count("show interstitials"));
		assertEquals(1, count("... not loaded yet, skip it"));

		send(3);
		assertEquals(2, count("init Interstitial"));
	}

	@Test
	public void aFailedInterstitialLoadStaysOnAdMobWhileAdBuddizHasNoKey () {
		ConnectivityManager manager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		// Offline, the AdRequest stub fails the load with code 2.
		shadowOf(manager).setActiveNetworkInfo(null);
		send(3);
		assertEquals(1, count("interstitial failed, code = 2"));

		shadowOf(manager).setActiveNetworkInfo(online);
		send(3);
		send(4);
		// AdMob must serve both calls with no AdBuddiz load; AdBuddiz stays unready because its
		// stub caches nothing while the key is null or empty.
		assertEquals(0, count("loadFullAds adbuddiz"));
		assertEquals(1, count("interstitial loaded"));
		assertEquals(0, count("... not loaded yet, skip it"));
		assertFalse(AdBuddiz.isReadyToShowAd(activity));
	}

	@Test
	public void otherMessageCodesAreIgnored () {
		send(1);
		// Code 0 is outside 1 to 7: the banner must stay shown and no activity may start.
		send(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
