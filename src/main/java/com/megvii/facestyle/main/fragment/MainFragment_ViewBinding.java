/*
 * Binds MainFragment's two views by id in the constructor, throwing if one is missing or has the
 * wrong type. unbind clears them and the target, and calling unbind twice throws
 * IllegalStateException.
 */
package com.megvii.facestyle.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.HorizontalSelectedView;
import com.megvii.facestyle.ui.MRecycleView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // The layout must provide rv_typeView as an MRecycleView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", MRecycleView.class);
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.selected_view, "field 'mSelectedView'", HorizontalSelectedView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSelectedView = null;
  }
}
