/*
 * Declares an empty final class with no members.
 */
package com.google.android.gms.marker;

public final class EmptyMarker {}
