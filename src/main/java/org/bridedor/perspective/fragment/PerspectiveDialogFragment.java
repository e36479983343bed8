package org.bridedor.perspective.fragment;

import android.support.v4.app.DialogFragment;

/**
 * Common base of the app's dialogs.
 */
public abstract class PerspectiveDialogFragment extends DialogFragment {
}
