/*
 * Holds the current panel in one static field shared across the process; it starts at MAIN until
 * setCurrentPage changes it.
 */
package com.megvii.facestyle.util;

/**
 * The panel shown now, read by the list holders to pick the selection they highlight.
 */
public class MakeupCategoryProvider {

    private static PageType currentPage = PageType.MAIN;

    public static void setCurrentPage(PageType pageType) {
        currentPage = pageType;
    }

    public static PageType getCurrentPageType() {
        return currentPage;
    }
}
