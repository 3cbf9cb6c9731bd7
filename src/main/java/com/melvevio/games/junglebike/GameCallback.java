/*
 * Game requests to the host: numbered messages, analytics events, screen names.
 */
package com.melvevio.games.junglebike;

/** The requests that the game sends to the activity that hosts it. */
public interface GameCallback {
	void sendMessage (int msg);

	void sendEvent (String name);

	void trackScreen (String name);
}
