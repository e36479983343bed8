package org.bridedor.perspective.listener;

/**
 * Callbacks by which the game drives card and page updates; the indexes are positions the receiver
 * uses to find the card.
 */
public interface GameListener {

    /**
     * Callback when managed card will be updated
     *
     * @param pageIndex       Index of page which receive event
     * @param cardIndex       Index of the card to update
     * @param notifyDataSet   true to notify
     */
    void onCardUpdated(int pageIndex, int cardIndex, boolean notifyDataSet);

    /**
     * Callback when managed card will be move
     *
     * @param startIndex    The start index of the managed card
     * @param endIndex      The destination index of the managed card
     */
    void onCardMoved(int startIndex, int endIndex);

    /**
     * Callback when managed card will be removed
     *
     * @param fromIndex     The index of removing card
     */
    void onCardRemoved(int fromIndex);

    /**
     * Callback when card is flipped, one, two
     * @param fromIndex card index from which card was flipped
     */
    void onCardFlipped(int fromIndex);

    /**
     * Callback when card is selected in the choose case
     *
     * @param fromIndex index of the card selected
     */
    void onCardSelected(int fromIndex);

    /**
     * Callback to lock the managed card
     */
    void onCardLocked(int cardIndex);

    /**
     * Highlight the managed card in the higher priority zone of the page
     */
    void onCardHighlighted(int cardIndex);

    /**
     * Reset all the cards to the start of the game
     */
    void onReset();

    /**
     * Trigger finishing of the game with an alertDialog
     */
    void onFinish();

    /**
     * Trigger a refresh of the current page
     */
    void onRefresh();
}
