/*
 * Runs the availability check task twice under Robolectric and records each callback as a string
 * naming the thread it ran on. The first run is left with Play services absent and the second has
 * the test flag saying present. The expected list shows that the first run fails with
 * SERVICE_MISSING and the resolver's intent, that the second succeeds, and that both reports
 * arrive on the main thread.
 */
package com.google.android.gms.availability.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityCheckTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One entry per callback in call order, so the final assertion checks the order and the count
     * of reports as well as their text.
     */
    private final List<Object> reports = new ArrayList<>();
    private final AvailabilityUtil.AvailabilityCallback callback = new AvailabilityUtil.AvailabilityCallback() {
        @Override
        public void onSuccess() {
            reports.add(onMainThread() + " success");
        }

        @Override
        public void onFailure(int errorCode, Intent resolutionIntent) {
            // The intent the resolver gives for this code with the tag "pi"; filterEquals compares
            // action, data, type, class and categories but not extras.
            Intent expected = AvailabilityUtil.resolver.getErrorResolutionIntent(context, errorCode, "pi");
            reports.add(onMainThread() + " failure " + errorCode + " " + resolutionIntent.filterEquals(expected));
        }
    };

    @Test
    public void reportsMissingPlayServicesAndSuccessOnlyWhenATestSaysPresent() throws Exception {
        // Runs before the flag is set, so this check is expected to report the failure.
        check();
        AvailabilityUtil.setPlayServicesPresent(true);
        try {
            check();
        } finally {
            // Reset in finally so that a failed check still leaves the flag false for later tests.
            AvailabilityUtil.setPlayServicesPresent(false);
        }
        assertEquals(asList("main failure " + ConnectionResult.SERVICE_MISSING + " true", "main success"), reports);
    }

    private void check() throws Exception {
        new AvailabilityCheckTask(context, callback).execute().get();
        // get() only waits for the task itself; idling the main looper runs anything posted there,
        // such as the callback, before the next check or the assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String onMainThread() {
        // A thread without a looper gets null here and so reports "background".
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "background";
    }
}
