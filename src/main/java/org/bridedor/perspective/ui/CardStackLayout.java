/*
 * Stacks card views in a FrameLayout and places each one only through its top margin. Collapse
 * overlaps the cards by one fixed offset, while expand lines the cards up through a chosen index
 * and pushes the later ones down. Clicks, flips and vertical flings all lead to expand or
 * collapse, which keep expandedIndex (-1 for none) and report it to the optional callbacks. Expand
 * drives one shared animator that reads the startMargins and endMargins arrays, while collapse
 * starts one animator per child.
 */
package org.bridedor.perspective.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.bridedor.perspective.R;
import org.bridedor.perspective.session.cards.Card;

public class CardStackLayout extends FrameLayout implements  View.OnClickListener, CardView.OnCheckedChangeListener,
        CardView.OnFlippedChangeListener {
    private CardStackCallbacks callbacks;

    /**
     * A ValueAnimator that carries the child index it moves, so a single listener body can serve
     * many animators. The index stays -1 until setIndex is called.
     */
    private class IndexedAnimator extends ValueAnimator {
        private int index = -1;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public CardStackLayout(Context context) {
        super(context);
        initAnimator();
    }

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public CardStackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimator();
    }

    private ValueAnimator animator;

    /**
     * Top margins at the start and end of an expand, indexed like the children and sized to the
     * child count when expand last ran.
     */
    private int[] startMargins;
    private int[] endMargins;

    private void initAnimator() {
        animator = new ValueAnimator();
        animator.setIntValues(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for(int i=0; i<getChildCount(); i++) {
                    LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
                    // Moves the child between its recorded margins by the interpolated fraction.
                    // For example, start 0, end 300 and fraction 0.5 give 150.
                    params.topMargin = startMargins[i] + (int) ((endMargins[i] - startMargins[i]) *
                            animation.getAnimatedFraction());
                    getChildAt(i).setLayoutParams(params);
                }
            }
        });
        animator.setDuration(650);
        animator.setInterpolator(new FastOutSlowInInterpolator());
    }

    public void collapse() {
        // The offset is measured from the first card, so an empty layout, or one whose first child
        // is not a CardView, stays as it is.
        if(!(getChildAt(0) instanceof CardView)) {
            return;
        }

        int offset;

        Resources res = getResources();

        // A title shorter than the default height gives a tight overlap: three drop shadows, one
        // border stroke, the small inner margin and the title height, e.g. 2*3+1+4+40 = 51 px.
        // Otherwise the fixed medium overlap is used.
        if(((CardView) getChildAt(0)).getTitleLayoutHeight() < res.getDimension(R.dimen.card_title_default_height)) {
            offset = res.getDimensionPixelSize(R.dimen.card_shape_drop_shadow) * 3 +
                    res.getDimensionPixelSize(R.dimen.card_shape_border_stroke) +
                    res.getDimensionPixelSize(R.dimen.card_small_inner_margin) + ((CardView) getChildAt(0)).getTitleLayoutHeight();
        } else {
            offset = (int) res.getDimension(R.dimen.card_overlap_medium);
        }

        // A running expand stops first, so it can't finish after the collapse and leave the
        // cards spread out.
        animator.cancel();

        for(int i=0; i<getChildCount(); i++) {
            if(getChildAt(i) != null) {
                // Each child animates from its current margin to i times the offset, so with 51 px
                // the third card (i=2) settles at 102.
                IndexedAnimator marginAnimator = new IndexedAnimator();
                marginAnimator.setIntValues(((LayoutParams) getChildAt(i).getLayoutParams()).topMargin,
                        i * offset);
                marginAnimator.setIndex(i);
                marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The child is looked up by index on every frame, and the frame is skipped
                        // if no child is found at that index.
                        if(!(animation instanceof IndexedAnimator)) return;
                        int index = ((IndexedAnimator) animation).getIndex();

                        View target = getChildAt(index);
                        if(target == null) return;

                        LayoutParams params = (LayoutParams) target.getLayoutParams();
                        params.topMargin = (int) animation.getAnimatedValue();
                        target.setLayoutParams(params);
                    }
                });
                marginAnimator.setDuration(500);
                marginAnimator.setInterpolator(new FastOutSlowInInterpolator());
                marginAnimator.start();
            }
        }

        // The index is cleared and reported right away, while the margins are still animating.
        expandedIndex = -1;
        if(callbacks != null) {
            callbacks.onExpandedIndexChanged(expandedIndex);
        }
    }

    public void expand(int index) {
        int offset = (int) getResources().getDimension(R.dimen.card_overlap_small);

        animator.cancel();

        // Start margins are taken from where the cards stand now, so an interrupted expand picks
        // up from the current positions instead of jumping.
        startMargins = new int[getChildCount()];
        endMargins = new int[getChildCount()];

        for(int i=0; i<getChildCount(); i++) {
            if(getChildAt(i) != null) {
                startMargins[i] = ((LayoutParams) getChildAt(i).getLayoutParams()).topMargin;

                // Cards up to the chosen index stack at i*offset. Each later card is pushed down
                // by its own height less three offsets, e.g. offset 20, height 400 and i=2 give
                // 40+400-60 = 380.
                endMargins[i] = (i <= index) ?
                        i * offset : (i * offset) + getChildAt(i).getHeight() - (offset * 3);
            }
        }

        // Started only after both arrays are filled, because the shared update listener reads
        // them.
        animator.start();

        expandedIndex = index;
        if(callbacks != null) {
            callbacks.onExpandedIndexChanged(expandedIndex);
        }
    }

    /**
     * Appends the card with no top margin, so it sits at the top until the next expand or
     * collapse. Makes this layout the card's click, check, flip and fling handler.
     */
    public void addCard(CardView cardView) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.card_left_right_margin);
        layoutParams.setMargins(leftRightMargin, 0, leftRightMargin, 0);

        cardView.setOnClickListener(this);
        cardView.setOnCheckedChangeListener(this);
        cardView.setOnFlippedChangeListener(this);
        cardView.setGestureDetector(new CardStackFlingListener());
        addView(cardView, layoutParams);
    }

    @Override
    public void onCheckedChanged(CardView cardView, boolean isChecked) {
        if(callbacks != null) {
            if(isChecked) {
                callbacks.onCardChecked(cardView.getCard());
            } else {
                callbacks.onCardUnchecked(cardView.getCard());
            }
        }
    }

    @Override
    public void onFlippedChanged(CardView cardView, boolean isFlipped) {
        // Only a flip to true on a card that is not already expanded calls expand. Flipping back
        // leaves the stack unchanged.
        if(isFlipped && expandedIndex != indexOfChild(cardView)) {
            expand(indexOfChild(cardView));
        }
    }

    public boolean hasCheckedCard(){
        boolean result = false;

        for(int i=0; i<getChildCount(); i++) {
            if(getChildAt(i) instanceof CardView && ((CardView) getChildAt(i)).isChecked()) {
                result = true;
                break;
            }
        }

        return result;
    }

    public int getCurrentExpandedCardIndex() {
        return expandedIndex;
    }

    public CardView getCurrentExpandedCardView() {
        if(expandedIndex == -1 || !(getChildAt(expandedIndex) instanceof CardView)) {
            return null;
        }

        return (CardView) getChildAt(expandedIndex);
    }

    public int[] getSelectedCardIndexes() {
        // Counts first so the array has the exact size, then fills it in child order. For example,
        // checked children 1 and 3 of four give [1, 3].
        int checkedCount = 0;
        for(int i=0; i<getChildCount(); i++) {
            if(getChildAt(i) instanceof CardView && ((CardView) getChildAt(i)).isChecked()) {
                checkedCount++;
            }
        }

        int[] result = new int[checkedCount];
        int currentIndex = 0;

        for(int i=0; i<getChildCount(); i++) {
            if(getChildAt(i) instanceof CardView && ((CardView) getChildAt(i)).isChecked()) {
                result[currentIndex] = i;
                currentIndex++;
            }
        }

        return result;
    }

    private int expandedIndex = -1;

    @Override
    public void onClick(View view) {
        ViewGroup cardView = null;
        // A non-ViewGroup ancestor throws ClassCastException, which is printed and leaves cardView
        // null, so the click is dropped.
        try {
            // the clicked view sits three levels below the card view in this layout
            cardView = (ViewGroup) view.getParent().getParent().getParent();
        } catch(ClassCastException e) {
            e.printStackTrace();
        }

        if(cardView == null) {
            return;
        }

        int index = indexOfChild(cardView);
        if(index == -1) {
            return;
        }
        // Clicking the expanded card collapses the stack, and clicking any other card expands to
        // it.
        if(expandedIndex == index) {
            collapse();
        } else {
            expand(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 means UNSPECIFIED with no size, so the height given to the
        // FrameLayout measure is unbounded.
        super.onMeasure(widthMeasureSpec, 0);
    }

    class CardStackFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling is left unconsumed when nothing is expanded. A downward fling opens the
            // previous card and any other fling opens the next. At either end of the stack the
            // fling changes nothing but is still consumed.
            if(expandedIndex == -1) return false;

            if(e2.getY() - e1.getY() > 0) {
                if(expandedIndex > 0) {
                    expand(expandedIndex - 1);

                    if(callbacks != null) {
                        callbacks.onPreviousCard();
                    } else {
                        return true;
                    }
                }
            } else {
                if(expandedIndex < getChildCount() - 1) {
                    expand(expandedIndex + 1);

                    if(callbacks != null) {
                        callbacks.onNextCard();
                    }
                }
            }

            return true;
        }
    }

    public void setCardStackCallbacks(CardStackCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * onExpandedIndexChanged receives -1 after a collapse. onPreviousCard and onNextCard fire only
     * from flings, after expand has already reported the new index.
     */
    public interface CardStackCallbacks {
        void onExpandedIndexChanged(int index);
        void onCardChecked(Card card);
        void onCardUnchecked(Card card);
        void onPreviousCard();
        void onNextCard();
    }
}
