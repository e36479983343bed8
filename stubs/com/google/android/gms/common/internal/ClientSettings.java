package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' ClientSettings: the settings handed to an API client builder. The
 * sign-in builders only pass it on, so it holds nothing.
 */
public final class ClientSettings {
}
