/*
 * Connects ThemeActivity's annotated fields and click methods to the views under a given root
 * view, and undoes that in unbind. The constructor finds each required view by id, casts it to the
 * field's type and stores it on the activity; for six ids it also installs a
 * DebouncingOnClickListener that calls the matching activity method. Those six views are kept in
 * fields here because unbind must clear their listeners after nulling the activity's fields.
 * ButterKnife.bind(this) in ThemeActivity finds this class by its name.
 */
package com.megvii.facestyle.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.cameragl.CameraSurfaceView;
import com.megvii.facestyle.ui.HorizontalSelectedView;
import com.megvii.facestyle.ui.MFollowView;

public class ThemeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ThemeActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View viewTitle;

  private View viewMagnify;

  private View viewLight;

  private View viewBack;

  private View viewMakeupList;

  private View viewSwitchCamera;

  /**
   * source is the root to search; each find throws if the id is missing or the view has the wrong
   * type, and the quoted text names the field or method in that error.
   */
  public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, or only a click target.
    View view;
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.facepp_layout_surfaceview, "field 'glSurfaceView'", CameraSurfaceView.class);
    target.mItemInfo = Utils.findRequiredViewAsType(source, R.id.tv_iteminfo, "field 'mItemInfo'", TextView.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", ViewGroup.class);
    target.rlCompare = Utils.findRequiredViewAsType(source, R.id.rl_compare, "field 'rlCompare'", RelativeLayout.class);
    target.imgCompare = Utils.findRequiredViewAsType(source, R.id.img_compare, "field 'imgCompare'", ImageView.class);
    target.mSplit = Utils.findRequiredViewAsType(source, R.id.split, "field 'mSplit'", SeekBar.class);
    target.mGroupUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'mGroupUpload'", ViewGroup.class);
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.view_selected, "field 'mSelectedView'", HorizontalSelectedView.class);
    // rl_title is both a bound field and the showSelectView click target, so it is found once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'showSelectView'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    viewTitle = view;
    // DebouncingOnClickListener passes only the first of several quick clicks until the main
    // thread has handled it, and this holds across all such listeners, not just this view's.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectView();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ImageView.class);
    target.mFollowView = Utils.findRequiredViewAsType(source, R.id.view_follow, "field 'mFollowView'", MFollowView.class);
    view = Utils.findRequiredView(source, R.id.rl_magnify, "field 'rlMagnify' and method 'magnify'");
    target.rlMagnify = Utils.castView(view, R.id.rl_magnify, "field 'rlMagnify'", ViewGroup.class);
    viewMagnify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.magnify();
      }
    });
    target.mContainerDetail = Utils.findRequiredViewAsType(source, R.id.fl_container_detail, "field 'mContainerDetail'", ViewGroup.class);
    // img_light, ll_back, img_makeup_list and img_switch_camera have no field on the activity;
    // only their click methods are wired.
    view = Utils.findRequiredView(source, R.id.img_light, "method 'switchLight'");
    viewLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'backToMain'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_makeup_list, "method 'showDetailList'");
    viewMakeupList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetailList();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch_camera, "method 'cameraSwitch'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds references to the views.
    target.glSurfaceView = null;
    target.mItemInfo = null;
    target.fragmentContent = null;
    target.rlCompare = null;
    target.imgCompare = null;
    target.mSplit = null;
    target.mGroupUpload = null;
    target.mSelectedView = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.mLoading = null;
    target.mFollowView = null;
    target.rlMagnify = null;
    target.mContainerDetail = null;

    // Listeners are removed from the kept views so they no longer call back into the activity.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewMagnify.setOnClickListener(null);
    viewMagnify = null;
    viewLight.setOnClickListener(null);
    viewLight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMakeupList.setOnClickListener(null);
    viewMakeupList = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
  }
}
