/*
 * Shows a spinner progress dialog that the user cannot cancel, with an optional title, message and
 * indeterminate flag given as string resource IDs and a Boolean. The factory methods put only the
 * non-null values into the arguments. onCreate loads the fields from saved state first, then fills
 * any that are still unset from the arguments. onCreateDialog applies the fields to a new
 * ProgressDialog, and onSaveInstanceState writes them back so they survive recreation.
 */
package org.bridedor.perspective.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    private static final String TITLE_RES_ID_KEY = "PARAMS_TITLE_RES_ID";
    private static final String DESCRIPTION_RES_ID_KEY = "PARAMS_DESC_RES_ID";
    private static final String INDETERMINATE_KEY = "PARAMS_INDETERMINATE";

    /**
     * Null means no title was given; the boxed type keeps that apart from any real resource ID.
     */
    private Integer titleResId;

    private Integer descriptionResId;

    private Boolean indeterminate;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A fully constructed instance of this fragment
     */
    public static ProgressDialogFragment newInstance(@Nullable Integer titleResId,
                                                     @Nullable Integer descriptionResId) {
        // The two-argument form always asks for an indeterminate spinner.
        return newInstance(titleResId, descriptionResId, true);
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A fully constructed instance of this fragment
     */
    public static ProgressDialogFragment newInstance(@Nullable Integer titleResId,
                                                     @Nullable Integer descriptionResId,
                                                     @Nullable Boolean indeterminate) {
        Bundle args = new Bundle();
        ProgressDialogFragment fragment = new ProgressDialogFragment();

        // Null values are left out of the bundle rather than stored, so the containsKey checks in
        // onCreate treat them as absent.
        if (titleResId != null) args.putInt(TITLE_RES_ID_KEY, titleResId);
        if (descriptionResId != null) args.putInt(DESCRIPTION_RES_ID_KEY, descriptionResId);
        if (indeterminate != null) args.putBoolean(INDETERMINATE_KEY, indeterminate);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Keeps the new ID in the field so that a recreated dialog and saved state use it. The visible
     * message changes at once only when a ProgressDialog already exists; before onCreateDialog has
     * run, getDialog returns null and only the field is updated.
     */
    public void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;

        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog instanceof ProgressDialog) {
                ProgressDialog progressDialog = (ProgressDialog) dialog;
                progressDialog.setMessage(getString(this.descriptionResId));
            }
        }
    }

    @SuppressWarnings("unused")
	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches cannot dismiss the dialog, so the code that shows it
        // must dismiss it.
        setCancelable(false);

        if (savedInstanceState != null) {
            // A key that was not saved leaves its field null; the arguments fill it in below.
            if (savedInstanceState.containsKey(TITLE_RES_ID_KEY)) titleResId = savedInstanceState.getInt(TITLE_RES_ID_KEY);
            if (savedInstanceState.containsKey(DESCRIPTION_RES_ID_KEY)) descriptionResId = savedInstanceState.getInt(DESCRIPTION_RES_ID_KEY);
            if (savedInstanceState.containsKey(INDETERMINATE_KEY)) indeterminate = savedInstanceState.getBoolean(INDETERMINATE_KEY);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(TITLE_RES_ID_KEY)) {
                // Saved state normally wins over the arguments, but a saved title ID of 0 is
                // treated as unset. For example, a saved 0 with an argument ID present ends up as
                // the argument ID.
                if (titleResId == null || titleResId == 0) {
                    titleResId = bundle.getInt(TITLE_RES_ID_KEY);
                }
            }
            if (bundle.containsKey(DESCRIPTION_RES_ID_KEY)) {
                if (descriptionResId == null || descriptionResId == 0) {
                    descriptionResId = bundle.getInt(DESCRIPTION_RES_ID_KEY);
                }
            }
            if (bundle.containsKey(INDETERMINATE_KEY)) {
                // The flag has no zero-style check, so a saved false is kept even when the
                // arguments say true.
                if (indeterminate == null) {
                    indeterminate = bundle.getBoolean(INDETERMINATE_KEY);
                }
            }
        }

        // setStyle has to run before the dialog is built, and onCreate runs before onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        // A null title, message or flag leaves that part of the dialog as it is.
        if (titleResId != null) dialog.setTitle(getString(titleResId));
        if (descriptionResId != null) dialog.setMessage(getString(descriptionResId));
        if (indeterminate != null) dialog.setIndeterminate(indeterminate);
        // The spinner style is applied whatever the indeterminate flag is.
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return dialog;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);

        // The fields are saved rather than the arguments, so a description set through
        // setDescriptionResId is kept.
        if (outBundle != null) {
            if (titleResId != null) outBundle.putInt(TITLE_RES_ID_KEY, titleResId);
            if (descriptionResId != null) outBundle.putInt(DESCRIPTION_RES_ID_KEY, descriptionResId);
            if (indeterminate != null) outBundle.putBoolean(INDETERMINATE_KEY, indeterminate);
        }
    }
}
