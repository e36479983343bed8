package com.google.android.gms.common.util;

/**
 * Stand-in for Play services' marker annotation for members kept visible for tests.
 */
public @interface VisibleForTesting {
}
