/*
 * Runs the app's single screen, with a drawer menu fragment and a main container whose content is
 * swapped by fragment transactions. Menu picks, fragment callbacks and dialog results all arrive
 * here as listener methods. Most of them build a fragment, replace the container using slide
 * animations, and push it onto the back stack under a tag that is also used to find it again. The
 * game in progress lives in the GameStorage singleton: handlers read it, change the current player
 * index, write it back, and then push the player list into the menu fragment. Toolbar helpers let
 * fragments set the title, its color, the player badge, and whether the menu or back button shows.
 */
package org.bridedor.perspective;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.bridedor.perspective.adapter.PreviousGamesAdapter;
import org.bridedor.perspective.analytics.AnalyticsTracker;
import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.dialogs.DeleteGameDialog;
import org.bridedor.perspective.dialogs.DeleteNoteDialog;
import org.bridedor.perspective.dialogs.EndGameDialog;
import org.bridedor.perspective.dialogs.HandOffDialog;
import org.bridedor.perspective.dialogs.StartFreePlayDialog;
import org.bridedor.perspective.fragment.AboutFragment;
import org.bridedor.perspective.fragment.BaseFragment;
import org.bridedor.perspective.fragment.CardSelectionFragment;
import org.bridedor.perspective.fragment.ConnectFragment;
import org.bridedor.perspective.fragment.FacilitatorFinalFragment;
import org.bridedor.perspective.fragment.FreePlayCardStackFragment;
import org.bridedor.perspective.fragment.GameCardStackFragment;
import org.bridedor.perspective.fragment.GameCategoryCompleteFragment;
import org.bridedor.perspective.fragment.GameSetupFragment;
import org.bridedor.perspective.fragment.HowToPlayCardFragment;
import org.bridedor.perspective.fragment.HowToPlayCategoryCompleteFragment;
import org.bridedor.perspective.fragment.MainMenuFragment;
import org.bridedor.perspective.fragment.NextStepCompleteFragment;
import org.bridedor.perspective.fragment.NextStepIntroFragment;
import org.bridedor.perspective.fragment.NotesAndPrayerFragment;
import org.bridedor.perspective.fragment.PlayerCardStackFragment;
import org.bridedor.perspective.fragment.PlayerOptionsFragment;
import org.bridedor.perspective.fragment.PreviousGameDetailFragment;
import org.bridedor.perspective.fragment.PreviousGamesFragment;
import org.bridedor.perspective.fragment.ResourcesFragment;
import org.bridedor.perspective.fragment.TextContentFragment;
import org.bridedor.perspective.fragment.TourFragment;
import org.bridedor.perspective.fragment.TourIntroFragment;
import org.bridedor.perspective.fragment.TourOutroFragment;
import org.bridedor.perspective.fragment.TrainingVideoFragment;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.listener.NavigationListener;
import org.bridedor.perspective.listener.PageListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentInfo;
import org.bridedor.perspective.session.AssessmentPages;

/**
 * Implements the dialog, adapter, menu and listener callbacks so fragments and dialogs can drive
 * navigation through the activity. Main screens are always placed in R.id.main_container_layout,
 * and the drawer menu sits in its own container.
 */
public class MainActivity extends BaseActivity
        implements PreviousGamesAdapter.OnGameClickListener,
        DeleteGameDialog.DeleteGameDialogListener,
        DeleteNoteDialog.DeleteNoteDialogListener,
        EndGameDialog.EndGameDialogListener,
        HandOffDialog.HandOffDialogListener,
        StartFreePlayDialog.StartFreePlayDialogListener,
        MainMenuFragment.MainMenuCallback,
        PageListener,
        GameListener,
        NavigationListener,
        MainActivityListener {

    // PARAMETERS
    public static final String DEFAULT_MAIN_MENU_ITEM_EXTRA = "PARAMS_DEFAULT_MAIN_MENU_ITEM";

    /**
     * Toolbar and drawer views are looked up once in onCreate, and the show/hide and title helpers
     * below use them on every call.
     */
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ImageButton menuButton;
    private ImageButton backButton;
    private TextView titleView;
    private TextView playerBadgeView;

    /**
     * The drawer menu is kept so handlers can pass it the current player list through
     * updatePlayers. Calls on it are guarded by null checks.
     */
    private MainMenuFragment menuFragment;

    /**
     * Holds the player for the most recent card-tap sound. It is null until the first sound plays
     * and is released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /*************************************************************
     *                  INITIALIZATION METHODS                   *
     *************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.main_drawer_layout);
        toolbar = findViewById(R.id.main_toolbar);
        menuButton = findViewById(R.id.main_toolbar_menu_button);
        backButton = findViewById(R.id.main_toolbar_back_button);
        titleView = findViewById(R.id.main_toolbar_titletext_view);
        playerBadgeView = findViewById(R.id.main_toolbar_player_badge_text_view);

        setSupportActionBar(toolbar);

        // The menu fragment goes into its own drawer container and is not added to the back stack,
        // so back presses never remove it.
        menuFragment = MainMenuFragment.newInstance();
        FragmentTransaction menuTransaction = getSupportFragmentManager().beginTransaction();
        menuTransaction.replace(R.id.main_menu_layout, menuFragment, "MAIN_MENU_FRAGMENT");
        menuTransaction.commit();

        // Check for parameters in the Intent
        Bundle bundle = getIntent().getExtras();
        // The start screen comes from an optional intent extra. With no extras at all, the tour is
        // shown.
        Screens.Screen screen = null;
        BaseFragment fragment = null;
        String tag = null;
        if (bundle != null) {
            // The extra must hold a Screens.Screen value, because any other serializable type
            // fails this cast with a ClassCastException.
            screen = (Screens.Screen)getIntent().getSerializableExtra(DEFAULT_MAIN_MENU_ITEM_EXTRA);
        }
        FragmentTransaction startTransaction = getSupportFragmentManager().beginTransaction();
        if (screen != null) {
            // Only TOUR and GAME_SETUP are handled here. Any other Screen leaves fragment null, so
            // nothing is committed and the container starts empty.
            switch (screen) {
                case TOUR:
                    fragment = TourFragment.newInstance();
                    tag = "TOUR_VIEWPAGER_FRAGMENT";
                    break;
                case GAME_SETUP:
                    fragment = GameSetupFragment.newInstance();
                    tag = "GAME_SETUP_FRAGMENT";
                    // Starting on game setup also opens the drawer, so the menu is visible at
                    // launch.
                    openDrawer();
                    break;
            }
        } else {
            fragment = TourFragment.newInstance();
            tag = "TOUR_VIEWPAGER_FRAGMENT";
        }
        // The first screen is added to the back stack. Because onBackPressed finishes when exactly
        // one entry remains, pressing back on this screen closes the activity instead of leaving
        // an empty container.
        if (null != fragment) {
            startTransaction.replace(R.id.main_container_layout, fragment, tag);
            startTransaction.addToBackStack(tag);
            startTransaction.commit();
        }

        // The menu button only opens the drawer; openDrawer does nothing if the drawer is already
        // open.
        menuButton.setOnClickListener(view -> openDrawer());

        // The toolbar back button goes through onBackPressed, so the same rule of finishing at one
        // entry applies to it as well.
        backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        // The last tap sound's player goes with the activity.
        if (null != mediaPlayer) mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar's own title is cleared so that only titleView shows text. The badge is
        // hidden, since -1 means no player, until a fragment sets it.
        toolbar.setTitle("");
        setPlayerBadge(-1);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void openDrawer() {
        // Opening is skipped when the drawer is already open at the start edge, so repeated taps
        // have no effect.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
    @Override
    public void setPlayerBadge(int index) {
        // Indexes are zero-based and shown one-based: index 2 shows "3". Any negative index hides
        // the badge.
        if (index < 0) {
            playerBadgeView.setVisibility(View.GONE);
        } else {
            playerBadgeView.setText(String.valueOf(index+1));
            playerBadgeView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setTitleResource(@StringRes int resId, @ColorRes int colorId) {
        // A resource id of 0 clears the title instead of being passed to setText.
        if (0 == resId) {
            titleView.setText("");
        } else {
            titleView.setText(resId);
        }
        // A color id of 0 falls back to orange. For example, setTitleResource(R.string.x, 0) shows
        // that string in orange.
        if (0 == colorId) colorId = R.color.orange;
        titleView.setTextColor(getResources().getColor(colorId));
        toolbar.setTitle("");
    }

    @Override
    public void setTitleText(String title, @ColorRes int colorId) {
        // Null and empty strings both clear the title. Color handling and toolbar title clearing
        // match setTitleResource.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
        if (0 == colorId) colorId = R.color.orange;
        titleView.setTextColor(getResources().getColor(colorId));
        toolbar.setTitle("");
    }
    /*************************************************************
     *                      NAVIGATION METHODS                   *
     *************************************************************/

    @Override
    public void onMenuItemSelected(Screens.Screen screen) {
        // The drawer is closed first so the chosen screen is not hidden behind it.
        drawerLayout.closeDrawers();
        FragmentManager fm = getSupportFragmentManager();
        // This is null when no game is in progress. The game-only cases below return early in that
        // case.
        AssessmentPages players = GameStorage.getInstance().getGame(this);

        BaseFragment fragment = null;
        String tag = null;
        // Cases that show a dialog or hand off to another method return directly. Cases that set
        // fragment and tag break out to the shared transaction at the end.
        switch (screen) {
            case VIEW_ALL_CARDS:
                AnalyticsTracker.trackEvent(this, "Game", "Start", "Free Play");
                // With a game in progress, free play first asks through a dialog. On confirm,
                // onStartFreePlay clears the game before showing the cards. Without a game, the
                // cards are shown at once.
                if (null != players) {
                    StartFreePlayDialog.newInstance()
                            .show(getSupportFragmentManager(), "START_FREE_PLAY_DIALOG_FRAGMENT");
                    return;
                }
                showAllCards();
                return;
            case GAME_SETUP: {
                // If setup is already the visible screen, nothing happens. If it is in the back
                // stack but hidden, popping to its entry with flag 0 keeps setup and returns to
                // it, so no second copy is made.
                Fragment exists = fm.findFragmentByTag("GAME_SETUP_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                if (null != exists) {
                    getSupportFragmentManager()
                            .popBackStackImmediate("GAME_SETUP_FRAGMENT", 0);
                    return;
                }
                // A tour fragment that is still present is removed before setup replaces the
                // container.
                Fragment tour = fm.findFragmentByTag("TOUR_VIEWPAGER_FRAGMENT");
                if (null != tour) {
                    fm.beginTransaction()
                            .remove(tour)
                            .commit();
                }
                fragment = GameSetupFragment.newInstance();
                tag = "GAME_SETUP_FRAGMENT";
                break;
            }
            case ADD_PLAYER: {
                if (null == players) return;
                // The whole back stack is cleared synchronously before setup is added. Setup then
                // becomes the only entry, so back from it finishes the activity.
                getSupportFragmentManager().popBackStackImmediate(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Because the pop above is immediate, this lookup already sees the state after the
                // pop.
                Fragment exists = fm.findFragmentByTag("GAME_SETUP_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                fragment = GameSetupFragment.newInstance();
                tag = "GAME_SETUP_FRAGMENT";
                break;
            }
            case END_GAME:
                // Ending a game needs confirmation. onEndGame runs only when the dialog confirms.
                if (null == players) return;
                EndGameDialog.newInstance()
                        .show(getSupportFragmentManager(), "END_GAME_DIALOG_FRAGMENT");
                return;
            case PREVIOUS_GAMES: {
                AnalyticsTracker.trackEvent(this, "Page View", "Previous Games", "");
                Fragment exists = fm.findFragmentByTag("PREVIOUS_GAMES_RECYCLER_VIEW_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                fragment = PreviousGamesFragment.newInstance();
                tag = "PREVIOUS_GAMES_RECYCLER_VIEW_FRAGMENT";
                break;
            }
            // The five category items move the current player straight to the named section
            // through onCardMoved, which checks the game and index again.
            case NATURE_OF_GOD:
                if (null == players) return;
                onCardMoved(players.getCurrentIndex(), SectionFactory.SECTION_NATURE_OF_GOD);
                return;
            case MEANING_OF_LIFE:
                if (null == players) return;
                onCardMoved(players.getCurrentIndex(), SectionFactory.SECTION_MEANING_OF_LIFE);
                return;
            case HUMAN_NATURE:
                if (null == players) return;
                onCardMoved(players.getCurrentIndex(), SectionFactory.SECTION_HUMAN_NATURE);
                return;
            case JESUS_WAS:
                if (null == players) return;
                onCardMoved(players.getCurrentIndex(), SectionFactory.SECTION_JESUS_WAS);
                return;
            case SPIRITUAL_TRUTH:
                if (null == players) return;
                onCardMoved(players.getCurrentIndex(), SectionFactory.SECTION_SPIRITUAL_TRUTH);
                return;
            case INTRO: {
                // The isVisible check means that choosing the screen already on display does
                // nothing. A hidden copy further down the back stack does not stop a new copy
                // being pushed.
                Fragment exists = fm.findFragmentByTag("HOW_TO_PLAY_INTRO_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                fragment = TourIntroFragment.newInstance();
                tag = "HOW_TO_PLAY_INTRO_FRAGMENT";
                break;
            }
            case INSTRUCTIONS_TRAINING: {
                AnalyticsTracker.trackEvent(this, "Page View", "Training", "");
                Fragment exists = fm.findFragmentByTag("INSTRUCTIONS_TRAINING_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                fragment = TrainingVideoFragment.newInstance();
                tag = "INSTRUCTIONS_TRAINING_FRAGMENT";
                break;
            }
            case CONNECT: {
                AnalyticsTracker.trackEvent(this, "Page View", "Connect", "");
                Fragment exists =
                        fm.findFragmentByTag("CONNECT_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                fragment = ConnectFragment.newInstance();
                tag = "CONNECT_FRAGMENT";
                break;
            }
            case ABOUT: {
                AnalyticsTracker.trackEvent(this, "Page View", "About", "");
                Fragment exists =
                        fm.findFragmentByTag("ABOUT_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                fragment = AboutFragment.newInstance();
                tag = "ABOUT_FRAGMENT";
                break;
            }
            case RESOURCES: {
                AnalyticsTracker.trackEvent(this, "Page View", "Resources", "");
                Fragment exists =
                        fm.findFragmentByTag("RESOURCES_FRAGMENT");
                if (null != exists && exists.isVisible()) return;
                fragment = ResourcesFragment.newInstance();
                tag = "RESOURCES_FRAGMENT";
                break;
            }
        }

        // The switch has no default case, so any screen that no case handles leaves fragment null
        // and ends here.
        if (null == fragment) return;

        FragmentTransaction ft = fm.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit. New screens slide in right
        // to left, and back navigation slides left to right.
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, tag);
        // The tag is used as both the fragment tag and the back stack entry name, so
        // popBackStack(name, ...) and findFragmentByTag can both locate it.
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public void onRefresh() {
        // The menu is refreshed from storage before the back stack is cleared, so it matches the
        // stored game when setup is rebuilt.
        if (null != menuFragment) menuFragment.updatePlayers(GameStorage.getInstance().getGame(this));
        final FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Any setup fragment that is still found is removed, so the new one below does not sit
        // beside a stale copy.
        Fragment setupExists = fm.findFragmentByTag("GAME_SETUP_FRAGMENT");
        if (null != setupExists) {
            fm.beginTransaction().remove(setupExists).commit();
        }
        GameSetupFragment setupFragment = GameSetupFragment.newInstance();
        FragmentTransaction setupTransaction = fm.beginTransaction();
        setupTransaction.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        setupTransaction.replace(R.id.main_container_layout, setupFragment, "GAME_SETUP_FRAGMENT");
        setupTransaction.addToBackStack("GAME_SETUP_FRAGMENT");
        setupTransaction.commit();

        // Previous games is pushed after setup. It ends up on top, and back from it returns to
        // setup.
        PreviousGamesFragment previousFragment = PreviousGamesFragment.newInstance();
        FragmentTransaction previousGamesTransaction = fm.beginTransaction();
        previousGamesTransaction.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        previousGamesTransaction.replace(R.id.main_container_layout, previousFragment, "PREVIOUS_GAMES_RECYCLER_VIEW_FRAGMENT");
        previousGamesTransaction.addToBackStack("PREVIOUS_GAMES_RECYCLER_VIEW_FRAGMENT");
        previousGamesTransaction.commit();
    }

    @Override
    public void onGameClick(Assessment game) {
        // A null game is ignored. Otherwise the detail screen for that saved game is pushed.
        if (null == game) return;
        PreviousGameDetailFragment fragment = PreviousGameDetailFragment.newInstance(game);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "PREVIOUS_GAME_DETAIL_FRAGMENT");
        ft.addToBackStack("PREVIOUS_GAME_DETAIL_FRAGMENT");
        ft.commit();
    }

    @Override
    public void onGameLongClick(Assessment game) {
        // Deleting needs confirmation. onDeleteGame runs when the dialog confirms.
        if (null == game) return;
        DeleteGameDialog.newInstance(game)
                .show(getSupportFragmentManager(), "DELETE_GAME_DIALOG_FRAGMENT");

    }

    @Override
    public void onDeleteGame(Assessment game) {
        if (null == game) return;
        // Stored games come back as an array. If it is null, nothing is saved and only the list
        // reload below runs.
        Assessment[] players = GameStorage.getInstance().getPlayers(this);
        if (null != players) {
            for (int i = 0; i < players.length; i++) {
                if (null == players[i]) continue;
                // A stored game is matched to the deleted one by player id alone, and only the
                // first stored entry with that id is cleared; its slot is set to null rather
                // than removed, so the array keeps its length.
                if (game.getPlayerId() == players[i].getPlayerId()) {
                    players[i] = null;
                    break;
                }
            }
            // The whole array, null slot included, is written back.
            GameStorage.getInstance().savePlayers(this, players);
        }

        // The previous games list reloads so the deleted game disappears from it. The instanceof
        // test also excludes null.
        Fragment previousGames = getSupportFragmentManager().findFragmentByTag("PREVIOUS_GAMES_RECYCLER_VIEW_FRAGMENT");
        if (null != previousGames && previousGames instanceof org.bridedor.perspective.fragment.PreviousGamesFragment) {
            PreviousGamesFragment previousGamesFragment = (PreviousGamesFragment)previousGames;
            previousGamesFragment.reloadItems();
        }
    }

    @Override
    public void showTerms() {
        // The animations are set before replace because they apply only to operations added after
        // them. The back stack entry can be added anywhere in the transaction.
        TextContentFragment fragment = TextContentFragment.newInstance(R.string.about_terms);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("TERMS_FRAGMENT");
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "TERMS_FRAGMENT");
        ft.commit();
    }

    @Override
    public void showFullInstructions() {
        // The full instructions screen reuses the text content fragment with a different string
        // resource.
        TextContentFragment fragment = TextContentFragment.newInstance(R.string.training_full_instructions_pdf);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("FULL_INSTRUCTIONS_FRAGMENT");
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "FULL_INSTRUCTIONS_FRAGMENT");
        ft.commit();
    }

    @Override
    public void openPrivacyPolicy() {
        // Opens the privacy policy in whichever app handles viewing web addresses, outside this
        // activity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ministry.example/privacy.html")));
    }

    @Override
    public void showTour() {
        // A new tour copy is pushed even if one already exists further down the back stack.
        TourFragment fragment = TourFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("TOUR_VIEWPAGER_FRAGMENT");
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "TOUR_VIEWPAGER_FRAGMENT");
        ft.commit();
    }

    @Override
    public void refreshTour() {
        // Moves the existing tour fragment forward one page. If there is no tour fragment, nothing
        // happens.
        Fragment tour = getSupportFragmentManager().findFragmentByTag("TOUR_VIEWPAGER_FRAGMENT");
        if (null != tour && tour instanceof TourFragment) {
            TourFragment tourFragment = (TourFragment)tour;
            tourFragment.nextPage();
        }
    }
    /*************************************************************
     *                      SHOW/HIDE METHODS                    *
     *************************************************************/

    @Override
    public void showBackButton() {
        // Swaps the menu button for the back button and keeps the drawer unlocked, so it can still
        // be opened by swiping.
        if (menuButton.getVisibility() != View.GONE) {
            menuButton.setVisibility(View.GONE);
        }
        if (backButton.getVisibility() != View.VISIBLE) {
            backButton.setVisibility(View.VISIBLE);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void hideBackButton() {
        // Only hides the back button. The menu button and the drawer lock mode are left as they
        // are.
        if (backButton.getVisibility() != View.GONE) {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMenuButton() {
        // The opposite of showBackButton: the back button is hidden, the menu button shows, and
        // the drawer is unlocked.
        if (backButton.getVisibility() != View.GONE) {
            backButton.setVisibility(View.GONE);
        }
        if (menuButton.getVisibility() != View.VISIBLE) {
            menuButton.setVisibility(View.VISIBLE);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void lockDrawer() {
        // Hides the menu button and locks the drawer closed so it cannot be swiped open. The back
        // button's state is not changed.
        if (menuButton.getVisibility() != View.GONE) {
            menuButton.setVisibility(View.GONE);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void setTallBackground() {
        // Sets the window background, not the container's background, so it shows behind every
        // fragment until changed.
        getWindow().setBackgroundDrawableResource(R.drawable.background_tall);
    }

    @Override
    public void setInstructionsBackground() {
        getWindow().setBackgroundDrawableResource(R.drawable.instructions_background);
    }

    /**
     * Free play always starts at page 0. Nothing is pushed if the all-cards screen is already
     * visible.
     */
    private void showAllCards() {
        FragmentManager fm = getSupportFragmentManager();
        final String tag = "ALL_CARDS_FRAGMENT";
        Fragment exists = fm.findFragmentByTag(tag);
        if (null != exists && exists.isVisible()) return;
        FreePlayCardStackFragment fragment = FreePlayCardStackFragment.newInstance(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    /*************************************************************
     *                   WORLDVIEW/POINT METHODS                 *
     *************************************************************/


    @Override
    public void onCardSelected(int queueIndex) {
        // Negative indexes, a missing game and an empty slot at that index all do nothing.
        if (queueIndex < 0) return;
        GameStorage storage = GameStorage.getInstance();
        if (null == storage.getGame(this)) return;
        AssessmentPages players = storage.getGame(this);
        Assessment player = players.getItem(queueIndex);
        if (null == player) return;
        // The chosen player becomes current and is saved before the menu refresh, so the menu
        // shows the new selection.
        players.setCurrentIndex(queueIndex);
        storage.setGame(this, players);
        if (null != menuFragment) menuFragment.updatePlayers(players);
        CardSelectionFragment fragment = CardSelectionFragment.newInstance(queueIndex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        // The card selection screen is pushed under this tag, which differs from the fragment's
        // class name.
        String tag = "NEXT_STEP_CARD_STACK_FRAGMENT";
        ft.replace(R.id.main_container_layout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public void onCardMoved(int queueIndex, int categoryIndex) {
        // SECTION_NONE is ignored, as is a negative index.
        if (queueIndex < 0) return;
        if (categoryIndex == SectionFactory.SECTION_NONE) return;

        GameStorage storage = GameStorage.getInstance();
        if (null == storage.getGame(this)) return;
        AssessmentPages players = storage.getGame(this);
        Assessment player = players.getItem(queueIndex);
        // Only category indexes of 4 or less open a card stack. Higher values fall through and do
        // nothing. The empty-slot check applies only inside this branch.
        if (categoryIndex <= 4) {
            if (null == player) return;
            // We will continue with the game...
            players.setCurrentIndex(queueIndex);
            storage.setGame(this, players);
            if (null != menuFragment) menuFragment.updatePlayers(players);
            // Example: the NATURE_OF_GOD menu item with current index 1 arrives here and opens the
            // stack for SECTION_NATURE_OF_GOD for player 1.
            PlayerCardStackFragment fragment =
                    PlayerCardStackFragment.newInstance(categoryIndex, queueIndex);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                    R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
            String tag = "GAME_CARD_STACK_FRAGMENT";
            ft.replace(R.id.main_container_layout, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    @Override
    public void onCardUpdated(int queueIndex, int categoryIndex, boolean playSound) {
        if (queueIndex < 0) return;
        if (categoryIndex == SectionFactory.SECTION_NONE) return;
        // Any earlier sound is stopped and reset before a new one is created, so taps do not
        // overlap. The old player is released when a new sound replaces it.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // A sound is made only when asked for. Without it, any earlier sound is still stopped and
        // reset.
        if (playSound) {
            if (null != mediaPlayer) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.card_tap);
            mediaPlayer.start();
        }
        // For category indexes of 4 or less, the menu is refreshed from storage and the
        // category-complete screen is pushed for that player and category.
        if (categoryIndex <= 4) {
            AssessmentPages players = GameStorage.getInstance().getGame(this);
            if (null != menuFragment && null != players) menuFragment.updatePlayers(players);
            GameCategoryCompleteFragment fragment =
                    GameCategoryCompleteFragment.newInstance(queueIndex, categoryIndex);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                    R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
            String tag = "GAME_CARD_CATEGORY_COMPLETE_FRAGMENT";
            ft.replace(R.id.main_container_layout, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    @Override
    public void onPageChanged(int pageIndex) {
        // -1 is ignored. Each page change pushes a new free play fragment under the same tag, so
        // back steps through the pages seen earlier.
        if (pageIndex == -1) return;
        FreePlayCardStackFragment fragment = FreePlayCardStackFragment.newInstance(pageIndex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "ALL_CARDS_FRAGMENT");
        ft.addToBackStack("ALL_CARDS_FRAGMENT");
        ft.commit();
    }

    @Override
    public void onCardLocked(int queueIndex) {
        // A negative index or a missing game does nothing.
        if (queueIndex < 0) return;
        GameStorage storage = GameStorage.getInstance();
        if (null == storage.getGame(this)) return;
        AssessmentPages players = storage.getGame(this);
        Assessment player = players.getItem(queueIndex);
        // The menu is refreshed even when there is no player at the index, but the complete screen
        // is only pushed for an existing player.
        if (null != menuFragment) menuFragment.updatePlayers(players);
        if (null != player) {
            NextStepCompleteFragment fragment = NextStepCompleteFragment.newInstance(queueIndex);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                    R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
            String tag = "NEXT_STEP_COMPLETE_FRAGMENT";
            ft.replace(R.id.main_container_layout, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    @Override
    public void onCardFlipped(int categoryIndex) {
        // The tag set here is also used by onFinish for the next-step intro, so a lookup by this
        // tag may find either screen.
        if (categoryIndex == SectionFactory.SECTION_NONE) return;
        GameCardStackFragment fragment = GameCardStackFragment.newInstance(categoryIndex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        String tag = "CHRISTIAN_WORLDVIEW_CARD_STACK_FRAGMENT";
        ft.replace(R.id.main_container_layout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public void onCardRemoved(int queueIndex) {
        GameStorage storage = GameStorage.getInstance();
        AssessmentPages players = storage.getGame(this);
        // The menu refresh happens before the null check, so updatePlayers may be passed null when
        // no game exists.
        if (null != menuFragment) menuFragment.updatePlayers(players);
        if (null == players) return;
        // The index must fall in the range 0 to size minus 1. With 3 players, 0 to 2 are accepted
        // and 3 returns.
        if (queueIndex <= -1) return;
        if (queueIndex >= players.getSize()) return;
        FacilitatorFinalFragment fragment = FacilitatorFinalFragment.newInstance(queueIndex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        String tag = "FACILITATOR_FINAL_FRAGMENT";
        ft.replace(R.id.main_container_layout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public void showNotesAndPrayer(Assessment player) {
        // A null player is ignored. Otherwise that player's notes screen is pushed.
        if (null == player) return;
        NotesAndPrayerFragment fragment = NotesAndPrayerFragment.newInstance(player);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        String tag = "NOTES_AND_PRAYER_FRAGMENT";
        ft.replace(R.id.main_container_layout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public void showDeleteNoteDialog(Assessment player, AssessmentInfo note) {
        // Both the player and the note are required. The deletion itself happens in onDeleteNote
        // after the dialog confirms.
        if (null == player || null == note) return;
        DeleteNoteDialog.newInstance(player, note)
                .show(getSupportFragmentManager(), "DELETE_NOTE_DIALOG_FRAGMENT");
    }

    @Override
    public void onCardHighlighted(int handOffResult) {
        // The value is the dialog's starting hand-off result, which comes back in onHandOffResult.
        HandOffDialog.newInstance(handOffResult)
                .show(getSupportFragmentManager(), "HAND_OFF_DIALOG_FRAGMENT");
    }

    /*************************************************************
     *                    INTERACTION METHODS                    *
     *************************************************************/

    @Override
    public void onBackPressed() {
        // With exactly one entry left, the activity finishes instead of popping to an empty
        // container. Otherwise the default handling pops the top entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEndGame() {
        // The stored game is cleared and the menu is emptied before any navigation, so screens
        // built afterwards see no game.
        GameStorage storage = GameStorage.getInstance();
        storage.setGame(this, null);
        if (null != menuFragment) menuFragment.updatePlayers(null);
        final FragmentManager fm = getSupportFragmentManager();
        // An immediate pop is used so the setup lookup below sees the cleared state.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment setupExists = fm.findFragmentByTag("GAME_SETUP_FRAGMENT");
        if (null != setupExists) {
            fm.beginTransaction().remove(setupExists).commit();
        }
        // The new setup screen is committed without a back stack entry.
        GameSetupFragment setupFragment = GameSetupFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, setupFragment, "GAME_SETUP_FRAGMENT");
        ft.commit();
    }

    /**
     * Cancelling any of the dialogs leaves storage and navigation unchanged.
     */
    @Override
    public void onCancelEndGame() {

    }

    @Override
    public void onCancelDeleteNote() {
    }

    @Override
    public void onCancelDeleteGame() {
    }

    @Override
    public void onNo() {
    }

    @Override
    public void onHome() {
        // Pushes the tour outro unless it is already the visible screen.
        Fragment exists = getSupportFragmentManager().findFragmentByTag("HOW_TO_PLAY_OUTRO_FRAGMENT");
        if (null != exists && exists.isVisible()) return;
        TourOutroFragment fragment = TourOutroFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "HOW_TO_PLAY_OUTRO_FRAGMENT");
        ft.addToBackStack("HOW_TO_PLAY_OUTRO_FRAGMENT");
        ft.commit();
    }

    @Override
    public void onForward() {
        // Pushes the how-to-play category-complete screen unless it is already visible.
        Fragment exists = getSupportFragmentManager().findFragmentByTag("HOW_TO_PLAY_CATEGORY_COMPLETE_FRAGMENT");
        if (null != exists && exists.isVisible()) return;
        HowToPlayCategoryCompleteFragment fragment = HowToPlayCategoryCompleteFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "HOW_TO_PLAY_CATEGORY_COMPLETE_FRAGMENT");
        ft.addToBackStack("HOW_TO_PLAY_CATEGORY_COMPLETE_FRAGMENT");
        ft.commit();
    }

    @Override
    public void onBack() {
        // Pushes the how-to-play card screen unless it is already visible.
        Fragment exists = getSupportFragmentManager().findFragmentByTag("HOW_TO_PLAY_CARD_STACK_FRAGMENT");
        if (null != exists && exists.isVisible()) return;
        HowToPlayCardFragment fragment = HowToPlayCardFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
        ft.replace(R.id.main_container_layout, fragment, "HOW_TO_PLAY_CARD_STACK_FRAGMENT");
        ft.addToBackStack("HOW_TO_PLAY_CARD_STACK_FRAGMENT");
        ft.commit();
    }

    @Override
    public void onReset() {
        // The category-complete screen and everything above it are popped before the game resumes.
        Fragment exists = getSupportFragmentManager().findFragmentByTag("GAME_CARD_CATEGORY_COMPLETE_FRAGMENT");
        if (null != exists) {
            getSupportFragmentManager().popBackStack("GAME_CARD_CATEGORY_COMPLETE_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        GameStorage storage = GameStorage.getInstance();
        if (null == storage.getGame(this)) return;
        AssessmentPages players = storage.getGame(this);
        // Play resumes at the first incomplete player and that player's first empty page. If
        // either lookup gives -1, play stops here.
        int queueIndex = players.findFirstIncompleteIndex();
        if (queueIndex <= -1) return;
        Assessment player = players.getItem(queueIndex);
        int categoryIndex = player.findFirstEmptyPage();
        if (categoryIndex == -1) return;
        // Example: player 0 is done and player 1's first empty page is 2, so player 1 becomes
        // current and opens at category 2. Pages above 4 do nothing.
        if (categoryIndex <= 4) {
            // We will continue with the game...
            players.setCurrentIndex(queueIndex);
            storage.setGame(this, players);
            if (null != menuFragment) menuFragment.updatePlayers(players);
            PlayerCardStackFragment fragment =
                    PlayerCardStackFragment.newInstance(player.findFirstEmptyPage(), players.findFirstIncompleteIndex());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                    R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
            String tag = "GAME_CARD_STACK_FRAGMENT";
            ft.replace(R.id.main_container_layout, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    @Override
    public void onFinish() {
        GameStorage storage = GameStorage.getInstance();
        if (null == storage.getGame(this)) return;
        AssessmentPages players = storage.getGame(this);
        // A non-negative index means some player still has an unanswered step, which opens that
        // player's next-step intro; otherwise the hand-off dialog is shown with RESULT_HANDED_OFF.
        int queueIndex = players.findFirstUnansweredIndex();
        if (null != menuFragment) menuFragment.updatePlayers(players);
        if (queueIndex > -1) {
            // The top entry is popped only if a next-step complete screen exists, so the intro
            // replaces it instead of stacking on it.
            if (null != getSupportFragmentManager().findFragmentByTag("NEXT_STEP_COMPLETE_FRAGMENT")) {
                getSupportFragmentManager().popBackStack();
            }
            NextStepIntroFragment fragment =
                    NextStepIntroFragment.newInstance(queueIndex);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                    R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
            String tag = "CHRISTIAN_WORLDVIEW_CARD_STACK_FRAGMENT";
            ft.replace(R.id.main_container_layout, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        } else {
            HandOffDialog.newInstance(HandOffDialog.RESULT_HANDED_OFF)
                    .show(getSupportFragmentManager(), "HAND_OFF_DIALOG_FRAGMENT");
        }
    }

    @Override
    public void onHandOffResult(int result) {
        // Any result other than the two handled below is ignored.
        switch (result) {
            case HandOffDialog.RESULT_HANDED_OFF:
                if (null != getSupportFragmentManager().findFragmentByTag("NEXT_STEP_COMPLETE_FRAGMENT")) {
                    // RESULT_HANDED_OFF clears the next-step screen and opens the facilitator final
                    // screen for the player at index 0; onCardRemoved returns early if there is no
                    // game or it is empty.
                    getSupportFragmentManager().popBackStack("NEXT_STEP_COMPLETE_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                // onCardRemoved(0) opens the facilitator final screen for the first player.
                onCardRemoved(0);
                return;
            case HandOffDialog.RESULT_NONE:
                // Back to players screen
                if (null != getSupportFragmentManager().findFragmentByTag("GAME_CARD_CATEGORY_COMPLETE_FRAGMENT")) {
                    getSupportFragmentManager().popBackStack("GAME_CARD_CATEGORY_COMPLETE_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                if (null != getSupportFragmentManager().findFragmentByTag("NEXT_STEP_COMPLETE_FRAGMENT")) {
                    getSupportFragmentManager().popBackStack("NEXT_STEP_COMPLETE_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                PlayerOptionsFragment fragment = PlayerOptionsFragment.newInstance();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.anim_slide_enter_rtl, R.anim.anim_slide_exit_rtl,
                        R.anim.anim_slide_enter_ltr, R.anim.anim_slide_exit_ltr);
                String tag = "PLAYER_OPTIONS_FRAGMENT";
                ft.replace(R.id.main_container_layout, fragment, tag);
                ft.addToBackStack(tag);
                ft.commit();
        }
    }

    @Override
    public void onStartFreePlay() {
        // Free play clears the stored game and the menu, then drops the back stack before showing
        // cards from page 0.
        GameStorage.getInstance().setGame(this, null);
        if (null != menuFragment) menuFragment.updatePlayers(null);
        FragmentManager fm = getSupportFragmentManager();
        // The pop is queued rather than immediate. Because showAllCards checks visibility, a
        // visible all-cards screen may still stop a new one being pushed.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showAllCards();
    }

    @Override
    public void onDeleteNote(Assessment player, AssessmentInfo note) {
        if (null == player || null == note) return;
        // The player's entries are edited in place and then set back on the player before the
        // stored players are updated.
        AssessmentInfo[] notes = player.getEntries();
        if (null != notes) {
            for (int i = 0; i < notes.length; i++) {
                if (null == notes[i]) continue;
                // A note is matched by note id only, and only the first matching entry is nulled;
                // the array keeps its length with a null hole that later loops must skip.
                if (notes[i].getNoteId() == note.getNoteId()) {
                    notes[i] = null;
                    break;
                }
            }
        }
        player.setEntries(notes);
        Assessment[] players = GameStorage.getInstance().getPlayers(this);
        if (null != players) {
            for (int i = 0; i < players.length; i++) {
                if (null == players[i]) continue;
                // The edited player replaces the first stored entry with the same player id; if
                // none matches, the stored array is saved unchanged and the edit to this player is
                // not persisted through it.
                if (player.getPlayerId() == players[i].getPlayerId()) {
                    players[i] = player;
                    break;
                }
            }
            GameStorage.getInstance().savePlayers(this, players);
        }
        // After the deletion, the notes screen and anything above it are popped.
        Fragment notesFragment = getSupportFragmentManager().findFragmentByTag("NOTES_AND_PRAYER_FRAGMENT");
        if (null != notesFragment) {
            getSupportFragmentManager().popBackStack("NOTES_AND_PRAYER_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
