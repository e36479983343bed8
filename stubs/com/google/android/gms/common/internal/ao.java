package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' short name of Preconditions; it delegates to that class.
 */
public final class ao {
    private ao() {
    }

    /** checkNotNull */
    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
