/*
 * Lets the user pick one to four players, type their names and then start a new game or update the
 * stored one. The field playerCount decides which entry rows are visible, and updatePlayerCount
 * keeps the count buttons, rows, row styles, count image and start label in step with it. The
 * focus, editor-action and IME-back listeners restyle the rows and schedule clearFocusRunnable,
 * which clears focus and rechecks whether the start label may show. onStart copies any stored game
 * into the fields before onResume runs updatePlayerCount. The start click creates or edits the
 * AssessmentPages in GameStorage, saves it and then calls GameListener.onReset.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bridedor.perspective.R;
import org.bridedor.perspective.analytics.AnalyticsTracker;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.ui.AvenirBlackTextView;
import org.bridedor.perspective.ui.FontEditText;
import org.bridedor.perspective.util.KeyboardUtils;
import org.bridedor.perspective.util.UserSession;

public class GameSetupFragment extends BaseFragment {

    /**
     * The attached activity cast to GameListener in onAttach; after the start click saves the game
     * it calls onReset here, unless this is null.
     */
    private GameListener callback;
    /**
     * The attached activity cast to MainActivityListener; onCreateOptionsMenu uses it to show the
     * menu button and set the toolbar title.
     */
    private MainActivityListener mainActivityCallback;

    private ImageButton decreaseButton;
    private ImageButton increaseButton;
    private ImageSwitcher playerCountImage;
    private TextSwitcher playerCountText;

    private LinearLayout player1Layout;
    private LinearLayout player2Layout;
    private LinearLayout player3Layout;
    private LinearLayout player4Layout;

    private TextView player1Badge;
    private TextView player2Badge;
    private TextView player3Badge;
    private TextView player4Badge;

    private FontEditText player1EditText;
    private FontEditText player2EditText;
    private FontEditText player3EditText;
    private FontEditText player4EditText;

    private TextView startText;

    /**
     * Number of visible entry rows, kept in 1..4 by the click guards and the clamp in
     * updatePlayerCount; playerCount - 1 indexes playerImages.
     */
    private int playerCount = 1;
    /**
     * Entry i is the image for a count of i + 1, so the order must match the counts 1 to 4.
     */
    private int[] playerImages = new int[] {R.drawable.player1, R.drawable.player2, R.drawable.player3, R.drawable.player4};

    /**
     * Created on the thread that builds the fragment. The editor and IME-back listeners share it,
     * and each first calls removeCallbacksAndMessages(null), so at most one clearFocusRunnable is
     * pending at a time.
     */
    private Handler handler = new Handler();
    /**
     * Runs about 10 ms after the keyboard is dismissed. It drops focus from whichever entry holds
     * it, which fires focusChangeListener with hasFocus false and restyles that row, then rechecks
     * the start label because a focused row counts as invalid.
     */
    private Runnable clearFocusRunnable = new Runnable() {

        @Override
        public void run() {
            if (player1EditText.hasFocus()) {
                player1EditText.clearFocus();
            }

            if (player2EditText.hasFocus()) {
                player2EditText.clearFocus();
            }

            if (player3EditText.hasFocus()) {
                player3EditText.clearFocus();
            }

            if (player4EditText.hasFocus()) {
                player4EditText.clearFocus();
            }

            updateStartButton();
        }
    };

    /**
     * The arguments bundle is empty; the fragment reads its starting state from GameStorage in
     * onStart, not from arguments.
     */
    public static GameSetupFragment newInstance() {
        Bundle args = new Bundle();

        GameSetupFragment fragment = new GameSetupFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Styles a row while focus changes. The highlighted brown, orange look is used only when the
     * entry has text and is not focused. If any view is null the method returns without changing
     * anything.
     */
    private void styleEntry(TextView badge, EditText entry, ViewGroup layout, boolean focused) {
        if (badge == null || entry == null || layout == null) {
            return;
        }

        // Example: an entry holding "Ann" that still has focus gives modified false, so it keeps
        // the grey background and light blue text until focus leaves.
        boolean modified = entry.getText().length() > 0 && !focused;

        layout.setBackgroundResource(modified ? R.drawable.shape_rectangle_rounded_background_brown : R.drawable.shape_rectangle_rounded_background_med_grey);
        badge.setBackgroundResource(modified ? R.drawable.cell_circle_player_orange : R.drawable.cell_circle_player);
        entry.setTextColor(getResources().getColor(modified ? R.color.orange : R.color.lt_blue));
    }

    /**
     * Clamps playerCount, then brings every dependent view in line with it. It is called from both
     * count buttons and from onResume, after onStart may have set playerCount from the stored
     * game.
     */
    private void updatePlayerCount() {
        if (playerCount < 1) {
            playerCount = 1;

        } else if (playerCount > 4) {
            playerCount = 4;
        }

        // The TextSwitcher animates the new number in with the enlarge and shrink animations set
        // in onCreateView.
        playerCountText.setText(String.valueOf(playerCount));

        // The enabled state and alpha change only when the state differs, so a button at its limit
        // dims to 0.35 once. Decrease is disabled at 1 and increase at 4, matching the guards in
        // their click handlers.
        if (decreaseButton.isEnabled() != (playerCount > 1)) {
            decreaseButton.setEnabled(playerCount > 1);
            decreaseButton.setAlpha(decreaseButton.isEnabled() ? 1.0f : 0.35f);
        }

        if (increaseButton.isEnabled() != (playerCount < 4)) {
            increaseButton.setEnabled(playerCount < 4);
            increaseButton.setAlpha(increaseButton.isEnabled() ? 1.0f : 0.35f);
        }

        // After the clamp playerCount is at least 1, so row 1 is always visible; its hide branch
        // is kept the same as the other rows.
        int visibility1 = playerCount >= 1 ? View.VISIBLE : View.INVISIBLE;

        if (player1Layout.getVisibility() != visibility1) {
            // A row being hidden loses its text. This matters because the start click reads every
            // entry's text whatever its visibility. Example: going from 3 players to 2 empties row
            // 3, so its old name is not saved. The keyboard is hidden first if that entry had
            // focus.
            if (visibility1 == View.INVISIBLE) {
                if (player1EditText.hasFocus()) {
                    KeyboardUtils.hideKeyboard(getActivity(), player1EditText);
                }

                player1EditText.setText("");
            }

            player1Layout.setVisibility(visibility1);
        }

        int visibility2 = playerCount >= 2 ? View.VISIBLE : View.INVISIBLE;

        if (player2Layout.getVisibility() != visibility2) {
            if (visibility2 == View.INVISIBLE) {
                if (player2EditText.hasFocus()) {
                    KeyboardUtils.hideKeyboard(getActivity(), player2EditText);
                }

                player2EditText.setText("");
            }

            player2Layout.setVisibility(visibility2);
        }

        int visibility3 = playerCount >= 3 ? View.VISIBLE : View.INVISIBLE;

        if (player3Layout.getVisibility() != visibility3) {
            if (visibility3 == View.INVISIBLE) {
                if (player3EditText.hasFocus()) {
                    KeyboardUtils.hideKeyboard(getActivity(), player3EditText);
                }

                player3EditText.setText("");
            }

            player3Layout.setVisibility(visibility3);
        }

        int visibility4 = playerCount >= 4 ? View.VISIBLE :View.INVISIBLE;

        if (player4Layout.getVisibility() !=  visibility4) {
            if (visibility4 == View.INVISIBLE) {
                if (player4EditText.hasFocus()) {
                    KeyboardUtils.hideKeyboard(getActivity(), player4EditText);
                }

                player4EditText.setText("");
            }

            player4Layout.setVisibility(visibility4);
        }

        // These restyle by text alone and ignore focus, unlike styleEntry, so every row with a
        // name shows highlighted after a count change.
        updatePlayer1Entry();
        updatePlayer2Entry();
        updatePlayer3Entry();
        updatePlayer4Entry();

        // Safe to index because of the clamp above: a count of 3 picks playerImages[2], which is
        // player3.
        playerCountImage.setImageResource(playerImages[playerCount - 1]);

        updateStartButton();
    }

    /**
     * Gives row 1 the highlighted style when its entry holds any text, whether or not it has
     * focus; the methods for rows 2 to 4 do the same for their rows.
     */
    private void updatePlayer1Entry() {
        boolean modified = player1EditText.getText().length() > 0;

        player1Layout.setBackgroundResource(modified ? R.drawable.shape_rectangle_rounded_background_brown : R.drawable.shape_rectangle_rounded_background_med_grey);
        player1Badge.setBackgroundResource(modified ? R.drawable.cell_circle_player_orange : R.drawable.cell_circle_player);
        player1EditText.setTextColor(getResources().getColor(modified ? R.color.orange : R.color.lt_blue));
    }

    private void updatePlayer2Entry() {
        boolean modified = player2EditText.getText().length() > 0;

        player2Layout.setBackgroundResource(modified ? R.drawable.shape_rectangle_rounded_background_brown : R.drawable.shape_rectangle_rounded_background_med_grey);
        player2Badge.setBackgroundResource(modified ? R.drawable.cell_circle_player_orange : R.drawable.cell_circle_player);
        player2EditText.setTextColor(getResources().getColor(modified ? R.color.orange : R.color.lt_blue));
    }

    private void updatePlayer3Entry() {
        boolean modified = player3EditText.getText().length() > 0;

        player3Layout.setBackgroundResource(modified ? R.drawable.shape_rectangle_rounded_background_brown : R.drawable.shape_rectangle_rounded_background_med_grey);
        player3Badge.setBackgroundResource(modified ? R.drawable.cell_circle_player_orange : R.drawable.cell_circle_player);
        player3EditText.setTextColor(getResources().getColor(modified ? R.color.orange : R.color.lt_blue));
    }

    private void updatePlayer4Entry() {
        boolean modified = player4EditText.getText().length() > 0;

        player4Layout.setBackgroundResource(modified ? R.drawable.shape_rectangle_rounded_background_brown : R.drawable.shape_rectangle_rounded_background_med_grey);
        player4Badge.setBackgroundResource(modified ? R.drawable.cell_circle_player_orange : R.drawable.cell_circle_player);
        player4EditText.setTextColor(getResources().getColor(modified ? R.color.orange : R.color.lt_blue));
    }

    /**
     * When an existing game is updated, the start click calls this once for each row that has
     * text, so a single update can log up to four events, renames included.
     */
    private void trackPlayerAdded() {
        // analytic added
        AnalyticsTracker.trackEvent(getActivity(), "Game", "Modified", "New Player");
    }

    /**
     * When an existing game is updated, this is logged once for each empty entry, including rows
     * that are only hidden.
     */
    private void trackPlayerRemoved() {
        // analytic removed
        AnalyticsTracker.trackEvent(getActivity(), "Game", "Modified", "Player Removed");
    }

    /**
     * Called at the end of onCreateView, so each time the view is rebuilt one screen view is
     * logged.
     */
    private void trackScreenView() {
        // analytic screen view
        AnalyticsTracker.trackScreenView(getActivity(), "Game Setup Screen");
    }

    /**
     * A visible row is invalid while it is empty or still has focus; hidden rows never block. If
     * any row is invalid the start label is made INVISIBLE, which keeps its layout space. Example:
     * count 2 with row 1 "Ann" and row 2 empty gives player2Invalid true, so the label is hidden.
     */
    private void updateStartButton() {
        boolean player1Invalid = player1Layout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(player1EditText.getText()) || player1EditText.hasFocus());
        boolean player2Invalid = player2Layout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(player2EditText.getText()) || player2EditText.hasFocus());
        boolean player3Invalid = player3Layout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(player3EditText.getText()) || player3EditText.hasFocus());
        boolean player4Invalid = player4Layout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(player4EditText.getText()) || player4EditText.hasFocus());

        startText.setVisibility(player1Invalid || player2Invalid || player3Invalid || player4Invalid ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Both casts run on attach, so an activity that lacks either interface fails at once with a
     * ClassCastException that names the activity class.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mainActivityCallback = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }

        try {
            callback = (GameListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement GameCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called for this fragment; the toolbar title and menu
        // button are set there.
        setHasOptionsMenu(true);
    }

    /**
     * On the keyboard's Done action it hides the keyboard and posts clearFocusRunnable with a 10
     * ms delay after cancelling any pending post. It returns false, so the editor's default Done
     * handling still runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(getActivity(), v);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(clearFocusRunnable, 10);
            }

            return false;
        }
    };

    /**
     * One listener serves all four entries and picks the row by view id. Any other id only
     * triggers the start-label recheck.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.game_setup_player_1_edit_text:
                    styleEntry(player1Badge, player1EditText, player1Layout, hasFocus);
                    break;

                case R.id.game_setup_player_2_edit_text:
                    styleEntry(player2Badge, player2EditText, player2Layout, hasFocus);
                    break;

                case R.id.game_setup_player_3_edit_text:
                    styleEntry(player3Badge, player3EditText, player3Layout, hasFocus);
                    break;

                case R.id.game_setup_player_4_edit_text:
                    styleEntry(player4Badge, player4EditText, player4Layout, hasFocus);
                    break;
            }

            updateStartButton();
        }
    };

    /**
     * Handles the back key while the keyboard is up, the same way as Done: the keyboard is hidden
     * and the delayed focus clear is rescheduled.
     */
    private FontEditText.ImeBackListener imeBackListener = new FontEditText.ImeBackListener() {
        @Override
        public void onImeBack(FontEditText text, String value) {
            KeyboardUtils.hideKeyboard(getActivity(), text);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(clearFocusRunnable, 10);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // mainActivityCallback is null only if onAttach has not run; the toolbar is then left
        // unchanged.
        if (mainActivityCallback != null) {
            mainActivityCallback.showMenuButton();
            mainActivityCallback.setTitleResource(R.string.toolbar_game_setup_title, R.color.lt_blue);
        }
    }

    /**
     * Looks up all views, wires the count buttons, switchers and entry listeners, and installs the
     * start handler. The fields are not filled here; onStart fills them from storage and onResume
     * runs updatePlayerCount.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_game_setup, container, false);

        decreaseButton = (ImageButton) view.findViewById(R.id.game_setup_decrease_player_count_button);
        increaseButton = (ImageButton) view.findViewById(R.id.game_setup_increase_player_count_button);

        playerCountImage = (ImageSwitcher) view.findViewById(R.id.game_setup_player_count_image_switcher);
        playerCountText = (TextSwitcher) view.findViewById(R.id.game_setup_player_count_text_switcher);

        player1Layout = (LinearLayout) view.findViewById(R.id.game_setup_player_1_entry_layout);
        player2Layout = (LinearLayout) view.findViewById(R.id.game_setup_player_2_entry_layout);
        player3Layout = (LinearLayout) view.findViewById(R.id.game_setup_player_3_entry_layout);
        player4Layout = (LinearLayout) view.findViewById(R.id.game_setup_player_4_entry_layout);

        player1Badge = (TextView) view.findViewById(R.id.game_setup_player_1_badge_text_view);
        player2Badge = (TextView) view.findViewById(R.id.game_setup_player_2_badge_text_view);
        player3Badge = (TextView) view.findViewById(R.id.game_setup_player_3_badge_text_view);
        player4Badge = (TextView) view.findViewById(R.id.game_setup_player_4_badge_text_view);

        player1EditText = (FontEditText) view.findViewById(R.id.game_setup_player_1_edit_text);
        player2EditText = (FontEditText) view.findViewById(R.id.game_setup_player_2_edit_text);
        player3EditText = (FontEditText) view.findViewById(R.id.game_setup_player_3_edit_text);
        player4EditText = (FontEditText) view.findViewById(R.id.game_setup_player_4_edit_text);

        startText = (TextView) view.findViewById(R.id.game_setup_start_text_view);

        decreaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is also disabled at 1, but this guard keeps playerCount from going
                // below 1 if a click gets through.
                if (playerCount == 1) {
                    return;
                }

                playerCount--;

                updatePlayerCount();
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the decrease guard, so playerCount never goes above 4 here.
                if (playerCount == 4) {
                    return;
                }

                playerCount++;

                updatePlayerCount();
            }
        });

        // The ImageSwitcher calls this factory for each child it needs; each child is a full-width
        // ImageView whose height follows the image's aspect ratio through adjustViewBounds.
        playerCountImage.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                ImageView imageView = new ImageView(getActivity());
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(layoutParams);

                return imageView;
            }
        });

        // Shows the one-player image before the animations are set, so the first image appears
        // without a fade; updatePlayerCount later replaces it with the real count.
        playerCountImage.setImageResource(R.drawable.player1);

        playerCountImage.setInAnimation(getActivity(), R.anim.anim_fade_in);
        playerCountImage.setOutAnimation(getActivity(), R.anim.anim_fade_out);

        // Builds the children the count TextSwitcher alternates between. The color is set twice,
        // and dragons_blood applies because that call runs last.
        playerCountText.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                TextView textView = new AvenirBlackTextView(getActivity());
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.game_setup_player_count_text_size));
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textView.setTextColor(getResources().getColor(R.color.dragons_blood));
                textView.setLayoutParams(layoutParams);

                return textView;
            }
        });

        playerCountText.setInAnimation(getActivity(), R.anim.anim_enlarge_in);
        playerCountText.setOutAnimation(getActivity(), R.anim.anim_shrink_out);
        // Sets an empty text without animation, so the first number set by updatePlayerCount
        // animates in.
        playerCountText.setCurrentText("");

        player1EditText.setOnFocusChangeListener(focusChangeListener);
        player2EditText.setOnFocusChangeListener(focusChangeListener);
        player3EditText.setOnFocusChangeListener(focusChangeListener);
        player4EditText.setOnFocusChangeListener(focusChangeListener);

        player1EditText.setOnEditorActionListener(editorActionListener);
        player2EditText.setOnEditorActionListener(editorActionListener);
        player3EditText.setOnEditorActionListener(editorActionListener);
        player4EditText.setOnEditorActionListener(editorActionListener);

        player1EditText.setOnEditTextImeBackListener(imeBackListener);
        player2EditText.setOnEditTextImeBackListener(imeBackListener);
        player3EditText.setOnEditTextImeBackListener(imeBackListener);
        player4EditText.setOnEditTextImeBackListener(imeBackListener);

        // Starts or updates the game. It hides the keyboard, then returns without saving if any
        // visible row is empty. Unlike updateStartButton, a focused row with text does not block
        // here.
        startText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getActivity(), v);

                if ((player1Layout.getVisibility() == View.VISIBLE && player1EditText.getText().length() == 0) ||
                    (player2Layout.getVisibility() == View.VISIBLE && player2EditText.getText().length() == 0) ||
                    (player3Layout.getVisibility() == View.VISIBLE && player3EditText.getText().length() == 0) ||
                    (player4Layout.getVisibility() == View.VISIBLE && player4EditText.getText().length() == 0)) {

                    return;
                }

                // A null game from storage means there is no game yet, so a new one is built;
                // otherwise the stored one is edited slot by slot.
                GameStorage gameStorage = GameStorage.getInstance();
                AssessmentPages game = gameStorage.getGame(getActivity());
                String gameID = UserSession.getSessionId();
                List<Assessment> playerList;

                // New game: names are collected in row order and empty rows are skipped, so the
                // list has no gaps. Because hidden rows were emptied, only visible rows
                // contribute. The game gets an id from nextGameId, is saved, and onReset is
                // called.
                if (game == null) {
                    // analytic player start game with 1 or more players
                    AnalyticsTracker.trackEvent(getActivity(), "Game", "Start", "Standard Game");

                    playerList = new ArrayList<>();

                    if (player1EditText.getText().length() > 0) {
                        playerList.add(new Assessment(getActivity(), player1EditText.getText().toString(), gameID));
                    }

                    if (player2EditText.getText().length() > 0) {
                        playerList.add(new Assessment(getActivity(), player2EditText.getText().toString(), gameID));
                    }

                    if (player3EditText.getText().length() > 0) {
                        playerList.add(new Assessment(getActivity(), player3EditText.getText().toString(), gameID));
                    }

                    if (player4EditText.getText().length() > 0) {
                        playerList.add(new Assessment(getActivity(), player4EditText.getText().toString(), gameID));
                    }

                    game = new AssessmentPages(gameStorage.nextGameId(getActivity()),
                            playerList.toArray(new Assessment[playerList.size()]), 0);
                    gameStorage.setGame(getActivity(), game);

                    if (callback == null) {
                        return;
                    }

                    callback.onReset();
                    return;
                }

                // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList; the
                // code below both adds and sets elements. A null items array starts from an empty
                // list.
                Assessment[] items = game.getItems();
                playerList = new ArrayList<>();

                if (items != null) {
                    playerList = new ArrayList<>(Arrays.asList(items));
                }

                // Each slot N in turn either appends a new Assessment when the list has fewer than
                // N+1 entries, refills a null slot, or renames the existing Assessment in place so
                // its other state is kept. An empty entry nulls slot N if it exists. Example:
                // stored [A, B] with rows "A2", "", "C" gives [A2, null, C].
                if (player1EditText.getText().length() > 0) {
                    trackPlayerAdded();

                    if (playerList.size() < 1) {
                        playerList.add(new Assessment(getActivity(), player1EditText.getText().toString(), gameID));
                    } else if (playerList.get(0) == null) {
                        playerList.set(0, new Assessment(getActivity(), player1EditText.getText().toString(), gameID));
                    } else {
                        playerList.get(0).setTitle(player1EditText.getText().toString());
                    }

                } else {
                    // player 1 removed
                    trackPlayerRemoved();

                    // The slot is set to null rather than removed, so later players keep their
                    // indexes; onStart skips null slots when it fills the fields back in.
                    if (playerList.size() > 0) {
                        playerList.set(0, null);
                    }
                }

                if (player2EditText.getText().length() > 0) {
                    trackPlayerAdded();

                    if (playerList.size() < 2) {
                        playerList.add(new Assessment(getActivity(), player2EditText.getText().toString(), gameID));
                    } else if (playerList.get(1) == null) {
                        playerList.set(1, new Assessment(getActivity(), player2EditText.getText().toString(), gameID));
                    } else {
                        playerList.get(1).setTitle(player2EditText.getText().toString());
                    }

                } else {
                    // player 2 removed
                    trackPlayerRemoved();

                    if (playerList.size() > 1) {
                        playerList.set(1, null);
                    }
                }

                if (player3EditText.getText().length() > 0) {
                    trackPlayerAdded();

                    if (playerList.size() < 3) {
                        playerList.add(new Assessment(getActivity(), player3EditText.getText().toString(), gameID));
                    } else if (playerList.get(2) == null) {
                        playerList.set(2, new Assessment(getActivity(), player3EditText.getText().toString(), gameID));
                    } else {
                        playerList.get(2).setTitle(player3EditText.getText().toString());
                    }

                } else {
                    // player 3 removed
                    trackPlayerRemoved();

                    if (playerList.size() > 2) {
                        playerList.set(2, null);
                    }
                }

                if (player4EditText.getText().length() > 0) {
                    trackPlayerAdded();

                    if (playerList.size() < 4) {
                        playerList.add(new Assessment(getActivity(), player4EditText.getText().toString(), gameID));
                    } else if (playerList.get(3) == null) {
                        playerList.set(3, new Assessment(getActivity(), player4EditText.getText().toString(), gameID));
                    } else {
                        playerList.get(3).setTitle(player4EditText.getText().toString());
                    }

                } else {
                    // player 4 removed
                    trackPlayerRemoved();

                    if (playerList.size() > 3) {
                        playerList.set(3, null);
                    }
                }

                // The edited list, nulls included, replaces the game's items before the game is
                // saved again; onReset then runs, unless the callback is null.
                game.setItems(playerList.toArray(new Assessment[playerList.size()]));
                gameStorage.setGame(getActivity(), game);

                if (callback == null) {
                    return;
                }

                callback.onReset();
            }
        });

        trackScreenView();

        return view;
    }

    /**
     * Runs after onStart, so playerCount and the entry texts already reflect storage when the
     * rows, buttons and start label are synced.
     */
    @Override
    public void onResume() {
        super.onResume();

        updatePlayerCount();
    }

    /**
     * Loads the stored game into the fields each time the fragment starts. Only non-null slots
     * within the array's length fill their entry, so nulled players leave their field untouched.
     */
    @Override
    public void onStart() {
        super.onStart();

        GameStorage gameStorage = GameStorage.getInstance();
        AssessmentPages game = gameStorage.getGame(getActivity());

        if (game != null) {
            // Whatever getSize returns, updatePlayerCount in onResume clamps it into 1..4 before
            // it is used to index playerImages.
            playerCount = game.getSize();
            Assessment[] assessments = game.getItems();

            if (assessments.length > 0 && assessments[0] != null) {
                player1EditText.setText(assessments[0].getTitle());
            }

            if (assessments.length > 1 && assessments[1] != null) {
                player2EditText.setText(assessments[1].getTitle());
            }

            if (assessments.length > 2 && assessments[2] != null) {
                player3EditText.setText(assessments[2].getTitle());
            }

            if (assessments.length > 3 && assessments[3] != null) {
                player4EditText.setText(assessments[3].getTitle());
            }

            // The label reads as an update when a game already exists, and as a start otherwise,
            // matching the two branches of the start click.
            startText.setText(R.string.general_update);

        } else {
            // With no stored game, every entry is cleared and one player is shown, so old text
            // from a previous visit cannot carry over.
            playerCount = 1;

            player1EditText.setText("");
            player2EditText.setText("");
            player3EditText.setText("");
            player4EditText.setText("");

            startText.setText(R.string.general_start);
        }
    }
}
