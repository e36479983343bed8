package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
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
 * About screen with linkified description and credits, and links that open the privacy policy and
 * terms through the activity.
 */
public class AboutFragment extends BaseFragment {

    private MainActivityListener listener;

    // ----- Views -------------------------------------------------------------------------------

    private TextView descriptionTextView;

    private TextView creditsTextView;

    private TextView privacyPolicyTextView;

    private TextView termsTextView;

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();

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
            // and navigation callbacks.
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
     * @param savedInstanceState  State from which to restore the fragment
     */
    @SuppressWarnings("unused")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu to run, which is where the toolbar title is set.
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
            listener.showBackButton();
            listener.setTitleResource(R.string.toolbar_about_title, R.color.orange);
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

        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        // Get references to the views
        descriptionTextView = (TextView) rootView.findViewById(R.id.about_description_text_view);
        creditsTextView = (TextView) rootView.findViewById(R.id.about_credits_text_view);
        privacyPolicyTextView = (TextView) rootView.findViewById(R.id.about_privacy_policy_text_view);
        termsTextView = (TextView) rootView.findViewById(R.id.about_terms_text_view);

        // Convert the description and credits link to a link at runtime
        Linkify.addLinks(descriptionTextView, Linkify.ALL);
        // Linkify runs on the text the layout already gave these views, so both must have their
        // text before this point.
        Linkify.addLinks(creditsTextView, Linkify.ALL);

        // Handle click events on the privacy policy text view
        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The activity decides how the policy is shown. Nothing happens while the
                    // fragment is detached.
                    listener.openPrivacyPolicy();
                }
            }
        });

        // Handle click events on the terms text view
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The activity decides how the terms are shown. Nothing happens while the
                    // fragment is detached.
                    listener.showTerms();
                }
            }
        });

        return rootView;
    }
}
