/*
 * Shows one player's step in the next-steps flow: a description text and a Next button, with that
 * player's name in orange as the title and their badge in the toolbar. The player index travels in
 * the arguments, set by withPlayer and read in onCreate. The host activity must implement both
 * MainActivityListener and GameListener. Subclasses such as NextStepCompleteFragment change only
 * getDescriptionRes and onNext, and reuse the layout, toolbar setup and button wiring here.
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
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;

/**
 * Introduces one player's choice of next steps; its button opens that player's next-step cards.
 */
public class NextStepIntroFragment extends BaseFragment {

    /**
     * Argument key for the player index; newInstance and withPlayer write it and onCreate reads
     * it.
     */
    private static final String playerIndexKey = "PARAMS_PLAYER_INDEX";

    private MainActivityListener mainListener;
    protected GameListener gameCallback;
    /**
     * Stays 0, the first player, when the arguments hold no index.
     */
    protected int playerIndex;

    public static NextStepIntroFragment newInstance(int playerIndex) {
        return withPlayer(new NextStepIntroFragment(), playerIndex);
    }

    /**
     * Generic, so each subclass's newInstance gets back its own type with the index already set.
     */
    protected static <T extends NextStepIntroFragment> T withPlayer(T fragment, int playerIndex) {
        Bundle args = new Bundle();
        args.putInt(playerIndexKey, playerIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The toolbar listener is checked first, so a host missing both interfaces reports
        // MainActivityListener.
        try {
            mainListener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }

        // Needed by onNext in this class and its subclasses.
        try {
            gameCallback = (GameListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement GameListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data != null && data.containsKey(playerIndexKey)) {
            playerIndex = data.getInt(playerIndexKey);
        }

        // Without this, onCreateOptionsMenu is not called and the title and badge are never set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mainListener != null) {
            AssessmentPages game = GameStorage.getInstance().getGame(getActivity());
            // With no stored game or no such player, the title is set to an empty string.
            Assessment player = game != null ? game.getItem(playerIndex) : null;
            mainListener.setTitleText(player != null ? player.getTitle().toUpperCase() : "",
                    R.color.orange);
            mainListener.setPlayerBadge(playerIndex);
            mainListener.showMenuButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reuses the tour intro slide layout, with the description and button text replaced.
        View rootView = inflater.inflate(R.layout.fragment_tour_intro_slide, container, false);
        TextView descriptionTextView =
                (TextView) rootView.findViewById(R.id.tour_intro_description_text_view);
        TextView nextButton = (TextView) rootView.findViewById(R.id.tour_intro_next_button);

        // Read through the overridable method, so each subclass shows its own text in the same
        // layout.
        descriptionTextView.setText(getDescriptionRes());
        nextButton.setText(R.string.general_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onNext uses gameCallback, so the click is dropped while no host is attached.
                if (gameCallback != null) {
                    onNext();
                }
            }
        });

        return rootView;
    }

    protected int getDescriptionRes() {
        return R.string.next_step_intro_description;
    }

    /**
     * The button opens this player's next-step cards.
     */
    protected void onNext() {
        // Passes the index so the host opens this player's next-step cards.
        gameCallback.onCardSelected(playerIndex);
    }
}
