package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics instance: one per process ({@link #a(Context)}), with its
 * logger ({@link #f()}); it makes trackers from a tracker config resource ({@link #a(int)}).
 * Nothing is sent anywhere; each tracker records its hits, and asking again for the tracker of
 * the same resource gives the same tracker, so a test can read the hits the app sent.
 */
public class e {
    private static e instance;

    private final a_2 logger = new a_2();
    private final Map<Integer, i> trackers = new HashMap<>();

    private e() {}

    public static synchronized e a(Context context) {
        if (instance == null)
            instance = new e();

        return instance;
    }

    /**
     * A switch the app turns off; accepted and ignored, since nothing is sent.
     */
    public void a(boolean value) {}

    public a_2 f() {
        return logger;
    }

    /**
     * Returns the tracker for the tracker config resource with that id, made on first use.
     */
    public synchronized i a(int configResId) {
        i tracker = trackers.get(configResId);
        if (tracker == null) {
            tracker = new i(configResId);
            trackers.put(configResId, tracker);
        }
        return tracker;
    }

    /**
     * Stand-in for the Google Analytics logger: keeps the log level it is given. This stand-in
     * writes no log.
     */
    public static class a_2 {
        private int level;

        private a_2() {}

        public void a(int level) {
            this.level = level;
        }
    }
}
