package com.google.android.gms.common.util;

/**
 * Stand-in for Play services' short-named marker annotation for members kept visible for tests.
 */
public @interface an {
}
