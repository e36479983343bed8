/*
 * Card stack used during a game: cards reveal but do not flip. Next looks up the section's group
 * index and either reports it to the hosting GameListener through onCardFlipped or, when there is
 * none (-1), calls onFinish. Next is then disabled for Timeouts.DEFAULT_DELAY_MS to ignore
 * repeated taps.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.bridedor.perspective.R;
import org.bridedor.perspective.constants.Timeouts;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.listener.GameListener;
import org.bridedor.perspective.listener.MainActivityListener;

public class GameCardStackFragment extends CardStackFragment
{

	private MainActivityListener mainListener;
	private GameListener gameCallback;
	private MenuItem nextMenuItem;

	public static GameCardStackFragment newInstance(int cardType)
	{
		Bundle bundle = new Bundle();
		GameCardStackFragment fragment = new GameCardStackFragment();
		bundle.putInt(cardCategoryTypeKey, cardType);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Same flip and reveal settings as the free-play stack; only the Next handling differs.
	 */
	@Override
	protected boolean canFlipCards()
	{
		return false;
	}

	@Override
	protected boolean canRevealCards()
	{
		return true;
	}

	/**
	 * Both casts must succeed, so the activity has to implement MainActivityListener and
	 * GameListener.
	 */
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

		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		if (mainListener != null)
		{
			// Clears the toolbar title while keeping the orange colour and the menu button.
			mainListener.setTitleText("", R.color.orange);
			mainListener.showMenuButton();
		}

		inflater.inflate(R.menu.menu_next, menu);

		// Stored so the delayed runnable can re-enable the same item after the delay.
		nextMenuItem = menu.findItem(R.id.action_next);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_next)
		{
			if (gameCallback != null)
			{
				// A group index of -1 means no category follows this one, so Next ends the game
				// instead.
				int groupIndex = SectionFactory.getInstance().getGroupIndex(cardCategoryType);
				if (groupIndex != -1)
				{
					// Example: a section with group index 2 sends onCardFlipped(2).
					gameCallback.onCardFlipped(groupIndex);
				}
				else
				{
					gameCallback.onFinish();
				}
			}

			// Disabled before the post, so taps within the delay are ignored whether or not a
			// callback is attached.
			item.setEnabled(false);

			// Clearing the handler also removes a pending collapse queued by the base class.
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

		// The super result is returned even after handling Next.
		return super.onOptionsItemSelected(item);
	}

}
