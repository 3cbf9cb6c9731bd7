/*
 * Keeps the host's callback in a package-visible field, which the tests read to drive the host.
 */
package com.melvevio.games.junglebike;

import com.badlogic.gdx.ApplicationAdapter;

/** The libGDX game; it sends its ad, share, store and analytics requests through callback. */
public class JungleBike extends ApplicationAdapter {
	GameCallback callback;

	public JungleBike (GameCallback callback) {
		this.callback = callback;
	}
}
