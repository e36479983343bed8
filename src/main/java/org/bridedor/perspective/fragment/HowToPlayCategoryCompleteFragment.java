/*
 * Shows the tour's category-complete screen by filling the parent screen's views with tour text,
 * then moves the user from share directions to a prompt for the next category. The prompt comes
 * from showNextCategoryPrompt, reached by a tap on the layout, a tap on next, or a 5000 ms Handler
 * post queued in onCreateView, whichever comes first. The nextCategoryShown flag keeps that step
 * one-way. Once the prompt is up, a tap on next calls onHome on the navigation listener. onAttach
 * takes both listeners from the host activity, and onDestroyView clears the Handler's queue.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import org.bridedor.perspective.R;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.listener.NavigationListener;
import org.bridedor.perspective.span.ClickableWordSpan;
import org.bridedor.perspective.ui.AvenirBookTextView;
import org.bridedor.perspective.util.TypefaceCache;

/**
 * This is the category-complete screen of the tour. It first shows share directions. Then, after a
 * tap or after 5 seconds idle, it prompts for the next category. A further tap on next moves on
 * to the tour outro.
 */
public class HowToPlayCategoryCompleteFragment extends CategoryCompleteFragment {

    /**
     * Both are set from the host activity in onAttach; the null checks below cover calls made
     * before attach.
     */
    private MainActivityListener mainListener;
    private NavigationListener howToPlayCallback;

    // Create a factory method to follow proper Fragment pattern
    public static HowToPlayCategoryCompleteFragment newInstance() {
        Bundle args = new Bundle();

        HowToPlayCategoryCompleteFragment fragment = new HowToPlayCategoryCompleteFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Created anew in each onCreateView to hold the idle post; showNextCategoryPrompt and
     * onDestroyView both empty its queue.
     */
    private Handler handler;
    /**
     * Set once the prompt shows and never cleared in this class; while true, taps on the layout do
     * nothing and a tap on next navigates.
     */
    private boolean nextCategoryShown = false;

    /**
     * Cancels the pending idle post first, so a prompt already brought up by a tap is not shown a
     * second time when the 5000 ms would have run out.
     */
    private void showNextCategoryPrompt() {
        handler.removeCallbacksAndMessages(null);

        howToPlayDirectionsSwitcher.setText(getString(R.string.how_to_play_next_category_description));
        howToPlayArrowImageView.setVisibility(View.VISIBLE);

        nextCategoryShown = true;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented the callback interface.
        // If not, it throws an exception
        try {
            // Each cast throws a ClassCastException with a readable message when the activity
            // lacks the interface, so a wrong host fails at attach rather than at the first tap.
            mainListener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }

        try {
            howToPlayCallback = (NavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement HowToPlayCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the title and drawer lock below
        // would not be applied.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mainListener != null) {
            // Sets a blank title in orange and locks the drawer while this screen shows; no menu
            // items are inflated here.
            mainListener.setTitleText("", R.color.orange);
            mainListener.lockDrawer();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The switcher is shown and given its factory before the first setText, because the
        // switcher builds its two child text views from the factory and each setText fills the
        // hidden one.
        howToPlayDirectionsSwitcher.setVisibility(View.VISIBLE);
        howToPlayDirectionsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Create a new TextView
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                // The margins are horizontal only; apart from them the text view fills the
                // switcher.
                params.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0,
                        getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0);
                AvenirBookTextView animatedTextView = new AvenirBookTextView(getActivity());
                animatedTextView.setTextColor(getResources().getColor(R.color.white));
                // getDimensionPixelSize already returns pixels, so the size is set in
                // COMPLEX_UNIT_PX; the default sp unit would scale it a second time.
                animatedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.how_to_play_directions_text_size));
                animatedTextView.setGravity(Gravity.CENTER);
                animatedTextView.setLayoutParams(params);
                return animatedTextView;
            }
        });
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
        // From here on, each setText fades the old text out and the new text in.
        howToPlayDirectionsSwitcher.setInAnimation(in);
        howToPlayDirectionsSwitcher.setOutAnimation(out);
        howToPlayDirectionsSwitcher
                .setText(getString(R.string.how_to_play_share_description));

        titleTextView.setText(R.string.how_to_play_category_complete_title);
        category1ImageView.setImageResource(R.drawable.check_mark);

        // The three phrases are formatted into the directions template and then found again with
        // indexOf, so each span covers the first place its phrase occurs in the final text; a
        // phrase starting at index 10 with length 13 gets a span over characters 10 up to 23, end
        // exclusive.
        String cardString =
                getString(R.string.category_complete_selected_card);
        String perspectiveString =
                getString(R.string.category_complete_share_perspective);
        String theirViewString =
                getString(R.string.category_complete_brought_to_that_view);
        String finalString = getString(R.string.category_complete_directions, cardString,
                perspectiveString, theirViewString);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(finalString);
        // The card phrase gets only this heavy-typeface span; the perspective and view phrases get
        // the same span plus an orange color span further down.
        stringBuilder.setSpan(
                new ClickableWordSpan(TypefaceCache.getAvenirHeavy(getActivity())), finalString.indexOf(cardString),
                finalString.indexOf(cardString) + cardString.length(), 0
        );
        stringBuilder.setSpan(
                new ClickableWordSpan(TypefaceCache.getAvenirHeavy(getActivity())),
                finalString.indexOf(perspectiveString), finalString.indexOf(perspectiveString) +
                        perspectiveString.length(), 0
        );
        stringBuilder.setSpan(
                new ClickableWordSpan(TypefaceCache.getAvenirHeavy(getActivity())),
                finalString.indexOf(theirViewString), finalString.indexOf(theirViewString) +
                        theirViewString.length(), 0
        );
        // Orange goes to the perspective and view phrases only; the card phrase keeps the text
        // view's own color.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                finalString.indexOf(perspectiveString), finalString.indexOf(perspectiveString) +
                        perspectiveString.length(), 0);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                finalString.indexOf(theirViewString),
                finalString.indexOf(theirViewString) + theirViewString.length(), 0);
        directionsTextView.setText(stringBuilder);
        // The first tap on next only brings the prompt forward; once it shows, a tap calls onHome
        // on the navigation listener instead.
        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!nextCategoryShown) {
                    showNextCategoryPrompt();
                } else if (howToPlayCallback != null) {
                    // Go on to the tour outro
                    howToPlayCallback.onHome();
                }
            }
        });
        // A tap anywhere on the layout can only bring the prompt forward and never navigates.
        masterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!nextCategoryShown) {// Only allow explanation to progress forward
                    showNextCategoryPrompt();
                }
            }
        });

        // If the user is idle for 5 seconds, show the next category prompt
        handler = new Handler();
        // Runs after 5000 ms unless a tap or onDestroyView has emptied the queue first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextCategoryPrompt();
            }
        }, 5000);

        return rootView;
    }

    /**
     * A screen left before the idle timer fires shows no prompt; a view made again on return
     * starts its own timer.
     */
    @Override
    public void onDestroyView() {
        // Emptying the queue before the views go also means the post never sets text on a switcher
        // that has been torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
