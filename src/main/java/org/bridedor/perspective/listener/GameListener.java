package org.bridedor.perspective.listener;

/**
 * Callbacks by which the game drives card and page updates; the indexes are player positions in
 * the stored game and category (section) ids.
 */
public interface GameListener {

    /**
     * Callback when managed card will be updated
     *
     * @param playerIndex     Index of the player whose category changed
     * @param categoryIndex   The category the player worked on
     * @param playSound       true to play the card tap sound
     */
    void onCardUpdated(int playerIndex, int categoryIndex, boolean playSound);

    /**
     * Callback when managed card will be move
     *
     * @param playerIndex   Index of the player
     * @param categoryIndex The category whose cards the player opens
     */
    void onCardMoved(int playerIndex, int categoryIndex);

    /**
     * Callback when managed card will be removed
     *
     * @param playerIndex   Index of the player whose final screen opens
     */
    void onCardRemoved(int playerIndex);

    /**
     * Callback when card is flipped, one, two
     * @param categoryIndex the category whose cards open
     */
    void onCardFlipped(int categoryIndex);

    /**
     * Callback when card is selected in the choose case
     *
     * @param playerIndex index of the player who chooses
     */
    void onCardSelected(int playerIndex);

    /**
     * Callback to lock the managed card
     */
    void onCardLocked(int playerIndex);

    /**
     * Highlight the managed card in the higher priority zone of the page
     */
    void onCardHighlighted(int handOffResult);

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
