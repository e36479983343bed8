package org.bridedor.perspective.session;

import org.bridedor.perspective.session.cards.Card;

/**
 * Immutable pairing of a section title string resource with its cards. The array is stored and returned as the
 * same reference.
 */
public class CardSection {
    private final int titleRes;
    private final Card[] cards;

    public CardSection(int titleRes, Card[] cards) {
        this.titleRes = titleRes;
        this.cards = cards;
    }

    public Card[] getCards() {
        return cards;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
