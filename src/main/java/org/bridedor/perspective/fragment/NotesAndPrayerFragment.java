/*
 * Shows one player's title and saved notes, and lets the user add a note, share the player by
 * email or SMS, or long-press a note to ask the host activity to delete it. The player is put into
 * the arguments by newInstance, read back in onCreate, and used by onCreateView to build one row
 * per stored entry. Saving adds an entry to that copy, writes it into the stored player array by
 * matching player id, and then pops the back stack. The host activity must implement
 * MainActivityListener, which supplies the toolbar title and the delete dialog.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.analytics.AnalyticsTracker;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentInfo;
import org.bridedor.perspective.ui.NoteView;
import org.bridedor.perspective.util.KeyboardUtils;
import org.bridedor.perspective.util.ShareUtils;
import org.bridedor.perspective.util.UserSession;

public class NotesAndPrayerFragment extends BaseFragment implements View.OnLongClickListener {

    protected static final String ARG_PLAYER = "PARAMS_PLAYER";

    /**
     * Set in onAttach from the host activity; onLongClick calls it without a null check, so
     * long-clicks are expected only while the fragment is attached.
     */
    private MainActivityListener listener;

    private LinearLayout notesLayout;

    private TextView badgeTextView;

    private TextView titleTextView;

    private Button emailButton;

    private Button smsButton;

    private EditText notesEditText;

    private TextView saveAndCloseTextView;

    /**
     * Copy read from the arguments in onCreate, or null when the arguments lack ARG_PLAYER;
     * entries added to it reach storage only through the write-back in the save handler.
     */
    private Assessment player;

    /**
     * The player travels as a Serializable argument, so it survives the fragment being recreated.
     */
    public static NotesAndPrayerFragment newInstance(Assessment player) {
        Bundle args = new Bundle();
        NotesAndPrayerFragment fragment = new NotesAndPrayerFragment();
        args.putSerializable(ARG_PLAYER, player);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is the check: an activity that does not implement the interface fails
            // attach with a ClassCastException that names its class.
            listener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_PLAYER)) {
            player = (Assessment) args.getSerializable(ARG_PLAYER);
        }
        // Without this the host never calls onCreateOptionsMenu, which is where this screen sets
        // its toolbar title and hides the back button.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (null != listener) {
            listener.setTitleResource(R.string.toolbar_facilitator_final_title, R.color.orange);
            listener.hideBackButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_facilitator_final, container, false);

        notesLayout = (LinearLayout) view.findViewById(R.id.facilitator_final_master_layout);
        badgeTextView = (TextView) view.findViewById(R.id.facilitator_final_player_badge_text_view);
        titleTextView = (TextView) view.findViewById(R.id.facilitator_final_player_title_text_view);
        emailButton = (Button) view.findViewById(R.id.facilitator_final_player_email_button);
        smsButton = (Button) view.findViewById(R.id.facilitator_final_player_sms_button);
        notesEditText = (EditText) view.findViewById(R.id.facilitator_final_player_notes_edit_text);
        saveAndCloseTextView = (TextView) view.findViewById(R.id.facilitator_final_save_and_close_text_view);

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareByEmail(getActivity(), player);
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareBySms(getActivity(), player);
            }
        });

        // Text wraps instead of scrolling sideways, with up to 20 visible lines and a Done action
        // on the soft keyboard.
        notesEditText.setHorizontallyScrolling(false);
        notesEditText.setMaxLines(20);
        notesEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        notesEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An Enter key event is consumed on both key down and key up, so it hides the
                // keyboard instead of inserting a line break.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideKeyboard(getActivity(), v);
                    return true;
                }
                return false;
            }
        });

        saveAndCloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field skips the save; whitespace-only text passes this check
                // and is stored trimmed, as an empty entry.
                if (!TextUtils.isEmpty(notesEditText.getText())) {
                    AnalyticsTracker.trackEvent(getActivity(), "Note", "Note Created", "");
                    // The new entry holds the timestamp from UserSession and the trimmed text, and
                    // is added to this fragment's copy before storage is touched.
                    player.addEntry(new AssessmentInfo(getActivity(), UserSession.getTimestamp(), notesEditText.getText().toString().trim()));
                    Assessment[] players = GameStorage.getInstance().getPlayers(getActivity());
                    if (players != null) {
                        // Replace the stored copy of this player with the updated one.
                        for (int i = 0; i < players.length; i++) {
                            // Matching is by player id; the first slot with the same id is
                            // replaced and the loop stops. If no slot matches, the array is saved
                            // exactly as it was loaded.
                            if (players[i] != null && player != null && player.getPlayerId() == players[i].getPlayerId()) {
                                players[i] = player;
                                break;
                            }
                        }
                        GameStorage.getInstance().savePlayers(getActivity(), players);
                    }
                }
                // Runs whether or not a note was saved, so tapping with an empty field just closes
                // the screen.
                getFragmentManager().popBackStack();
            }
        });

        if (player != null) {
            // The badge is set to "1" for every player.
            badgeTextView.setText(String.valueOf(1));
            titleTextView.setText(player.getTitle().toUpperCase());
            if (player.getEntries() != null) {
                AssessmentInfo[] notes = player.getEntries();
                // Null entries are skipped; each remaining entry becomes a NoteView whose
                // long-click goes to onLongClick in this fragment.
                for (int i = 0; i < notes.length; i++) {
                    if (notes[i] != null) {
                        NoteView noteView = new NoteView(getActivity(), notes[i]);
                        noteView.setOnLongClickListener(this);
                        notesLayout.addView(noteView);
                    }
                }
            }
        }

        return view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof NoteView) {
            NoteView noteView = (NoteView) v;
            // Passes this fragment's player copy and the note the row was built from; what
            // deletion does is left to the host activity.
            listener.showDeleteNoteDialog(player, noteView.getNote());
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
