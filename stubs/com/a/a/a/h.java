package com.a.a.a;

import android.content.Context;

import com.a.a.a.c.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SnowPlow tracker. It sends nothing: each event it is given ({@link #a(g)}) is
 * recorded with a copy of the page params in force at that moment; {@link #getTrackedEvents()}
 * reads the record back. One tracker at a time is the shared instance: {@link #a(h)} sets it,
 * {@link #a()} returns it and {@link #b()} drops it.
 */
public class h {
    private static h shared;

    private final c_2 emitter;
    private final String namespace;
    private final String appId;
    private final b_2 platform;
    private final g_2 pageParams;
    private final List<TrackedEvent> trackedEvents = new ArrayList<>();

    private h(a_2 builder) {
        this.emitter = builder.emitter;
        this.namespace = builder.namespace;
        this.appId = builder.appId;
        this.platform = builder.platform;
        this.pageParams = builder.pageParams != null ? builder.pageParams : new g_2.a_2().a();
    }

    /**
     * Returns the shared tracker.
     *
     * @throws IllegalStateException when none is set
     */
    public static synchronized h a() {
        if (shared == null)
            throw new IllegalStateException("No shared tracker: call h.a(tracker) first");

        return shared;
    }

    /**
     * Makes the tracker the shared instance and returns it.
     */
    public static synchronized h a(h tracker) {
        shared = tracker;
        return tracker;
    }

    /**
     * Drops the shared tracker; {@link #a()} throws again until a new one is set.
     */
    public static synchronized void b() {
        shared = null;
    }

    /**
     * The page params, edited in place by the caller.
     */
    public g_2 k() {
        return pageParams;
    }

    /**
     * Tracks the event: records it with the page params in force now.
     */
    public void a(g event) {
        TrackedEvent tracked = new TrackedEvent(event, pageParams.snapshot());
        synchronized (trackedEvents) {
            trackedEvents.add(tracked);
        }
    }

    /**
     * The events tracked so far, oldest first.
     */
    public List<TrackedEvent> getTrackedEvents() {
        synchronized (trackedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
        }
    }

    /**
     * One tracked event with the page params that were in force when it was tracked.
     */
    public static class TrackedEvent {
        private final g event;
        private final Map<String, String> pageParams;

        TrackedEvent(g event, Map<String, String> pageParams) {
            this.event = event;
            this.pageParams = pageParams;
        }

        public g getEvent() {
            return event;
        }

        public Map<String, String> getPageParams() {
            return pageParams;
        }
    }

    /**
     * Builder for a tracker, from its emitter, namespace, app id and the app's context. The
     * boolean switches and the number it takes are accepted and ignored: they tune what is sent,
     * and nothing is sent.
     */
    public static class a_2 {
        private final c_2 emitter;
        private final String namespace;
        private final String appId;
        private b_2 platform;
        private g_2 pageParams;

        public a_2(c_2 emitter, String namespace, String appId, Context context) {
            this.emitter = emitter;
            this.namespace = namespace;
            this.appId = appId;
        }

        public a_2 a(boolean value) {
            return this;
        }

        /** The platform the tracker reports. */
        public a_2 a(b_2 platform) {
            this.platform = platform;
            return this;
        }

        public a_2 a(int value) {
            return this;
        }

        public a_2 c(boolean value) {
            return this;
        }

        public a_2 d(boolean value) {
            return this;
        }

        public a_2 e(boolean value) {
            return this;
        }

        /** The page params the tracker starts with. */
        public a_2 a(g_2 pageParams) {
            this.pageParams = pageParams;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }
}
