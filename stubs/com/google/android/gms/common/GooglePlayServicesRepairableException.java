package com.google.android.gms.common;

/**
 * Stand-in for Play services' GooglePlayServicesRepairableException: Play services are there but
 * need the user's repair; the status code says which.
 */
public final class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;

    /**
     * Unlike Play services', carries no resolution intent.
     */
    public GooglePlayServicesRepairableException(int connectionStatusCode) {
        super("Google Play services need repair, code " + connectionStatusCode);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
