/*
 * Shows the opening slide of the tour: a description and a button labeled to begin, inflated from
 * the fragment's own layout. onAttach takes both listeners from the host activity. A tap on the
 * button calls onBack on the navigation listener and leaves the screen change to the activity. The
 * toolbar gets a blank orange title and the menu button.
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
import org.bridedor.perspective.listener.NavigationListener;

public class TourIntroFragment extends BaseFragment {

    /**
     * Set from the host activity in onAttach; the null checks later guard calls made before
     * attach.
     */
    private MainActivityListener mainListener;
    private NavigationListener howToPlayCallback;

    private TextView descriptionTextView;
    private TextView nextButton;

    // Create a factory method to follow proper Fragment pattern
    public static TourIntroFragment newInstance() {
        Bundle args = new Bundle();

        TourIntroFragment fragment = new TourIntroFragment();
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
            // missing, so a wrong host fails at attach.
            mainListener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }

        try {
            howToPlayCallback = (NavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement HowToPlayCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is what makes onCreateOptionsMenu run, where the toolbar is set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mainListener != null) {
            mainListener.setTitleText("", R.color.orange);
            // Unlike the other tour screens, this one shows the menu button and does not lock the
            // drawer.
            mainListener.showMenuButton();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The parent's view is not used; the fragment returns its own inflated layout instead.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tour_intro_slide, container, false);
        descriptionTextView = (TextView) rootView.findViewById(R.id.tour_intro_description_text_view);
        nextButton = (TextView) rootView.findViewById(R.id.tour_intro_next_button);

        descriptionTextView.setText(R.string.how_to_play_intro_description);
        nextButton.setText(R.string.how_to_play_begin_how_to_play);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The fragment does not change screens on its own; it hands the tap to the
                // activity through onBack.
                if (howToPlayCallback != null) {
                    howToPlayCallback.onBack();
                }
            }
        });

        return rootView;
    }
}
