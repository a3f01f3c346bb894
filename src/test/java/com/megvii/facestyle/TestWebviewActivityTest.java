/*
 * Checks the web screen: it loads a bundled HTML page and, once loading reaches 100, calls that
 * page's aa function with a picture path. Its settings allow file access for the page but not
 * reads of other files from file URLs.
 */
package com.megvii.facestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class TestWebviewActivityTest {

    @Test
    public void loadsTestPageThenHandsItThePicture() throws Exception {
        TestWebviewActivity activity = Robolectric.buildActivity(TestWebviewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowWebView web = shadowOf(activity.mWebView);
        // ShadowWebView records loaded URLs instead of rendering them, so the test reads back what
        // the activity asked for.
        assertEquals("file:///android_asset/test.html", web.getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("test.html")) {
            // The \A delimiter makes next() return the whole asset, which shows that the page
            // defines the function the activity calls.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("function aa(path)"));
        }

        // Calls the activity's chrome client directly with progress 100, the value at which it
        // hands over the path.
        web.getWebChromeClient().onProgressChanged(activity.mWebView, 100);
        ShadowLooper.idleMainLooper();
        // The path is the external storage root plus /123.jpg, passed to the page as a javascript:
        // URL.
        assertEquals("javascript:aa('file://" + Environment.getExternalStorageDirectory() + "/123.jpg')",
                web.getLastLoadedUrl());
    }

    @Test
    public void filePageReadsNoOtherFile() {
        TestWebviewActivity activity = Robolectric.buildActivity(TestWebviewActivity.class).setup().get();
        WebSettings settings = activity.mWebView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getAllowFileAccess());
        // Both cross-file flags must be false, so script in a file page cannot read other files.
        assertFalse(settings.getAllowUniversalAccessFromFileURLs() || settings.getAllowFileAccessFromFileURLs());
    }
}
