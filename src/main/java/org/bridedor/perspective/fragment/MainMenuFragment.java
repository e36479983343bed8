/*
 * Builds the drawer menu and wires each item view to a screen by position in two parallel arrays;
 * a click passes that screen to the host through MainMenuCallback. The host activity must
 * implement that callback; onAttach fails otherwise. The current game can arrive through
 * updatePlayers before or after the view exists. It is kept in a field and shown by showPlayers,
 * which does nothing while there is no text view, and onCreateView calls it again once the view is
 * built.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;

/**
 * Drawer menu: one item a screen, each reported to the host through MainMenuCallback, and the
 * names of the current game's players.
 */
public class MainMenuFragment extends BaseFragment {

    /**
     * Receives the screen picked in the menu.
     */
    public interface MainMenuCallback {
        /**
         * Receives the screen that the clicked item stands for.
         */
        void onMenuItemSelected(Screens.Screen screen);
    }

    /**
     * Menu item views and the screens they open, in the same order.
     */
    private static final int[] ITEM_IDS = {
            R.id.main_menu_game_setup_text_view,
            R.id.main_menu_add_player_text_view,
            R.id.main_menu_nature_of_god_text_view,
            R.id.main_menu_meaning_of_life_text_view,
            R.id.main_menu_human_nature_text_view,
            R.id.main_menu_jesus_was_text_view,
            R.id.main_menu_spiritual_truth_text_view,
            R.id.main_menu_end_game_text_view,
            R.id.main_menu_intro_text_view,
            R.id.main_menu_view_all_cards_text_view,
            R.id.main_menu_previous_games_text_view,
            R.id.main_menu_instructions_training_text_view,
            R.id.main_menu_connect_text_view,
            R.id.main_menu_resources_text_view,
            R.id.main_menu_about_text_view
    };
    /**
     * Must have the same length and order as ITEM_IDS: the view at index i opens the screen at
     * index i. For example, index 12 pairs the connect item with CONNECT. A shorter array throws
     * while the menu is built.
     */
    private static final Screens.Screen[] ITEM_SCREENS = {
            Screens.Screen.GAME_SETUP,
            Screens.Screen.ADD_PLAYER,
            Screens.Screen.NATURE_OF_GOD,
            Screens.Screen.MEANING_OF_LIFE,
            Screens.Screen.HUMAN_NATURE,
            Screens.Screen.JESUS_WAS,
            Screens.Screen.SPIRITUAL_TRUTH,
            Screens.Screen.END_GAME,
            Screens.Screen.INTRO,
            Screens.Screen.VIEW_ALL_CARDS,
            Screens.Screen.PREVIOUS_GAMES,
            Screens.Screen.INSTRUCTIONS_TRAINING,
            Screens.Screen.CONNECT,
            Screens.Screen.RESOURCES,
            Screens.Screen.ABOUT
    };

    /**
     * Host activity, set in onAttach; clicks are dropped while it is null.
     */
    private MainMenuCallback callback;

    /**
     * The last game given to updatePlayers; kept so it can be shown once the view exists.
     */
    private AssessmentPages players;

    /**
     * Null whenever no view exists; showPlayers uses that null to skip drawing.
     */
    private TextView playersTextView;

    // ----- Construction ------------------------------------------------------------------------

    public static MainMenuFragment newInstance() {
        MainMenuFragment fragment = new MainMenuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // ----- Lifecycle ---------------------------------------------------------------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Rethrown with the host's class name, so a host missing the callback fails at attach.
            callback = (MainMenuCallback) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() +
                    " must implement MainMenuFragment.MainMenuCallback.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_main_menu, container, false);
        playersTextView = (TextView) rootView.findViewById(R.id.main_menu_players_text_view);

        for (int i = 0; i < ITEM_IDS.length; i++) {
            // A final copy per pass, so each listener reports its own item's screen rather than
            // the last one.
            final Screens.Screen screen = ITEM_SCREENS[i];
            // Every id in ITEM_IDS must exist in the layout, or findViewById returns null and this
            // call throws.
            rootView.findViewById(ITEM_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onMenuItemSelected(screen);
                    }
                }
            });
        }

        // Shows a game given through updatePlayers before the view existed.
        showPlayers();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later calls to updatePlayers only store the game and never touch a
        // destroyed view.
        playersTextView = null;
    }

    // ----- Players -----------------------------------------------------------------------------

    /**
     * Shows the players of the given game, one name a line; null (no game) shows none. May be
     * called before the view exists.
     */
    public void updatePlayers(AssessmentPages players) {
        // Kept even with no view, so the next onCreateView can show it.
        this.players = players;
        showPlayers();
    }

    private void showPlayers() {
        if (playersTextView == null) return;

        StringBuilder names = new StringBuilder();
        Assessment[] items = players != null ? players.getItems() : null;
        if (items != null) {
            for (Assessment player : items) {
                // Null players and empty titles are skipped, so they leave no blank lines.
                if (player == null || TextUtils.isEmpty(player.getTitle())) continue;
                // A line break goes only between names. For example, titles "Ann", "" and "Bo"
                // give "Ann\nBo".
                if (names.length() > 0) names.append('\n');
                names.append(player.getTitle());
            }
        }

        playersTextView.setText(names);
        // With no names, the view is removed from the layout rather than shown empty.
        playersTextView.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
