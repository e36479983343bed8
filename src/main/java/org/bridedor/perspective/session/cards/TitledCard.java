package org.bridedor.perspective.session.cards;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

/**
 * Adds titleRes on top of Card's own titleResId. The two are separate constructor arguments and
 * can differ.
 */
public class TitledCard extends Card {
    @StringRes
    private final int titleRes;

    /**
     * All arguments except titleRes are passed through unchanged to Card, in the same order.
     */
    public TitledCard(@LayoutRes int layout, @StringRes int headerResId, @StringRes int titleResId,
                      @DrawableRes int iconResId, @StringRes int bodyResId,
                      @StringRes int titleRes,
                      @DrawableRes int iconExtraResId) {
        super(layout, headerResId, titleResId, iconResId, bodyResId, iconExtraResId);

        this.titleRes = titleRes;
    }

    @StringRes
    public int getBackDescriptionRes() {
        return titleRes;
    }
}
