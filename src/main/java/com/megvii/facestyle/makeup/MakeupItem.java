/*
 * Holds one tile's title, its picture as a URL or a resource id, and its item id, all fixed at
 * construction. The static indices are shared across the whole process, so every panel and holder
 * that reads them sees the same selection until something sets one back to -1.
 */
package com.megvii.facestyle.makeup;

/**
 * One entry of a panel's item row: a product from the user configs, or "更多" (id "more"). The
 * statics hold the selected row of each page, -1 for none; MakeupCategoryViewHolder highlights
 * the one of the current page.
 */
public class MakeupItem {
    public static int selectedThemeIndex = -1;
    public static int selectedLipsIndex = -1;
    public static int selectedEyeShadowIndex = -1;
    public static int selectedBlusherIndex = -1;
    public static int selectedEyebrowIndex = -1;
    public static int selectedTab = -1;
    public static int selectedSubIndex = -1;
    public static int previousIndex = -1;

    private String title;
    private String imageUrl;
    private int imageRes;
    private String id;

    public MakeupItem(String title, String imageUrl, int imageRes, String id) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.imageRes = imageRes;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getId() {
        return id;
    }
}
