/*
 * Binds and releases the four views FoundationFragment needs. The constructor looks each one up by
 * id in source and stores it in the fragment's fields, and unbind sets those fields back to null.
 * A second unbind throws IllegalStateException, because the first one clears target.
 */
package com.megvii.facestyle.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.MSeekBarLayout;

public class FoundationFragment_ViewBinding implements Unbinder {
  private FoundationFragment target;

  public FoundationFragment_ViewBinding(FoundationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or has the wrong type.
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'mSeekBarLayout'", MSeekBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mThin = Utils.findRequiredViewAsType(source, R.id.tv_thin, "field 'mThin'", TextView.class);
    target.mThick = Utils.findRequiredViewAsType(source, R.id.tv_thick, "field 'mThick'", TextView.class);
  }

  @Override
  public void unbind() {
    FoundationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mThin = null;
    target.mThick = null;
  }
}
