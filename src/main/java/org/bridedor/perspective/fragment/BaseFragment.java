package org.bridedor.perspective.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's screens.
 */
public abstract class BaseFragment extends Fragment {
}
