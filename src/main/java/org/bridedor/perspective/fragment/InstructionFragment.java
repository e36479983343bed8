package org.bridedor.perspective.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.bridedor.perspective.R;

/**
 * Tour slide showing a single drawable passed at construction.
 */
public class InstructionFragment extends BaseFragment {

    public static final String IMAGE_DRAWABLE_RES_ID_KEY = "PARAMS_IMAGE_DRAWABLE_RES_ID";

    /**
     * Stays 0 when the arguments lack the key, and onCreateView then leaves the image as the
     * layout defines it.
     */
    private int imageDrawableResId;

    // ----- Views -------------------------------------------------------------------------------

    private ImageView imageView;

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static InstructionFragment newInstance(@DrawableRes int imageDrawableResId) {
        Bundle args = new Bundle();
        InstructionFragment fragment = new InstructionFragment();

        args.putInt(IMAGE_DRAWABLE_RES_ID_KEY, imageDrawableResId);

        fragment.setArguments(args);

        return fragment;
    }

    // ----- Lifecycle ---------------------------------------------------------------------------

    /**
     * Lifecycle callback for handling creation of the fragment.
     *
     * @param savedInstanceState  State from which to restore the fragment
     */
    @SuppressWarnings("unused")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(IMAGE_DRAWABLE_RES_ID_KEY)) {
                // Read only when present, so a missing key keeps the default 0.
                imageDrawableResId = bundle.getInt(IMAGE_DRAWABLE_RES_ID_KEY);
            }
        }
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

        View rootView = inflater.inflate(R.layout.fragment_tour_image_slide, container, false);

        // Get references to the views
        imageView = (ImageView) rootView.findViewById(R.id.tour_image_view);

        // Resource IDs are positive, so 0 means no image was given.
        if (imageDrawableResId > 0) {
            imageView.setImageResource(imageDrawableResId);
        }

        return rootView;
    }
}
