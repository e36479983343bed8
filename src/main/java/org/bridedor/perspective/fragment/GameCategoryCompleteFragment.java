/*
 * Shows a summary screen for one player and one card category, built on the layout of the parent
 * CategoryCompleteFragment. newInstance stores the player index and category type as arguments,
 * and onCreate reads them back. onAttach requires the host activity to implement both
 * MainActivityListener and GameListener. onCreateOptionsMenu uses the first to set the title,
 * badge and menu button. onCreateView reads the game that GameStorage holds for the activity,
 * marks which of five categories have answers, lists the current category's chosen card names in
 * styled directions text, and wires the back and next buttons. Next either returns to play through
 * GameListener.onReset or calls onCardHighlighted.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import org.bridedor.perspective.R;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.span.ClickableWordSpan;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.session.CardSection;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.util.TypefaceCache;

public class GameCategoryCompleteFragment extends CategoryCompleteFragment {
    /**
     * newInstance writes these keys and onCreate reads them, so both must use the same strings or
     * the fields stay at their default of 0.
     */
    private static final String PLAYER_INDEX_KEY = "PARAMS_PLAYER_INDEX";
    private static final String CATEGORY_TYPE_KEY = "PARAMS_CARD_CATEGORY_TYPE";

    /**
     * Used both to look up the section and as a row index into the player's answers, which is
     * checked only against SectionFactory.SECTION_NONE.
     */
    private int categoryType;
    /**
     * Picks the player's entry in the stored session for the title, the badge and the answers.
     */
    private int playerIndex;
    /**
     * Set from the host activity in onAttach; onCreateOptionsMenu null-checks it before use.
     */
    private MainActivityListener mainListener;
    private GameListener gameCallback;

    /**
     * Values go through the arguments Bundle rather than a constructor so that they come back in
     * onCreate when the fragment is recreated.
     */
    public static GameCategoryCompleteFragment newInstance(int playerIndex, int categoryType) {
        Bundle args = new Bundle();
        GameCategoryCompleteFragment fragment = new GameCategoryCompleteFragment();
        args.putInt(PLAYER_INDEX_KEY, playerIndex);
        args.putInt(CATEGORY_TYPE_KEY, categoryType);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast is wrapped so that a host missing an interface fails at attach time, with its
        // class name in the message, rather than at first use.
        try {
            mainListener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }
        try {
            gameCallback = (GameListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement GameCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle or key leaves the field at 0, so the fragment then shows player 0 and
        // category 0.
        if (args != null) {
            if (args.containsKey(PLAYER_INDEX_KEY)) {
                playerIndex = args.getInt(PLAYER_INDEX_KEY);
            }
            if (args.containsKey(CATEGORY_TYPE_KEY)) {
                categoryType = args.getInt(CATEGORY_TYPE_KEY);
            }
        }
        // Without this, onCreateOptionsMenu is not called, and the title and badge below would
        // never be set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mainListener != null) {
            AssessmentPages session = GameStorage.getInstance().getGame(getActivity());
            // If the session or the player entry is missing, the title is set to an empty string
            // instead of keeping its earlier text.
            if (session != null && session.getItem(playerIndex) != null) {
                mainListener.setTitleText(session.getItem(playerIndex).getTitle().toUpperCase(), R.color.orange);
            } else {
                mainListener.setTitleText("", R.color.orange);
            }
            mainListener.setPlayerBadge(playerIndex);
            mainListener.showMenuButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view fields used below, such as titleTextView and the five category image views,
        // come from the parent class.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        CardSection section = SectionFactory.getInstance().getSection(categoryType);
        // -1 means no category was passed. Without a section there is no title to show, so the
        // title is hidden rather than left with stale text.
        if (categoryType == SectionFactory.SECTION_NONE || section == null) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(section.getTitleRes());
        }
        String categoryNames = "";
        AssessmentPages session = GameStorage.getInstance().getGame(getActivity());
        if (session != null && session.getItem(playerIndex) != null) {
            // Each row holds indexes into the section's cards. Rows 0 to 4 are read directly, so
            // the array must have at least five rows. A non-empty row shows a check mark; a null
            // or empty row shows a transparent circle.
            int[][] categories = session.getItem(playerIndex).getPageAnswers();
            if (categories != null) {
                category1ImageView.setImageResource(categories[0] != null && categories[0].length > 0 ? R.drawable.check_mark : R.drawable.transparent_circle);
                category2ImageView.setImageResource(categories[1] != null && categories[1].length > 0 ? R.drawable.check_mark : R.drawable.transparent_circle);
                category3ImageView.setImageResource(categories[2] != null && categories[2].length > 0 ? R.drawable.check_mark : R.drawable.transparent_circle);
                category4ImageView.setImageResource(categories[3] != null && categories[3].length > 0 ? R.drawable.check_mark : R.drawable.transparent_circle);
                category5ImageView.setImageResource(categories[4] != null && categories[4].length > 0 ? R.drawable.check_mark : R.drawable.transparent_circle);

                // Names are listed only when a category was passed, its row is not null and the
                // factory returned a section; otherwise categoryNames stays empty.
                if (categoryType != SectionFactory.SECTION_NONE && categories[categoryType] != null && section != null) {
                    Card[] cards = section.getCards();
                    StringBuilder builder = new StringBuilder();
                    // build the string from the strings of the category cards
                    for (int i = 0; i < categories[categoryType].length; i++) {
                        // Indexes past the end of the card array, or pointing at a null card, are
                        // skipped.
                        if (categories[categoryType][i] < cards.length && cards[categories[categoryType][i]] != null) {
                            // For a row of three indexes naming A, B and C: i=0 is below length-2
                            // and gets ", ", i=1 equals length-2 and gets " and ", i=2 gets
                            // nothing, giving "A, B and C".
                            builder.append(getString(cards[categories[categoryType][i]].getNameResId()))
                                    .append(i < categories[categoryType].length - 2 ? ", " : i == categories[categoryType].length - 2 ? " and " : "");
                        }
                    }
                    categoryNames = builder.toString();
                }
            }
        }

        // this is the directions text view
        // it has a bold part that is the Category items of the player
        // it has a second bold part that is "share your perspective"
        String shareYourPerspective = getString(R.string.category_complete_share_perspective);
        String broughtToThatView = getString(R.string.category_complete_brought_to_that_view);
        // The format string takes the three values in this order: the names, then the two phrases.
        String directions = getString(R.string.category_complete_directions, categoryNames, shareYourPerspective, broughtToThatView);
        SpannableStringBuilder builder = new SpannableStringBuilder(directions);
        // bold the category names
        builder.setSpan(new ClickableWordSpan(TypefaceCache.getAvenirHeavy(getActivity())), directions.indexOf(categoryNames),
                directions.indexOf(categoryNames) + categoryNames.length(), 0);

        // make the first bolded part clickable
        builder.setSpan(new ClickableWordSpan(TypefaceCache.getAvenirHeavy(getActivity())), directions.indexOf(shareYourPerspective),
                directions.indexOf(shareYourPerspective) + shareYourPerspective.length(), 0);
        // make the second bolded part clickable
        builder.setSpan(new ClickableWordSpan(TypefaceCache.getAvenirHeavy(getActivity())), directions.indexOf(broughtToThatView),
                directions.indexOf(broughtToThatView) + broughtToThatView.length(), 0);

        // make them orange
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), directions.indexOf(shareYourPerspective),
                directions.indexOf(shareYourPerspective) + shareYourPerspective.length(), 0);
        // Only the two phrases are coloured orange; the category names get the heavy typeface but
        // keep the default colour.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), directions.indexOf(broughtToThatView),
                directions.indexOf(broughtToThatView) + broughtToThatView.length(), 0);


        directionsTextView.setText(builder);

        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's own back handling rather than popping the
                // fragment directly.
                getActivity().onBackPressed();

            }
        });
        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameStorage storage = GameStorage.getInstance();
                // With no stored game, the click does nothing.
                if (storage.getGame(getActivity()) == null) {
                    return;
                }
                // An incomplete index above -1 means a player still has an empty category. This
                // screen is popped and the game goes on there. Otherwise the hand-off is shown.
                if (storage.getGame(getActivity()).findFirstIncompleteIndex() > -1) {
                    // This fragment is popped before onReset is called, so the game resumes on the
                    // screen beneath it.
                    getFragmentManager().popBackStack();
                    if (gameCallback != null) {
                        gameCallback.onReset();
                    }
                } else if (gameCallback != null) {
                    // When no category is left incomplete, the game listener gets
                    // onCardHighlighted with index 0.
                    gameCallback.onCardHighlighted(0);
                }
            }
        });

        return view;
    }


}
