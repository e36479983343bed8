/*
 * Shows one stored player's results: a date, five answer sections and a next-steps section, each
 * as a title and value pair that is hidden when it has nothing to show. The player comes from the
 * fragment arguments, is read in onCreate, and drives both the toolbar title and every view filled
 * in onCreateView. formatAnswers turns a list of card indexes into upper-case card titles, one per
 * line, using the card section that SectionFactory returns for each section constant. Buttons open
 * the player's notes screen through the host activity or share the player by email or SMS.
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
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.CardSection;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.util.ShareUtils;
import org.bridedor.perspective.util.UserSession;

public class PreviousGameDetailFragment extends BaseFragment {

    protected static final String ARG_PLAYER = "PARAMS_PLAYER";

    private MainActivityListener listener;

    private TextView dateTextView;

    private TextView nogTitleTextView;

    private TextView mplTitleTextView;

    private TextView hnaTitleTextView;

    private TextView jwiTitleTextView;

    private TextView sstTitleTextView;

    private TextView nextStepTitleTextView;

    private TextView nogValueTextView;

    private TextView mplValueTextView;

    private TextView hnaValueTextView;

    private TextView jwiValueTextView;

    private TextView sstValueTextView;

    private TextView nextStepValueTextView;

    private TextView notesAndPrayerTextView;

    private Button emailButton;

    private Button smsButton;

    /**
     * Copy read from the arguments in onCreate; null when none was passed, in which case every
     * answer row is hidden and the share buttons do nothing.
     */
    private Assessment player;

    /**
     * Each answer is an index into section.getCards(); indexes at or past the card count and null
     * cards are skipped. Titles are joined with line breaks, the final break is removed, and the
     * whole string is upper-cased. Example: answers {2, 0, 9} over four cards titled a, b, c, d
     * give "c\na\n", trimmed to "c\na", returned as "C\nA"; 9 is dropped. A null section or null
     * answers give "".
     */
    private String formatAnswers(CardSection section, int[] answers) {
        if (answers == null || section == null) return "";
        Card[] cards = section.getCards();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] < cards.length && cards[answers[i]] != null) {
                builder.append(getString(cards[answers[i]].getTitleRes()));
                builder.append("\n");
            }
        }
        // delete last line break
        if (builder.length() > 1) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString().toUpperCase();
    }

    public static PreviousGameDetailFragment newInstance(Assessment player) {
        // Create a new fragment instance.
        Bundle args = new Bundle();
        PreviousGameDetailFragment fragment = new PreviousGameDetailFragment();
        // Save the player.
        args.putSerializable(ARG_PLAYER, player);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement MainActivityCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the player.
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_PLAYER)) {
            player = (Assessment) args.getSerializable(ARG_PLAYER);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (null != listener) {
            // The title is the player's title in upper case, or empty when no player was passed;
            // unlike the game screens, the back button is shown here.
            listener.setTitleText(player != null ? player.getTitle().toUpperCase() : "", R.color.orange);
            listener.showBackButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_previous_game_detail, container, false);

        dateTextView = (TextView) view.findViewById(R.id.previous_game_detail_date_text_view);
        nogTitleTextView = (TextView) view.findViewById(R.id.previous_game_detail_nog_title_text_view);
        mplTitleTextView = (TextView) view.findViewById(R.id.previous_game_detail_mpl_title_text_view);
        hnaTitleTextView = (TextView) view.findViewById(R.id.previous_game_detail_hna_title_text_view);
        jwiTitleTextView = (TextView) view.findViewById(R.id.previous_game_detail_jwi_title_text_view);
        sstTitleTextView = (TextView) view.findViewById(R.id.previous_game_detail_sst_title_text_view);
        nextStepTitleTextView = (TextView) view.findViewById(R.id.previous_game_detail_next_step_title_text_view);
        nogValueTextView = (TextView) view.findViewById(R.id.previous_game_detail_nog_value_text_view);
        mplValueTextView = (TextView) view.findViewById(R.id.previous_game_detail_mpl_value_text_view);
        hnaValueTextView = (TextView) view.findViewById(R.id.previous_game_detail_hna_value_text_view);
        jwiValueTextView = (TextView) view.findViewById(R.id.previous_game_detail_jwi_value_text_view);
        sstValueTextView = (TextView) view.findViewById(R.id.previous_game_detail_sst_value_text_view);
        nextStepValueTextView = (TextView) view.findViewById(R.id.previous_game_detail_next_step_value_text_view);
        notesAndPrayerTextView = (TextView) view.findViewById(R.id.previous_game_detail_notes_and_prayer_text_view);
        emailButton = (Button) view.findViewById(R.id.previous_game_detail_player_email_button);
        smsButton = (Button) view.findViewById(R.id.previous_game_detail_player_sms_button);

        // formatDate is given the player's code and called twice; when it returns null the date
        // view keeps whatever the layout set.
        if (player != null && UserSession.formatDate(player.getCode()) != null) {
            dateTextView.setText(UserSession.formatDate(player.getCode()));
        }

        // pageAnswers is indexed by the SectionFactory section constants, so its length has to
        // cover each of the five constants read below.
        if (player != null && player.getPageAnswers() != null) {
            SectionFactory factory = SectionFactory.getInstance();
            int[][] pageAnswers = player.getPageAnswers();
            // Each section row appears only when its answer array is non-null and non-empty, and
            // its titles come from the cards of the section with the same constant. Example: an
            // empty SECTION_NATURE_OF_GOD array hides both of its views while other sections may
            // still show.
            if (pageAnswers[SectionFactory.SECTION_NATURE_OF_GOD] != null && pageAnswers[SectionFactory.SECTION_NATURE_OF_GOD].length > 0) {
                nogTitleTextView.setVisibility(View.VISIBLE);
                nogValueTextView.setVisibility(View.VISIBLE);
                nogValueTextView.setText(formatAnswers(factory.getSection(SectionFactory.SECTION_NATURE_OF_GOD), pageAnswers[SectionFactory.SECTION_NATURE_OF_GOD]));
            } else {
                nogTitleTextView.setVisibility(View.GONE);
                nogValueTextView.setVisibility(View.GONE);
            }
            if (pageAnswers[SectionFactory.SECTION_MEANING_OF_LIFE] != null && pageAnswers[SectionFactory.SECTION_MEANING_OF_LIFE].length > 0) {
                mplTitleTextView.setVisibility(View.VISIBLE);
                mplValueTextView.setVisibility(View.VISIBLE);
                mplValueTextView.setText(formatAnswers(factory.getSection(SectionFactory.SECTION_MEANING_OF_LIFE), pageAnswers[SectionFactory.SECTION_MEANING_OF_LIFE]));
            } else {
                mplTitleTextView.setVisibility(View.GONE);
                mplValueTextView.setVisibility(View.GONE);
            }
            if (pageAnswers[SectionFactory.SECTION_HUMAN_NATURE] != null && pageAnswers[SectionFactory.SECTION_HUMAN_NATURE].length > 0) {
                hnaTitleTextView.setVisibility(View.VISIBLE);
                hnaValueTextView.setVisibility(View.VISIBLE);
                hnaValueTextView.setText(formatAnswers(factory.getSection(SectionFactory.SECTION_HUMAN_NATURE), pageAnswers[SectionFactory.SECTION_HUMAN_NATURE]));
            } else {
                hnaTitleTextView.setVisibility(View.GONE);
                hnaValueTextView.setVisibility(View.GONE);
            }
            if (pageAnswers[SectionFactory.SECTION_JESUS_WAS] != null && pageAnswers[SectionFactory.SECTION_JESUS_WAS].length > 0) {
                jwiTitleTextView.setVisibility(View.VISIBLE);
                jwiValueTextView.setVisibility(View.VISIBLE);
                jwiValueTextView.setText(formatAnswers(factory.getSection(SectionFactory.SECTION_JESUS_WAS), pageAnswers[SectionFactory.SECTION_JESUS_WAS]));
            } else {
                jwiTitleTextView.setVisibility(View.GONE);
                jwiValueTextView.setVisibility(View.GONE);
            }
            if (pageAnswers[SectionFactory.SECTION_SPIRITUAL_TRUTH] != null && pageAnswers[SectionFactory.SECTION_SPIRITUAL_TRUTH].length > 0) {
                sstTitleTextView.setVisibility(View.VISIBLE);
                sstValueTextView.setVisibility(View.VISIBLE);
                sstValueTextView.setText(formatAnswers(factory.getSection(SectionFactory.SECTION_SPIRITUAL_TRUTH), pageAnswers[SectionFactory.SECTION_SPIRITUAL_TRUTH]));
            } else {
                sstTitleTextView.setVisibility(View.GONE);
                sstValueTextView.setVisibility(View.GONE);
            }
        } else {
            // With no player or no page answers, all five section rows are hidden; the next-steps
            // row is decided separately below.
            nogTitleTextView.setVisibility(View.GONE);
            mplTitleTextView.setVisibility(View.GONE);
            hnaTitleTextView.setVisibility(View.GONE);
            jwiTitleTextView.setVisibility(View.GONE);
            sstTitleTextView.setVisibility(View.GONE);
            nogValueTextView.setVisibility(View.GONE);
            mplValueTextView.setVisibility(View.GONE);
            hnaValueTextView.setVisibility(View.GONE);
            jwiValueTextView.setVisibility(View.GONE);
            sstValueTextView.setVisibility(View.GONE);
        }

        // Next steps come from getAnswers(), not from pageAnswers, and are looked up against the
        // SECTION_NEXT_STEPS cards; hasAnswers() is checked before the array is read, and the
        // array's length is then used directly.
        if (player != null && player.hasAnswers()) {
            SectionFactory factory = SectionFactory.getInstance();
            int[] answers = player.getAnswers();
            if (answers.length > 0) {
                nextStepTitleTextView.setVisibility(View.VISIBLE);
                nextStepValueTextView.setVisibility(View.VISIBLE);
                nextStepValueTextView.setText(formatAnswers(factory.getSection(SectionFactory.SECTION_NEXT_STEPS), answers));
            } else {
                nextStepTitleTextView.setVisibility(View.GONE);
                nextStepValueTextView.setVisibility(View.GONE);
            }
        } else {
            nextStepTitleTextView.setVisibility(View.GONE);
            nextStepValueTextView.setVisibility(View.GONE);
        }

        notesAndPrayerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Hands over this fragment's copy of the player, which may be null.
                    listener.showNotesAndPrayer(player);
                }
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing when no player was passed.
                if (player != null) ShareUtils.shareByEmail(getActivity(), player);
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) ShareUtils.shareBySms(getActivity(), player);
            }
        });

        return view;
    }
}
