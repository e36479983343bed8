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
    private final int headerResId;
    @StringRes
    private final int titleResId;
    @DrawableRes
    private final int iconResId;
    @StringRes
    private final int bodyResId;
    @DrawableRes
    private final int iconExtraResId;

    /**
     * The header is shown as the card's subtitle, the icon as its visual, the body as its
     * description and the extra icon as its legend.
     */
    public Card(@LayoutRes int layout, @StringRes int headerResId, @StringRes int titleResId,
                @DrawableRes int iconResId, @StringRes int bodyResId, @DrawableRes int iconExtraResId) {
        this.layout = layout;
        this.headerResId = headerResId;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.bodyResId = bodyResId;
        this.iconExtraResId = iconExtraResId;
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
        return headerResId;
    }

    @DrawableRes
    public int getVisualRes() {
        return iconResId;
    }

    @StringRes
    public int getDescriptionRes() {
        return bodyResId;
    }

    @DrawableRes
    public int getLegendRes() {
        return iconExtraResId;
    }
}
