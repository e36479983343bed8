/*
 * Reports each screen view and action event twice: once to a tracker from the Google Analytics
 * package, and once to a second tracker held by h. The public track methods call the first tracker
 * directly on the caller's thread through getTracker. They then hand an AnalyticsEvent to
 * sendScreenView or sendActionEvent, which queue work on a single background executor. That work
 * builds an event builder, attaches a context from toSnowPlowEvent via attachEvent, and passes the
 * result to sendToTracker. sendToTracker fetches the h tracker, initializing it if needed, and
 * brackets the send with runnables that add and then remove the url and page params.
 */
package org.bridedor.perspective.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.a.a.a.b.e;
import com.a.a.a.c.g;
import com.a.a.a.c.k;
import com.a.a.a.c_2;
import com.a.a.a.d.b_2;
import com.a.a.a.d_2;
import com.a.a.a.g_2;
import com.a.a.a.h;
import com.google.android.gms.analytics.f;
import com.google.android.gms.analytics.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.bridedor.perspective.R;
import org.bridedor.perspective.analytics.event.ActionEvent;
import org.bridedor.perspective.analytics.event.AnalyticsEvent;
import org.bridedor.perspective.analytics.event.ScreenViewEvent;

public class AnalyticsTracker {
	/**
	 * Schema string paired with every context map that toSnowPlowEvent builds.
	 */
	private static final String schemaUrl = "iglu:org.bridedor/content-scoring/jsonschema/1-0-0";

	private static final String appName = "PerspectiveCards";
	/**
	 * Evaluates to "PerspectiveCardsSnowPlowAndroidTracker" and is passed with appName when
	 * initialize builds the h tracker.
	 */
	private static final String trackerNamespace = appName + "SnowPlowAndroidTracker";

	private static final boolean enabled = true;

	public enum TrackerId {
		APP_TRACKER;
	}

	/**
	 * Lazily created cache of trackers keyed by id. It is read and written only inside the
	 * synchronized getTracker, so concurrent first calls cannot build two trackers for the same
	 * id.
	 */
	private static HashMap<TrackerId, i> trackers;

	// Single background thread that sends the SnowPlow events.
	private static final Executor executor = Executors.newSingleThreadExecutor();

	/**
	 * Listener handed to the config builder in initialize; both callbacks are empty, so any
	 * notification it receives is ignored.
	 */
	private static e createNoOpListener() {
		return new e() {
			@Override
			public void a(int i) {}

			@Override
			public void a(int i, int i1) {}};
	}

	@NonNull
	private static b_2 toSnowPlowEvent(@NonNull AnalyticsEvent event) {
		Map<String, String> map = new HashMap<>();
		map.put("uri", event.toUriBuilder().toString());

		return new b_2(schemaUrl, map);
	}

	// Returns the Google Analytics tracker for the given id, created from R.xml.app_tracker on first use.
	private static synchronized i getTracker(Context context, TrackerId trackerId) {
		if (trackers == null) {
			trackers = new HashMap<TrackerId, i>();
		}

		// Only the first request for an id builds a tracker; every later call returns the cached
		// instance.
		if (!trackers.containsKey(trackerId)) {

			com.google.android.gms.analytics.e analytics = com.google.android.gms.analytics.e.a(context);
			analytics.a(false);
			analytics.f().a(1);

			i t = null;
			if (trackerId == TrackerId.APP_TRACKER) {
				t = analytics.a(R.xml.app_tracker);
			}

			if (t != null)
				t.e(true);

			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);
	}

	/**
	 * Builds a config and an h tracker from the context, trackerNamespace and appName, then
	 * registers it with h.a(tracker). getSnowPlowTracker calls this on demand, and both methods
	 * take the same class lock, so they cannot interleave.
	 */
	public static synchronized void initialize(Context context) {
		h.b();
		c_2 config = new c_2.a_2("collector.example", context)
				.a(createNoOpListener())
				.a(5)
				.a();

		h tracker = new h.a_2(config, trackerNamespace, appName, context)
				.a(false)
				.a(com.a.a.a.b_2.Mobile) // We are the mobile platform
				.a(1)
				.c(true)
				.d(false)
				.e(true)
				.a(new g_2.a_2().a()) // page params
				.a();
		h.a(tracker);
	}

	/**
	 * The first send happens synchronously on the calling thread. The ScreenViewEvent is only
	 * queued, so the caller does not wait for the second send.
	 */
	public static void trackScreenView(Context context, String screenName) {
		i tr = AnalyticsTracker.getTracker(context, TrackerId.APP_TRACKER);

		// Set screen name.
		tr.b(screenName);

		// Send a screen view.
		tr.a(new f.f_2().b());
		sendScreenView(context, new ScreenViewEvent(screenName));
	}

	/**
	 * Sends a fixed value of 1 to the first tracker. The queued ActionEvent also gets 1, through
	 * its three-argument constructor, so both sends agree.
	 */
	public static void trackEvent(Context context, String category, String action, String label) {
		i tr = AnalyticsTracker.getTracker(context, TrackerId.APP_TRACKER);

		// Build and send an Event.
		tr.a(new f.b_2()
						.a(category)
						.b(action)
						.c(label)
						.a(1L)
						.b()
		);

		sendActionEvent(context, new ActionEvent(category, action, label));
	}

	/**
	 * Same as trackEvent, but the caller's value goes to both sends; ActionEvent stores it as a
	 * Double.
	 */
	public static void trackEventWithValue(Context context, String category, String action, String label, long value) {
		i tr = AnalyticsTracker.getTracker(context, TrackerId.APP_TRACKER);

		// Build and send an Event.
		tr.a(new f.b_2()
						.a(category)
						.b(action)
						.c(label)
						.a(value)
						.b()
		);

		sendActionEvent(context, new ActionEvent(category, action, label, value));
	}

	/**
	 * Runs on the executor. Category, action and value are always set, but a null or "" label is
	 * left off the builder.
	 */
	private static void sendActionEvent(final Context context, final ActionEvent event) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// action is required
				k.a_2 builder = k.f()
						.b(event.getCategory())
						.c(event.getAction())
						.a(event.getValue());

				// label is not required
				if (!TextUtils.isEmpty(event.getLabel())) builder.d(event.getLabel());

				sendToTracker(context, attachEvent(builder, event).b(), event);
			}
		});
	}

	/**
	 * Runs on the executor, naming the screen-view builder from the event before attaching its
	 * context and sending it.
	 */
	private static void sendScreenView(final Context context, final ScreenViewEvent event) {
		executor.execute(new Runnable() {
												 @Override
												 public void run() {
													 com.a.a.a.c.i.a_2 builder = com.a.a.a.c.i.f()
															 .b(event.getScreenName());

													 sendToTracker(context, attachEvent(builder, event).b(), event);
												 }});
	}

	/**
	 * Gives the builder a one-element context list and returns the same builder, typed as its own
	 * subclass, so callers can chain .b() directly.
	 */
	private static <T extends com.a.a.a.c.a_2.a_3>
			T attachEvent(@NonNull T builder,
										@NonNull AnalyticsEvent event) {
		List<b_2> contexts = new ArrayList<>();
		contexts.add(toSnowPlowEvent(event));

		builder.a(contexts);
		return builder;
	}

	/**
	 * If h.a() throws IllegalStateException, this initializes with the application context and
	 * calls h.a() once more. A second failure then propagates to the caller.
	 */
	private static synchronized h getSnowPlowTracker(Context context) {
		try {
			return h.a();
		} catch(IllegalStateException e) {
			// not initialized yet: initialize with the application context
			initialize(context.getApplicationContext());
		}

		return h.a();
	}

	@WorkerThread
	private static synchronized void sendToTracker(@NonNull Context context, @NonNull g snowPlowEvent, @NonNull final AnalyticsEvent event) {
		h tracker = getSnowPlowTracker(context);

		// Page params are read from the tracker, so set them before sending
		// the event and clear them afterwards.
		final g_2 pageParams = tracker.k();
		d_2.a(new Runnable() {
			@Override
			public void run() {
				addPageParams(pageParams, event);
			}
		});

		// send to SnowPlow
		tracker.a(snowPlowEvent);

		d_2.a(new Runnable() {
			@Override
			public void run() {
				clearPageParams(pageParams);
			}
		});
	}

	/**
	 * Removes exactly the two keys addPageParams puts, leaving any other page params in place.
	 */
	private static void clearPageParams(@NonNull g_2 pageParams) {
		// Clear by Key.
		pageParams.a().remove("url");
		pageParams.a().remove("page");
	}

	private static void addPageParams(@NonNull g_2 pageParams, @NonNull AnalyticsEvent event) {
		// Add custom screen name by key.
		pageParams.a().put("url", event.toUriBuilder().toString());
		pageParams.a().put("page", event.toDisplayString());
	}
}
