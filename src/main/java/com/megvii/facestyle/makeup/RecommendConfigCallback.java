/*
 * Receives loading-state changes and the success or failure of a recommendation fetch.
 */
package com.megvii.facestyle.makeup;

public interface RecommendConfigCallback {
    void showLoading();
    void hideLoading();
    void onConfigLoaded();
    void onConfigFailed();
}
