/*
 * Base for analytics events: it supplies a URI builder preset with the app's scheme, which
 * subclasses extend with an authority and path, and requires a display string.
 */
package org.bridedor.perspective.analytics.event;

import android.net.Uri;

public abstract class AnalyticsEvent {

	/** Scheme for the custom Android URI */
	private static final String scheme = "perspectivecards";

	/**
	 * Returns a fresh builder on each call, so subclass additions never leak between events.
	 */
	public Uri.Builder toUriBuilder() {
		return new Uri.Builder().scheme(scheme);
	}

	public abstract String toDisplayString();
}
