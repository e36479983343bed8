/*
 * Drives the main activity through AppTestBase helpers to check the previous-games list, the
 * detail and notes screens of a stored game, what a simulated process restart keeps of the current
 * and finished games, and the two analytics trackers. Games are put straight into GameStorage by
 * storeGame. The list is then opened from the menu, laid out at a fixed size by rows(), and worked
 * with clicks, long clicks and dialog buttons. Each of these is followed by idle() so queued
 * fragment work runs before the next check. The analytics test counts hits and events before each
 * action and checks only what was added after it.
 */
package org.bridedor.perspective;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.a.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bridedor.perspective.analytics.AnalyticsTracker;
import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.fragment.NotesAndPrayerFragment;
import org.bridedor.perspective.fragment.PreviousGameDetailFragment;
import org.bridedor.perspective.fragment.PreviousGamesFragment;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentInfo;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.ui.NoteView;
import org.bridedor.perspective.util.UserSession;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Previous games, their detail and notes, what survives a restart, and the analytics trackers.
 */
public class RecordsTest extends AppTestBase {

    /**
     * A process start: GameStorage keeps the current game in its static instance, which only a
     * new process clears; each test is a fresh install, so it starts with none.
     */
    /** Quits the app and starts it again on setup, as SplashActivity does after the first launch. */
    private void restart() throws Exception {
        // The old activity is finished and the process state reset before the app is started again
        // on setup, as a fresh launch would be.
        activity.finish();
        newProcess();
        start(Screens.Screen.GAME_SETUP);
    }

    /** Stores a finished one-player game the way FacilitatorFinalFragment does. */
    private Assessment storeGame(String name) {
        // The player's code is the current session id, which the list and detail screens show as
        // the game's date through UserSession.formatDate.
        Assessment player = new Assessment(activity, name, UserSession.getSessionId());
        // These per-page card indexes drive the detail checks: page 0 picks cards 0 and 1, page 1
        // picks card 2, and the null and empty pages pick nothing.
        player.setPageAnswers(new int[][] {{0, 1}, {2}, null, {}, {0}});
        // The single answer 1 is shown on the detail screen as the next step, card 1 of section 5.
        player.setAnswers(new int[] {1});
        // Wraps the one player in a one-item game and adds it to the stored previous players; each
        // call adds one more game to the list.
        GameStorage.getInstance().appendPlayersFromGame(activity, new AssessmentPages(1, new Assessment[] {player}, 0));
        return player;
    }

    /** The rows of the shown previous-games list, laid out. */
    private List<View> rows() {
        // RecyclerView only creates its row views during layout, so the list is measured and laid
        // out at an exact 1080 by 1920 before its children are read.
        RecyclerView list = top().getView().findViewById(R.id.previous_games_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // Only attached children are collected, so after a scroll these are the rows in view, not
        // every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String title(View row) {
        // The list shows names in upper case, so the tests compare "ANN", not "Ann".
        return text(row, R.id.list_item_title_text_view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void openPreviousGames() {
        activity.onMenuItemSelected(Screens.Screen.PREVIOUS_GAMES);
        idle();
    }

    /** Clicks a button of the dialog shown under the tag. */
    private void clickInDialog(String tag, int id) {
        // The dialog must already be committed, which the idle() after the long click ensures; an
        // unknown tag gives a null dialog here.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return text(top().getView(), id);
    }

    private String cardTitle(int section, int card) {
        // Detail values show card titles in upper case, so the expected text is the card's title
        // resource upper-cased.
        return activity.getString(SectionFactory.getInstance().getSection(section).getCards()[card].getTitleRes()).toUpperCase();
    }

    @Test
    public void previousGamesNewestFirstOpenAndDelete() {
        start(Screens.Screen.GAME_SETUP);
        Assessment ann = storeGame("Ann");
        storeGame("Bob");
        openPreviousGames();
        assertTrue(top() instanceof PreviousGamesFragment);
        List<View> rows = rows();
        assertEquals(2, rows.size());
        // Bob was stored after Ann, so he comes first in a newest-first list.
        assertEquals("BOB", title(rows.get(0)));
        assertEquals("ANN", title(rows.get(1)));
        assertEquals(UserSession.formatDate(ann.getCode()), text(rows.get(1), R.id.list_item_sub_title_text_view));

        assertTrue(rows.get(0).performLongClick()); // taken, so no click opens the game too
        idle();
        clickInDialog("DELETE_GAME_DIALOG_FRAGMENT", R.id.delete_note_cancel_button);
        // Cancel deletes nothing, so both rows stay.
        assertEquals(2, rows().size());
        // Rows are fetched again because the list may have been rebound; row 0 is still Bob.
        rows().get(0).performLongClick();
        idle();
        clickInDialog("DELETE_GAME_DIALOG_FRAGMENT", R.id.delete_note_delete_button);
        rows = rows();
        // Delete removes Bob, leaving only Ann.
        assertEquals(1, rows.size());
        assertEquals("ANN", title(rows.get(0)));

        rows.get(0).performClick();
        idle();
        assertTrue(top() instanceof PreviousGameDetailFragment);
        // A plain click opens the game's detail, and the toolbar shows the player's name in upper
        // case.
        assertEquals("ANN", text(activity.getWindow().getDecorView(), R.id.main_toolbar_titletext_view));

        // A long list keeps its place after a row near its end is deleted.
        for (int i = 0; i < 20; i++) storeGame("P" + i);
        // With Bob gone there are 21 games, newest first: P19 down to P0 at positions 0 to 19,
        // then Ann at position 20.
        openPreviousGames();
        ((RecyclerView) top().getView().findViewById(R.id.previous_games_recycler_view)).scrollToPosition(20);
        rows = rows();
        // The second-to-last row in view is P0 at position 19, the one deleted here.
        rows.get(rows.size() - 2).performLongClick();
        idle();
        clickInDialog("DELETE_GAME_DIALOG_FRAGMENT", R.id.delete_note_delete_button);
        rows = rows();
        // Ann is still the last row in view, so the list did not jump back to its top after the
        // delete.
        assertEquals("ANN", title(rows.get(rows.size() - 1)));
    }

    @Test
    public void previousGameDetailSharesAndKeepsNotes() {
        start(Screens.Screen.GAME_SETUP);
        Assessment ann = storeGame("Ann");
        openPreviousGames();
        rows().get(0).performClick();
        idle();
        assertEquals(UserSession.formatDate(ann.getCode()), text(R.id.previous_game_detail_date_text_view));
        // Page 0's answers {0, 1} give two section-0 card titles, one per line.
        assertEquals(cardTitle(0, 0) + "\n" + cardTitle(0, 1), text(R.id.previous_game_detail_nog_value_text_view));
        // Page 1's answer {2} gives section 1's card 2.
        assertEquals(cardTitle(1, 2), text(R.id.previous_game_detail_mpl_value_text_view));
        assertEquals(View.GONE, top().getView().findViewById(R.id.previous_game_detail_hna_value_text_view).getVisibility());
        assertEquals(View.GONE, top().getView().findViewById(R.id.previous_game_detail_jwi_title_text_view).getVisibility());
        assertEquals(cardTitle(5, 1), text(R.id.previous_game_detail_next_step_value_text_view));

        // Makes the email send intent resolvable, so the share button starts an activity instead
        // of showing the no-app message seen in ScreensTest.
        handled(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
        click(R.id.previous_game_detail_player_email_button);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The email body carries the player's result URL.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(ann.buildResultUrl(activity)));

        click(R.id.previous_game_detail_notes_and_prayer_text_view);
        assertTrue(top() instanceof NotesAndPrayerFragment);
        ((EditText) top().getView().findViewById(R.id.facilitator_final_player_notes_edit_text)).setText("Pray for Ann ");
        // The note was typed with a trailing space, and the saved value below has none.
        click(R.id.facilitator_final_save_and_close_text_view);
        assertTrue(top() instanceof PreviousGameDetailFragment);
        // The note is saved in the first entry of the first stored player.
        AssessmentInfo[] notes = GameStorage.getInstance().getPlayers(activity)[0].getEntries();
        assertEquals("Pray for Ann", notes[0].getValue());

        click(R.id.previous_game_detail_notes_and_prayer_text_view);
        ViewGroup notesLayout = top().getView().findViewById(R.id.facilitator_final_master_layout);
        NoteView note = null;
        // The last NoteView among the layout's children is kept; here only one note exists.
        for (int i = 0; i < notesLayout.getChildCount(); i++) {
            if (notesLayout.getChildAt(i) instanceof NoteView) note = (NoteView) notesLayout.getChildAt(i);
        }
        assertEquals("Pray for Ann", text(note, R.id.note_view_note_text_view));
        note.performLongClick();
        idle();
        // Deleting the only note returns to the detail screen and leaves that entry null.
        clickInDialog("DELETE_NOTE_DIALOG_FRAGMENT", R.id.delete_note_delete_button);
        assertTrue(top() instanceof PreviousGameDetailFragment);
        assertNull(GameStorage.getInstance().getPlayers(activity)[0].getEntries()[0]);
    }

    @Test
    public void gameAndPreviousGamesSurviveRestart() throws Exception {
        start(Screens.Screen.GAME_SETUP);
        ((EditText) top().getView().findViewById(R.id.game_setup_player_1_edit_text)).setText("Ann");
        click(R.id.game_setup_start_text_view);
        restart();
        assertEquals("Ann", text(R.id.game_setup_player_1_edit_text));
        // A current game was stored, so after the restart the start button reads as update.
        assertEquals(activity.getString(R.string.general_update), text(R.id.game_setup_start_text_view));

        // The play itself is other tests' part: Ann's answers are filled in, then her final screen
        // is saved and closed, which stores the game.
        AssessmentPages game = GameStorage.getInstance().getGame(activity);
        Assessment ann = game.getItem(0);
        ann.setPageAnswers(new int[][] {{0}, {0}, {0}, {0}, {0}});
        ann.setAnswers(new int[] {0});
        // The filled-in answers are written back to storage before play moves on.
        GameStorage.getInstance().setGame(activity, game);
        // Removing card 0 moves the activity on to Ann's final screen.
        activity.onCardRemoved(0);
        idle();
        click(R.id.facilitator_final_save_and_close_text_view);
        // Save and close stores the game and lands on the previous-games list.
        assertTrue(top() instanceof PreviousGamesFragment);

        restart();
        // The finished game is no longer current, so the button reads start again.
        assertEquals(activity.getString(R.string.general_start), text(R.id.game_setup_start_text_view));
        openPreviousGames();
        List<View> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("ANN", title(rows.get(0)));

        activity.onBackPressed();
        idle();
        ((EditText) top().getView().findViewById(R.id.game_setup_player_1_edit_text)).setText("Cy");
        click(R.id.game_setup_start_text_view);
        // Player ids keep counting across the restart: if Ann had id n, Cy gets n + 1.
        assertEquals(ann.getPlayerId() + 1, GameStorage.getInstance().getGame(activity).getItem(0).getPlayerId());
    }

    @Test
    public void screenAndMenuEventGoToBothTrackers() throws Exception {
        com.google.android.gms.analytics.i ga =
                com.google.android.gms.analytics.e.a(RuntimeEnvironment.getApplication()).a(R.xml.app_tracker);
        // The hit count before starting is the index of the first hit that starting sends.
        int hits = ga.getSentHits().size();
        // Earlier screen views with this name are counted, so the new one sits at this index.
        int views = tracked("name", "Game Setup Screen").size();
        start(Screens.Screen.GAME_SETUP);
        Map<String, String> view = ga.getSentHits().get(hits);
        assertEquals("screenview", view.get("hitType"));
        assertEquals("Game Setup Screen", view.get("screenName"));
        List<h.TrackedEvent> events = await("name", "Game Setup Screen", views);
        // The screen name is percent-encoded in the URI, each space becoming %20.
        assertEquals("perspectivecards://screenview/Game%20Setup%20Screen",
                events.get(views).getEvent().getContexts().get(0).getData().get("uri"));

        hits = ga.getSentHits().size();
        int sent = tracked("action", "Previous Games").size();
        openPreviousGames();
        List<Map<String, String>> gaHits = ga.getSentHits();
        // A single menu selection sends exactly one hit.
        assertEquals(hits + 1, gaHits.size());
        Map<String, String> hit = gaHits.get(hits);
        assertEquals("event", hit.get("hitType"));
        assertEquals("Page View", hit.get("category"));
        assertEquals("Previous Games", hit.get("action"));
        // This hit carries an empty label and the value "1" as text.
        assertEquals("", hit.get("label"));
        assertEquals("1", hit.get("value"));

        events = await("action", "Previous Games", sent);
        h.TrackedEvent event = events.get(sent);
        assertEquals("Page View", event.getEvent().getFields().get("category"));
        String uri = "perspectivecards://action/Page%20View/Previous%20Games";
        // The second tracker carries the value as the Double 1.0 and leaves out the label
        // entirely.
        assertEquals(1.0, event.getEvent().getFields().get("value"));
        assertFalse(event.getEvent().getFields().containsKey("label"));
        assertEquals(1, event.getEvent().getContexts().size());
        assertEquals("iglu:org.bridedor/content-scoring/jsonschema/1-0-0", event.getEvent().getContexts().get(0).getSchema());
        assertEquals(uri, event.getEvent().getContexts().get(0).getData().get("uri"));
        assertEquals(uri, event.getPageParams().get("url"));
        // The page param is the category and action joined by " : ".
        assertEquals("Page View : Previous Games", event.getPageParams().get("page"));
        // A send holds the tracker's class lock until its page params are cleared.
        Map<String, String> params;
        synchronized (AnalyticsTracker.class) {
            params = new HashMap<>(h.a().k().a());
        }
        // Neither key set for this event is left once the send has finished.
        assertFalse(params.containsKey("url"));
        assertFalse(params.containsKey("page"));
    }

    /** The SnowPlow events tracked so far with that field value. */
    private static List<h.TrackedEvent> tracked(String field, String value) {
        List<h.TrackedEvent> found = new ArrayList<>();
        List<h.TrackedEvent> all;
        try {
            // An IllegalStateException from this call is taken as nothing tracked yet, giving an
            // empty list.
            all = h.a().getTrackedEvents();
        } catch (IllegalStateException noneYet) {
            return found;
        }
        for (h.TrackedEvent event : all) {
            // Calling equals on the expected value means an event without the field never matches
            // and never throws.
            if (value.equals(event.getEvent().getFields().get(field))) found.add(event);
        }
        return found;
    }

    /** Waits briefly for SnowPlow's background send of one more such event. */
    private static List<h.TrackedEvent> await(String field, String value, int before) throws InterruptedException {
        List<h.TrackedEvent> events = tracked(field, value);
        // Polls up to 100 times at 20 ms, about two seconds, and stops as soon as the count
        // changes.
        for (int i = 0; i < 100 && events.size() == before; i++) {
            Thread.sleep(20);
            events = tracked(field, value);
        }
        // Exactly one new event must arrive; two or none fail here.
        assertEquals(before + 1, events.size());
        return events;
    }
}
