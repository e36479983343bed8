/*
 * Runs a Google Play services availability check on a background thread and reports the outcome to
 * a callback in onPostExecute. doInBackground turns the check into one integer: 0 when
 * AvailabilityUtil.checkAvailability returns normally, otherwise the code from whichever exception
 * it threw. onPostExecute calls onSuccess for 0. For any other code it asks
 * AvailabilityUtil.resolver for a resolution intent and passes both the code and the intent to
 * onFailure.
 */
package com.google.android.gms.availability.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * AsyncTask is used raw, so params and result are typed as Object.
 */
final class AvailabilityCheckTask extends AsyncTask {
    private final AvailabilityUtil.AvailabilityCallback callback;
    private final Context context;

    AvailabilityCheckTask(Context context, AvailabilityUtil.AvailabilityCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    // Yields 0 when the check passes, otherwise the error code carried by the exception.
    private final Integer checkPlayServices(Void... params) {
        int errorCode = 0;
        try {
            AvailabilityUtil.checkAvailability(this.context);
        } catch (GooglePlayServicesRepairableException e) {
            errorCode = e.getConnectionStatusCode();
        } catch (GooglePlayServicesNotAvailableException e) {
            errorCode = e.errorCode;
        }

        return errorCode;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The params, an Object array on this raw AsyncTask, are ignored.
        return checkPlayServices();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The cast holds because doInBackground only ever returns the Integer from
        // checkPlayServices.
        Integer num = (Integer) result;
        if (num == 0) {
            this.callback.onSuccess();
        } else {
            // The same nonzero code that was caught in the background is handed to the resolver
            // and then to the callback.
            Intent errorResolutionIntent = AvailabilityUtil.resolver.getErrorResolutionIntent(this.context, num, "pi");
            this.callback.onFailure(num, errorResolutionIntent);
        }
    }

}
