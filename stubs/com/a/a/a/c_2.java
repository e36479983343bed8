package com.a.a.a;

import android.content.Context;

import com.a.a.a.b.e;

/**
 * Stand-in for the SnowPlow emitter: the collector a tracker would send to. It sends nothing; it
 * only keeps what its builder was given. The tracker ({@link h}) records the events itself.
 */
public class c_2 {
    private final String collectorUri;
    private final e listener;

    private c_2(a_2 builder) {
        this.collectorUri = builder.collectorUri;
        this.listener = builder.listener;
    }

    /**
     * Builder for the emitter, from the collector's address and the app's context (not kept).
     */
    public static class a_2 {
        private final String collectorUri;
        private e listener;

        public a_2(String collectorUri, Context context) {
            this.collectorUri = collectorUri;
        }

        /** The listener for send callbacks. */
        public a_2 a(e listener) {
            this.listener = listener;
            return this;
        }

        /** A numeric send setting; accepted and ignored, since nothing is sent. */
        public a_2 a(int option) {
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
