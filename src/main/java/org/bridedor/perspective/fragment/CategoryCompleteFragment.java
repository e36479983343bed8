/*
 * Abstract base for the category-complete screen: it inflates fragment_category_complete and binds
 * its views to protected fields, leaving text, images and click handling to subclasses. onCreate
 * only requests an options menu, so subclasses' menu callbacks run.
 */
package org.bridedor.perspective.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.bridedor.perspective.R;

public abstract class CategoryCompleteFragment extends BaseFragment
{

	/**
	 * Every view field is null until onCreateView runs and is rebound to the newly inflated views
	 * each time it runs again.
	 */
	protected RelativeLayout masterLayout;
	protected TextSwitcher howToPlayDirectionsSwitcher;
	protected TextView titleTextView;
	protected TextView subTitleTextView;
	protected TextView directionsTextView;
	protected ImageView category1ImageView;
	protected ImageView category2ImageView;
	protected ImageView category3ImageView;
	protected ImageView category4ImageView;
	protected ImageView category5ImageView;
	protected TextView backTextView;
	protected TextView nextTextView;
	protected ImageView howToPlayArrowImageView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without this the fragment's onCreateOptionsMenu would not be called, so subclasses could
		// not set up the toolbar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view returned by super is not used; the layout inflated below is what this method
		// returns.
		super.onCreateView(inflater, container, savedInstanceState);

		// Passing false inflates against the container's layout params without attaching, since
		// the framework adds the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_category_complete, container, false);

		masterLayout = (RelativeLayout) rootView.findViewById(R.id.category_complete_master_layout);
		howToPlayDirectionsSwitcher = (TextSwitcher) rootView.findViewById(R.id
				.category_complete_how_to_play_directions_text_switcher);
		titleTextView = (TextView) rootView.findViewById(R.id.category_complete_title_text_view);
		subTitleTextView = (TextView) rootView.findViewById(R.id.category_complete_sub_title_text_view);
		directionsTextView = (TextView) rootView.findViewById(R.id.category_complete_directions_text_view);
		// The five category images map one to one, in order, to the ids ending _1 through _5.
		category1ImageView = (ImageView) rootView.findViewById(R.id.category_complete_category_1_image_view);
		category2ImageView = (ImageView) rootView.findViewById(R.id.category_complete_category_2_image_view);
		category3ImageView = (ImageView) rootView.findViewById(R.id.category_complete_category_3_image_view);
		category4ImageView = (ImageView) rootView.findViewById(R.id.category_complete_category_4_image_view);
		category5ImageView = (ImageView) rootView.findViewById(R.id.category_complete_category_5_image_view);
		backTextView = (TextView) rootView.findViewById(R.id.category_complete_back_text_view);
		nextTextView = (TextView) rootView.findViewById(R.id.category_complete_next_text_view);
		howToPlayArrowImageView = (ImageView) rootView.findViewById(R.id.category_complete_how_to_play_arrow_image_view);

		return rootView;
	}

}
