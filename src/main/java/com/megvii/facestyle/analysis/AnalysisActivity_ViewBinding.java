/*
 * Butter Knife binding for AnalysisActivity. The constructor looks up eight views by id into the
 * activity's fields and routes clicks on ll_back and ll_tips to back() and showTips(). unbind
 * reverses both steps. Each findRequired call throws if the view is missing or has the wrong type;
 * the quoted field or method name goes into that error message.
 */
package com.megvii.facestyle.analysis;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.cameragl.CameraSurfaceView;

public class AnalysisActivity_ViewBinding implements Unbinder {
  private AnalysisActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View backView;

  private View tipsView;

  public AnalysisActivity_ViewBinding(final AnalysisActivity target, View source) {
    this.target = target;

    View view;
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.facepp_layout_surfaceview, "field 'glSurfaceView'", CameraSurfaceView.class);
    target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
    target.tvlookCamera = Utils.findRequiredViewAsType(source, R.id.tv_face_tips, "field 'tvlookCamera'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStill = Utils.findRequiredViewAsType(source, R.id.tv_still, "field 'tvStill'", TextView.class);
    target.imgTest = Utils.findRequiredViewAsType(source, R.id.img_test, "field 'imgTest'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'mLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backView = view;
    // Debouncing listeners drop a click that comes right after another, so rapid taps run back()
    // or showTips() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tips, "method 'showTips'");
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTips();
      }
    });
  }

  @Override
  public void unbind() {
    AnalysisActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of touching fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glSurfaceView = null;
    target.imgFace = null;
    target.tvlookCamera = null;
    target.tvTime = null;
    target.tvStill = null;
    target.imgTest = null;
    target.mWebView = null;
    target.mLoading = null;

    // Listeners are removed from the views so they no longer hold the activity through target.
    backView.setOnClickListener(null);
    backView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
  }
}
