package org.bridedor.perspective.listener;

/**
 * Reports page changes by index.
 */
public interface PageListener {

    /**
     * Called when current page was changed
     * @param pageIndex the index of new current page
     */
    void onPageChanged(int pageIndex);
}
