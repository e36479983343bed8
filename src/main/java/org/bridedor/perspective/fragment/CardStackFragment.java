/*
 * Abstract base for screens that show one section's cards as a stack. onCreate reads the section
 * type from the arguments, and onCreateView builds one CardView per card of that section, letting
 * subclasses decide through canFlipCards and canRevealCards how each card behaves. It then
 * registers itself for stack callbacks. A one-time global-layout listener sizes every card to fill
 * the screen below the stack, shrinks titles when the default ones cannot all fit, and queues a
 * collapse. The stack callbacks do nothing here, so subclasses override only the ones they need.
 */
package org.bridedor.perspective.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import org.bridedor.perspective.R;
import org.bridedor.perspective.game.SectionFactory;
import org.bridedor.perspective.session.CardSection;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.ui.CardStackLayout;
import org.bridedor.perspective.ui.CardView;

public abstract class CardStackFragment extends BaseFragment implements CardStackLayout.CardStackCallbacks
{

	/**
	 * Shared with subclasses, which post their delayed Next re-enable on it; their
	 * removeCallbacksAndMessages(null) calls also drop a collapse still queued here.
	 */
	protected Handler handler;
	/**
	 * Stays 0 when the arguments lack the key; it selects the section to show and is also read by
	 * subclasses for menus and answers.
	 */
	protected int cardCategoryType;
	protected CardStackLayout cardStack;
	protected TextSwitcher directionsSwitcher;
	protected ImageView toolbarArrow;

	/**
	 * Argument key written by each subclass's newInstance factory and read back in onCreate.
	 */
	protected static final String cardCategoryTypeKey = "PARAMS_CARD_CATEGORY_TYPE";

	/**
	 * Queried once per card while onCreateView builds the stack and passed straight to the
	 * CardView constructor.
	 */
	protected abstract boolean canFlipCards();

	protected abstract boolean canRevealCards();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The no-argument Handler binds to the calling thread's looper, which is the main thread
		// in onCreate.
		handler = new Handler();

		Bundle data = getArguments();
		if (data != null && data.containsKey(cardCategoryTypeKey))
		{
			cardCategoryType = data.getInt(cardCategoryTypeKey);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_card_stack, container, false);

		// These fields are set before subclasses' onCreateView overrides continue, so they can use
		// them after calling super.
		cardStack = (CardStackLayout) rootView.findViewById(R.id.card_stack_layout);
		directionsSwitcher = (TextSwitcher) rootView.findViewById(R.id.card_stack_directions_text_switcher);
		toolbarArrow = (ImageView) rootView.findViewById(R.id.card_stack_toolbar_arrow);

		// populate card stack
		CardSection cardSection = SectionFactory.getInstance().getSection(cardCategoryType);

		// A missing section or card array leaves the stack empty, so the sizing pass below has no
		// cards to size.
		if (cardSection != null && cardSection.getCards() != null)
		{
			Card[] cards = cardSection.getCards();

			// Cards are added in the order of the section's array.
			for (int i = 0; i < cards.length; i++)
			{
				CardView cardView = new CardView(getActivity(), cards[i], canFlipCards(), canRevealCards());
				cardStack.addCard(cardView);
			}
		}

		// Stack events reach the no-op methods below or a subclass's overrides.
		cardStack.setCardStackCallbacks(this);

		// Measuring waits for a layout pass so that cardStack.getTop() returns a real position
		// rather than 0.
		cardStack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				int statusBarHeight;

				Resources res = getResources();
				// Looks up the platform status-bar dimension by name; an id of 0 means it was not
				// found and the height falls back to 0.
				int statusBarHeightResId = res.getIdentifier("status_bar_height", "dimen", "android");

				if (statusBarHeightResId > 0)
				{
					statusBarHeight = res.getDimensionPixelSize(statusBarHeightResId);
				}
				else
				{
					statusBarHeight = 0;
				}

				int cardStackTopPosition = cardStack.getTop();

				// get usable screen height
				WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				// Example: a 1920 px screen, stack top at 200 and a 72 px status bar leave 1920 -
				// 200 - 72 = 1648 px for the cards.
				int usableScreenHeight = size.y - cardStackTopPosition - statusBarHeight;

				// get card outside sizing
				int cardShadowHeight = 3 * res.getDimensionPixelSize(R.dimen.card_shape_drop_shadow);
				int cardInnerMarginHeight = res.getDimensionPixelSize(R.dimen.card_small_inner_margin);
				int cardBorderHeight = res.getDimensionPixelSize(R.dimen.card_shape_border_stroke);
				int cardOutsideHeight = cardBorderHeight + cardInnerMarginHeight + cardShadowHeight;

				// get card default title height
				int cardDefaultTitleHeight = res.getDimensionPixelSize(R.dimen.card_title_default_height);

				// check if the default title height is too large to fit all cards
				boolean cardTitleTooLarge = (cardDefaultTitleHeight + cardOutsideHeight) * cardStack
						.getChildCount() > usableScreenHeight;

				// Example: a 100 px title plus 20 px outside space, times 14 cards, needs 1680 px,
				// which exceeds 1648, so titles are shrunk.
				if (cardTitleTooLarge)
				{
					// Splits what remains after the outside space evenly, with integer division:
					// (1648 - 14*20) / 14 = 1368 / 14 = 97 px per title.
					int adjustedCardTitleHeight = (usableScreenHeight - cardStack.getChildCount() * cardOutsideHeight) /
							cardStack
							.getChildCount();

					for (int i = 0; i < cardStack.getChildCount(); i++)
					{
						// Children that are not CardViews keep their title height but still count
						// in the division above.
						if (cardStack.getChildAt(i) instanceof CardView)
						{
							((CardView) cardStack.getChildAt(i)).setTitleLayoutHeight(adjustedCardTitleHeight);
						}
					}
				}

				// allocate screen height for card stack set height for all cards
				int overlapHeight = (int) ((cardStack.getChildCount() - 1) * (getResources().getDimension(R.dimen
						.card_overlap_small)));
				// Example: 14 cards with an 80 px overlap give 13*80 = 1040, so each card gets
				// 1648 - 1040 = 608 px; the float product is truncated only once, after
				// multiplying.
				int cardHeight = usableScreenHeight - overlapHeight;

				for (int i = 0; i < cardStack
						.getChildCount(); i++)
				{
					View currentCard = cardStack
							.getChildAt(i);

					// The cast requires each child to carry FrameLayout.LayoutParams;
					// setLayoutParams re-applies the changed height so a new layout is requested.
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) currentCard.getLayoutParams();
					lp.height = cardHeight;
					currentCard.setLayoutParams(lp);
				}

				// call collapse stack with new delay
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						cardStack.collapse();
					}
				}, 100);

				// remove the observer so this layout pass runs only once
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					// removeOnGlobalLayoutListener exists from API 16; older releases only offer
					// the deprecated name used in the else branch.
					cardStack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				else
				{
					//noinspection deprecation
					cardStack.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});

		return rootView;
	}

	/**
	 * PlayerCardStackFragment calls these through super, so adding behaviour here also runs for
	 * its check and uncheck events.
	 */
	@Override
	public void onExpandedIndexChanged(int expandedIndex)
	{
		// do nothing;
	}

	@Override
	public void onCardChecked(Card card)
	{
		// do nothing;
	}

	@Override
	public void onCardUnchecked(Card card)
	{
		// do nothing;
	}

	@Override
	public void onPreviousCard()
	{
		// do nothing;
	}

	@Override
	public void onNextCard()
	{
		// do nothing;
	}
}
