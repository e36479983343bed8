package com.google.android.gms.availability.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Stand-in for Play services' availability check. Play services are missing on this machine, so
 * the check fails with SERVICE_MISSING unless a test's own call to setPlayServicesPresent says
 * otherwise; the resolver answers that error with an intent to install them from the store.
 */
public final class AvailabilityUtil {
    public static final AvailabilityUtil resolver = new AvailabilityUtil();
    private static volatile boolean playServicesPresent;

    private AvailabilityUtil() {
    }

    /** For tests only: makes the check pass (true) or fail again (false). */
    public static void setPlayServicesPresent(boolean present) {
        playServicesPresent = present;
    }

    public static void checkAvailability(Context context) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        if (!playServicesPresent) {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }

    /** The intent that lets the user fix the error, or null for an error with no fix. */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        if (errorCode != ConnectionResult.SERVICE_MISSING) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")).setPackage("com.android.vending");
    }

    /** Told the outcome of a check, on the main thread. */
    public interface AvailabilityCallback {
        void onSuccess();

        void onFailure(int errorCode, Intent resolutionIntent);
    }
}
