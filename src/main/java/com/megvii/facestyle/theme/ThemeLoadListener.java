package com.megvii.facestyle.theme;

/**
 * onLoadFinish always comes first. A body that fails to parse gets no success or failure.
 */
public interface ThemeLoadListener {
    void onLoadStart();
    void onLoadFinish();
    void onLoadSuccess();
    void onLoadFailure();
}
