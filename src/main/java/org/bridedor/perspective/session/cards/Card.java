package org.bridedor.perspective.session.cards;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

/**
 * One game card: the layout CardView inflates for it and the resources shown in that layout. A
 * resource id of 0 means the card has no such item.
 */
public class Card {
    @LayoutRes
    private final int layout;
    @StringRes
    private final int subTitleResId;
    @StringRes
    private final int titleResId;
    @DrawableRes
    private final int visualResId;
    @StringRes
    private final int descriptionResId;
    @DrawableRes
    private final int legendResId;

    /**
     * Subtitle comes before title, and every argument is a plain int, so swapping two ids of the
     * same kind still compiles. The annotations let lint flag only a swap between kinds, such as a
     * drawable passed for a string.
     */
    public Card(@LayoutRes int layout, @StringRes int subTitleResId, @StringRes int titleResId,
                @DrawableRes int visualResId, @StringRes int descriptionResId, @DrawableRes int legendResId) {
        this.layout = layout;
        this.subTitleResId = subTitleResId;
        this.titleResId = titleResId;
        this.visualResId = visualResId;
        this.descriptionResId = descriptionResId;
        this.legendResId = legendResId;
    }

    @LayoutRes
    public int getLayoutRes() {
        return layout;
    }

    @StringRes
    public int getTitleRes() {
        return titleResId;
    }

    /**
     * The card's name in sentences about it; the same string as its title.
     */
    @StringRes
    public int getNameResId() {
        return titleResId;
    }

    @StringRes
    public int getSubTitleRes() {
        return subTitleResId;
    }

    @DrawableRes
    public int getVisualRes() {
        return visualResId;
    }

    @StringRes
    public int getDescriptionRes() {
        return descriptionResId;
    }

    @DrawableRes
    public int getLegendRes() {
        return legendResId;
    }
}
