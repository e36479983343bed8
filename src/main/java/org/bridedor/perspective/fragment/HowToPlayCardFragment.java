package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import org.bridedor.perspective.R;
import org.bridedor.perspective.constants.Timeouts;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.listener.NavigationListener;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.ui.AvenirBookTextView;
import org.bridedor.perspective.ui.CardView;

/**
 * This Fragment explains how to play to the user. It supports them through this process... (1) tap
 * card to expand, (2) swipe through the cards, (3) touch card to select it.
 */
public class HowToPlayCardFragment extends CardStackFragment {

    // Create a factory method to follow proper Fragment pattern
    public static HowToPlayCardFragment newInstance() {
        // The same Bundle object is handed to setArguments below, so values put into it afterwards
        // still reach the fragment.
        Bundle args = new Bundle();

        HowToPlayCardFragment fragment = new HowToPlayCardFragment();
        fragment.setArguments(args);

        // Set the initial card type for the CardStackFragment
        args.putInt(cardCategoryTypeKey, SectionFactory.SECTION_HOW_TO_PLAY);
        return fragment;
    }

    private MainActivityListener mainListener;
    private NavigationListener howToPlayCallback;

    private MenuItem nextMenuItem;

    // True once the user has expanded a card.
    private boolean cardExpanded = false;
    // True after the user swipes to the previous card.
    private boolean swipedToPrevious = false;
    // True after the user swipes to the next card.
    private boolean swipedToNext = false;
    // True if the instructions are complete
    private boolean instructionsComplete = false;

    /**
     * Step one of the tutorial. An index above -1 means a card is expanded. Only the first
     * expansion changes the directions, and later expansions leave the text alone.
     */
    @Override
    public void onExpandedIndexChanged(final int cardIndex) {
        super.onExpandedIndexChanged(cardIndex);
        // cardExpanded is never reset, so collapsing and re-expanding a card does not move the
        // directions back.
        if (!cardExpanded && cardIndex > -1) {
            // The user expanded the current card.
            cardExpanded = true;

            // Update the directions to have the user swipe to the next card
            directionsSwitcher.setText(getString(R.string.how_to_play_swipe_card_description));
        }
    }

    /**
     * The final step. It completes only when a card is checked after all three earlier flags are
     * set. A check made before that has no tutorial effect beyond the base class behaviour.
     */
    @Override
    public void onCardChecked(final Card card) {
        super.onCardChecked(card);
        // instructionsComplete guards this block so the directions, arrow hiding and menu
        // invalidation run at most once.
        if (!instructionsComplete && cardExpanded && swipedToPrevious && swipedToNext) {
            // All previous steps are done. Direct the user to continue.
            instructionsComplete = true;
            directionsSwitcher.setText(getString(R.string.how_to_play_continue_description));

            // Hide the arrows
            for (int i = 0; i < cardStack.getChildCount(); i++) {
                if (cardStack.getChildAt(i) instanceof CardView) {
                    ((CardView) cardStack.getChildAt(i)).hideArrow();
                }
            }

            // Invalidate the options menu to show the forward arrow
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Cards are never revealed during the tutorial, but they can be flipped.
     */
    @Override
    protected boolean canRevealCards() {
        return false;
    }

    @Override
    protected boolean canFlipCards() {
        return true;
    }

    /**
     * A swipe to the previous card sets swipedToPrevious. It counts only once, and only after a card
     * has been expanded.
     */
    @Override
    public void onPreviousCard() {
        super.onPreviousCard();
        if (swipedToPrevious || !cardExpanded) {
            // Only the first swipe after a card was expanded counts.
            return;
        }

        swipedToPrevious = true;

        // The two swipe directions can happen in either order. Whichever swipe comes second shows
        // the arrow and the "select" directions.
        if (swipedToNext) {
            // There may be no expanded card view at this point, so it is null-checked before
            // showing the arrow.
            if (cardStack.getCurrentExpandedCardView() != null) {
                cardStack.getCurrentExpandedCardView().showArrow();
            }

            // Update the directions
            directionsSwitcher.setText(getString(R.string.how_to_play_select_card_description));
        }
    }

    /**
     * A swipe to the next card sets swipedToNext. It mirrors onPreviousCard, with the two flags
     * swapped.
     */
    @Override
    public void onNextCard() {
        super.onNextCard();
        if (swipedToNext || !cardExpanded) {
            // Only the first swipe after a card was expanded counts.
            return;
        }

        swipedToNext = true;

        // Both directions must have been swiped before the user is asked to select a card.
        if (swipedToPrevious) {
            if (cardStack.getCurrentExpandedCardView() != null) {
                cardStack.getCurrentExpandedCardView().showArrow();
            }

            // Update the directions
            directionsSwitcher.setText(getString(R.string.how_to_play_select_card_description));
        }
    }

    /**
     * The host activity must implement both listener interfaces. A mismatch fails at attach time
     * with a readable message instead of failing later.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented the callback interface.
        // If not, it throws an exception
        try {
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
        // This is needed for onCreateOptionsMenu to be called, which configures the tour toolbar
        // and the next item.
        setHasOptionsMenu(true);
    }

    /**
     * The next item stays hidden until the instructions are complete. The toolbar arrow inherited
     * from the base class follows the same visibility.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mainListener != null) {
            mainListener.setTitleText("", R.color.orange);
            mainListener.lockDrawer();
        }

        // Inflate just the next option
        inflater.inflate(R.menu.menu_next, menu);
        nextMenuItem = menu.findItem(R.id.action_next);
        if (nextMenuItem != null) {
            nextMenuItem.setVisible(instructionsComplete);
            // toolbarArrow is shown as VISIBLE or GONE together with the menu item, so both appear
            // at the same moment.
            toolbarArrow.setVisibility(instructionsComplete ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The base view must be created first, because directionsSwitcher is set up by the
        // superclass here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        directionsSwitcher.setVisibility(View.VISIBLE);
        // A ViewSwitcher factory builds the two views it alternates between. Each view is a
        // centred white text view with horizontal margins.
        directionsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Create a new TextView
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0,
                        getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0);
                AvenirBookTextView animatedTextView = new AvenirBookTextView(getActivity());
                animatedTextView.setTextColor(getResources().getColor(R.color.white));
                animatedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.how_to_play_directions_text_size));
                animatedTextView.setGravity(Gravity.CENTER);
                animatedTextView.setLayoutParams(params);
                return animatedTextView;
            }
        });
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
        directionsSwitcher.setInAnimation(in);
        directionsSwitcher.setOutAnimation(out);

        // Set the initial directions
        directionsSwitcher.setText(
                getString(instructionsComplete ? R.string.how_to_play_continue_description
                        : R.string.how_to_play_expand_card_description));

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The item is disabled for 1000 ms after a press so that repeated taps cannot call
        // onForward several times.
        if (item.getItemId() == R.id.action_next) {
            if (howToPlayCallback != null) {
                howToPlayCallback.onForward();
            }
            item.setEnabled(false);
            // Any earlier pending re-enable is cleared so only the latest one runs.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextMenuItem.setEnabled(true);
                }
            }, Timeouts.DEFAULT_DELAY_MS);
        }

        return super.onOptionsItemSelected(item);
    }
}
