/*
 * Final screen for one player in a facilitated game. It shows the player's 1-based number and
 * upper-cased title, offers email and SMS sharing for that player, and takes a free-text note.
 * Save and close stores a non-empty note as a new entry on that player and then either moves on to
 * the next player or, after the last one, merges the game into the stored players, clears the
 * current game and asks the activity to refresh. The hosting activity must implement both
 * MainActivityListener and GameListener, checked in onAttach.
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
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.analytics.AnalyticsTracker;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentInfo;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.util.KeyboardUtils;
import org.bridedor.perspective.util.ShareUtils;
import org.bridedor.perspective.util.UserSession;

public class FacilitatorFinalFragment extends BaseFragment
{

	/**
	 * Zero-based index into the stored game's pages; stays 0 if the arguments lack the key.
	 */
	private int playerIndex;

	private MainActivityListener mainListener;
	private GameListener gameCallback;

	private TextView badgeTextView;
	private TextView titleTextView;
	private Button emailButton;
	private Button smsButton;
	private EditText notesEditText;
	private TextView saveAndCloseTextView;

	protected static final String playerIndexKey = "PARAMS_PLAYER_INDEX";

	/**
	 * Keeping the index in the arguments bundle lets onCreate read it back when the framework
	 * recreates the fragment.
	 */
	public static FacilitatorFinalFragment newInstance(int playerIndex)
	{
		Bundle bundle = new Bundle();
		FacilitatorFinalFragment fragment = new FacilitatorFinalFragment();
		bundle.putInt(playerIndexKey, playerIndex);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// Each cast fails at attach time, rethrowing with a message that names the activity
			// class.
			mainListener = (MainActivityListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement MainActivityListener" +
					".");
		}

		try
		{
			gameCallback = (GameListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement GameCallback.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle data = getArguments();
		if (data != null && data.containsKey(playerIndexKey))
		{
			playerIndex = data.getInt(playerIndexKey);
		}

		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		// mainListener is set in onAttach, which precedes menu creation.
		if (mainListener != null)
		{
			mainListener.setTitleResource(R.string.toolbar_facilitator_final_title, R.color.orange);
			mainListener.showMenuButton();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_facilitator_final, container, false);

		badgeTextView = (TextView) rootView.findViewById(R.id.facilitator_final_player_badge_text_view);
		titleTextView = (TextView) rootView.findViewById(R.id.facilitator_final_player_title_text_view);
		emailButton = (Button) rootView.findViewById(R.id.facilitator_final_player_email_button);
		smsButton = (Button) rootView.findViewById(R.id.facilitator_final_player_sms_button);
		notesEditText = (EditText) rootView.findViewById(R.id.facilitator_final_player_notes_edit_text);
		saveAndCloseTextView = (TextView) rootView.findViewById(R.id.facilitator_final_save_and_close_text_view);

		// set share fragment button listeners
		emailButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Sharing is keyed by the player's index rather than by the note text being
				// edited.
				ShareUtils.shareByEmailAt(getActivity(), playerIndex);
			}
		});

		smsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ShareUtils.shareBySmsAt(getActivity(), playerIndex);
			}
		});

		// notes edit text
		notesEditText.setHorizontallyScrolling(false);
		notesEditText.setMaxLines(20);
		notesEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		notesEditText.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Returning true consumes Enter, so no line break is inserted and the keyboard is
				// hidden instead.
				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					KeyboardUtils.hideKeyboard(getActivity(), v);
					return true;
				}
				return false;
			}
		});

		saveAndCloseTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The event is recorded on every tap, even when no game is stored or the note is
				// empty.
				AnalyticsTracker.trackEvent(getActivity(), "Note", "Note Created", "");

				GameStorage storage = GameStorage.getInstance();

				// With no stored game nothing is saved and no navigation callback fires.
				if (storage.getGame(getActivity()) == null)
				{
					return;
				}

				AssessmentPages pages = storage.getGame(getActivity());

				// if user enters note
				if (!TextUtils.isEmpty(notesEditText.getText())) {
					Assessment player = pages.getItem(playerIndex);

					if (player != null) {
						// The entry pairs the current user session with the note text; if the
						// player is missing, the note is dropped but pages are still written back.
						AssessmentInfo entry = new AssessmentInfo(getActivity(), UserSession.getCurrent(),
								notesEditText.getText().toString());
						player.addEntry(entry);
					}

					storage.setGame(getActivity(), pages);
				}

				if (gameCallback != null)
				{
					// Example: with 3 pages, index 1 moves on to index 2, while index 2 fails 3 <
					// 3 and ends the game.
					if (playerIndex + 1 < pages.getSize())
					{
						gameCallback.onCardRemoved(playerIndex + 1);
					}
					else
					{
						AnalyticsTracker.trackEvent(getActivity(), "Game", "Completed", "");

						// append already completed game data, reset game, and refresh course
						storage.appendPlayersFromGame(getActivity(), pages);
						storage.setGame(getActivity(), null);

						gameCallback.onRefresh();
					}
				}
			}
		});

		AssessmentPages game = GameStorage.getInstance().getGame(getActivity());
		// If the game or player is missing, the badge and title keep their layout defaults.
		if (game != null && game.getItem(playerIndex) != null) {
			Assessment assessment = game.getItem(playerIndex);

			if (assessment != null) {
				// The badge is 1-based, so index 0 shows "1".
				badgeTextView.setText(String.valueOf(playerIndex + 1));
				titleTextView.setText(assessment.getTitle().toUpperCase());
			}
		}

		return rootView;
	}
}
