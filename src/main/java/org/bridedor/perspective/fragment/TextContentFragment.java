package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.listener.MainActivityListener;

/**
 * Shows one string resource as linkified text under an empty orange toolbar title.
 */
public class TextContentFragment extends BaseFragment {

    /**
     * Arguments key for the string resource ID passed to newInstance.
     */
    private static final String DESCRIPTION_RES_ID_KEY = "PARAMS_DESCRIPTION_RES_ID";

    /**
     * Zero means no text was supplied, and onCreateView then leaves the text view as the layout
     * defines it.
     */
    private int descriptionResId = 0;

    private MainActivityListener listener;

    // ----- Views -------------------------------------------------------------------------------

    private TextView descriptionTextView;

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static TextContentFragment newInstance(@StringRes int descriptionResId) {
        Bundle args = new Bundle();
        TextContentFragment fragment = new TextContentFragment();

        args.putInt(DESCRIPTION_RES_ID_KEY, descriptionResId);

        fragment.setArguments(args);

        return fragment;
    }

    // ----- Lifecycle ---------------------------------------------------------------------------

    /**
     * Lifecycle callback signalling that the fragment has been attached to an activity.
     *
     * @param activity The activity to which this fragment was attached
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails at attach time with a readable message if the host activity lacks the toolbar
            // callbacks, instead of failing on first use.
            listener = (MainActivityListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() +
                " must implement MainActivityListener." );
        }
    }

    /**
     * Lifecycle callback for handling creation of the fragment.
     *
     * @param savedInstanceState State from which to restore the fragment
     */
    @SuppressWarnings("unused")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(DESCRIPTION_RES_ID_KEY)) {
                // Read only when present, so the field stays 0 if the arguments lack the key.
                descriptionResId = bundle.getInt(DESCRIPTION_RES_ID_KEY);
            }
        }

        // Required for onCreateOptionsMenu to run, which is where the toolbar is configured.
        setHasOptionsMenu(true);
    }

    /**
     * Lifecycle callback for handling creation of the options menu for this fragment.
     *
     * @param menu The menu to which to add items
     * @param inflater The inflater used to inflate menu items
     */
    @SuppressWarnings("unused")
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (listener != null) {
            // An empty title leaves this screen without a toolbar heading.
            listener.setTitleText("", R.color.orange);
            listener.showBackButton();
        }
    }

    /**
     * Lifecycle callback for creating the view for this fragment.
     *
     * @param inflater The inflater that can be used to inflate the layout
     * @param container The parent container
     * @param savedInstanceState State from which to restore the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_about_detail, container, false);

        // Get references to the views
        descriptionTextView = (TextView) rootView.findViewById(R.id.about_description_text_view);

        // Resource IDs are positive, so this skips the default 0.
        if (descriptionResId > 0) {
            // Keep the resource text as a CharSequence so that its styling is preserved
            CharSequence descriptionText = getText(descriptionResId);

            // Set the text on the TextView and add links
            descriptionTextView.setText(descriptionText);
            // Must follow setText, because Linkify scans the text already on the view. URLs,
            // emails, phone numbers and map addresses become links.
            Linkify.addLinks(descriptionTextView, Linkify.ALL);
        }

        return rootView;
    }
}
