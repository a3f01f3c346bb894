/*
 * A setter-filled bean pairing a theme id with its item list, which is stored as given, not
 * copied.
 */
package com.megvii.makeup.sdk.config;

import java.util.List;

/**
 * One theme: its id and the items it applies.
 */
public class ThemeEntity {
    private String themeId;
    private List<ThemeItem> items;

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setItems(List<ThemeItem> items) {
        this.items = items;
    }
}
