package org.bridedor.perspective.session;

import org.bridedor.perspective.session.cards.Card;

/**
 * Immutable pairing of a section index with its cards. The array is stored and returned as the
 * same reference.
 */
public class CardSection {
    private final int sectionIndex;
    private final Card[] cards;

    public CardSection(int sectionIndex, Card[] cards) {
        this.sectionIndex = sectionIndex;
        this.cards = cards;
    }

    public Card[] getCards() {
        return cards;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }
}
