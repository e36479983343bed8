package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker, made by {@code e.a(int)} for a tracker config
 * resource. It sends nothing: each hit it is sent ({@link #a(Map)}) is recorded, with the screen
 * name set at that moment ({@link #b(String)}) under "screenName"; {@link #getSentHits()} reads
 * the record back.
 */
public class i {
    private final int configResId;
    private String screenName;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    i(int configResId) {
        this.configResId = configResId;
    }

    /**
     * A switch the app turns on; accepted and ignored, since nothing is sent.
     */
    public void e(boolean value) {}

    /**
     * Sets the screen name that later hits carry.
     */
    public synchronized void b(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void a(Map<String, String> hit) {
        Map<String, String> recorded = new LinkedHashMap<>();
        if (screenName != null)
            recorded.put("screenName", screenName);
        recorded.putAll(hit);
        sentHits.add(Collections.unmodifiableMap(recorded));
    }

    /**
     * The hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sentHits));
    }
}
