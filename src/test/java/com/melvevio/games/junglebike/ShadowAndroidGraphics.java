/*
 * Robolectric shadow that reports OpenGL ES 2.0 as present, so libGDX's Android backend does not
 * reject the test device.
 */
package com.melvevio.games.junglebike;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the device's GPU, which the JVM lacks: OpenGL ES 2.0 is there. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20 () {
		return true;
	}
}
