package com.a.a.a.c;

import com.a.a.a.d.b_2;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for a SnowPlow event, as a tracker ({@code h.a(g)}) takes it: the fields it was built
 * with and the contexts attached to it.
 */
public interface g {
    /** The event's fields by name; those not set are absent. */
    Map<String, Object> getFields();

    List<b_2> getContexts();
}
