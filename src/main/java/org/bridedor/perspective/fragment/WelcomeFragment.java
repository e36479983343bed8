package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.listener.MainActivityListener;

/**
 * ViewPager slide for welcoming user.
 */
public class WelcomeFragment extends BaseFragment {

    /**
     * Null until onAttach. The click handler checks it before use.
     */
    private MainActivityListener listener;

    // ----- Views -------------------------------------------------------------------------------

    private TextView descriptionTextView;

    private TextView nextButton;

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static WelcomeFragment newInstance() {
        Bundle args = new Bundle();
        WelcomeFragment fragment = new WelcomeFragment();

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
            // Fails at attach time with a readable message if the host activity lacks the
            // callbacks needed by the next button.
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

        View rootView = inflater.inflate(R.layout.fragment_tour_intro_slide, container, false);

        // Get references to the views
        descriptionTextView = (TextView) rootView.findViewById(R.id.tour_intro_description_text_view);
        // Cast to TextView, so the layout may use a Button or any other TextView subclass here.
        nextButton = (TextView) rootView.findViewById(R.id.tour_intro_next_button);

        // Set the contents of each view
        descriptionTextView.setText(R.string.tour_intro);
        nextButton.setText(R.string.general_next);

        // Handle click events on the next button
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands control to the activity to begin the tour. Nothing happens while the
                    // fragment is detached.
                    listener.refreshTour();
                }
            }
        });

        return rootView;
    }
}
