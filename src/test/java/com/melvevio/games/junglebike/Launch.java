/*
 * Builds the app's launcher activity under Robolectric and gives the tests its game callback, a
 * main-looper drain and the log text under a tag. start must run first in each test, because it
 * sets the libGDX and AsyncTask switches before the activity exists.
 */
package com.melvevio.games.junglebike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, through its launch intent, for the tests. */
final class Launch {
	static Activity start () throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		// AsyncTask work runs at once on the calling thread, so it finishes inside the call that
		// starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		// This is null when the manifest has no launcher, and then getComponent fails on the next
		// line.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start, resume and becoming visible.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static GameCallback callback (Activity activity) {
		return ((JungleBike)((JungleBikeActivity)activity).getApplicationListener()).callback;
	}

	/** Runs what the activity posted to the UI thread. */
	static void idle () {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs (String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}
}
