/*
 * Shows up to four stored players, each as a name row and a contact row with email and SMS
 * buttons, plus two footer actions that report to the game callback. onCreateView looks up every
 * view, binds each share button to a fixed slot index from 0 to 3, and then reads the stored game
 * to show or hide each slot. A slot is shown only when the items array is long enough and holds a
 * non-null player at that index, whose title is then shown in upper case. The host activity must
 * implement both MainActivityListener and GameListener, which onAttach checks with separate casts.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.util.ShareUtils;

public class PlayerOptionsFragment extends BaseFragment {

    /**
     * Toolbar access from the host activity, used here only in onCreateOptionsMenu.
     */
    private MainActivityListener listener;

    /**
     * Receives the two footer actions; set in onAttach and null-checked before each use.
     */
    private GameListener gameCallback;

    /**
     * Each slot's name layout pairs with the contact layout of the same number; every branch below
     * sets the pair to the same visibility.
     */
    private LinearLayout player1NameLayout;

    private LinearLayout player2NameLayout;

    private LinearLayout player3NameLayout;

    private LinearLayout player4NameLayout;

    private LinearLayout player1ContactLayout;

    private LinearLayout player2ContactLayout;

    private LinearLayout player3ContactLayout;

    private LinearLayout player4ContactLayout;

    /**
     * Filled with the upper-cased title of the player in the matching slot, only when that slot is
     * shown.
     */
    private TextView player1TitleTextView;

    private TextView player2TitleTextView;

    private TextView player3TitleTextView;

    private TextView player4TitleTextView;

    /**
     * Email and SMS buttons per slot; each is bound to the slot index one lower than its number,
     * so player 1 maps to 0.
     */
    private Button player1EmailButton;

    private Button player2EmailButton;

    private Button player3EmailButton;

    private Button player4EmailButton;

    private Button player1SmsButton;

    private Button player2SmsButton;

    private Button player3SmsButton;

    private Button player4SmsButton;

    private TextView christianWorldviewTextView;

    private TextView finishTextView;

    /**
     * The arguments stay empty; the player data comes from GameStorage when the view is built.
     */
    public static PlayerOptionsFragment newInstance() {
        Bundle args = new Bundle();
        PlayerOptionsFragment fragment = new PlayerOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Two separate casts, so the exception message names the interface the activity lacks.
        try {
            listener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }
        try {
            gameCallback = (GameListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement GameCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the host to call onCreateOptionsMenu, where the toolbar title is set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (null != listener) {
            listener.setTitleResource(R.string.toolbar_player_options_title, R.color.orange);
            // The back button is hidden on this screen.
            listener.hideBackButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_player_options, container, false);

        player1NameLayout = (LinearLayout) view.findViewById(R.id.player_options_player_1_name_layout);
        player2NameLayout = (LinearLayout) view.findViewById(R.id.player_options_player_2_name_layout);
        player3NameLayout = (LinearLayout) view.findViewById(R.id.player_options_player_3_name_layout);
        player4NameLayout = (LinearLayout) view.findViewById(R.id.player_options_player_4_name_layout);
        player1ContactLayout = (LinearLayout) view.findViewById(R.id.player_options_player_1_contact_layout);
        player2ContactLayout = (LinearLayout) view.findViewById(R.id.player_options_player_2_contact_layout);
        player3ContactLayout = (LinearLayout) view.findViewById(R.id.player_options_player_3_contact_layout);
        player4ContactLayout = (LinearLayout) view.findViewById(R.id.player_options_player_4_contact_layout);
        player1TitleTextView = (TextView) view.findViewById(R.id.player_options_player_1_title_text_view);
        player2TitleTextView = (TextView) view.findViewById(R.id.player_options_player_2_title_text_view);
        player3TitleTextView = (TextView) view.findViewById(R.id.player_options_player_3_title_text_view);
        player4TitleTextView = (TextView) view.findViewById(R.id.player_options_player_4_title_text_view);
        player1EmailButton = (Button) view.findViewById(R.id.player_options_player_1_email_button);
        player2EmailButton = (Button) view.findViewById(R.id.player_options_player_2_email_button);
        player3EmailButton = (Button) view.findViewById(R.id.player_options_player_3_email_button);
        player4EmailButton = (Button) view.findViewById(R.id.player_options_player_4_email_button);
        player1SmsButton = (Button) view.findViewById(R.id.player_options_player_1_sms_button);
        player2SmsButton = (Button) view.findViewById(R.id.player_options_player_2_sms_button);
        player3SmsButton = (Button) view.findViewById(R.id.player_options_player_3_sms_button);
        player4SmsButton = (Button) view.findViewById(R.id.player_options_player_4_sms_button);
        christianWorldviewTextView = (TextView) view.findViewById(R.id.player_options_christian_worldview_text_view);
        finishTextView = (TextView) view.findViewById(R.id.player_options_finish_text_view);

        // The index passed to ShareUtils is the same i that the visibility code below checks in
        // players[i], so each button acts on the slot whose title it sits beside.
        player1EmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareByEmailAt(getActivity(), 0);
            }
        });

        player2EmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareByEmailAt(getActivity(), 1);
            }
        });

        player3EmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareByEmailAt(getActivity(), 2);
            }
        });

        player4EmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareByEmailAt(getActivity(), 3);
            }
        });

        // SMS buttons use the same 0 to 3 mapping as the email buttons.
        player1SmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareBySmsAt(getActivity(), 0);
            }
        });

        player2SmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareBySmsAt(getActivity(), 1);
            }
        });

        player3SmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareBySmsAt(getActivity(), 2);
            }
        });

        player4SmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareBySmsAt(getActivity(), 3);
            }
        });

        christianWorldviewTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != gameCallback) {
                    // Always passes category index 0 to the callback, whichever player is shown.
                    gameCallback.onCardFlipped(0);
                }
            }
        });

        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != gameCallback) {
                    // Passes 0 to onCardRemoved; this fragment holds no other index to send.
                    gameCallback.onCardRemoved(0);
                }
            }
        });

        // Read on every onCreateView, so coming back to this screen reflects what is stored now.
        // When the game or its items are null, no slot's visibility is changed and the layout's
        // own settings stay.
        AssessmentPages game = GameStorage.getInstance().getGame(getActivity());
        if (game != null && game.getItems() != null) {
            Assessment[] players = game.getItems();
            // The length test guards each slot separately. Example: with three players, slots 1 to
            // 3 are shown and slot 4 is hidden because players.length > 3 is false; a null at
            // index 1 hides only slot 2.
            if (players.length > 0 && players[0] != null) {
                player1TitleTextView.setText(players[0].getTitle().toUpperCase());
                player1NameLayout.setVisibility(View.VISIBLE);
                player1ContactLayout.setVisibility(View.VISIBLE);
            } else {
                player1NameLayout.setVisibility(View.GONE);
                player1ContactLayout.setVisibility(View.GONE);
            }
            if (players.length > 1 && players[1] != null) {
                player2TitleTextView.setText(players[1].getTitle().toUpperCase());
                player2NameLayout.setVisibility(View.VISIBLE);
                player2ContactLayout.setVisibility(View.VISIBLE);
            } else {
                player2NameLayout.setVisibility(View.GONE);
                player2ContactLayout.setVisibility(View.GONE);
            }
            if (players.length > 2 && players[2] != null) {
                player3TitleTextView.setText(players[2].getTitle().toUpperCase());
                player3NameLayout.setVisibility(View.VISIBLE);
                player3ContactLayout.setVisibility(View.VISIBLE);
            } else {
                player3NameLayout.setVisibility(View.GONE);
                player3ContactLayout.setVisibility(View.GONE);
            }
            if (players.length > 3 && players[3] != null) {
                player4TitleTextView.setText(players[3].getTitle().toUpperCase());
                player4NameLayout.setVisibility(View.VISIBLE);
                player4ContactLayout.setVisibility(View.VISIBLE);
            } else {
                player4NameLayout.setVisibility(View.GONE);
                player4ContactLayout.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
