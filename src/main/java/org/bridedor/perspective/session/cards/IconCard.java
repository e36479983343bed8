/*
 * Card that fixes the layout, subtitle, visual and legend passed to Card, so only the title,
 * description and an extra icon resource vary per instance.
 */
package org.bridedor.perspective.session.cards;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import org.bridedor.perspective.R;

public class IconCard extends Card {
    @DrawableRes
    private int iconRes;

    public IconCard(@StringRes int titleRes, @StringRes int descriptionRes, @DrawableRes int iconRes) {
        super(R.layout.ui_card_view6, R.string.card_title_next_steps, titleRes, R.drawable.menu_divider, descriptionRes, R.drawable.menu_divider);

        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
