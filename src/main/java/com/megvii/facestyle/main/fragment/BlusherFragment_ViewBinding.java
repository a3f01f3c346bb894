/*
 * Binds a BlusherFragment to its inflated layout and later detaches it. The constructor fills the
 * fragment's view fields by id and attaches debounced click listeners. rl_control is both a field
 * and the seek-bar toggle, while the three shape frames all forward to switchTable. The milk tea,
 * orange and pink ImageViews go both into their own fields and, in that order, into mPointerList.
 * unbind clears fields and listeners and may run only once.
 */
package com.megvii.facestyle.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.MSeekBar;

public class BlusherFragment_ViewBinding implements Unbinder {
  private BlusherFragment target;

  /**
   * The four view fields keep each clicked view so unbind can remove its listener after the
   * constructor has finished.
   */
  private View viewCircle;

  private View viewOval;

  private View viewSector;

  private View viewControl;

  /**
   * The description string passed with each lookup names what needed the id, so a layout lacking
   * it fails with a readable message.
   */
  public BlusherFragment_ViewBinding(final BlusherFragment target, View source) {
    this.target = target;

    View view;
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'mSeekBarLayout'", MSeekBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStyleRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_style_view, "field 'mStyleRecyclerView'", RecyclerView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_layout, "field 'mTableLayout'", LinearLayout.class);
    target.mImageMilkTea = Utils.findRequiredViewAsType(source, R.id.img_milk_tea, "field 'mImageMilkTea'", ImageView.class);
    target.mImageOrange = Utils.findRequiredViewAsType(source, R.id.img_orange, "field 'mImageOrange'", ImageView.class);
    target.mImagePink = Utils.findRequiredViewAsType(source, R.id.img_pink, "field 'mImagePink'", ImageView.class);
    // The control view is looked up once and used twice: it is cast to ViewGroup for the field and
    // also given the listener that calls showSeekbar.
    view = Utils.findRequiredView(source, R.id.rl_control, "field 'mRlControl' and method 'showSeekbar'");
    target.mRlControl = Utils.castView(view, R.id.rl_control, "field 'mRlControl'", ViewGroup.class);
    viewControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSeekbar();
      }
    });
    // The circle, oval and sector frames share one handler, and switchTable tells them apart by
    // the clicked view passed as v.
    view = Utils.findRequiredView(source, R.id.fl_circle, "method 'switchTable'");
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTable(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_oval, "method 'switchTable'");
    viewOval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTable(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sector, "method 'switchTable'");
    viewSector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTable(v);
      }
    });
    // The order of the ids fixes the list index (milk tea 0, orange 1, pink 2), and mPointerList
    // below uses the same order so both lists index the same tab.
    target.mTabList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_milk_tea, "field 'mTabList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_orange, "field 'mTabList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_pink, "field 'mTabList'", TextView.class));
    target.mPointerList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_milk_tea, "field 'mPointerList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_orange, "field 'mPointerList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_pink, "field 'mPointerList'", ImageView.class));
  }

  @Override
  public void unbind() {
    BlusherFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mStyleRecyclerView = null;
    target.mTableLayout = null;
    target.mImageMilkTea = null;
    target.mImageOrange = null;
    target.mImagePink = null;
    target.mRlControl = null;
    target.mTabList = null;
    target.mPointerList = null;

    // Removing the listeners stops clicks from reaching the fragment after its view fields have
    // been set to null.
    viewControl.setOnClickListener(null);
    viewControl = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewOval.setOnClickListener(null);
    viewOval = null;
    viewSector.setOnClickListener(null);
    viewSector = null;
  }
}
