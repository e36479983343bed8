/*
 * Screen-view event that carries one screen name and renders it both as a URI and as its display
 * string.
 */
package org.bridedor.perspective.analytics.event;

import android.net.Uri;
import android.support.annotation.NonNull;

public class ScreenViewEvent extends AnalyticsEvent {
	private static final String authority = "screenview";

	@NonNull
	private final String screenName;

	public ScreenViewEvent(@NonNull String screenName) {
		this.screenName = screenName;
	}

	@NonNull
	public String getScreenName() {
		return screenName;
	}

	@Override
	public Uri.Builder toUriBuilder() {
		return super.toUriBuilder().authority(authority).appendPath(getScreenName());
	}

	@Override
	public String toDisplayString() {
		return getScreenName();
	}
}
