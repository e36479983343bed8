package com.a.a.a.d;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a SnowPlow self-describing JSON: data named by the schema it follows, attached to
 * events as a context.
 */
public class b_2 {
    private final String schema;
    private final Map<String, String> data;

    public b_2(String schema, Map<String, String> data) {
        this.schema = schema;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public String getSchema() {
        return schema;
    }

    public Map<String, String> getData() {
        return data;
    }
}
