/*
 * Drives the game screens through MainActivity as a user would, and checks both the screen shown
 * and the game that GameStorage holds. Each test starts on the setup screen or in playedGame,
 * which stores an answered two-player game before start so that the menu can reopen its last
 * category. Actions are taps, card swipes and the toolbar's Next, each followed by idle so queued
 * work runs before the assertions. The helpers read the fragment in the main container (its
 * arguments, card stack and text views) and the activity's mediaPlayer field, so they work only
 * after start has set activity.
 */
package org.bridedor.perspective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.fragment.*;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.ui.CardStackLayout;
import org.bridedor.perspective.ui.CardView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J4-J9: setup, playing categories, players screen, worldview stacks, next steps, final. */
public class GameFlowTest extends AppTestBase {

    /**
     * Indexed by zero-based row, so type(0, ...) fills player 1's field; only rows 0 to 2 can be
     * reached through this table.
     */
    private static final int[] NAME_FIELDS = {R.id.game_setup_player_1_edit_text,
            R.id.game_setup_player_2_edit_text, R.id.game_setup_player_3_edit_text};

    @Test
    public void setupStartsAGameAndUpdateEditsIt() {
        start(Screens.Screen.GAME_SETUP);
        View setup = top().getView();
        View start = setup.findViewById(R.id.game_setup_start_text_view);
        // On the screen's first show the decrease button is disabled, so the count can't go below
        // where it started.
        assertFalse(setup.findViewById(R.id.game_setup_decrease_player_count_button).isEnabled());
        // Four increases reach the count where increase turns disabled and the fourth entry row
        // appears.
        for (int i = 0; i < 4; i++) click(R.id.game_setup_increase_player_count_button);
        assertFalse(setup.findViewById(R.id.game_setup_increase_player_count_button).isEnabled());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.game_setup_player_4_entry_layout).getVisibility());
        // A name is typed into the third row only so the test can check that hiding the row by
        // decreasing the count also empties it.
        type(2, "Cy");
        click(R.id.game_setup_decrease_player_count_button);
        click(R.id.game_setup_decrease_player_count_button);
        assertEquals(View.INVISIBLE, setup.findViewById(R.id.game_setup_player_3_entry_layout).getVisibility());
        assertEquals("", field(2).getText().toString());
        type(0, "Ann");
        // With one name entered, Start stays hidden, and a click on it creates no game, which
        // game() reports as null.
        assertEquals(View.INVISIBLE, start.getVisibility());
        click(R.id.game_setup_start_text_view);
        assertNull(game());
        type(1, "Bob");
        assertEquals(View.VISIBLE, start.getVisibility());
        click(R.id.game_setup_start_text_view);
        assertEquals(Arrays.asList("Ann", "Bob"), names());
        // A new game opens on player index 0 in category 0.
        assertStack(0, 0);

        answer(0);
        // After one saved answer, the menu's add-player item reopens setup filled with the stored
        // names, and its button reads Update instead of Start.
        click(R.id.main_menu_add_player_text_view);
        assertEquals("Ann", field(0).getText().toString());
        assertEquals(activity.getString(R.string.general_update), text(R.id.game_setup_start_text_view));
        click(R.id.game_setup_increase_player_count_button);
        type(0, "Anna");
        type(2, "Cy");
        // Update renames a player and adds a third without dropping the first player's saved {0},
        // and play carries on with player index 1 in category 0.
        click(R.id.game_setup_start_text_view);
        assertEquals(Arrays.asList("Anna", "Bob", "Cy"), names());
        assertArrayEquals(new int[] {0}, game().getItem(0).getPageAnswers()[0]);
        assertStack(1, 0);
    }

    @Test
    public void playingACategory() {
        setup("Ann", "Bob");
        CardStackLayout stack = stack();
        // A tap on a card's widgets expands that card; a swipe with dy -300 moves the expansion to
        // the next card and +300 moves it back.
        tap(widgets(1));
        assertEquals(1, stack.getCurrentExpandedCardIndex());
        swipe(widgets(1), -300);
        assertEquals(2, stack.getCurrentExpandedCardIndex());
        swipe(widgets(2), 300);
        assertEquals(1, stack.getCurrentExpandedCardIndex());
        tap(widgets(1));
        // Tapping the expanded card again collapses the stack, reported as index -1.
        assertEquals(-1, stack.getCurrentExpandedCardIndex());
        // In a playing stack the flip button is gone even on the last card, unlike the worldview
        // stacks.
        assertEquals(View.GONE, card(4).findViewById(R.id.card_view_flip_card_button).getVisibility());
        // Next appears only once a card is selected, and both selections are saved as one page,
        // {1, 3}.
        assertFalse(next().isVisible());
        select(1);
        select(3);
        assertTrue(next().isVisible());
        pressNext();
        assertArrayEquals(new int[] {1, 3}, game().getItem(0).getPageAnswers()[0]);
        assertTrue(top() instanceof GameCategoryCompleteFragment);
        assertTrue(text(R.id.category_complete_directions_text_view).startsWith("You chose Unknown and Distant."));
        // The player only reaches STARTED because the base class gives every media source a
        // duration.
        assertEquals(ShadowMediaPlayer.State.STARTED, sound()); // the tap sound plays

        // Back shows the saved cards checked; saving a category that had answers plays no sound.
        click(R.id.category_complete_back_text_view);
        assertStack(0, 0);
        assertTrue(card(1).isChecked() && card(3).isChecked() && !card(0).isChecked());
        pressNext();
        assertEquals(ShadowMediaPlayer.State.IDLE, sound());
        // Next on the completion screen passes the turn to player index 1 in the same category.
        click(R.id.category_complete_next_text_view);
        assertStack(1, 0);

        // The next sound releases the old player, and the activity releases the last one.
        MediaPlayer old = player();
        // The player is read before the answer because the activity's mediaPlayer field holds only
        // the newest one.
        answer(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        MediaPlayer last = player();
        activity.recreate();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void aWholeGameOfTwoPlayersReachesThePlayersScreen() {
        setup("Ann", "Bob");
        // The category loop is outside the player loop, so both players finish a category before
        // the next one opens; after the fifth, the hand-off dialog leads to the players screen.
        for (int category = 0; category < 5; category++) {
            for (int player = 0; player < 2; player++) {
                assertStack(player, category);
                answer(player);
                click(R.id.category_complete_next_text_view);
            }
        }
        okHandOff();
        assertTrue(top() instanceof PlayerOptionsFragment);
        for (int player = 0; player < 2; player++) {
            // Each player picked the card at their own index, so every page of player p holds
            // exactly {p}.
            for (int[] page : game().getItem(player).getPageAnswers()) assertArrayEquals(new int[] {player}, page);
        }
    }

    @Test
    public void playersScreenSharesResultsAndLeadsOn() {
        playedGame();
        // The players screen shows names in upper case and hides the third player's row in a
        // two-player game.
        assertEquals("BOB", text(R.id.player_options_player_2_title_text_view));
        assertEquals(View.GONE, top().getView().findViewById(R.id.player_options_player_3_name_layout).getVisibility());
        // With nothing on the device resolving the share intents, the email button starts no
        // activity and shows a toast instead.
        click(R.id.player_options_player_2_email_button);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.alert_no_sharing_app_installed), ShadowToast.getTextOfLatestToast());

        // The URL is built here so the shared texts below can be checked to contain it.
        String url = game().getItem(1).buildResultUrl(activity);
        assertTrue(url, url.contains("wv1=2&"));
        // Once resolvers are registered for both intent types, email puts the URL in EXTRA_TEXT
        // and SMS puts it in "sms_body".
        handled(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
        handled(new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"));
        click(R.id.player_options_player_2_email_button);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains(url));
        click(R.id.player_options_player_2_sms_button);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body").contains(url));

        // The worldview link opens a GameCardStackFragment at section 0, and back returns to the
        // players screen.
        click(R.id.player_options_christian_worldview_text_view);
        assertTrue(top() instanceof GameCardStackFragment);
        assertEquals(0, category());
        activity.onBackPressed();
        idle();
        click(R.id.player_options_finish_text_view);
        // Finish leads to the facilitator's final screen, starting with the first player.
        assertTrue(top() instanceof FacilitatorFinalFragment);
        assertEquals("ANN", text(R.id.facilitator_final_player_title_text_view));
    }

    @Test
    public void worldviewStacksFlipAndLeadToNextSteps() {
        playedGame();
        click(R.id.player_options_christian_worldview_text_view);
        TextView description = card(4).findViewById(R.id.card_view_description_text_view);
        String front = description.getText().toString();
        // In a worldview stack the first card has no flip button while the last card (index 4) has
        // one.
        assertEquals(View.GONE, card(0).findViewById(R.id.card_view_flip_card_button).getVisibility());
        // Flipping the last card swaps its description and expands it; a second flip restores the
        // front text.
        tap(card(4).findViewById(R.id.card_view_flip_card_button));
        assertEquals(activity.getString(R.string.chr_category_monotheism_description), description.getText().toString());
        assertEquals(4, stack().getCurrentExpandedCardIndex());
        tap(card(4).findViewById(R.id.card_view_flip_card_button));
        assertEquals(front, description.getText().toString());

        // Next walks sections 1, 2, 3, 4 and then 6, skipping 5, and one more Next leaves for the
        // next-step intro.
        for (int section : new int[] {1, 2, 3, 4, 6}) {
            pressNext();
            assertEquals(section, category());
        }
        pressNext();
        assertTrue(top() instanceof NextStepIntroFragment);
    }

    @Test
    public void nextStepsForEachPlayerThenHandOff() {
        playedGame();
        // Calling onFinish directly skips the worldview sections that the previous test already
        // walked.
        activity.onFinish(); // what the last worldview section's Next calls
        idle();
        for (int player = 0; player < 2; player++) {
            assertTrue(top() instanceof NextStepIntroFragment);
            // The toolbar badge shows the one-based player number: 1, then 2.
            assertEquals(String.valueOf(player + 1),
                    ((TextView) activity.findViewById(R.id.main_toolbar_player_badge_text_view)).getText().toString());
            click(R.id.tour_intro_next_button);
            assertTrue(top() instanceof CardSelectionFragment);
            // Next stays hidden until a card is chosen; player p picks card p + 1 so the two
            // players' answers differ.
            assertFalse(next().isVisible());
            select(player + 1);
            pressNext();
            assertArrayEquals(new int[] {player + 1}, game().getItem(player).getAnswers());
            assertTrue(top() instanceof NextStepCompleteFragment);
            click(R.id.tour_intro_next_button);
        }
        // After the second player's next steps, the hand-off dialog leads to the facilitator's
        // final screen.
        okHandOff();
        assertTrue(top() instanceof FacilitatorFinalFragment);
        assertEquals("ANN", text(R.id.facilitator_final_player_title_text_view));
    }

    @Test
    public void facilitatorFinalSavesNotesThenStoresTheGame() {
        playedGame();
        click(R.id.player_options_finish_text_view);
        handled(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
        click(R.id.facilitator_final_player_email_button);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .contains(game().getItem(0).buildResultUrl(activity)));
        ((EditText) top().getView().findViewById(R.id.facilitator_final_player_notes_edit_text)).setText("Pray");
        // The first Save and close stores the notes in the first player's first entry and moves on
        // to the second player, whose badge reads "2".
        click(R.id.facilitator_final_save_and_close_text_view);
        assertEquals("Pray", game().getItem(0).getEntries()[0].getValue());
        assertEquals("BOB", text(R.id.facilitator_final_player_title_text_view));
        assertEquals("2", text(R.id.facilitator_final_player_badge_text_view));
        // Save and close on the last player stores the game: the current game becomes null, and
        // getPlayers returns both players with their notes.
        click(R.id.facilitator_final_save_and_close_text_view);

        assertNull(game());
        Assessment[] saved = GameStorage.getInstance().getPlayers(activity);
        assertEquals(2, saved.length);
        assertEquals("Pray", saved[0].getEntries()[0].getValue());
        // Previous games then lists one row per stored player, and back lands on a setup screen
        // that reads Start again, since no game is running.
        assertTrue(top() instanceof PreviousGamesFragment);
        ViewGroup list = top().getView().findViewById(R.id.previous_games_recycler_view);
        assertEquals(2, list.getChildCount());
        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof GameSetupFragment);
        assertEquals(activity.getString(R.string.general_start), text(R.id.game_setup_start_text_view));
    }

    // ----- helpers -----

    private void setup(String... names) {
        start(Screens.Screen.GAME_SETUP);
        // Adds one row for each name after the first, counting from the number of rows the setup
        // screen opens with.
        for (int i = 1; i < names.length; i++) click(R.id.game_setup_increase_player_count_button);
        for (int i = 0; i < names.length; i++) type(i, names[i]);
        click(R.id.game_setup_start_text_view);
    }

    /**
     * The players screen of a game Ann and Bob played to the last category in an earlier session
     * (the app keeps it): the menu reopens the last category, its Next leads to the hand-off.
     */
    private void playedGame() {
        // The game is stored before start, so the activity finds it in GameStorage as it would
        // after an earlier session.
        Context app = RuntimeEnvironment.getApplication();
        Assessment[] players = {new Assessment(app, "Ann", "1"), new Assessment(app, "Bob", "1")};
        // Pages 0 to 9 alternate between the two players: page p goes to player p % 2, category p
        // / 2, answer {p % 2}. For example, page 7 gives player 1 the answer {1} in category 3, so
        // each player answers all five categories with their own index.
        for (int page = 0; page < 10; page++) players[page % 2].setPageAnswerAt(page / 2, new int[] {page % 2});
        GameStorage.getInstance().setGame(app, new AssessmentPages(1, players, 0));
        start(Screens.Screen.GAME_SETUP);
        // The menu item reopens the last category; its Next, then the completion screen's Next,
        // brings up the hand-off dialog.
        click(R.id.main_menu_spiritual_truth_text_view);
        pressNext();
        click(R.id.category_complete_next_text_view);
        okHandOff();
        assertTrue(top() instanceof PlayerOptionsFragment);
    }

    /**
     * Callers pass the player's index as the card, so each saved answer shows who gave it.
     */
    private void answer(int cardIndex) {
        select(cardIndex);
        pressNext();
        assertTrue(top() instanceof GameCategoryCompleteFragment);
    }

    private void okHandOff() {
        // The dialog is found by its tag and its OK button tapped through tap, so a button with no
        // listener fails the test.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HAND_OFF_DIALOG_FRAGMENT");
        tap(dialog.getView().findViewById(R.id.hand_off_ok_button));
    }

    /** Types a name and presses Done, as on the keyboard. */
    private void type(int row, String name) {
        EditText field = field(row);
        // The field is focused first, as a user's tap would, and idle then runs whatever the Done
        // action posted.
        field.requestFocus();
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private EditText field(int row) {
        return top().getView().findViewById(NAME_FIELDS[row]);
    }

    private AssessmentPages game() {
        // Returns null when no game is stored, which the tests use to mean no game is running.
        return GameStorage.getInstance().getGame(activity);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Assessment player : game().getItems()) names.add(player.getTitle());
        return names;
    }

    private void assertStack(int player, int category) {
        Fragment top = top();
        // The message is the top fragment's toString, so a failure shows which screen was up
        // instead of the stack.
        assertTrue(String.valueOf(top), top instanceof PlayerCardStackFragment);
        assertEquals(player, top.getArguments().getInt("PARAMS_PLAYER_INDEX"));
        assertEquals(category, category());
    }

    private int category() {
        // The category comes from the fragment's arguments, under the same key for both playing
        // and worldview stacks.
        return top().getArguments().getInt("PARAMS_CARD_CATEGORY_TYPE");
    }

    private CardStackLayout stack() {
        return top().getView().findViewById(R.id.card_stack_layout);
    }

    private CardView card(int index) {
        // The stack's children run in card order, and each one must be a CardView for the cast to
        // hold.
        return (CardView) stack().getChildAt(index);
    }

    private View widgets(int index) {
        return card(index).findViewById(R.id.card_view_widgets_layout);
    }

    private void select(int index) {
        tap(card(index).findViewById(R.id.card_view_select_card_image_switcher));
    }

    private String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        // Unlike the base class's click, this fails when performClick returns false, that is, when
        // the view has no click listener.
        assertTrue(view.performClick());
        idle();
    }

    /** A fling over a card; a negative dy drags up. */
    private void swipe(View view, int dy) {
        // Three events at t, t + 20 and t + 40 ms with x fixed at 100: a dy of -300 moves y from
        // 400 through 250 to 100, an upward drag of 300 px in 40 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        idle();
    }

    private android.view.MenuItem next() {
        // This checks the menu item's visibility, not that of the toolbar view showing it.
        return ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.action_next);
    }

    /** Taps Next in the toolbar. */
    private void pressNext() {
        // Taps the Next view so the click goes through the toolbar's own button, as a user's does.
        tap(nextButton(activity.findViewById(R.id.main_toolbar)));
    }

    private View nextButton(ViewGroup group) {
        // Searches the toolbar depth first for the ActionMenuItemView bound to action_next, and
        // returns null if no such view is laid out.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ActionMenuItemView
                    && ((ActionMenuItemView) child).getItemData().getItemId() == R.id.action_next) return child;
            View found = child instanceof ViewGroup ? nextButton((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    private ShadowMediaPlayer.State sound() {
        return shadowOf(player()).getState();
    }

    private MediaPlayer player() {
        // Reads the activity's private mediaPlayer field by reflection, so it gives only the
        // current player.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }
}
