/*
 * Looks up the fragment's four views in source and assigns them to its fields, failing if any view
 * is missing or of another type. unbind clears those fields and drops the fragment reference.
 */
package com.megvii.facestyle.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.MSeekBarLayout;

public class EyeshadowFragment3_ViewBinding implements Unbinder {
    private EyeshadowFragment3 fragment;

    public EyeshadowFragment3_ViewBinding(EyeshadowFragment3 fragment, View source) {
        this.fragment = fragment;
        fragment.mSeekBarLayout = Utils.findRequiredViewAsType(source,
                R.id.rl_seekbar, "field 'mSeekBarLayout'", MSeekBarLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mStyleRecylerView = Utils.findRequiredViewAsType(source,
                R.id.rv_style_view, "field 'mStyleRecylerView'", RecyclerView.class);
        fragment.mImgBig = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'mImgBig'", ImageView.class);
    }

    @Override
    public void unbind() {
        EyeshadowFragment3 target = this.fragment;
        // The fragment reference is nulled on the first unbind, so a second call throws instead of
        // clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        target.mSeekBarLayout = null;
        target.mRecyclerView = null;
        target.mStyleRecylerView = null;
        target.mImgBig = null;
    }
}
