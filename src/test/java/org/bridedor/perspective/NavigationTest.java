/*
 * Tests the launch through SplashActivity, the tour's pager, the drawer menu and the jobs its
 * items start. Each test begins either with launch, which runs the splash screen and follows the
 * intent it starts, or with the base class's start, and then acts through views. idle is
 * overridden to step the drawer's slide frame by frame so that open and closed checks see it
 * settled. find looks in the shown fragment first and then in the whole activity, which makes
 * toolbar and drawer views reachable. Drawer items and tour resources are found by names built
 * from the Screen enum and page numbers.
 */
package org.bridedor.perspective;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import java.time.Duration;

import org.bridedor.perspective.constants.Screens.Screen;
import org.bridedor.perspective.fragment.*;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.ui.CardStackLayout;
import org.bridedor.perspective.ui.CardView;
import org.bridedor.perspective.util.PreferenceUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch, the tour, the drawer menu and the menu's jobs, each started as a user starts it. */
public class NavigationTest extends AppTestBase {

    /**
     * The application context, used for strings, resource lookups by name and the preferences that
     * PreferenceUtils reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void j1_splashOpensTourOnFirstLaunchAndGameSetupLater() {
        // A splash left during its delay (back, or the old one of a rotation) opens nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The controller destroys the splash before its delay ends, and two idle seconds later it
        // still has started nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        launch();
        assertTrue(top() instanceof TourFragment);
        ((ViewPager) find(R.id.tour_view_pager)).setCurrentItem(10); // swiped to the last slide
        idle();
        launch();
        assertTrue(top() instanceof GameSetupFragment);
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void j2_tourWalksTheSlidesAndEndsOnTrainingOrMenu() {
        start(Screen.TOUR);
        Fragment tour = top();
        ViewPager pager = (ViewPager) find(R.id.tour_view_pager);
        View indicator = find(R.id.tour_circle_page_indicator);
        // The page indicator is hidden on the welcome page (0) and shown on every other page.
        assertEquals(View.GONE, indicator.getVisibility());
        // Welcome "next", a swipe back, "next" again, then swipes through the slides to the last.
        for (int page : new int[] {1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}) {
            // From page 0 the welcome slide's own next button moves on, so the first and third
            // entries in the list go through that button. Every other page change is set on the
            // pager, including the swipe back to 0.
            if (pager.getCurrentItem() == 0) {
                slide(tour, 0).findViewById(R.id.tour_intro_next_button).performClick();
            } else {
                pager.setCurrentItem(page);
            }
            idle();
            assertEquals(page, pager.getCurrentItem());
            // Only pages 1 to 9 have a title and image; the welcome page and the last page show an
            // empty title and the tall background.
            boolean image = page > 0 && page < 10;
            assertEquals(page == 0 ? View.GONE : View.VISIBLE, indicator.getVisibility());
            assertEquals(image ? app.getString(res("string", "tour_slide_" + page)) : "",
                    ((TextView) shown(R.id.tour_title_switcher)).getText().toString());
            assertEquals(image ? R.drawable.instructions_background : R.drawable.background_tall,
                    drawable((ImageView) shown(R.id.tour_background_switcher)));
            if (image) {
                // Slide p shows the drawable instructions_(p + 1); for example, page 1 shows
                // instructions_2.
                assertEquals(res("drawable", "instructions_" + (page + 1)),
                        drawable(slide(tour, page).findViewById(R.id.tour_image_view)));
            }
            // The first-launch flag stays set on every page until page 10 is reached.
            assertEquals(page != 10, PreferenceUtils.isFirstLaunch(app));
        }
        // On the last slide, Menu opens the drawer and the training item opens
        // TrainingVideoFragment.
        slide(tour, 10).findViewById(R.id.tour_outro_menu_text_view).performClick();
        idle();
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        slide(tour, 10).findViewById(R.id.tour_outro_instructions_training_text_view).performClick();
        idle();
        assertTrue(top() instanceof TrainingVideoFragment);
    }

    @Test
    public void j3_drawerMenuListsTheScreensOpensThemAndShowsThePlayers() {
        start(Screen.GAME_SETUP);
        TextView players = (TextView) find(R.id.main_menu_players_text_view);
        // The players list in the drawer stays hidden until a game starts, and then it shows the
        // names one per line.
        assertEquals(View.GONE, players.getVisibility());
        play("Ann", "Ben");
        assertEquals("Ann\nBen", players.getText().toString());
        // Every Screen except TOUR has a drawer item; item returns null when no matching id
        // exists.
        for (Screen screen : Screen.values()) assertEquals(screen != Screen.TOUR, item(screen) != null);
        // The array holds pairs of a menu screen and the fragment class it should open; ADD_PLAYER
        // also opens the setup screen.
        Object[] screens = {Screen.INTRO, TourIntroFragment.class, Screen.PREVIOUS_GAMES,
                PreviousGamesFragment.class, Screen.INSTRUCTIONS_TRAINING, TrainingVideoFragment.class,
                Screen.CONNECT, ConnectFragment.class, Screen.RESOURCES, ResourcesFragment.class,
                Screen.ABOUT, AboutFragment.class, Screen.GAME_SETUP, GameSetupFragment.class,
                Screen.ADD_PLAYER, GameSetupFragment.class};
        for (int i = 0; i < screens.length; i += 2) {
            menu((Screen) screens[i]);
            assertEquals(screens[i + 1], top().getClass());
            assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void j12_freePlayGoesThroughTheSectionsAndAsksWhenAGameRuns() {
        start(Screen.GAME_SETUP);
        menu(Screen.VIEW_ALL_CARDS);
        // Free play shows the sections in the order 0, 1, 2, 3, 4, 6, 5; section 5 is last, so no
        // Next is pressed there and the item stays hidden.
        for (int section : new int[] {0, 1, 2, 3, 4, 6, 5}) {
            assertTrue(top() instanceof FreePlayCardStackFragment);
            assertShowsSection(section);
            if (section != 5) next();
        }
        assertFalse(nextItem().isVisible());

        menu(Screen.GAME_SETUP);
        play("Ann");
        menu(Screen.VIEW_ALL_CARDS);
        // With a game running, View all cards asks first, and ending the game clears the stored
        // current game, opens section 0 and hides the players list.
        answer("START_FREE_PLAY_DIALOG_FRAGMENT", R.id.end_game_end_game_button);
        assertNull(PreferenceUtils.getCurrentGame(app));
        assertTrue(top() instanceof FreePlayCardStackFragment);
        assertShowsSection(0);
        assertEquals(View.GONE, find(R.id.main_menu_players_text_view).getVisibility());
    }

    @Test
    public void j13_endGameAsksThenClearsTheGameAndShowsSetup() {
        start(Screen.GAME_SETUP);
        menu(Screen.END_GAME); // no game: nothing to ask
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("END_GAME_DIALOG_FRAGMENT"));
        play("Ann");
        menu(Screen.END_GAME);
        // Cancel keeps the running game's stack on screen, while End game clears both GameStorage
        // and the stored current game.
        answer("END_GAME_DIALOG_FRAGMENT", R.id.end_game_cancel_button);
        assertTrue(top() instanceof PlayerCardStackFragment);
        menu(Screen.END_GAME);
        answer("END_GAME_DIALOG_FRAGMENT", R.id.end_game_end_game_button);
        assertNull(GameStorage.getInstance().getGame(app));
        assertNull(PreferenceUtils.getCurrentGame(app));
        assertTrue(top() instanceof GameSetupFragment);
        assertEquals(View.GONE, find(R.id.main_menu_players_text_view).getVisibility());
    }

    @Test
    public void j14_categoryItemsJumpTheCurrentPlayerToThatCategory() {
        start(Screen.GAME_SETUP);
        menu(Screen.HUMAN_NATURE); // no game: nothing happens
        assertTrue(top() instanceof GameSetupFragment);
        play("Ann", "Ben");
        var game = GameStorage.getInstance().getGame(app);
        // The changed game is stored back, so the menu's category jump applies to player index 1
        // instead of 0.
        game.setCurrentIndex(1);
        GameStorage.getInstance().setGame(app, game);
        Screen[] items = {Screen.NATURE_OF_GOD, Screen.MEANING_OF_LIFE, Screen.HUMAN_NATURE,
                Screen.JESUS_WAS, Screen.SPIRITUAL_TRUTH};
        // Menu items in this order map to categories 0 to 4, and the toolbar keeps the chosen
        // player's upper-case name and one-based badge.
        for (int category = 0; category < items.length; category++) {
            menu(items[category]);
            assertTrue(top() instanceof PlayerCardStackFragment);
            assertShowsSection(category);
            assertEquals("BEN", text(R.id.main_toolbar_titletext_view));
            assertEquals("2", text(R.id.main_toolbar_player_badge_text_view));
        }
    }

    @Test
    public void j15_howToPlayRunsTheTutorialThenTheDemoThenTheOutro() {
        start(Screen.GAME_SETUP);
        menu(Screen.INTRO);
        assertTrue(top() instanceof TourIntroFragment);
        click(R.id.tour_intro_next_button);
        assertTrue(top() instanceof HowToPlayCardFragment);
        CardStackLayout stack = (CardStackLayout) find(R.id.card_stack_layout);
        int directions = R.id.card_stack_directions_text_switcher;
        // The directions change one step at a time: expand a card, swipe it, select it, then
        // continue, and Next stays hidden until then.
        says(directions, R.string.how_to_play_expand_card_description);
        assertFalse(nextItem().isVisible());
        stack.getChildAt(0).findViewById(R.id.card_view_widgets_layout).performClick();
        idle();
        assertEquals(0, stack.getCurrentExpandedCardIndex());
        says(directions, R.string.how_to_play_swipe_card_description);
        // Flings move the expansion from card 0 to 1 and back before the select step is shown.
        fling(stack, -1);
        assertEquals(1, stack.getCurrentExpandedCardIndex());
        fling(stack, 1);
        assertEquals(0, stack.getCurrentExpandedCardIndex());
        says(directions, R.string.how_to_play_select_card_description);
        stack.getChildAt(0).findViewById(R.id.card_view_select_card_image_switcher).performClick();
        idle();
        says(directions, R.string.how_to_play_continue_description);
        next();
        assertTrue(top() instanceof HowToPlayCategoryCompleteFragment);
        directions = R.id.category_complete_how_to_play_directions_text_switcher;
        // Each Next on the tutorial's category-complete screen moves the directions on, and the
        // second leads to the outro.
        says(directions, R.string.how_to_play_share_description);
        click(R.id.category_complete_next_text_view);
        says(directions, R.string.how_to_play_next_category_description);
        click(R.id.category_complete_next_text_view);
        assertTrue(top() instanceof TourOutroFragment);
        click(R.id.tour_outro_menu_text_view);
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        // Unlike the tour's outro, this outro's training item leads to the setup screen.
        click(R.id.tour_outro_instructions_training_text_view);
        assertTrue(top() instanceof GameSetupFragment);

        // Left before its 5 s prompt, the category-complete screen prompts no more.
        activity.onForward(); // what the tutorial's last Next calls
        idle();
        activity.onBackPressed();
        idle();
        // Two idle calls advance about 2 × (2000 + 40 × 16) = 5280 ms, past the 5 s after which
        // the prompt would have appeared.
        idle();
        assertTrue(top() instanceof GameSetupFragment);
    }

    /** Builds the splash screen, lets its 1.5 s pass and opens the MainActivity it asks for. */
    private void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1400 ms the splash has started nothing; 100 ms more reaches its 1.5 s, and it starts
        // MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(splash.isFinishing());
        idle();
    }

    /** Enters the names on the setup screen (each closed with Done) and taps Start. */
    private void play(String... names) {
        for (int i = 1; i < names.length; i++) click(R.id.game_setup_increase_player_count_button);
        for (int i = 0; i < names.length; i++) {
            // Fields are found by resource name with a one-based number, so row 0 is
            // game_setup_player_1_edit_text.
            EditText name = (EditText) find(res("id", "game_setup_player_" + (i + 1) + "_edit_text"));
            name.requestFocus();
            name.setText(names[i]);
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            idle();
        }
        // Start must be visible before it is clicked, because it appears only once every shown row
        // has a name.
        assertEquals(View.VISIBLE, find(R.id.game_setup_start_text_view).getVisibility());
        click(R.id.game_setup_start_text_view);
    }

    /** Also lets the drawer settle: it slides only as frames are drawn, and Robolectric draws none. */
    @Override
    protected void idle() {
        super.idle();
        // The 40 frames of 16 ms add 640 ms after the base's two seconds, and each computeScroll
        // moves the drawer's slide one step.
        for (int frame = 0; frame < 40; frame++) {
            drawer().computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.main_drawer_layout);
    }

    private View item(Screen screen) {
        // For example, Screen.PREVIOUS_GAMES becomes main_menu_previous_games_text_view;
        // getIdentifier returns 0 when no such id exists, which gives null.
        int id = res("id", "main_menu_" + screen.name().toLowerCase() + "_text_view");
        return id == 0 ? null : find(id);
    }

    private void menu(Screen screen) {
        item(screen).performClick();
        idle();
    }

    private MenuItem nextItem() {
        return ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.action_next);
    }

    private void next() {
        // Next must be visible first; performIdentifierAction then runs the item's action without
        // looking for its view.
        assertTrue(nextItem().isVisible());
        ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.action_next, 0);
        idle();
    }

    /** Taps a button of the shown dialog, which then closes. */
    private void answer(String tag, int button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The dialog must be showing before the tap, and its tag must be gone afterwards, which
        // shows it was dismissed and removed.
        assertTrue(dialog.getDialog().isShowing());
        dialog.getView().findViewById(button).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    private void assertShowsSection(int section) {
        CardView first = (CardView) ((CardStackLayout) find(R.id.card_stack_layout)).getChildAt(0);
        // assertSame compares object identity, so the stack has to show the very card objects that
        // SectionFactory holds.
        assertSame(SectionFactory.getInstance().getSection(section).getCards()[0], first.getCard());
    }

    private View slide(Fragment tour, int page) {
        // This is the tag FragmentPagerAdapter gives each page, so a slide is found only after the
        // adapter has created it.
        String tag = "android:switcher:" + R.id.tour_view_pager + ":" + page;
        return tour.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The child setText/setImageResource fill: Robolectric's ViewAnimator shadow counts the shown
     *  child apart from the real one, so here it is always the "next" one. */
    private View shown(int switcher) {
        return ((ViewSwitcher) find(switcher)).getNextView();
    }

    private void says(int switcher, int string) {
        assertEquals(app.getString(string), ((TextView) shown(switcher)).getText().toString());
    }

    private View find(int id) {
        View view = top().getView().findViewById(id);
        return view != null ? view : activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private static int drawable(ImageView view) {
        // Returns the resource id the shown drawable was built from, as recorded by its
        // Robolectric shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int res(String type, String name) {
        // Returns 0 when no resource has that name and type.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /** Flings the expanded card up (-1: to the next card) or down (1: to the previous one). */
    private void fling(CardStackLayout stack, int direction) {
        View card = stack.getCurrentExpandedCardView().findViewById(R.id.card_view_widgets_layout);
        for (int step = 0; step < 3; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Events at 0, 10 and 20 ms move y through 300, 300 + 100d and 300 + 200d; a direction
            // of -1 gives 300, 200, 100, an upward fling of 200 px.
            card.dispatchTouchEvent(MotionEvent.obtain(0, 10 * step, action, 100, 300 + 100 * step * direction, 0));
        }
        idle();
    }
}
