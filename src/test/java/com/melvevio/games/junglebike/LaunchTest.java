/*
 * Launches the app once and checks the window and views the activity builds. The window is full
 * screen with no title. The libGDX view comes first in a RelativeLayout under the content view,
 * and the banner container comes second.
 */
package com.melvevio.games.junglebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsTheGameFullScreenWithTheBannerLoadedButHidden () throws Exception {
		JungleBikeActivity activity = (JungleBikeActivity)Launch.start();
		Window window = activity.getWindow();
		// The flag is tested by bit mask because other window flags may be set too.
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));

		RelativeLayout main = (RelativeLayout)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(activity.getApplicationListener() instanceof JungleBike);
		// assertSame requires the very view libGDX renders into, not just one of its type.
		assertSame(((AndroidGraphics)activity.getGraphics()).getView(), main.getChildAt(0));
		ViewGroup banner = (ViewGroup)main.getChildAt(1);
		// The banner stays hidden until message 1 arrives, as AdJobsTest checks.
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
