package com.megvii.facestyle.theme;

/**
 * onLoadFinish always comes first. A body that fails to parse gets onLoadFailure.
 */
public interface ThemeLoadListener {
    void onLoadStart();
    void onLoadFinish();
    void onLoadSuccess();
    void onLoadFailure();
}
