/*
 * Starts the web-view screen with a title and a URL passed as intent extras.
 */
package com.megvii.facestyle.util;

import android.app.Activity;
import android.content.Intent;

import com.megvii.facestyle.detail.BaseWebViewActivity;

/**
 * Opens web pages of the app, such as a product's detail page, in BaseWebViewActivity.
 */
public class PageNavigator {

    /**
     * title may be null; the page then keeps the app's title.
     */
    public static void openPage(Activity activity, String title, String url) {
        // Both extras use the activity's own key constants, so the keys always match what it
        // reads; a null url is passed through unchanged, and the new screen is started from the
        // caller's activity.
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra(BaseWebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(BaseWebViewActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
