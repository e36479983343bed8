package org.bridedor.perspective.session.cards;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

/**
 * Adds a back-side description, shown when the card is flipped, on top of Card's own resources.
 */
public class TitledCard extends Card {
    @StringRes
    private final int backDescriptionRes;

    /**
     * All arguments except backDescriptionRes are passed through unchanged to Card, in the same
     * order.
     */
    public TitledCard(@LayoutRes int layout, @StringRes int subTitleResId, @StringRes int titleResId,
                      @DrawableRes int visualResId, @StringRes int descriptionResId,
                      @StringRes int backDescriptionRes,
                      @DrawableRes int legendResId) {
        super(layout, subTitleResId, titleResId, visualResId, descriptionResId, legendResId);

        this.backDescriptionRes = backDescriptionRes;
    }

    @StringRes
    public int getBackDescriptionRes() {
        return backDescriptionRes;
    }
}
