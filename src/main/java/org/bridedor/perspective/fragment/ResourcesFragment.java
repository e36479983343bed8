package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.analytics.AnalyticsTracker;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.util.ShareUtils;

/**
 * Screen with a linkified description, a link to articles and buttons that share by email or SMS.
 */
public class ResourcesFragment extends BaseFragment {

    private MainActivityListener listener;

    // ----- Views -------------------------------------------------------------------------------

    private TextView descriptionTextView;

    private TextView viewArticlesTextView;

    private Button shareEmailButton;

    private Button shareSmsButton;

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static ResourcesFragment newInstance() {
        Bundle args = new Bundle();
        ResourcesFragment fragment = new ResourcesFragment();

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
            // callbacks.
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
            listener.setTitleResource(R.string.toolbar_resources_title, R.color.orange);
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

        View rootView = inflater.inflate(R.layout.fragment_resources, container, false);

        // Get references to the views
        descriptionTextView = (TextView) rootView.findViewById(R.id.resources_description_text_view);
        viewArticlesTextView = (TextView) rootView.findViewById(R.id.resources_view_articles_text_view);
        shareEmailButton = (Button) rootView.findViewById(R.id.resources_share_email_button);
        shareSmsButton = (Button) rootView.findViewById(R.id.resources_share_sms_button);

        // Convert the description link to a link at runtime
        Linkify.addLinks(descriptionTextView, Linkify.ALL);

        // Handle click events on the view articles link
        viewArticlesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW lets the system pick an app that handles the URL taken from the
                // string resource.
                intent.setData(Uri.parse(getString(R.string.resources_articles_url)));
                startActivity(intent);
            }
        });

        // Handle click events on the share via email button
        shareEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tracked on tap, before the share app opens, so taps are counted whether or not
                // anything is sent.
                AnalyticsTracker.trackEvent(getActivity(),
                        "Explore",
                        "email",
                        "");

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.resources_share_email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.resources_share_email_body));
                // This MIME type narrows the handlers to email apps, with the subject and body
                // already filled in.
                emailIntent.setType("message/rfc822");
                ShareUtils.startShareActivity(getActivity(), emailIntent);
            }
        });

        // Handle click events on the share via SMS button
        shareSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tracked on tap, before the messaging app opens, with the same category as the
                // email share.
                AnalyticsTracker.trackEvent(getActivity(),
                        "Explore",
                        "SMS",
                        "");

                // ACTION_VIEW on an "sms:" URI with no number opens a messaging app with no
                // recipient. The "sms_body" extra fills in the message text.
                Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("sms:"));
                sendIntent.putExtra("sms_body", getString(R.string.resources_share_sms_body));
                ShareUtils.startShareActivity(getActivity(), sendIntent);
            }
        });

        return rootView;
    }
}
