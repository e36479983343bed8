/*
 * Collects the toolbar, drawer, background and dialog calls that screens make on their host
 * activity. Fragments cast the activity to this interface in onAttach and then call it, mostly
 * while building their options menu.
 */
package org.bridedor.perspective.listener;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentInfo;

/**
 * Toolbar, background and navigation calls that the screens make on the main activity.
 */
public interface MainActivityListener {

    void openDrawer();

    /**
     * Called with a player index, as NextStepIntroFragment does with its own.
     */
    void setPlayerBadge(int index);

    /**
     * Sets the title from a string resource; setTitleText takes literal text. Both take a color
     * resource.
     */
    void setTitleResource(@StringRes int resId, @ColorRes int colorId);

    void setTitleText(String title, @ColorRes int colorId);

    void showTerms();

    void showFullInstructions();

    void openPrivacyPolicy();

    void showTour();

    void refreshTour();

    void showBackButton();

    void hideBackButton();

    void showMenuButton();

    void lockDrawer();

    /**
     * Given the player whose notes and prayer are to be shown.
     */
    void showNotesAndPrayer(Assessment player);

    void showDeleteNoteDialog(Assessment parent, AssessmentInfo entry);

    void setTallBackground();

    void setInstructionsBackground();
}
