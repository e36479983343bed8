/*
 * Icon card with a fixed title and zero description and icon resources.
 */
package org.bridedor.perspective.session.cards;

import org.bridedor.perspective.R;

public class ExploreMoreCard extends IconCard {
    public ExploreMoreCard() {
        super(R.string.nxt_category_explore_more_title, 0, 0);
    }
}
