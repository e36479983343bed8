/*
 * Builds and immediately shows alert and progress dialogs from either string resource ids or plain
 * strings. Most resource-id overloads resolve their ids with the context and hand off to a string
 * overload, which holds the builder chain for that dialog shape. Every alert is made
 * non-cancelable, so the user can leave it only through one of its buttons. The progress overloads
 * return the shown dialog so the caller can close it later.
 */
package org.bridedor.perspective.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

public class DialogUtils {

    /**
     * Resolves the message resource and delegates with an empty title, which gives a single
     * neutral "OK" button that only dismisses.
     */
    public static void showAlert(Context context, int message) {
        showAlert(context, "", context.getString(message));
    }

    /**
     * Resolves both resources and delegates to the two-string variant, which adds the dismissing
     * OK button.
     */
    public static void showAlert(Context context, int title, int message) {
        showAlert(context, context.getString(title), context.getString(message));
    }

    /**
     * Returns quietly on a null context; otherwise resolves all three resources and delegates, so
     * the positive label ends up on the neutral button of the single-button string variant.
     */
    public static void showAlert(Context context, int title, int message, int positive,
                                 DialogInterface.OnClickListener callback) {
        if (context == null) return;
        showAlert(context, context.getString(title), context.getString(message),
                context.getString(positive), callback);
    }

    /**
     * Shows an alert with three buttons.
     *
     * @param positiveRes button
     * @param positiveListener callback
     * @param neutralRes button
     * @param neutralListener callback
     * @param negativeRes button
     * @param negativeListener callback
     */
    public static void showAlert(Context context,
                                 @StringRes int title, @StringRes int message,
                                 @StringRes int positiveRes, DialogInterface.OnClickListener positiveListener,
                                 @StringRes int neutralRes, DialogInterface.OnClickListener neutralListener,
                                 @StringRes int negativeRes, DialogInterface.OnClickListener negativeListener) {

        // Unlike the other resource overloads, this one passes the ids straight to the builder,
        // which resolves them itself; a null listener still leaves a button that just dismisses
        // the dialog.
        if (context == null) return;

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        // add the buttons
        builder.setMessage(message).setCancelable(false).setNegativeButton(negativeRes, negativeListener)
                .setPositiveButton(positiveRes, positiveListener).setNeutralButton(neutralRes, neutralListener);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        // Because of setCancelable(false) above, back presses and outside touches do not close
        // this dialog; only one of its three buttons does.
        dialog.show();

    }

    /**
     * Delegates with an empty title.
     */
    public static void showAlert(Context context, String message) {
        showAlert(context, "", message);
    }

    public static void showAlert(Context context, String title, String message) {
        if (context == null) return;

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        // add a button
        builder.setMessage(message).setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The OK handler only dismisses, so no caller code runs when this dialog closes.
                dialogInterface.dismiss();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Single-button variant: the given label and callback go on the neutral button, not the
     * positive one.
     */
    public static void showAlert(Context context, String title, String message, String positive,
                                 DialogInterface.OnClickListener callback) {
        if (context == null) return;

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        // add the buttons
        builder.setMessage(message).setCancelable(false).setNeutralButton(positive, callback);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Two-button variant with negative and positive buttons and no neutral one; each listener gets
     * the click for its own button.
     */
    public static void showAlert(Context context, String title, String message,
                                 String positive, DialogInterface.OnClickListener positiveListener,
                                 String negative, DialogInterface.OnClickListener negativeListener) {

        if (context == null) return;

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        // add the buttons
        builder.setMessage(message).setCancelable(false).setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Resolves the message and delegates with an empty title.
     */
    public static ProgressDialog showProgress(Context context, int message) {
        return showProgress(context, "", context.getString(message));
    }

    /**
     * Returns null for a null context, so callers must check the result before dismissing it.
     */
    public static ProgressDialog showProgress(Context context, int title, int message) {
        if (context == null) return null;
        return showProgress(context, context.getString(title), context.getString(message));
    }

    public static ProgressDialog showProgress(Context context, String message) {
        return showProgress(context, "", message);
    }

    /**
     * Returns null for a null context; otherwise the caller keeps the returned dialog and must
     * dismiss it, since it has no button of its own.
     */
    public static ProgressDialog showProgress(Context context, String title, String message) {
        if (context == null) return null;

        // The returned dialog is indeterminate and already shown.
        return ProgressDialog.show(context, title, message, true);
    }

}
