package com.a.a.a.c;

import com.a.a.a.d.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SnowPlow event base: keeps the fields and the contexts its builder
 * ({@link a_3}) collected.
 */
public abstract class a_2 implements g {
    private final Map<String, Object> fields;
    private final List<b_2> contexts;

    protected a_2(a_3 builder) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(builder.fields));
        this.contexts = Collections.unmodifiableList(new ArrayList<>(builder.contexts));
    }

    @Override
    public Map<String, Object> getFields() {
        return fields;
    }

    @Override
    public List<b_2> getContexts() {
        return contexts;
    }

    /**
     * Base of the event builders: collects fields and contexts; {@link #b()} builds the event.
     */
    public abstract static class a_3 {
        private final Map<String, Object> fields = new LinkedHashMap<>();
        private final List<b_2> contexts = new ArrayList<>();

        /** Adds contexts to the event. */
        public a_3 a(List<b_2> contexts) {
            this.contexts.addAll(contexts);
            return this;
        }

        /** Sets a field; a null value leaves it unset. */
        protected void set(String name, Object value) {
            if (value == null)
                fields.remove(name);
            else
                fields.put(name, value);
        }

        public abstract g b();
    }
}
