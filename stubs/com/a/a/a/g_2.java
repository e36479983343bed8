package com.a.a.a;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SnowPlow page params a tracker holds ({@code h.k()}): a map of named values
 * that the caller edits in place. Each event the tracker records keeps a copy of the params in
 * force when it was sent.
 */
public class g_2 {
    private final Map<String, String> params = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private g_2() {}

    /**
     * Returns the live params; changes to the map are changes to the params.
     */
    public Map<String, String> a() {
        return params;
    }

    /** Copy of the params as they are now. */
    Map<String, String> snapshot() {
        synchronized (params) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }
    }

    /**
     * Builder for empty page params.
     */
    public static class a_2 {
        public g_2 a() {
            return new g_2();
        }
    }
}
