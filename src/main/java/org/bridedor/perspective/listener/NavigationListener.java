package org.bridedor.perspective.listener;

/**
 * Screen navigation requested by the game UI.
 */
public interface NavigationListener {

    /**
     * Navigate back to the picker or selection of cards
     */
    void onBack();

    /**
     * Shortcut to switch on highlight page and end the game
     */
    void onForward();

    /**
     * Navigate to the home screen of the app
     */
    void onHome();

}
