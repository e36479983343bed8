package com.google.android.gms.common;

/**
 * Stand-in for Play services' GooglePlayServicesNotAvailableException: Play services cannot be
 * used here; errorCode says why.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available, code " + errorCode);
        this.errorCode = errorCode;
    }
}
