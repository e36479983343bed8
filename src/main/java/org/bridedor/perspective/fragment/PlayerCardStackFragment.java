/*
 * Card stack where one player picks answers: cards flip but do not reveal. onCreateView restores
 * the player's saved checks for this category from GameStorage, and every check or uncheck
 * rebuilds the options menu so Next shows only while some card is checked. Next saves the checked
 * indexes into the player's answers, writes the game back and reports the update through
 * GameListener, then disables itself for Timeouts.DEFAULT_DELAY_MS.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.bridedor.perspective.R;
import org.bridedor.perspective.constants.Timeouts;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.ui.CardView;

public class PlayerCardStackFragment extends CardStackFragment
{

	private MainActivityListener mainListener;
	/**
	 * Protected so subclasses can reuse the callback and player index, for example through
	 * saveSelection.
	 */
	protected GameListener gameCallback;
	protected int playerIndex;
	private MenuItem nextMenuItem;

	/**
	 * Holds the same string as FacilitatorFinalFragment's key but is a separate constant.
	 */
	protected static final String playerIndexKey = "PARAMS_PLAYER_INDEX";

	/**
	 * Both the section type and the player index go into the arguments and are read back in
	 * onCreate.
	 */
	public static PlayerCardStackFragment newInstance(int cardType, int playerIndex)
	{
		Bundle bundle = new Bundle();
		PlayerCardStackFragment fragment = new PlayerCardStackFragment();
		bundle.putInt(cardCategoryTypeKey, cardType);
		bundle.putInt(playerIndexKey, playerIndex);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCardChecked(Card card)
	{
		super.onCardChecked(card);

		// Rebuilding the menu re-runs onCreateOptionsMenu, which updates Next's visibility from
		// the stack's checked state.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	protected boolean canFlipCards()
	{
		return true;
	}

	@Override
	public void onCardUnchecked(Card card)
	{
		super.onCardUnchecked(card);

		// Unchecking the last card hides Next through the same menu rebuild.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	protected boolean canRevealCards()
	{
		return false;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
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

		if (mainListener != null)
		{
			AssessmentPages game = GameStorage.getInstance().getGame(getActivity());

			// Falls back to an empty title when there is no stored game or no page for this
			// player.
			if (game != null && game.getItem(playerIndex) != null) {
				mainListener.setTitleText(game.getItem(playerIndex).getTitle().toUpperCase(), R.color.orange);
			} else {
				mainListener.setTitleText("", R.color.orange);
			}

			mainListener.setPlayerBadge(playerIndex);
			mainListener.showMenuButton();
		}

		inflater.inflate(R.menu.menu_next, menu);

		nextMenuItem = menu.findItem(R.id.action_next);
		if (nextMenuItem != null)
		{
			// Reads cardStack, so this depends on onCreateView having already built the stack.
			nextMenuItem.setVisible(cardStack.hasCheckedCard());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base class builds the stack first, so restored checks apply to cards that already
		// exist.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		AssessmentPages game = GameStorage.getInstance().getGame(getActivity());

		// select previous checked cards if possessing game data
		if (game != null &&
				game.getItem(playerIndex) != null) {
			Assessment player = game.getItem(playerIndex);

			// Rows are indexed by category type, and each row lists the child indexes of checked
			// cards, e.g. {0, 3} checks children 0 and 3.
			int[][] playerAnswers = player.getPageAnswers();

			// Guards a missing answer array, a category beyond its length, or an empty row before
			// indexing.
			if (playerAnswers != null && cardCategoryType < playerAnswers.length &&
					playerAnswers[cardCategoryType] != null) {

				// The loop is bounded by both the answer count and the child count, and the card it
				// checks is the one at the stored index.
				for (int checkedIndex = 0; checkedIndex < playerAnswers[cardCategoryType].length &&
						checkedIndex < cardStack.getChildCount(); checkedIndex++) {
					if (cardStack.getChildAt(playerAnswers[cardCategoryType][checkedIndex]) instanceof CardView) {
						CardView card = (CardView) cardStack.getChildAt(playerAnswers[cardCategoryType][checkedIndex]);
						// Restored checks go through setChecked; whether that fires the stack
						// callbacks depends on CardView.
						card.setChecked(true);
					}
				}
			}
		}

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_next)
		{
			// saveSelection reports through gameCallback, so it runs only when that callback is
			// present.
			if (gameCallback != null)
			{
				saveSelection();
			}

			item.setEnabled(false);

			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					nextMenuItem.setEnabled(true);
				}
			}, Timeouts.DEFAULT_DELAY_MS);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Saves the checked cards as this player's answers for the category and reports them.
	 */
	protected void saveSelection()
	{
		// Reads, updates and writes back the whole stored game rather than a single page.
		GameStorage storage = GameStorage.getInstance();
		AssessmentPages pages = storage.getGame(getActivity());
		boolean changed = false;

		if (pages != null && pages.getItem(playerIndex) != null) {
			// Read before setPageAnswerAt overwrites the page, so the flag reports whether the
			// page was empty before this save.
			changed = pages.getItem(playerIndex).isPageEmpty(cardCategoryType);
			pages.getItem(playerIndex).setPageAnswerAt(cardCategoryType, cardStack.getSelectedCardIndexes());
		}

		// The game is written back even when pages or the player is null, in which case nothing
		// was changed.
		storage.setGame(getActivity(), pages);

		// Reports the player, the category and the was-empty flag, so the listener can tell a
		// first answer from an edit.
		gameCallback.onCardUpdated(playerIndex, cardCategoryType, changed);
	}

}
