/*
 * Loads the page named by the url extra into a WebView with JavaScript and DOM storage turned on,
 * and takes the screen's title from the title extra when one is given.
 */
package com.megvii.facestyle.detail;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.megvii.facestyle.R;

/**
 * Shows a web page, e.g. a product's detail page, at the url PageNavigator hands over. Links open
 * in the same view, and back goes back through the pages before leaving.
 */
public class BaseWebViewActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        // Must come after setContentView, since it binds mWebView from the layout just set.
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // With a plain WebViewClient, links load inside this view instead of being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
