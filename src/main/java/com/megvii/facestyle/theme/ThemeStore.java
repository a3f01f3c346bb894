/*
 * Keeps saved themes in a static list shared across the process and mirrors every change to
 * preferences under the key "theme". Themes are matched by getId() with equals, so addTheme skips
 * a theme whose id is already present and removeTheme deletes by id rather than by reference. Each
 * change rewrites the whole stored list, and getThemes hands out the live list, so callers see
 * later changes.
 */
package com.megvii.facestyle.theme;

import android.content.Context;

import com.megvii.facestyle.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格商店，管理风格收藏
 */
public class ThemeStore {
    public static final List<ThemeItem2> themes = new ArrayList<>();
    public static List<ThemeItem2> getThemes() {
        return themes;
    }
    /**
     * Replaces the list in memory with the saved one. Nothing is added when none is saved.
     */
    public static void loadThemes(Context context){
        List<ThemeItem2> local = (List<ThemeItem2>) PreferenceUtils.readObject(context, "theme");
        themes.clear();
        if (local != null && local.size() > 0) {
            themes.addAll(local);
        }
    }
    public static void addTheme(Context context, ThemeItem2 theme) {
        // A null theme is ignored here; containsTheme itself needs a non-null one.
        if (theme != null && !containsTheme(theme)) {
            themes.add(theme);
            PreferenceUtils.saveObject(context, themes, "theme");
        }
    }

    public static void removeTheme(Context context, ThemeItem2 theme) {
        if (theme != null) {
            // Only the first entry with a matching id is removed; nothing is written when none
            // matches.
            int index = -1;
            for (int i = 0; i < themes.size(); i++) {
                if (themes.get(i).getId().equals(theme.getId())) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                themes.remove(index);
                PreferenceUtils.saveObject(context, themes, "theme");
            }
        }
    }

    /**
     * theme must be non-null, and every stored item needs a non-null id, since getId().equals is
     * called on each.
     */
    public static boolean containsTheme(ThemeItem2 theme) {
        for (ThemeItem2 t : themes) {
            if (t.getId().equals(theme.getId())) {
                return true;
            }
        }
        return false;
    }
}
