/*
 * Connects MainActivity2's bound fields and click methods to views in its layout, in the form
 * ButterKnife's generated binders use. The constructor looks up each required view by id, assigns
 * the field views to the activity, and attaches debouncing click listeners that call setDenoise,
 * backToMain, takePicture or cameraSwitch. Click views are kept in fields so that unbind can later
 * detach their listeners. unbind clears the activity's fields and listeners and works only once
 * per binder.
 */
package com.megvii.facestyle.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.cameragl.CameraSurfaceView;
import com.megvii.facestyle.ui.VerticalSeekBar;

/**
 * The view fields exist only so unbind can remove the click listeners that refer to the activity.
 */
public class MainActivity2_ViewBinding implements Unbinder {
    private MainActivity2 target;

    private View denoiseLowView;
    private View denoiseMiddleView;
    private View denoiseHighView;
    private View openFilterView;
    private View removeFilterView;
    private View backView;
    private View takePictureView;
    private View cameraSwitchView;

    /**
     * source is the root searched for every id; each lookup is a required one, so the binding
     * fails when the layout lacks an id.
     */
    public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
        this.target = target;

        View view;
        // Each field gets the view with that id, cast to the declared type; the quoted string
        // names the binding in the error message when the lookup fails.
        target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.facepp_layout_surfaceview, "field 'glSurfaceView'", CameraSurfaceView.class);
        target.mItemInfo = Utils.findRequiredViewAsType(source, R.id.tv_iteminfo, "field 'mItemInfo'", TextView.class);
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", ViewGroup.class);
        target.mCancelView = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'mCancelView'", LinearLayout.class);
        target.mImgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
        target.mSplit = Utils.findRequiredViewAsType(source, R.id.split, "field 'mSplit'", SeekBar.class);
        // The mask is declared as a plain View, so it is looked up without a type cast.
        target.mMaskView = Utils.findRequiredView(source, R.id.maskview, "field 'mMaskView'");
        target.mTvGuildTips = Utils.findRequiredViewAsType(source, R.id.tv_guild_tips, "field 'mTvGuildTips'", TextView.class);
        target.mImgGuildTips = Utils.findRequiredViewAsType(source, R.id.img_guild_tips, "field 'mImgGuildTips'", ImageView.class);
        target.mCircle = Utils.findRequiredViewAsType(source, R.id.img, "field 'mCircle'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", VerticalSeekBar.class);
        target.mGroupUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'mGroupUpload'", ViewGroup.class);
        // Five buttons share setDenoise, which switches on v.getId(), so the clicked view must be
        // passed through unchanged.
        view = Utils.findRequiredView(source, R.id.btn_denoise_low, "method 'setDenoise'");
        denoiseLowView = view;
        // The debouncing base class filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDenoise(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_denoise_middle, "method 'setDenoise'");
        denoiseMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDenoise(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_denoise_high, "method 'setDenoise'");
        denoiseHighView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDenoise(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open_filter, "method 'setDenoise'");
        openFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDenoise(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_remove_filter, "method 'setDenoise'");
        removeFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDenoise(v);
            }
        });
        // The back, capture and switch handlers take no view argument.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'backToMain'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backToMain();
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
        view = Utils.findRequiredView(source, R.id.main_cameraSwitch, "method 'cameraSwitch'");
        cameraSwitchView = view;
        // cameraSwitch adds its own fast-click check on top of this debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cameraSwitch();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity2 target = this.target;
        // A second unbind finds target already null and throws, so unbind can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the activity stops holding its views after
        // unbinding.
        target.glSurfaceView = null;
        target.mItemInfo = null;
        target.fragmentContent = null;
        target.mCancelView = null;
        target.mImgCancel = null;
        target.mSplit = null;
        target.mMaskView = null;
        target.mTvGuildTips = null;
        target.mImgGuildTips = null;
        target.mCircle = null;
        target.mSeekBar = null;
        target.mGroupUpload = null;

        // Listeners are removed because each one holds the activity, and each view reference is
        // then dropped.
        denoiseLowView.setOnClickListener(null);
        denoiseLowView = null;
        denoiseMiddleView.setOnClickListener(null);
        denoiseMiddleView = null;
        denoiseHighView.setOnClickListener(null);
        denoiseHighView = null;
        openFilterView.setOnClickListener(null);
        openFilterView = null;
        removeFilterView.setOnClickListener(null);
        removeFilterView = null;
        backView.setOnClickListener(null);
        backView = null;
        takePictureView.setOnClickListener(null);
        takePictureView = null;
        cameraSwitchView.setOnClickListener(null);
        cameraSwitchView = null;
    }
}
