/*
 * Looks up the views of a MakeupTransferActivity layout inside a source view, stores them in the
 * activity's fields and wires six click handlers to activity methods. The constructor does all the
 * binding at once. unbind undoes it and may run only once; after it, the activity's view fields
 * are null and the six clickable views hold no listeners. Views that get a listener are kept in
 * this object's own fields so unbind can detach them later, even the five that are never stored on
 * the activity.
 */
package com.megvii.facestyle.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.HorizontalSelectedView;
import com.megvii.facestyle.ui.MRecycleView;

public class MakeupTransferActivity_ViewBinding implements Unbinder  {
    /**
     * Activity being bound. It becomes null once unbind has run, which is how a second unbind is
     * detected.
     */
    private MakeupTransferActivity target;

    /**
     * Views holding click listeners, kept only so unbind can clear them. titleView is the same
     * object as target.rlTitle; the others are not stored on the activity.
     */
    private View titleView;
    private View uploadView;
    private View packupView;
    private View backView;
    private View saveMakeupView;
    private View takePictureView;

    /**
     * Each lookup is required: a missing id or a view of another type makes Butter Knife's Utils
     * throw IllegalStateException, and the quoted string names the field or method in that
     * message. Lookups run in order, so a failure part way leaves earlier activity fields set and
     * later ones unbound.
     */
    public MakeupTransferActivity_ViewBinding(final MakeupTransferActivity target, View source) {
        this.target = target;

        target.mImgRestore = Utils.findRequiredViewAsType(source, R.id.img_restore, "field 'mImgRestore'", ImageView.class);
        target.rlRestore = Utils.findRequiredViewAsType(source, R.id.rl_restore, "field 'rlRestore'", ViewGroup.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRecycleView'", MRecycleView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sc_transfer, "field 'mSwitch'", Switch.class);
        target.rlImageShow = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImageShow'", ViewGroup.class);
        target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
        target.groupDouble = Utils.findRequiredViewAsType(source, R.id.ll_img_double, "field 'groupDouble'", ViewGroup.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.selectView = Utils.findRequiredViewAsType(source, R.id.view_selected, "field 'selectView'", HorizontalSelectedView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ImageView.class);
        target.mSaveOrDelete = Utils.findRequiredViewAsType(source, R.id.img_save_delete, "field 'mSaveOrDelete'", ImageView.class);
        target.mPackOrExpand = Utils.findRequiredViewAsType(source, R.id.img_pack_expand, "field 'mPackOrExpand'", ImageView.class);
        View view;
        // rl_title is both a field and a click target, so it is found once as a plain View, cast
        // for the field and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'showSelectView'");
        target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", ViewGroup.class);
        titleView = view;
        // The debouncing listener ignores taps that arrive before clicks are enabled again on the
        // main thread, so a quick double tap calls showSelectView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSelectView();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ll_upload is bound only for its click; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.ll_upload, "method 'uploadPic'");
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'backToMain'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backToMain();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save_makeup, "method 'saveOrDelete'");
        saveMakeupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveOrDelete();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_packup, "method 'packupOrExpand'");
        packupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.packupOrExpand();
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

    /**
     * Copying target to a local and nulling the field first makes a second call throw instead of
     * clearing twice.
     */
    @Override
    public void unbind() {
        MakeupTransferActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this the activity's view fields are null, so activity code that still touches them
        // throws NullPointerException.
        target.mImgRestore = null;
        target.rlRestore = null;
        target.mRecycleView = null;
        target.mSwitch = null;
        target.rlImageShow = null;
        target.imgOne = null;
        target.groupDouble = null;
        target.imgLeft = null;
        target.imgRight = null;
        target.selectView = null;
        target.mLoading = null;
        target.mSaveOrDelete = null;
        target.mPackOrExpand = null;
        target.rlTitle = null;
        target.tvTitle = null;

        // Each anonymous listener captures target, so detaching it drops the view's reference back
        // to the activity.
        titleView.setOnClickListener(null);
        titleView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        backView.setOnClickListener(null);
        backView = null;
        saveMakeupView.setOnClickListener(null);
        saveMakeupView = null;
        packupView.setOnClickListener(null);
        packupView = null;
        takePictureView.setOnClickListener(null);
        takePictureView = null;
    }
}
