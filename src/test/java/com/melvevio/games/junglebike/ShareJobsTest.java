/*
 * Sends messages 5, 6 and 7 and the analytics calls through the game's callback. It then inspects
 * the intents the activity starts and the hits the Tracker stub logs under the Analytics tag.
 * Share apps are faked through Robolectric's package manager, so which apps seem installed decides
 * each chooser. Nothing drains the looper, so these jobs must finish inside the callback call.
 */
package com.melvevio.games.junglebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Messages 5 to 7, sendEvent and trackScreen: the store page, sharing and analytics. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
	/**
	 * The exact URL that message 5 must open and that the share text must end with.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.melnobex.ClarenseSkater";

	private Activity activity;
	private ShadowActivity shadow;
	private GameCallback callback;

	@Before
	public void launch () throws Exception {
		activity = Launch.start();
		shadow = shadowOf(activity);
		callback = Launch.callback(activity);
	}

	private void installShareTarget (String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activityName;
		// Registers the app for a plain-text ACTION_SEND query. Entries add up within a test, so
		// each call widens the set of installed apps.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void messageFiveOpensTheStorePage () {
		callback.sendMessage(5);
		Intent started = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(STORE), started.getData());
	}

	@Test
	public void messageSixSharesToFacebookOrFallsBackToThePlainChooser () {
		callback.sendMessage(6);
		assertNull(shadow.getNextStartedActivity());

		installShareTarget("com.example.mail", "com.example.mail.ComposeActivity");
		installShareTarget("com.example.chat", "com.example.chat.ShareActivity");
		// With only non-Facebook apps installed, a plain chooser opens over a share intent with no
		// package set.
		callback.sendMessage(6);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertNull(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getPackage());

		installShareTarget("com.facebook.katana", "com.facebook.composer.ShareActivity");
		// With Facebook installed, the share intent targets its package and carries the subject
		// and store link, and the chooser gets no extra intents.
		callback.sendMessage(6);
		chooser = shadow.getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals("text/plain", share.getType());
		assertEquals("Jungle Bike", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Parcelable.class).length);

		// Each message 6 logs one fb_share hit, even the one that started nothing: three sends
		// give three hits.
		assertEquals(3, Launch.logs("Analytics").stream().filter(hit -> hit.contains("label=fb_share")).count());
	}

	@Test
	public void messageSevenAimsAtEachTwitterTargetByPackageOrActivityName () {
		installShareTarget("com.twitter.android", "com.twitter.composer.ComposerActivity");
		installShareTarget("com.example.mail", "com.example.mail.ComposeActivity");
		installShareTarget("com.example.poster", "com.example.poster.TwitterShareActivity");
		// Twitter's package is the main target. Another app joins the initial intents only when
		// its activity name holds Twitter, so mail is left out and the poster is the one extra.
		callback.sendMessage(7);

		Intent chooser = shadow.getNextStartedActivity();
		assertEquals("com.twitter.android", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getPackage());
		Parcelable[] extras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Parcelable.class);
		assertEquals(1, extras.length);
		assertEquals("com.example.poster", ((Intent)extras[0]).getPackage());
		assertTrue(Launch.logs("Analytics").get(0).contains("label=twitter_share"));
	}

	@Test
	public void eventsAndScreensAreSentAsHits () {
		callback.sendEvent("level_won");
		callback.trackScreen("menu");
		List<String> hits = Launch.logs("Analytics");
		assertEquals(2, hits.size());
		// Event fields come in the HitBuilders stub's insertion order, so one prefix checks the
		// category, the action and the name as label.
		assertTrue(hits.get(0).startsWith("{type=event, category=game, action=event, label=level_won"));
		assertTrue(hits.get(1).startsWith("{type=screenview"));
		// Tracker adds trackingId and then the screen name last, so endsWith checks it.
		assertTrue(hits.get(1).endsWith("screenName=menu}"));
	}
}
