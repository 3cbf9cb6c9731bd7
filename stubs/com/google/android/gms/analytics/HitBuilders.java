// Stand-in for the Google Analytics service, which can't be had here: what JungleBikeActivity calls.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Each build() gives a hit's fields, with its type. */
public class HitBuilders {
	/**
	 * Plain key names here, unlike the real builders' Measurement Protocol parameter keys.
	 */
	private static Map<String, String> hit (String type) {
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("type", type);
		return hit;
	}

	public static class EventBuilder {
		private final Map<String, String> hit = hit("event");

		public EventBuilder setCategory (String category) {
			hit.put("category", category);
			return this;
		}

		public EventBuilder setAction (String action) {
			hit.put("action", action);
			return this;
		}

		public EventBuilder setLabel (String label) {
			hit.put("label", label);
			return this;
		}

		public Map<String, String> build () {
			return new LinkedHashMap<String, String>(hit);
		}
	}

	public static class AppViewBuilder {
		public Map<String, String> build () {
			return hit("screenview");
		}
	}
}
