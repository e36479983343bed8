/*
 * Immutable action event holding an optional category, a required action, an optional label and a
 * numeric value, which it renders as a URI and as a display string.
 */
package org.bridedor.perspective.analytics.event;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class ActionEvent extends AnalyticsEvent {
	private static final String authority = "action";

	@Nullable
	private final String category;

	@NonNull
	private final String action;

	@Nullable
	private final String label;

	@NonNull
	private final Double value;

	/**
	 * Gives an empty action with no category or label; the chained constructors default the value
	 * to 1.
	 */
	protected ActionEvent() {
		this(null, "", null);
	}

	public ActionEvent(@NonNull String action) {
		this(null, action, null);
	}

	public ActionEvent(@Nullable String category, @NonNull String action) {
		this(category, action, null);
	}

	/**
	 * The value defaults to 1, matching the count trackEvent sends to its first tracker.
	 */
	public ActionEvent(@Nullable String category, @NonNull String action, @Nullable String label) {
		this(category, action, label, 1L);
	}

	public ActionEvent(@Nullable String category, @NonNull String action, @Nullable String label, @NonNull long value) {
		this.category = category;
		this.action = action;
		this.label = label;
		// Widens the long into a non-null Double, so getValue never returns null.
		this.value = new Double(value);
	}

	@Nullable
	public String getCategory() {
		return category;
	}

	@NonNull
	public String getAction() {
		return action;
	}

	@Nullable
	public String getLabel() {
		return label;
	}

	@NonNull
	public Double getValue() {
		return value;
	}

	@Override
	public Uri.Builder toUriBuilder() {
		// A null category adds no path segment.
		Uri.Builder builder = super.toUriBuilder().authority(authority);
		if (getCategory() != null) builder.appendPath(getCategory());
		return builder.appendPath(getAction());
	}

	@Override
	public String toDisplayString() {
		StringBuilder sb = new StringBuilder();

		if (!TextUtils.isEmpty(getCategory())) {
			sb.append(getCategory());
			sb.append(" : ");
		}

		sb.append(getAction());

		if (!TextUtils.isEmpty(getLabel())) {
			sb.append(" : ");
			sb.append(getLabel());
		}

		return sb.toString();
	}
}
