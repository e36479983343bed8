package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders. Each builds a hit as a map of named fields,
 * which a tracker ({@code i.a(Map)}) records: "hitType" is "screenview" ({@link f_2}) or "event"
 * ({@link b_2}); an event also has "category", "action", "label" and "value".
 */
public class f {
    private f() {}

    /**
     * Base of the hit builders: collects the fields; {@link #b()} builds the hit.
     */
    public abstract static class a_2 {
        private final Map<String, String> fields = new LinkedHashMap<>();

        a_2(String hitType) {
            set("hitType", hitType);
        }

        /** Sets a field; a null value leaves it unset. */
        void set(String name, String value) {
            if (value == null)
                fields.remove(name);
            else
                fields.put(name, value);
        }

        public Map<String, String> b() {
            return new LinkedHashMap<>(fields);
        }
    }

    /**
     * Builder for a screen-view hit; the tracker adds the screen name it holds.
     */
    public static class f_2 extends a_2 {
        public f_2() {
            super("screenview");
        }
    }

    /**
     * Builder for an event hit.
     */
    public static class b_2 extends a_2 {
        public b_2() {
            super("event");
        }

        public b_2 a(String category) {
            set("category", category);
            return this;
        }

        public b_2 b(String action) {
            set("action", action);
            return this;
        }

        public b_2 c(String label) {
            set("label", label);
            return this;
        }

        public b_2 a(long value) {
            set("value", Long.toString(value));
            return this;
        }
    }
}
