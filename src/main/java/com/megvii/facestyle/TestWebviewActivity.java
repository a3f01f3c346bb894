/*
 * Hosts a WebView that loads a bundled asset page and, once the page reports full load progress,
 * calls the page's JavaScript function aa with a file URL under external storage. It shows that
 * script URL in a dialog before running it. Every load goes through loadUrl, which posts to the UI
 * thread.
 */
package com.megvii.facestyle;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

public class TestWebviewActivity extends Activity {

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_webview);
        ButterKnife.bind(this);

        WebSettings settings = mWebView.getSettings();

        // General file access is on, but scripts in file-URL pages may not read other file URLs or
        // other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);

        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        mWebView.setWebChromeClient(new ProgressChromeClient());
        loadUrl("file:///android_asset/test.html");
    }

    /**
     * Wraps the call in runOnUiThread so it can be called from WebView callbacks, since WebView
     * methods belong on the UI thread.
     */
    private void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 means the load is complete, so the script call is made only after the
            // page is in place.
            if (newProgress == 100) {
                String filePath = "file://"+ Environment.getExternalStorageDirectory() + File.separator + "123.jpg";
                String url = "javascript:aa('" + filePath + "')";

                new AlertDialog.Builder(TestWebviewActivity.this).setMessage(url).show();

                loadUrl(url);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
