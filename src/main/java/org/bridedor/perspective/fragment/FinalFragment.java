package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.listener.MainActivityListener;

/**
 * ViewPager slide indicating how to start training and go to the main menu.
 */
public class FinalFragment extends BaseFragment {

    private MainActivityListener listener;

    /**
     * Lets this slide open a screen the same way a main menu selection does.
     */
    private MainMenuFragment.MainMenuCallback mainMenuCallback;

    // ----- Views -------------------------------------------------------------------------------

    private TextView directionsTextView;

    private TextView instructionsTrainingTextView;

    private TextView menuTextView;

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static FinalFragment newInstance() {
        Bundle args = new Bundle();
        FinalFragment fragment = new FinalFragment();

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
            // The host must implement both interfaces. This one is checked first, so a failure
            // below comes after listener is already set.
            listener = (MainActivityListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() +
                    " must implement MainActivityListener." );
        }

        try {
            // A missing MainMenuCallback fails here at attach time instead of on the first tap of
            // the training link.
            mainMenuCallback = (MainMenuFragment.MainMenuCallback) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() +
                    " must implement MainMenuFragment.MainMenuCallBack.");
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

        View rootView = inflater.inflate(R.layout.fragment_tour_outro_slide, container, false);

        // Get references to the views
        directionsTextView = (TextView) rootView.findViewById(R.id.tour_outro_directions_text_view);
        instructionsTrainingTextView = (TextView) rootView.findViewById(R.id.tour_outro_instructions_training_text_view);
        menuTextView = (TextView) rootView.findViewById(R.id.tour_outro_menu_text_view);

        // Set the contents of each view
        directionsTextView.setText(R.string.tour_outro);
        instructionsTrainingTextView.setText(R.string.general_instructions_training);
        menuTextView.setText(R.string.general_menu);

        // Handle click events on the instructions training button
        instructionsTrainingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainMenuCallback != null) {
                    // Opens instructions training as if it were picked from the main menu. Nothing
                    // happens while detached.
                    mainMenuCallback.onMenuItemSelected(Screens.Screen.INSTRUCTIONS_TRAINING);
                }
            }
        });

        // Handle click events on the menu button
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Returns to the main menu through the activity. Nothing happens while
                    // detached.
                    listener.openDrawer();
                }
            }
        });

        return rootView;
    }
}
