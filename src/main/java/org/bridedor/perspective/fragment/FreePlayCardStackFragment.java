/*
 * Free-play card stack: cards can be revealed but not flipped. Its Next menu item reports the
 * section's display order to the hosting PageListener, which decides the page change, and is
 * hidden on the next-steps section. After a tap, Next stays disabled for Timeouts.DEFAULT_DELAY_MS
 * so repeated taps are ignored.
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
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.listener.PageListener;

public class FreePlayCardStackFragment extends CardStackFragment
{

	private MainActivityListener mainListener;
	private PageListener freePlayCallback;
	private MenuItem nextMenuItem;

	public static FreePlayCardStackFragment newInstance(int cardType)
	{
		Bundle bundle = new Bundle();
		FreePlayCardStackFragment fragment = new FreePlayCardStackFragment();
		bundle.putInt(cardCategoryTypeKey, cardType);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Read by the base class for every CardView it builds in onCreateView.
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
	 * The hosting activity must implement MainActivityListener and PageListener; otherwise
	 * attaching fails here with a ClassCastException.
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
			freePlayCallback = (PageListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement FreePlayCallback.");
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
			// An empty title clears whatever text the previous screen set.
			mainListener.setTitleText("", R.color.orange);
			mainListener.showMenuButton();
		}

		inflater.inflate(R.menu.menu_next, menu);

        // Kept in a field so the delayed runnable can re-enable the item after the menu call
        // returns.
        nextMenuItem = menu.findItem(R.id.action_next);
        if (nextMenuItem != null)
        {
            // Next is hidden on the next-steps section.
            nextMenuItem.setVisible(cardCategoryType != SectionFactory.SECTION_NEXT_STEPS);
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_next)
		{
			if (freePlayCallback != null)
			{
				// Passes the current section's display order, not its type; the listener maps it
				// to the next page.
				freePlayCallback.onPageChanged(SectionFactory.getInstance().getDisplayOrder(cardCategoryType));
			}

			// Disabling blocks repeat taps; the removeCallbacksAndMessages call also cancels any
			// collapse still queued by the base class.
			item.setEnabled(false);

			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Re-enables the stored item, which is the one this handler disabled when the
					// same menu is still shown.
					nextMenuItem.setEnabled(true);
				}
			}, Timeouts.DEFAULT_DELAY_MS);
		}

		// The super result is returned even after handling Next.
		return super.onOptionsItemSelected(item);
	}

}
