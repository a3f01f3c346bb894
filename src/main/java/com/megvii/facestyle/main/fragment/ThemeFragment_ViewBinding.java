/*
 * Connects a ThemeFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's field, and attaches debounced click listeners that call
 * favorite, packup and takePicture. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.megvii.facestyle.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;

public class ThemeFragment_ViewBinding implements Unbinder {
    private ThemeFragment target;

    private View favoriteView;
    private View packupView;
    private View takePictureView;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type; the string names the
     * field or method in that error message.
     */
    public ThemeFragment_ViewBinding(final ThemeFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRecyclerView'", RecyclerView.class);
        target.imgPackExpand = Utils.findRequiredViewAsType(source, R.id.img_pack_expand, "field 'imgPackExpand'", ImageView.class);
        target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.img_save_delete, "field 'imgFavorite'", ImageView.class);
        target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_save_makeup, "field 'tvFavorite'", TextView.class);
        target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
        target.mRlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'mRlControl'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.ll_save_makeup, "method 'favorite'");
        favoriteView = view;
        // Debouncing is shared across all DebouncingOnClickListener instances: after one click,
        // further clicks are ignored until the main thread re-enables them on its next message. A
        // double tap therefore toggles the save state only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.favorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_packup, "method 'packup'");
        packupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.packup();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_takepicc, "method 'takePicture'");
        takePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePicture();
            }
        });
    }

    @Override
    public void unbind() {
        ThemeFragment target = this.target;
        // target doubles as the bound flag; it is cleared first, so a second unbind throws instead
        // of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.imgPackExpand = null;
        target.imgFavorite = null;
        target.tvFavorite = null;
        target.rlMenu = null;
        target.mRlControl = null;

        // The click callbacks capture target, so removing them keeps the stored views from holding
        // the fragment reachable.
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        packupView.setOnClickListener(null);
        packupView = null;
        takePictureView.setOnClickListener(null);
        takePictureView = null;
    }
}
