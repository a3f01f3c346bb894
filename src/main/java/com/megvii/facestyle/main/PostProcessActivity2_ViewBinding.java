/*
 * Binds the views of a PostProcessActivity2 layout into the activity's fields and routes five
 * clickable views to its methods, undoing all of it in unbind. The rl_photo and rl_video groups
 * share switchMode and pass the tapped view along, so the activity tells them apart by the view it
 * receives. unbind may be called once only; a second call throws.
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

public class PostProcessActivity2_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is set to null by unbind, which marks the binding as cleared.
   */
  private PostProcessActivity2 target;

  /**
   * Listener-holding views kept for unbind. photoGroupView, videoGroupView and videoButtonView are
   * also stored on the activity; selectPictureView and takePictureView are not.
   */
  private View photoGroupView;
  private View videoGroupView;
  private View videoButtonView;
  private View selectPictureView;
  private View takePictureView;

  public PostProcessActivity2_ViewBinding(final PostProcessActivity2 target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type throws IllegalStateException carrying
    // the quoted description, and fields bound before the failure stay set.
    target.mProcessImage = Utils.findRequiredViewAsType(source, R.id.process_image_id_new, "field 'mProcessImage'", ImageView.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", ViewGroup.class);
    target.mItemInfo = Utils.findRequiredViewAsType(source, R.id.tv_iteminfo, "field 'mItemInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'mGroupPhoto' and method 'switchMode'");
    target.mGroupPhoto = Utils.castView(view, R.id.rl_photo, "field 'mGroupPhoto'", ViewGroup.class);
    photoGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets one activity method serve both the photo and the video group.
        target.switchMode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'mGroupVideo' and method 'switchMode'");
    target.mGroupVideo = Utils.castView(view, R.id.rl_video, "field 'mGroupVideo'", ViewGroup.class);
    videoGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchMode(v);
      }
    });
    // btn_photo is bound as a field only and gets no listener here, unlike btn_video, which calls
    // video().
    target.mBtnPhoto = Utils.findRequiredViewAsType(source, R.id.btn_photo, "field 'mBtnPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'video'");
    target.mBtnVideo = Utils.castView(view, R.id.btn_video, "field 'mBtnVideo'", TextView.class);
    videoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.video();
      }
    });
    target.mLinePhoto = Utils.findRequiredViewAsType(source, R.id.tv_line_photo, "field 'mLinePhoto'", TextView.class);
    target.mLineVideo = Utils.findRequiredViewAsType(source, R.id.tv_line_video, "field 'mLineVideo'", TextView.class);
    target.mCancelView = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'mCancelView'", LinearLayout.class);
    target.mImgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
    target.mSplit = Utils.findRequiredViewAsType(source, R.id.split, "field 'mSplit'", SeekBar.class);
    // select_picture and btn_takepicc are click targets only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.select_picture, "method 'select_picture'");
    selectPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select_picture();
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
    // The local copy plus the early null makes a repeated unbind throw IllegalStateException.
    PostProcessActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProcessImage = null;
    target.fragmentContent = null;
    target.mItemInfo = null;
    target.mGroupPhoto = null;
    target.mGroupVideo = null;
    target.mBtnPhoto = null;
    target.mBtnVideo = null;
    target.mLinePhoto = null;
    target.mLineVideo = null;
    target.mCancelView = null;
    target.mImgCancel = null;
    target.mSplit = null;

    // Detaching each listener removes the view's reference to the activity captured by that
    // anonymous listener.
    photoGroupView.setOnClickListener(null);
    photoGroupView = null;
    videoGroupView.setOnClickListener(null);
    videoGroupView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    selectPictureView.setOnClickListener(null);
    selectPictureView = null;
    takePictureView.setOnClickListener(null);
    takePictureView = null;
  }
}
