/*
 * Butter Knife binding for TestWebviewActivity: the constructor finds the required WebView by id
 * and stores it in the activity's field, and unbind clears it.
 */
package com.megvii.facestyle;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestWebviewActivity_ViewBinding implements Unbinder {
  private TestWebviewActivity target;

  public TestWebviewActivity_ViewBinding(TestWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    TestWebviewActivity target = this.target;
    // Because target is set to null first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
