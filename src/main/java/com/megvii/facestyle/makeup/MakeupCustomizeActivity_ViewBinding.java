/*
 * Butter Knife binding for MakeupCustomizeActivity. The constructor looks up each required view in
 * source and writes it into the activity's fields. Nine views also get DebouncingOnClickListeners
 * that call activity methods such as magnify, takePicture and packup. The nine clickable views are
 * kept in fields of this class so that unbind can remove their listeners. unbind nulls every bound
 * field and listener and may be called only once.
 */
package com.megvii.facestyle.makeup;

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

/**
 * One instance belongs to one activity instance; target is nulled on unbind.
 */
public class MakeupCustomizeActivity_ViewBinding implements Unbinder {
	private MakeupCustomizeActivity target;

	/**
	 * These nine fields hold the clickable views only so that unbind can detach their listeners.
	 */
	private View magnifyView;
	private View titleView;
	private View backView;
	private View takePictureView;
	private View lightView;
	private View makeupListView;
	private View cameraSwitchView;
	private View saveView;
	private View packupView;

	/**
	 * Any required view that is missing or of the wrong type makes Utils throw. The quoted text
	 * names the field or method in that error.
	 */
	public MakeupCustomizeActivity_ViewBinding(MakeupCustomizeActivity target,
	                                           View source) {
		this.target = target;

		View view;
		// The view is both found and cast here, and no listener is attached.
		target.glSurfaceView = Utils.findRequiredViewAsType(source,
				R.id.facepp_layout_surfaceview, "field 'glSurfaceView'",
				CameraSurfaceView.class);
		target.mItemInfo = Utils.findRequiredViewAsType(source,
				R.id.tv_iteminfo, "field 'mItemInfo'", TextView.class);
		target.fragmentContent = Utils
				.findRequiredViewAsType(source, R.id.fragment_content,
						"field 'fragmentContent'", ViewGroup.class);
		target.rlCompare = Utils.findRequiredViewAsType(source,
				R.id.rl_compare, "field 'rlCompare'", RelativeLayout.class);
		target.mImgCompare = Utils.findRequiredViewAsType(source,
				R.id.img_compare, "field 'mImgCompare'", ImageView.class);
		target.mSplit = Utils.findRequiredViewAsType(source, R.id.split,
				"field 'mSplit'", SeekBar.class);
		target.mGroupUpload = Utils.findRequiredViewAsType(source,
				R.id.ll_upload, "field 'mGroupUpload'", ViewGroup.class);
		target.mContainerDetail = Utils.findRequiredViewAsType(source,
				R.id.fl_container_detail, "field 'mContainerDetail'",
				ViewGroup.class);
		target.mTvSaveMakeup = Utils.findRequiredViewAsType(source,
				R.id.tv_save_makeup, "field 'mTvSaveMakeup'", TextView.class);
		target.mSelectedView = Utils.findRequiredViewAsType(source,
				R.id.view_selected, "field 'mSelectedView'",
				HorizontalSelectedView.class);
		// findRequiredView followed by castView lets the same view fill a field and also trigger a
		// method.
		view = Utils.findRequiredView(source, R.id.rl_magnify,
				"field 'rlMagnify' and method 'magnify'");
		target.rlMagnify = Utils.castView(view, R.id.rl_magnify, "field 'rlMagnify'",
				RelativeLayout.class);
		magnifyView = view;
		// DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
		// double tap calls magnify only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.magnify();
			}
		});
		// The title row opens the selection view.
		view = Utils.findRequiredView(source, R.id.rl_title,
				"field 'rlTitle' and method 'showSelectView'");
		target.rlTitle = Utils
				.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
		titleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showSelectView();
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
				"field 'tvTitle'", TextView.class);
		target.mImgPackup = Utils.findRequiredViewAsType(source,
				R.id.img_pack_expand, "field 'mImgPackup'", ImageView.class);
		target.mFollowView = Utils.findRequiredViewAsType(source,
				R.id.view_follow, "field 'mFollowView'", MFollowView.class);
		target.mImgSaveDelete = Utils.findRequiredViewAsType(source,
				R.id.img_save_delete, "field 'mImgSaveDelete'", ImageView.class);
		// This view is bound only for its click method and is never stored in a target field.
		view = Utils.findRequiredView(source, R.id.ll_back,
				"method 'backToMain'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.backToMain();
			}
		});
		// The capture button calls takePicture through the same debouncing listener.
		view = Utils
				.findRequiredView(source, R.id.btn_takepicc, "method 'takePicture'");
		takePictureView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.takePicture();
			}
		});
		view = Utils.findRequiredView(source, R.id.img_light,
				"method 'switchLight'");
		lightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.switchLight();
			}
		});
		// The makeup list icon calls showDetailList.
		view = Utils.findRequiredView(source, R.id.img_makeup_list,
				"method 'showDetailList'");
		makeupListView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showDetailList();
			}
		});
		view = Utils.findRequiredView(source, R.id.img_switch_camera,
				"method 'cameraSwitch'");
		cameraSwitchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cameraSwitch();
			}
		});
		// The save row calls saveMyCustom.
		view = Utils.findRequiredView(source, R.id.ll_save_makeup,
				"method 'saveMyCustom'");
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.saveMyCustom();
			}
		});
		// The last binding in the constructor. unbind detaches the packup listener last as well.
		view = Utils.findRequiredView(source, R.id.ll_packup, "method 'packup'");
		packupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.packup();
			}
		});
	}

	/**
	 * A second call finds target null and throws IllegalStateException.
	 */
	@Override
	public void unbind() {
		MakeupCustomizeActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so a later call throws at once even if one of the
		// steps below throws.
		this.target = null;

		// Nulling the fields lets the destroyed view tree be collected, while this binding may
		// still be referenced.
		target.glSurfaceView = null;
		target.mItemInfo = null;
		target.fragmentContent = null;
		target.rlCompare = null;
		target.mImgCompare = null;
		target.mSplit = null;
		target.mGroupUpload = null;
		target.mContainerDetail = null;
		target.mTvSaveMakeup = null;
		target.mSelectedView = null;
		target.rlMagnify = null;
		target.rlTitle = null;
		target.tvTitle = null;
		target.mImgPackup = null;
		target.mFollowView = null;
		target.mImgSaveDelete = null;

		// Each listener is removed before its reference is dropped, so a pending click cannot
		// reach the activity after unbind.
		magnifyView.setOnClickListener(null);
		magnifyView = null;
		titleView.setOnClickListener(null);
		titleView = null;
		backView.setOnClickListener(null);
		backView = null;
		takePictureView.setOnClickListener(null);
		takePictureView = null;
		lightView.setOnClickListener(null);
		lightView = null;
		makeupListView.setOnClickListener(null);
		makeupListView = null;
		cameraSwitchView.setOnClickListener(null);
		cameraSwitchView = null;
		saveView.setOnClickListener(null);
		saveView = null;
		packupView.setOnClickListener(null);
		packupView = null;
	}
}
