/*
 * Builds a card widget from a Card model. The card constructor stores the card and its options,
 * then init inflates the card's layout, looks up its child views, fills them from the card's
 * resources and wires the touch, flip and select handlers. Selection is a Checkable state shown by
 * an image switcher and reported to an OnCheckedChangeListener. Flipping runs two animator sets
 * built after the first layout, while a delayed runnable swaps the description to the back text
 * midway and reports the change to an OnFlippedChangeListener. Child views exist only when a card
 * was given, so the other methods rely on that constructor.
 */
package org.bridedor.perspective.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.bridedor.perspective.R;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.session.cards.ExploreMoreCard;
import org.bridedor.perspective.session.cards.IconCard;
import org.bridedor.perspective.session.cards.TitledCard;

public class CardView extends RelativeLayout implements Checkable {
	/**
	 * Length in milliseconds of each half of the flip; it also serves as the back half's start
	 * delay and as the delay before the text swap, so the three stay in step.
	 */
	private static final int	ANIMATION_DURATION = 350;


	private OnCheckedChangeListener		onCheckedChangeListener;
	private OnFlippedChangeListener		onFlippedChangeListener;
	/**
	 * Read only inside init, so it takes effect only when assigned before init runs, as the card
	 * constructor does.
	 */
	private boolean						selectCardVisible = false;
	private boolean						flipEnabled = false;
	private Card						card;
	private boolean						checked = false;
	/**
	 * False while the front text is shown; inverted once per completed flip by flipRunnable.
	 */
	private boolean						flipped = false;
	private View						contentView;
	private GestureDetectorCompat		gestureDetector;
	private RelativeLayout				cardMasterLayout;
	private RelativeLayout				widgetsLayout;
	private RelativeLayout				titleLayout;
	private TextView					titleTextView;
	private AutoResizeTextView			subTitleTextView;
	private ImageButton					flipCardButton;
	private ImageSwitcher				selectCardImageSwitcher;
	private TextView					descriptionTextView;
	private ImageView					visualImageView, subVisualImageView, legendImageView, selectArrowImageView;
	
	/**
	 * Binds to the looper of the thread that builds the view, so flipRunnable runs on that thread.
	 */
	private Handler						handler = new Handler();
	/**
	 * Runs when the first half of the flip ends, with the card turned 90 degrees and edge-on, so
	 * the text change is not seen.
	 */
	private Runnable					flipRunnable = new Runnable() {
		@Override
		public void run() {
			// Moves the pivot to the right edge so the second half turns about the edge opposite
			// the one used by the first half.
			cardMasterLayout.setPivotX(cardMasterLayout.getWidth());
			cardMasterLayout.setPivotY(cardMasterLayout.getHeight()/2);
			
			flipped = !flipped;
			// The cast holds because the runnable is posted only by the flip button after it
			// checks that the card is a TitledCard.
			descriptionTextView.setText(flipped == true ? ((TitledCard) card).getBackDescriptionRes() : card.getDescriptionRes());
			legendImageView.setVisibility(flipped == true ? View.GONE : View.VISIBLE);
			
			if (onFlippedChangeListener != null) {
				onFlippedChangeListener.onFlippedChanged(CardView.this, flipped);
			}
		}
	};
	
	/**
	 * Built in the global layout listener in init, because their translation distances depend on
	 * the measured width.
	 */
	private AnimatorSet					backFlipAnimatorSet, frontFlipAnimatorSet;
	private ObjectAnimator				frontTranslateAnimator, frontRotateAnimator, backTranslateAnimator, backRotateAnimator;

	
	
	/**
	 * Interface definition for a callback to be invoked when the checked state
	 * of a card changes.
	 */
	public interface OnCheckedChangeListener {
		/**
		 * Called when the checked state of a card has changed.
		 * 
		 * @param view		the card view whose checked state has changed
		 * @param isChecked	the new checked state of the card
		 */
		public void								onCheckedChanged(CardView view, boolean isChecked);
	}
	
	/**
	 * Callback invoked after each flip, with the side now shown.
	 */
	public interface	OnFlippedChangeListener {
		public void	onFlippedChanged(CardView view, boolean flipped);
	}


	/**
	 * The attrs argument is not read. Child views are looked up only after the card's layout is
	 * inflated into this view.
	 */
	private void			init(Context context, AttributeSet attrs) {
							LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

							// The first three constructors reach here with card still null, so
							// they leave every child view unset and the widget empty.
							if (card == null)
								return;
							
							contentView = inflater.inflate(card.getLayoutRes(), this, true);
							
				    		cardMasterLayout =				(RelativeLayout) findViewById(R.id.card_master_layout);
				    		widgetsLayout = 				(RelativeLayout) findViewById(R.id.card_view_widgets_layout);
				    		titleLayout =					(RelativeLayout) findViewById(R.id.card_view_title_layout);
				    		titleTextView =					(TextView) findViewById(R.id.card_view_title_text_view);
				    		subTitleTextView =				(AutoResizeTextView) findViewById(R.id.card_view_sub_title_text_view);
				    		flipCardButton =				(ImageButton) findViewById(R.id.card_view_flip_card_button);
				    		selectCardImageSwitcher =		(ImageSwitcher) findViewById(R.id.card_view_select_card_image_switcher);
				    		descriptionTextView =			(TextView) findViewById(R.id.card_view_description_text_view);
				    		visualImageView =				(ImageView) findViewById(R.id.card_view_visual_image_view);
				    		subVisualImageView =			(ImageView) findViewById(R.id.card_view_sub_visual_image_view);
				    		legendImageView =				(ImageView) findViewById(R.id.card_view_legend_image_view);
				    		selectArrowImageView =			(ImageView) findViewById(R.id.card_view_select_arrow_image_view);
				    		
				    		// The touch listener returns true only when a gesture detector has
				    		// been set and consumes the event. Otherwise it returns false, so
				    		// normal click handling on the widgets layout goes ahead.
				    		widgetsLayout.setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean  onTouch(View view, MotionEvent event) {
													return (gestureDetector != null && gestureDetector.onTouchEvent(event));
								}
							}
							);
				    		
				    		flipCardButton.setOnClickListener(new OnClickListener() {
								@Override
								public void		onClick(View v) {
													if ((card == null) || ((card instanceof TitledCard) == false))
														return;
													
													// The first half turns about the left edge. The
													// runnable later moves the pivot to the right edge
													// for the second half.
													cardMasterLayout.setPivotX(0);
													cardMasterLayout.setPivotY(cardMasterLayout.getHeight()/2);
													
													// Both sets start together, but the back set waits
													// ANIMATION_DURATION before it runs, so it begins as
													// the front set ends.
													frontFlipAnimatorSet.start();
													backFlipAnimatorSet.start();
													
													// Drops a text swap still pending from an earlier
													// tap. Two taps within ANIMATION_DURATION therefore
													// invert the flipped state only once, and the
													// animations simply restart.
													handler.removeCallbacksAndMessages(null);
													handler.postDelayed(flipRunnable, ANIMATION_DURATION);
								}
							}
							);
				    		
				    		// The factory must be installed before setImageResource, because the
				    		// switcher shows images in the views it creates. Each view is a
				    		// wrap-content ImageView centred in the switcher.
				    		selectCardImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
								@Override
								public View	makeView() {
													FrameLayout.LayoutParams	layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
																																  FrameLayout.LayoutParams.WRAP_CONTENT);
													layoutParams.gravity = Gravity.CENTER;
													
													ImageView imageView = new ImageView(getContext());
													imageView.setLayoutParams(layoutParams);
													
													return imageView;
								}
							}
							);
				    		// Starts unchecked with the dots image. setChecked switches between
				    		// the dots and the star, using the enlarge and shrink animations.
				    		selectCardImageSwitcher.setImageResource(R.drawable.dots);
				    		selectCardImageSwitcher.setInAnimation(context, R.anim.anim_enlarge_in);
				    		selectCardImageSwitcher.setOutAnimation(context, R.anim.anim_shrink_out);
				    		selectCardImageSwitcher.setOnClickListener(new OnClickListener() {
								@Override
								public void	onClick(View v) {
													toggle();
								}
							}
							);
				    		
				    		if (card != null) {
				    			// The sub-title is kept to one line and gets the card sub-title
				    			// dimension, in pixels, as its maximum text size.
				    			subTitleTextView.setMaxTextSize(getResources().getDimensionPixelSize(R.dimen.card_sub_title_text_size));
				    			subTitleTextView.setSingleLine();
				    			
				    			// A resource id of 0 means the card has no such resource, so the
				    			// view keeps what the inflated layout gave it.
				    			if (card.getTitleRes() != 0)
				    				titleTextView.setText(card.getTitleRes());
				    				
				    			if (card.getSubTitleRes() != 0) {
				    				String	subTitle = getResources().getString(card.getSubTitleRes());
				    				
				    				// The sub-title is shown upper-cased and is read from
				    				// resources once, here.
				    				subTitleTextView.setText(subTitle.toUpperCase());
				    			}
				    			
				    			if (card.getVisualRes() != 0)
				    				visualImageView.setImageResource(card.getVisualRes());
				    			
				    			if (card.getDescriptionRes() != 0)
				    				descriptionTextView.setText(card.getDescriptionRes());
				    			
								// The legend is hidden with GONE when the card has none, so it
								// takes no space in the layout.
								if (card.getLegendRes() == 0)
									legendImageView.setVisibility(View.GONE);
								else {
									legendImageView.setImageResource(card.getLegendRes());
									legendImageView.setVisibility(View.VISIBLE);
								}
								
				    			// Icon cards centre the sub-title and show the legend image turned
				    			// upside down.
				    			if (card instanceof IconCard) {
				    				subTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				    				legendImageView.setRotation(180);
				    				
				    				// When there is an icon, it takes the place of the
				    				// description, which is hidden.
				    				if (((IconCard) card).getIconRes() > 0) {
				    					subVisualImageView.setImageResource(((IconCard) card).getIconRes());
				    					descriptionTextView.setVisibility(View.GONE);
				    				}
				    				
				    				// Explore-more cards build their description from a bold
				    				// sub-title line followed by four parts, each separated by a
				    				// blank line.
				    				if (card instanceof ExploreMoreCard) {
				    					String	subTitle = getResources().getString(R.string.nxt_category_explore_more_sub_title);
				    					String	description1 = getResources().getString(R.string.nxt_category_explore_more_description_part1);
				    					String	description2 = getResources().getString(R.string.nxt_category_explore_more_description_part2);
				    					String	description3 = getResources().getString(R.string.nxt_category_explore_more_description_part3);
				    					String	description4 = getResources().getString(R.string.nxt_category_explore_more_description_part4);
				    					String	description = null;
				    					
				    					// With a four-character sub-title, the text starts with
				    					// those four characters and a newline, so part one begins
				    					// at index 5.
				    					description = subTitle + "\n";
				    					description += description1 + "\n\n";
				    					description += description2 + "\n\n";
				    					description += description3 + "\n\n";
				    					description += description4;
				    					
				    					// Each span covers the first occurrence, found by indexOf,
				    					// of the text it styles.
				    					Spannable	spannableDescription = new SpannableString(description);
				    					// The size comes from getDimensionPixelSize, so the span
				    					// takes it as pixels.
				    					spannableDescription.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.next_step_explore_more_sub_title_tet_size)),
				    												 description.indexOf(subTitle),
				    												 description.indexOf(subTitle) + subTitle.length(), 0);
				    					spannableDescription.setSpan(new StyleSpan(Typeface.BOLD),
				     												 description.indexOf(subTitle),
				    												 description.indexOf(subTitle) + subTitle.length(), 0);
				    					// Indents every line of a part after its first by 25
				    					// pixels and leaves the first line flush, so wrapped lines
				    					// hang under the start of the part.
				    					spannableDescription.setSpan(new LeadingMarginSpan.Standard(0, 25),
				     												 description.indexOf(description1),
				    												 description.indexOf(description1) + description1.length(), 0);
				    					spannableDescription.setSpan(new LeadingMarginSpan.Standard(0, 25),
				     												 description.indexOf(description2),
				    												 description.indexOf(description2) + description2.length(), 0);
				    					spannableDescription.setSpan(new LeadingMarginSpan.Standard(0, 25),
				     												 description.indexOf(description3),
				    												 description.indexOf(description3) + description3.length(), 0);
				    					spannableDescription.setSpan(new LeadingMarginSpan.Standard(0, 25),
				     												 description.indexOf(description4),
				    												 description.indexOf(description4) + description4.length(), 0);
				    					
				    					descriptionTextView.setText(spannableDescription);
				    				}
				    				else
				    					descriptionTextView.setGravity(Gravity.CENTER);
				    			}
				    			
				    			// The flip button shows only for titled cards built with flip
				    			// enabled.
				    			flipCardButton.setVisibility((card instanceof TitledCard) && (flipEnabled == true) ? View.VISIBLE : View.GONE);
				    			
				    			// Widths are zero until layout, so the animators are built on the
				    			// first global layout. The listener then removes itself, so their
				    			// distances follow the width measured at that first layout.
				    			cardMasterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				    				@Override
									@SuppressWarnings("deprecation")
									public void	onGlobalLayout() {
				    									frontRotateAnimator = ObjectAnimator.ofFloat(cardMasterLayout, "rotationY", 0, 90);
				    									// With a width of 400, the front half moves 0 to 200
				    									// while it turns 0 to 90 degrees. The back half then
				    									// moves -200 to 0 while it turns -90 to 0 degrees.
				    									frontTranslateAnimator = ObjectAnimator.ofFloat(cardMasterLayout, "translationX", 0, cardMasterLayout.getWidth()/2);
				    									backRotateAnimator = ObjectAnimator.ofFloat(cardMasterLayout, "rotationY", -90, 0);
				    									backTranslateAnimator = ObjectAnimator.ofFloat(cardMasterLayout, "translationX", -cardMasterLayout.getWidth()/2, 0);
				    									
				    									frontFlipAnimatorSet = new AnimatorSet();
				    									frontFlipAnimatorSet.playTogether(frontRotateAnimator, frontTranslateAnimator);
				    									// The front half speeds up into the edge-on point
				    									// and the back half slows down out of it.
				    									frontFlipAnimatorSet.setInterpolator(new AccelerateInterpolator());
				    									frontFlipAnimatorSet.setDuration(ANIMATION_DURATION);
				    									
				    									backFlipAnimatorSet = new AnimatorSet();
				    									backFlipAnimatorSet.playTogether(backRotateAnimator, backTranslateAnimator);
				    									backFlipAnimatorSet.setInterpolator(new DecelerateInterpolator());
				    									backFlipAnimatorSet.setDuration(ANIMATION_DURATION);
				    									backFlipAnimatorSet.setStartDelay(ANIMATION_DURATION);
				    									
														// From Jelly Bean on, the listener is removed with
														// removeOnGlobalLayoutListener; older versions need
														// removeGlobalOnLayoutListener.
														if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
															cardMasterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						
														else
															cardMasterLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				    								}
				    			}
				    			);
							}
							
							// This is only reached with a card, because of the early return above.
							selectCardImageSwitcher.setVisibility(selectCardVisible == true ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Together with hideArrow, toggles the select arrow; GONE frees its space in the layout.
	 */
	public void			showArrow() {
							selectArrowImageView.setVisibility(View.VISIBLE);
	}
	
	public void			hideArrow() {
							selectArrowImageView.setVisibility(View.GONE);
	}
	
	public Card			getCard() {
							return (card);
	}
	
	/**
	 * Returns the laid-out height, which is 0 before the first layout pass.
	 */
	public int			getTitleLayoutHeight() {
							return (titleLayout.getHeight());
	}
	
	/**
	 * Constructor CardView
	 * 
	 * @param context the Context the view is running in, through which it can
	 *				  access the current theme, resources, etc.
	 */
	public				CardView(Context context) {
							super(context);

							init(context, null);
	}

	/**
	 * Constructor CardView
	 * 
	 * @param context the Context the view is running in, through which it can
	 *				  access the current theme, resources, etc.
	 * @param attrs	  The attributes of the XML tag that is inflating the view
	 */
	public				CardView(Context context, AttributeSet attrs) {
							super(context, attrs);

							init(context, attrs);
	}

	/**
	 * Constructor CardView
	 * 
	 * @param context  the Context the view is running in, through which it can
	 *				   access the current theme, resources, etc.
	 * @param attrs	   The attributes of the XML tag that is inflating the view
	 * @param defStyle An attribute in the current theme that contains a
	 *				   reference to a style resource that supplies default
	 *				   values for the view. Can be 0 to not look for defaults.
	 */
	public				CardView(Context context, AttributeSet attrs, int defStyle) {
							super(context, attrs, defStyle);
	
							init(context, attrs);
	}

	/**
	 * Constructor CardView
	 * 
	 * @param context			the Context the view is running in, through which it can
	 *				  			access the current theme, resources, etc.
	 * @param card	  			the card
	 * @param selectCardVisible	visibility of the "select" icon
	 * @param flipEnabled		whether the card can be flipped
	 */
	public				CardView(Context context, Card card, boolean selectCardVisible, boolean flipEnabled) {
							super(context);

							// These fields must be set before init, which reads all three.
							this.card = card;
							this.selectCardVisible = selectCardVisible;
							this.flipEnabled = flipEnabled;
							
							init(context, null);
	}
	
	@Override
	public boolean		isChecked() {
							return (checked);
	}
	
	@Override
	public void			setChecked(boolean checked) {
							// Returns early when the state is unchanged, so the image is not reset
							// and the listener fires only on a real change.
							if (this.checked == checked)
								return;

							this.checked = checked;
							this.selectCardImageSwitcher.setImageResource(this.checked == true ? R.drawable.star : R.drawable.dots);

					    	if (onCheckedChangeListener != null)
					    		onCheckedChangeListener.onCheckedChanged(this, this.checked);

	}
	
	@Override
	public void			toggle() {
							// Inverts the state through setChecked, so the image and the listener
							// update as well.
							setChecked(isChecked() == true ? false : true);
	}
	
	/**
	 * Each call replaces the detector. The touch listener reads the field on every event, so it
	 * may be set at any time after construction.
	 */
	public void setGestureDetector(GestureDetector.SimpleOnGestureListener gestureListener) {
		this.gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
	}
	
	/**
	 * Register a callback to be invoked when the checked state of this card
	 * changes.
	 * 
	 * @param listener the callback to call on checked state change
	 */
	public void			setOnCheckedChangeListener(OnCheckedChangeListener listener) {
							onCheckedChangeListener = listener;
	}
	
	/**
	 * Register a callback to be invoked when a click event is received.
	 * 
	 * @param listener the callback to call on click event
	 */
	@Override
	public void			setOnClickListener(OnClickListener listener) {
							// Once a card is inflated, clicks are taken by the widgets layout,
							// which also gets the gesture touches. Without one, the listener goes
							// on this view.
							if (widgetsLayout != null)
								widgetsLayout.setOnClickListener(listener);
							else
								super.setOnClickListener(listener);
	}
	
	public void			setOnFlippedChangeListener(OnFlippedChangeListener listener) {
							onFlippedChangeListener = listener;
	}
	
	public void			setTitleLayoutHeight(int height) {
							// The cast takes RelativeLayout params, matching the layout that holds
							// the title layout.
							RelativeLayout.LayoutParams	layoutParams = (LayoutParams) titleLayout.getLayoutParams();
							layoutParams.height = height;
							titleLayout.setLayoutParams(layoutParams);
							// Besides setting the height, shrinks the title to the small title
							// size in pixels, then asks the sub-title to redraw and resize to fit
							// the new space.
							titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.card_title_small_text_size));
							subTitleTextView.invalidate();
							subTitleTextView.resizeText();
	}
}
