package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' GoogleApiClient, for the two listener types a client is built with.
 */
public abstract class GoogleApiClient {
    /** Told when a client connects; no client connects on this machine, so it has no calls. */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
