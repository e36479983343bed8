/*
 * Keeps an ordered array of Assessment objects plus a current position, and answers navigation
 * questions over them. getItem and getSize handle a null array, and the two finder methods scan
 * items in order, skipping null slots.
 */
package org.bridedor.perspective.session;

import java.io.Serializable;

/**
 * The game id (field pageCount) is set by the constructor but nothing here reads it.
 */
public class AssessmentPages implements Serializable {
    private int pageCount;
    private Assessment[] items;

    private int currentIndex;

    public AssessmentPages() {
    };

    public AssessmentPages(int gameId, Assessment[] items, int currentIndex) {
        this.pageCount = gameId;
        this.items = items;
        this.currentIndex = currentIndex;
    }

    public Assessment getItem(int index) {
        if (items != null && index < items.length && index >= 0) {
            return items[index];
        }
        return null;
    }

    public void setItems(Assessment[] items) {
        this.items = items;
    }

    public Assessment[] getItems() {
        return items;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Returns the item whose first empty page comes earliest; ties keep the lower item because the
     * comparison is strict. Example: first empty pages 3, 1, 1 give index 1. Returns -1 if no item
     * has an empty page.
     */
    public int findFirstIncompleteIndex() {
        if (items != null) {
            int earliestPage = -1;
            int index = -1;

            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    int firstEmptyIndex = items[i].findFirstEmptyPage();

                    if (firstEmptyIndex != -1 && (earliestPage == -1 || firstEmptyIndex < earliestPage)) {
                        index = i;
                        earliestPage = firstEmptyIndex;
                    }
                }
            }

            return index;
        } else {
            return -1;
        }
    }

    /**
     * Checks only for a missing or zero-length answers array, so an array of -1 values counts as
     * answered here, unlike Assessment.hasAnswers.
     */
    public int findFirstUnansweredIndex() {
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && (items[i].getAnswers() == null || items[i].getAnswers().length == 0)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getSize() {
        // -1 marks an unset array, distinct from 0 for an empty one.
        if (items == null) return -1;

        return items.length;
    }
}
