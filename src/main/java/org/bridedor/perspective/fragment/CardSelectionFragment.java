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
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.ui.CardView;

/**
 * Next-step card stack for one player: checked cards are saved as that player's answers, then the
 * next step is locked.
 */
public class CardSelectionFragment extends CardStackFragment
{

	private static final String playerIndexKey = "PARAMS_PLAYER_INDEX";

	private MainActivityListener mainListener;
	private GameListener gameCallback;
	private int playerIndex;
	private MenuItem nextMenuItem;

	public static CardSelectionFragment newInstance(int playerIndex)
	{
		Bundle bundle = new Bundle();
		CardSelectionFragment f = new CardSelectionFragment();
		bundle.putInt(cardCategoryTypeKey, SectionFactory.SECTION_NEXT_STEPS);
		bundle.putInt(playerIndexKey, playerIndex);
		f.setArguments(bundle);

		return f;
	}

	@Override
	protected boolean canFlipCards()
	{
		return true;
	}

	@Override
	protected boolean canRevealCards()
	{
		return false;
	}

	@Override
	public void onCardChecked(Card card)
	{
		super.onCardChecked(card);

		// Next shows only while some card is checked.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onCardUnchecked(Card card)
	{
		super.onCardUnchecked(card);

		getActivity().invalidateOptionsMenu();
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
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement GameListener.");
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
			Assessment player = getPlayer();
			mainListener.setTitleText(player != null ? player.getTitle().toUpperCase() : "", R.color.orange);
			mainListener.setPlayerBadge(playerIndex);
			mainListener.showMenuButton();
		}

		inflater.inflate(R.menu.menu_next, menu);

		nextMenuItem = menu.findItem(R.id.action_next);
		if (nextMenuItem != null)
		{
			nextMenuItem.setVisible(cardStack != null && cardStack.hasCheckedCard());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// check the next steps this player chose before
		Assessment player = getPlayer();
		int[] answers = player != null ? player.getAnswers() : null;
		if (answers != null)
		{
			for (int answer : answers)
			{
				if (answer >= 0 && answer < cardStack.getChildCount() && cardStack.getChildAt(answer) instanceof CardView)
				{
					((CardView) cardStack.getChildAt(answer)).setChecked(true);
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
			if (gameCallback != null)
			{
				GameStorage storage = GameStorage.getInstance();
				AssessmentPages pages = storage.getGame(getActivity());

				if (pages != null && pages.getItem(playerIndex) != null)
				{
					pages.getItem(playerIndex).setAnswers(cardStack.getSelectedCardIndexes());
				}

				storage.setGame(getActivity(), pages);

				gameCallback.onCardLocked(playerIndex);
			}

			// Next is disabled for one second so a double tap cannot lock twice.
			item.setEnabled(false);

			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					nextMenuItem.setEnabled(true);
				}
			}, 1000);
		}

		return super.onOptionsItemSelected(item);
	}

	private Assessment getPlayer()
	{
		AssessmentPages game = GameStorage.getInstance().getGame(getActivity());
		return game != null ? game.getItem(playerIndex) : null;
	}

}
