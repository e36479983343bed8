package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import org.bridedor.perspective.R;
import org.bridedor.perspective.adapter.InstructionsPagerAdapter;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.ui.AvenirBookTextView;
import org.bridedor.perspective.ui.CustomCirclePageIndicator;
import org.bridedor.perspective.util.PreferenceUtils;

/**
 * Hosts the tour pager and keeps the cross-fading title and background, the page indicator and the
 * first-launch flag in step with the current slide.
 */
public class TourFragment extends BaseFragment {

    private MainActivityListener listener;

    // ----- Background and title slide switchers --------------------------------------------------

    private ImageSwitcher backgroundSwitcher;

    private TextSwitcher titleSwitcher;

    // ----- View pager for the tour slides -------------------------------------------------------

    private ViewPager viewPager;

    private InstructionsPagerAdapter pagerAdapter;

    // ----- Circle page indicator for view pager --------------------------------------------------

    private CustomCirclePageIndicator pageIndicator;

    /**
     * Slide title resource IDs indexed by slide position. -1 represents a slide that has no title.
     */
    private int[] slideTitleResIds = { -1,
            R.string.tour_slide_1,
            R.string.tour_slide_2,
            R.string.tour_slide_3,
            R.string.tour_slide_4,
            R.string.tour_slide_5,
            R.string.tour_slide_6,
            R.string.tour_slide_7,
            R.string.tour_slide_8,
            R.string.tour_slide_9,
            -1
    };

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static TourFragment newInstance() {
        Bundle args = new Bundle();
        TourFragment fragment = new TourFragment();

        fragment.setArguments(args);

        return fragment;
    }

    // ----- Lifecycle ---------------------------------------------------------------------------

    /**
     * Sets the view pager to the next page if another page exists.
     */
    public void nextPage() {
        // viewPager is null until onCreateView runs, so calls made earlier do nothing. On the last
        // page the index passed equals getCount(), which ViewPager clamps to the last page, so
        // nothing moves.
        if (viewPager != null) {
            // If the current position is within the bounds of the view pager
            if (viewPager.getCurrentItem() < pagerAdapter.getCount()) {

                // Update the current position to the next position
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    /**
     * Lifecycle callback signalling that the fragment has been attached to an activity.
     *
     * @param activity The activity to which this fragment was attached
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (MainActivityListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() +
                    " must implement MainActivityListener." );
        }
    }

    /**
     * Lifecycle callback for handling creation of the fragment.
     *
     * @param savedInstanceState  State from which to restore the fragment
     */
    @SuppressWarnings("unused")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Lifecycle callback for handling creation of the options menu for this fragment.
     *
     * @param menu The menu to which to add items
     * @param inflater The inflater used to inflate menu items
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The title is cleared so no toolbar heading sits over the tour's own title switcher.
        if (listener != null) {
            listener.setTitleText("", R.color.orange);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Lifecycle callback for creating the view for this fragment.
     *
     * @param inflater The inflater that can be used to inflate the layout
     * @param container The parent container
     * @param savedInstanceState State from which to restore the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_tour_view_pager, container, false);

        // Get references to the views
        backgroundSwitcher = (ImageSwitcher) rootView.findViewById(R.id.tour_background_switcher);
        titleSwitcher = (TextSwitcher) rootView.findViewById(R.id.tour_title_switcher);
        viewPager = (ViewPager) rootView.findViewById(R.id.tour_view_pager);
        pageIndicator = (CustomCirclePageIndicator) rootView.findViewById(R.id.tour_circle_page_indicator);

        // Set up the background switcher to use FrameLayout.LayoutParams
        backgroundSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                // ViewSwitcher calls makeView once for each of its two children. The factory must
                // be set before the first image is set.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

                ImageView imageView = new ImageView(getActivity());
                // FIT_XY stretches the background to fill the view without keeping its aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);

                return imageView;
            }
        });

        // Set the image resource to the tall background
        backgroundSwitcher.setImageResource(R.drawable.background_tall);

        // Set the in and out animations of the background switcher
        backgroundSwitcher.setInAnimation(getActivity(), R.anim.anim_fade_in);
        backgroundSwitcher.setOutAnimation(getActivity(), R.anim.anim_fade_out);

        // If the listener is available, set the tall background
        if (listener != null) {
            // The activity keeps its own background in step with the switcher's starting image.
            listener.setTallBackground();
        }

        // Set up the title switcher to use FrameLayout.LayoutParams
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // Horizontal margins keep long titles away from the screen edges.
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                        0,
                        getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                        0);

                AvenirBookTextView textView = new AvenirBookTextView(getActivity());
                textView.setTextColor(getResources().getColor(R.color.white));
                // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling
                // the size twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.tour_title_text_size));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);

                return textView;
            }
        });

        // Set the in and out animations of the title switcher
        titleSwitcher.setInAnimation(getActivity(), R.anim.anim_fade_in);
        titleSwitcher.setOutAnimation(getActivity(), R.anim.anim_fade_out);

        // Set the current text of the title switcher
        titleSwitcher.setCurrentText("");

        // Create a pager adapter attached to this fragment's child fragment manager
        pagerAdapter = new InstructionsPagerAdapter(getChildFragmentManager(), getActivity());

        // Set up the ViewPager
        viewPager.setAdapter(pagerAdapter);
        // Both the indicator and the listener below receive every page change.
        viewPager.addOnPageChangeListener(pageIndicator);
        // Reaching the last slide clears the first-launch flag. Leaving the tour earlier leaves
        // the flag unchanged. The indicator is updated only on positions 0 and 1, which is enough
        // for one-page moves because any later page is reached through page 1. It is hidden only
        // on page 0.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // position indexes slideTitleResIds directly, so the array length must equal the
                // adapter's page count or a later page throws ArrayIndexOutOfBoundsException. With
                // 11 entries, positions 1 and 9 switch to the instructions background, 0 and 10
                // switch back to the tall one, and 2 to 8 leave it unchanged.
                super.onPageSelected(position);

                // If the position has a title string, set the view switcher text. Otherwise, set
                // the view switcher text to an empty string.
                if (slideTitleResIds[position] > 0) {
                    // setText fades between titles. Entries of -1 fall through to the empty title.
                    titleSwitcher.setText(getString(slideTitleResIds[position]));
                }
                else {
                    titleSwitcher.setText("");
                }

                // Only the slides at either end of the instructions change the background
                if (position <= 1 || position >= slideTitleResIds.length - 2) {

                    // If the position is the first or last instructions slide
                    if (position != 0 && position != slideTitleResIds.length - 1) {

                        // Set the background to the instructions background
                        backgroundSwitcher.setImageResource(R.drawable.instructions_background);

                        // If the listener is available, set the instructions background
                        if (listener != null) {
                            // The activity's background follows the switcher, so both show the
                            // same image.
                            listener.setInstructionsBackground();
                        }
                    }
                    // If the position is the initial or final slide
                    else {

                        // Set the background to the tall background
                        backgroundSwitcher.setImageResource(R.drawable.background_tall);

                        // If the listener is available, set the tall background
                        if (listener != null) {
                            listener.setTallBackground();
                        }
                    }
                }

                // If the position is the initial or first instructions slide
                if (position <= 1) {

                    // Hide the circle page indicator on the initial slide only
                    pageIndicator.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
                }

                // If the position is the final slide
                if (position == slideTitleResIds.length - 1) {

                    // Set that the app is no longer being launched for the first time
                    PreferenceUtils.setFirstLaunch(getActivity(), false);
                }
            }
        });

        // Set up the circle page indicator
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCentered(true);
        // A zero stroke draws filled circles without outlines. Orange marks the current page and
        // grey marks the others.
        pageIndicator.setStrokeWidth(0);
        pageIndicator.setFillColor(getResources().getColor(R.color.orange));
        pageIndicator.setPageColor(getResources().getColor(R.color.med_grey));
        // The radius is in pixels, taken from a dimension resource so it scales with screen
        // density.
        pageIndicator.setRadius(getResources().getDimensionPixelSize(R.dimen.tour_circle_pager_indicator_radius));

        return rootView;
    }
}
