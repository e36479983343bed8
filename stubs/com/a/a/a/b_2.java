package com.a.a.a;

/**
 * Stand-in for the SnowPlow platform a tracker reports, set on the tracker builder
 * ({@code h.a_2.a(b_2)}). Only the mobile platform is used.
 */
public enum b_2 {
    Mobile
}
