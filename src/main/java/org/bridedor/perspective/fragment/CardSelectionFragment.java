/*
 * Records the next-steps category and the player index in its arguments. When the view is built,
 * it checks again the cards that player chose earlier. saveSelection writes the checked card
 * indexes back into the stored game, stores the game and then reports the card as locked.
 */
package org.bridedor.perspective.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.ui.CardView;

/**
 * Next-step card stack for one player: selects cards like PlayerCardStackFragment, but checked
 * cards are saved as that player's answers, then the next step is locked.
 */
public class CardSelectionFragment extends PlayerCardStackFragment
{

	/**
	 * The argument keys come from PlayerCardStackFragment, which reads them back.
	 */
	public static CardSelectionFragment newInstance(int playerIndex)
	{
		Bundle bundle = new Bundle();
		CardSelectionFragment fragment = new CardSelectionFragment();
		bundle.putInt(cardCategoryTypeKey, SectionFactory.SECTION_NEXT_STEPS);
		bundle.putInt(playerIndexKey, playerIndex);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The superclass builds cardStack first, so the saved answers below can be matched to its
		// children.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// check the next steps this player chose before
		AssessmentPages game = GameStorage.getInstance().getGame(getActivity());
		// A missing game or a missing player gives no answers, so no card is checked.
		int[] answers = game != null && game.getItem(playerIndex) != null ? game.getItem(playerIndex).getAnswers() : null;
		if (answers != null)
		{
			for (int answer : answers)
			{
				// Each saved index is used only if it names an existing CardView child. For
				// example, answer 7 with five cards is skipped.
				if (answer >= 0 && answer < cardStack.getChildCount() && cardStack.getChildAt(answer) instanceof CardView)
				{
					((CardView) cardStack.getChildAt(answer)).setChecked(true);
				}
			}
		}

		return rootView;
	}

	@Override
	protected void saveSelection()
	{
		GameStorage storage = GameStorage.getInstance();
		AssessmentPages pages = storage.getGame(getActivity());

		if (pages != null && pages.getItem(playerIndex) != null)
		{
			// Stores the indexes of the checked cards as the answers. With no game or no player,
			// nothing is written, but the storing and the lock below still run.
			pages.getItem(playerIndex).setAnswers(cardStack.getSelectedCardIndexes());
		}

		storage.setGame(getActivity(), pages);

		// Called after the game is stored, so the host sees the saved answers.
		gameCallback.onCardLocked(playerIndex);
	}

}
