/*
 * Holds app-wide state in static fields: the server addresses, the user configs from the makeup
 * SDK, the three loaded config lists and the theme-applied flag. MainApp calls loadLists at start,
 * which runs the three loaders with one shared logging listener. MainApp also hands the SDK's user
 * configs to setUserConfigs, which fills FlatItemRegistry as well. Every member is static, so all
 * screens read and write the same values.
 */
package com.megvii.facestyle.app;

import com.megvii.facestyle.data.FlatItemMapBuilder;
import com.megvii.facestyle.data.FlatItemRegistry;
import com.megvii.facestyle.makeup.RecommendConfig;
import com.megvii.facestyle.makeup.RecommendConfigCallback;
import com.megvii.facestyle.makeup.RecommendConfigLoader;
import com.megvii.facestyle.migrate.MigrationConfig;
import com.megvii.facestyle.migrate.MigrationFetcher;
import com.megvii.facestyle.migrate.MigrationListener;
import com.megvii.facestyle.theme.ThemeConfig;
import com.megvii.facestyle.theme.ThemeLoadListener;
import com.megvii.facestyle.theme.ThemeLoader;
import com.megvii.facestyle.util.Logger;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state: the SDK's user configs, the three config lists and their addresses.
 */
public class AppConfig {

    /**
     * Each address is read once, when the class is first loaded, from the system property named;
     * without that property the built-in default stands. A property set later doesn't reach these
     * fields, but they are not final and can be reassigned.
     */
    public static String THEME_LIST_URL = System.getProperty(
            "facestyle.themeListUrl", "http://127.0.0.1:18083/makeupthemelist.json");
    public static String RECOMMEND_LIST_URL = System.getProperty(
            "facestyle.recommendListUrl", "http://127.0.0.1:18083/makeuprecommendlist.json");
    public static String MIGRATION_LIST_URL = System.getProperty(
            "facestyle.migrationListUrl", "http://127.0.0.1:18083/makeupmigrationlist.json");
    public static String TRANSFER_URL = System.getProperty(
            "facestyle.transferUrl", "http://127.0.0.1:18084/transfer");
    public static String FACE_API_URL = System.getProperty(
            "facestyle.faceApiUrl", "http://127.0.0.1:18085/facepp/");
    public static String FACE_API_KEY = System.getProperty("facestyle.faceApiKey", "");
    public static String FACE_API_SECRET = System.getProperty("facestyle.faceApiSecret", "");
    public static String ANALYSIS_PAGE_URL = System.getProperty(
            "facestyle.analysisPageUrl", "http://127.0.0.1:18085/custom-h5/c-app-index");

    /**
     * Starts as an empty list, so before the SDK answers, readers see no configs rather than null;
     * setUserConfigs replaces it with the very list handed over.
     */
    public static List<UserConfig> userConfigs = new ArrayList<>();
    /**
     * These three stay null until assigned; nothing in this class sets them.
     */
    public static RecommendConfig recommendConfig;
    public static ThemeConfig themeConfig;
    public static MigrationConfig migrationConfig;

    /**
     * True while the look on screen is a theme as applied; editing any single part clears it.
     */
    private static boolean themeApplied;

    public static void setApplied(boolean applied) {
        themeApplied = applied;
    }

    /**
     * Returns the last value passed to setApplied, and false before the first call.
     */
    public static boolean isThemeReady() {
        return themeApplied;
    }

    /**
     * Keeps the user configs the SDK hands over and fills FlatItemRegistry from them.
     */
    public static void setUserConfigs(List<UserConfig> configs) {
        userConfigs = configs;
        FlatItemRegistry.addItems(new FlatItemMapBuilder().setConfigs(configs).build());
    }

    /**
     * Fetches the theme, recommend and makeup-transfer lists; the outcome goes to the log.
     */
    public static void loadLists() {
        // One listener object serves all three loaders; it logs only success or failure and shows
        // no progress.
        ListLog log = new ListLog();
        new ThemeLoader(log).fetchThemeList();
        new RecommendConfigLoader(log).fetchRecommendConfig();
        new MigrationFetcher(log).fetch();
    }

    /**
     * Implements all three listener interfaces at once; the start, finish and loading hooks are
     * empty, so only outcomes reach the log.
     */
    private static class ListLog implements ThemeLoadListener, RecommendConfigCallback, MigrationListener {
        public void onLoadStart() {}
        public void onLoadFinish() {}
        public void onLoadSuccess() { Logger.log("theme list loaded"); }
        public void onLoadFailure() { Logger.log("theme list failed"); }
        public void showLoading() {}
        public void hideLoading() {}
        public void onConfigLoaded() { Logger.log("recommend list loaded"); }
        public void onConfigFailed() { Logger.log("recommend list failed"); }
        public void onStart() {}
        public void onFinish() {}
        public void onSuccess() { Logger.log("transfer list loaded"); }
        public void onError() { Logger.log("transfer list failed"); }
    }
}
