/*
 * Wires EyeshadowFragmentCC to its layout. The constructor looks up each required view by id in
 * the given root and stores it in the fragment's fields. It attaches debouncing click listeners
 * that call showSeekbar, switchTable or backFromColorCard on the fragment. unbind reverses all of
 * this: it nulls the fragment's view fields and detaches the listeners, and it may run only once.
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

public class EyeshadowFragmentCC_ViewBinding implements Unbinder {
    private EyeshadowFragmentCC target;

    /**
     * The clicked views are kept here only so unbind can remove their listeners.
     */
    private View rlControlView;
    private View switchLeftView;
    private View switchRightView;
    private View switchGlossView;
    private View backColorCardView;

    public EyeshadowFragmentCC_ViewBinding(final EyeshadowFragmentCC target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, so a layout
        // without any of these views fails at bind time.
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'mSeekBarLayout'", MSeekBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_layout, "field 'mTableLayout'", LinearLayout.class);
        target.mColorCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_color_card, "field 'mColorCardRecyclerView'", RecyclerView.class);
        target.mContainerColorCard = Utils.findRequiredViewAsType(source, R.id.ll_color_card, "field 'mContainerColorCard'", ViewGroup.class);

        View view;

        // rl_control is both a field and a click target, so one lookup serves both and castView
        // checks its type.
        view = Utils.findRequiredView(source, R.id.rl_control, "field 'mRlControl' and method 'showSeekbar'");
        target.mRlControl = Utils.castView(view, R.id.rl_control, "field 'mRlControl'", ViewGroup.class);
        this.rlControlView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another,
        // so a double tap does not toggle the seek bar twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSeekbar();
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_left, "method 'switchTable'");
        this.switchLeftView = view;
        // All three tab frames call switchTable with the clicked view, which picks the tab index
        // from its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTable(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_right, "method 'switchTable'");
        this.switchRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTable(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.fl_gloss, "method 'switchTable'");
        this.switchGlossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTable(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.rl_back_color_card, "method 'backFromColorCard'");
        this.backColorCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backFromColorCard();
            }
        });


        // The order passed to listOf sets the list index, and that index must match the tab index
        // the fragment stores.
        target.mTabList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTabList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_double, "field 'mTabList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_multy, "field 'mTabList'", TextView.class)
        );

        target.mPointerList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.img_single, "field 'mPointerList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_double, "field 'mPointerList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_multy, "field 'mPointerList'", ImageView.class)

        );
    }

    @Override
    public void unbind() {
        EyeshadowFragmentCC target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBarLayout = null;
        target.mRecyclerView = null;
        target.mTableLayout = null;
        target.mColorCardRecyclerView = null;
        target.mContainerColorCard = null;
        target.mRlControl = null;
        target.mTabList = null;
        target.mPointerList = null;

        // Removing the listeners keeps the views from holding the fragment after unbinding.
        this.rlControlView.setOnClickListener(null);
        this.rlControlView = null;
        this.switchLeftView.setOnClickListener(null);
        this.switchLeftView = null;
        this.switchRightView.setOnClickListener(null);
        this.switchRightView = null;
        this.switchGlossView.setOnClickListener(null);
        this.switchGlossView = null;
        this.backColorCardView.setOnClickListener(null);
        this.backColorCardView = null;
    }
}
