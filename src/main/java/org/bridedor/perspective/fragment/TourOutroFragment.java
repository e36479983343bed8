/*
 * Shows the tour's closing slide: a title, directions and two choices, one for game setup and one
 * for the navigation drawer. Game setup goes through MainMenuCallback as a GAME_SETUP menu
 * selection, and the drawer through MainActivityListener. onAttach casts the host activity to both
 * interfaces and fails with a message if either is missing. The toolbar gets a blank orange title
 * and the menu button, and the drawer is locked.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.constants.Screens;

public class TourOutroFragment extends BaseFragment {

    private MainActivityListener mainListener;
    /**
     * Lets this screen choose game setup through the same callback the main menu uses.
     */
    private MainMenuFragment.MainMenuCallback mainMenuCallback;

    private TextView titleTextView;
    private TextView directionsTextView;
    private TextView trainingTextView;
    private TextView menuTextView;

    // Create a factory method to follow proper Fragment pattern
    public static TourOutroFragment newInstance() {
        Bundle args = new Bundle();

        TourOutroFragment fragment = new TourOutroFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented the callback interface.
        // If not, it throws an exception
        try {
            // Each cast throws a ClassCastException naming the activity class when an interface is
            // missing, so the host is checked once at attach.
            mainListener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }

        try {
            mainMenuCallback = (MainMenuFragment.MainMenuCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName()
                    + " must implement MainMenuFragment.MainMenuCallBack.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu, where the toolbar is configured, would not be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The toolbar is configured before the superclass call.
        if (mainListener != null) {
            // The drawer is locked here, yet menuTextView still opens it by calling openDrawer on
            // the listener.
            mainListener.setTitleText("", R.color.orange);
            mainListener.showMenuButton();
            mainListener.lockDrawer();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The parent's view is not used; the fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tour_outro_slide, container, false);
        titleTextView = (TextView) rootView.findViewById(R.id.tour_outro_title_text_view);
        directionsTextView = (TextView) rootView.findViewById(R.id.tour_outro_directions_text_view);
        trainingTextView =
                (TextView) rootView.findViewById(R.id.tour_outro_instructions_training_text_view);
        menuTextView = (TextView) rootView.findViewById(R.id.tour_outro_menu_text_view);

        // All four texts come from string resources set here rather than in the layout.
        titleTextView.setText(R.string.how_to_play_outro_title);
        directionsTextView.setText(R.string.how_to_play_outro_description);
        trainingTextView.setText(R.string.how_to_play_setup_game);
        menuTextView.setText(R.string.general_menu);

        trainingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mainMenuCallback != null) {
                    // The activity's menu handling performs the switch to the game setup screen.
                    mainMenuCallback.onMenuItemSelected(Screens.Screen.GAME_SETUP);
                }
            }
        });
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mainListener != null) {
                    // Opening the drawer is the activity's job; the fragment only asks for it.
                    mainListener.openDrawer();
                }
            }
        });
        return rootView;
    }
}
