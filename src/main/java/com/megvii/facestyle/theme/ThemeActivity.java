/*
 * Runs a full-screen camera screen that renders makeup styles live. From it the user can pick a
 * theme category, compare before and after, change lighting, magnify, switch camera and take
 * photos. initViews hands the CameraController to the CameraSurfaceView, fills the category picker
 * from AppConfig.themeConfig, and adds a ThemeFragment; that fragment's photo, collapse and
 * makeup-switch callbacks come back through listener fields here, and category picks go out to it
 * through OnThemeSelectedListener. A DetailFragment starts hidden and is shown or hidden by clicks
 * and EventBus events, while makeup and light changes go to the FacePPManager SDK.
 */
package com.megvii.facestyle.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.analysis.BitmapListener;
import com.megvii.facestyle.cameragl.CameraSurfaceView;
import com.megvii.facestyle.config.FaceOrientationDetector;
import com.megvii.facestyle.cameragl.CameraController;
import com.megvii.facestyle.detail.DetailFragment;
import com.megvii.facestyle.detail.DetailMarker;
import com.megvii.facestyle.detail.DetailUpdateEvent;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.main.fragment.ThemeFragment;
import com.megvii.facestyle.makeup.listener.MakeupStateListener;
import com.megvii.facestyle.model.PayloadHolder;
import com.megvii.facestyle.model.TextHolder;
import com.megvii.facestyle.ui.HorizontalSelectedView;
import com.megvii.facestyle.ui.MFollowView;
import com.megvii.facestyle.util.BitmapUtils;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.DialogFactory;
import com.megvii.facestyle.util.ImageSaver;
import com.megvii.facestyle.util.Logger;
import com.megvii.facestyle.util.StatusBarHelper;
import com.megvii.facestyle.util.StatusBarUtil;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态更换风格
 */
public class ThemeActivity extends Activity {
    private static final String TAG = "ThemeActivity";
    /**
     * Opens, closes, previews and switches the camera; created in initViews, so the lifecycle and
     * click methods below rely on it being set.
     */
    private CameraController renderer;

    /**
     * Implemented by the ThemeFragment; selectListener calls it when the user picks a category
     * other than the current one.
     */
    public interface OnThemeSelectedListener {
        void onThemeSelected(int position, String name);
    }

    @BindView(R.id.facepp_layout_surfaceview)
    public CameraSurfaceView glSurfaceView;
    @BindView(R.id.tv_iteminfo) TextView mItemInfo;
    @BindView(R.id.fragment_content) ViewGroup fragmentContent;
    @BindView(R.id.rl_compare) RelativeLayout rlCompare;
    @BindView(R.id.img_compare) ImageView imgCompare;
    @BindView(R.id.split) SeekBar mSplit;
    @BindView(R.id.ll_upload) ViewGroup mGroupUpload;
    @BindView(R.id.view_selected) HorizontalSelectedView mSelectedView;
    @BindView(R.id.rl_title) RelativeLayout rlTitle;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.loading) ImageView mLoading;
    @BindView(R.id.view_follow) MFollowView mFollowView;
    @BindView(R.id.rl_magnify) ViewGroup rlMagnify;
    @BindView(R.id.fl_container_detail) ViewGroup mContainerDetail;

    /**
     * Holds the ThemeFragment added to fragment_content; initViews casts it to both ThemeFragment
     * and OnThemeSelectedListener, so the fragment must implement both or a ClassCastException is
     * thrown.
     */
    private BaseFragment fragment;
    /**
     * True while the follow magnifier is shown; showDetailList and cameraSwitch do nothing while
     * it is set.
     */
    private boolean magnifying = false;
    /**
     * Added hidden in initViews and afterwards only shown or hidden, never replaced.
     */
    private DetailFragment detailFragment = new DetailFragment();
    private DialogFactory dialogFactory;
    /**
     * The photo dialog last shown by showSaveDialog; its two buttons read this field to dismiss
     * it.
     */
    private AlertDialog dialog;
    /**
     * Bound to the main looper in initViews; the photo callback posts through it so the dialog is
     * built on the UI thread.
     */
    private Handler mainHandler;

    /**
     * Category labels in picker order: a fixed first entry, then one per theme category, so a
     * picker position indexes this list directly.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Counts light-button clicks; switchLight takes it modulo 4 as the light mode.
     */
    private int lightIndex = 0;
    /**
     * Labels indexed by the same light mode number, 0 to 3, that switchLight sends to the SDK.
     */
    private final String[] lightNames = new String[]{"关闭补光灯", "开启舞台光",
            "开启影棚光",
            "开启化妆室光"};
    /**
     * Created with the activity on the main thread; showItemInfo uses it only to clear the info
     * text later.
     */
    private Handler hideHandler = new Handler();

    private FaceOrientationDetector orientationDetector;

    private OnThemeSelectedListener themeSelectedListener;

    /**
     * Maps progress 0 to 100 onto a split position pulled toward the centre by a fifth of its
     * distance from 0.5, which works out to 0.8 × progress/100 + 0.1, so the ends give 0.1 and
     * 0.9.
     */
    SeekBar.OnSeekBarChangeListener splitListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Worked example: progress 80 gives offset 0.3 and 0.8 − 0.06 = 0.74; progress 20
            // gives 0.2 + 0.06 = 0.26; progress 50 gives offset 0 and stays 0.5 through the else
            // branch.
            double offset = Math.abs((float) progress / 100 - 0.5);
            float realX = (progress / 100f);
            if (realX > 0.5) {
                realX = (float) ((progress / 100f) - offset * 0.2);
            } else {
                realX = (float) ((progress / 100f) + offset * 0.2);
            }
            Log.d(TAG, "onProgressChanged: progress=" + progress);
            // Sent on every progress change, including programmatic ones such as the
            // setProgress(50) in compareClickListener.
            FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SPLIT, realX, 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Called by the ThemeFragment's shutter; captures from the currently selected camera and hands
     * the bitmap to showSaveDialog, doing nothing if the surface view is not bound.
     */
    ThemeFragment.TakePictureListener takePictureListener = new ThemeFragment.TakePictureListener() {
        @Override
        public void onTakePictureRequested() {
            if (glSurfaceView != null) {
                glSurfaceView.getCameraRender().takePicture((renderer.getCurrentCamera()), new BitmapListener() {
                    @Override
                    public void onBitmap(final Bitmap bitmap) {
                        // Reposted through mainHandler so the dialog is created on the UI thread
                        // whichever thread delivers the bitmap.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showSaveDialog(bitmap);
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Shows or hides the magnify, compare and title controls together when the fragment panel
     * collapses or expands; the category picker is hidden in both cases.
     */
    ThemeFragment.PackupListener packupListener = new ThemeFragment.PackupListener() {
        @Override
        public void onPackupToggled(boolean shown) {
            int show = shown ? View.VISIBLE : View.INVISIBLE;
            rlMagnify.setVisibility(show);
            rlCompare.setVisibility(show);
            rlTitle.setVisibility(show);
            mSelectedView.setVisibility(View.INVISIBLE);
        }
    };

    ThemeFragment.ThemeMarker themeMarker = new ThemeFragment.ThemeMarker() {

    };

    /**
     * Toggles before/after compare: hiding the split bar sends split 0.0, showing it sends 0.5 and
     * resets the bar to the middle so the bar and the SDK agree.
     */
    View.OnClickListener compareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSplit.getVisibility() == View.VISIBLE) {
                mSplit.setVisibility(View.INVISIBLE);
                imgCompare.setActivated(false);
                FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SPLIT, 0.0f, 0);
            } else {
                mSplit.setVisibility(View.VISIBLE);
                imgCompare.setActivated(true);
                FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SPLIT, 0.5f, 0);
                // If progress was not already 50, this also fires splitListener, which maps 50 to
                // the same 0.5.
                mSplit.setProgress(50);
            }

        }
    };

    /**
     * Closes the picker and restores the title, compare and magnify controls on every selection,
     * even a repeat of the current one.
     */
    HorizontalSelectedView.OnSelectListener selectListener = new HorizontalSelectedView.OnSelectListener() {

        @Override
        public void onSelected(String str, int position) {
            mSelectedView.setVisibility(View.INVISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
            rlCompare.setVisibility(View.VISIBLE);
            rlMagnify.setVisibility(View.VISIBLE);
            tvTitle.setText(str);
            // Re-picking the current category stops here, so neither the info text nor the
            // fragment hears about it.
            if (position == mSelectedView.getLastIndex()) return;
            // position indexes titles because the picker was filled from that same list in
            // loadThemeList.
            showItemInfo(titles.get(position));
            if (themeSelectedListener != null) {
                themeSelectedListener.onThemeSelected(position, str);
            }
        }
    };
    /**
     * Lets the fragment hide the title bar while makeup is switched off and show it when switched
     * on.
     */
    MakeupStateListener makeupListener = new MakeupStateListener() {
        @Override
        public void onSwitchChanged(boolean switchState) {
            int visibility = switchState ? View.VISIBLE : View.INVISIBLE;
            rlTitle.setVisibility(visibility);
        }

        @Override
        public void onItemStateChanged(int total, boolean allDisable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is visible, so it does not dim during
        // preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        // The layout must be set before initViews, because ButterKnife.bind looks the views up in
        // it.
        setContentView(R.layout.activity_theme);
        StatusBarUtil.setStatusBar(this, true);
        StatusBarHelper.init(this);

        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        UiUtils.setFullScreen(this);
        mainHandler = new Handler(getMainLooper());
        dialogFactory = new DialogFactory(this);
        renderer = new CameraController(this);
        orientationDetector = new FaceOrientationDetector(this);
        // renderer and orientationDetector must exist before this call, which passes both to the
        // surface view.
        glSurfaceView.init(renderer, orientationDetector);
        // Must run before ThemeFragment.newInstance, which reads the picker's selected index and
        // label set up here.
        loadThemeList();
        mSelectedView.setOnSelectListener(selectListener);
        mFollowView.setGlSurfaceView(glSurfaceView);
        fragment = ThemeFragment.newInstance(mSelectedView.getSelectedIndex(), mSelectedView.getSelectedString());
        ((ThemeFragment) fragment).setTakePictureListener(takePictureListener);
        ((ThemeFragment) fragment).setPackupListener(packupListener);
        fragment.setMakeupController(makeupListener);
        themeSelectedListener = (OnThemeSelectedListener) fragment;
        addThemeFragment();

        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // A tap on the camera preview hides the detail panel.
        glSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailPanel(false);
            }
        });

        rlCompare.setOnClickListener(compareClickListener);
        mSplit.setOnSeekBarChangeListener(splitListener);
        // Adds and hides the detail fragment in one transaction, so it exists for the EventBus
        // handlers that fill it but stays off screen until showDetailPanel(true).
        getFragmentManager().beginTransaction().add(R.id.fl_container_detail, detailFragment).hide
                (detailFragment).commit();
    }

    /**
     * Needs AppConfig.themeConfig to be loaded already; with three categories the picker gets four
     * labels, and position 1 is the first category.
     */
    private void loadThemeList() {
        List<ThemeConfig.ThemeBean> theme = AppConfig.themeConfig.getTheme();
        titles.add("收藏");
        for (int i = 0; i < theme.size(); i++) {
            titles.add(theme.get(i).getCategory());
        }
        mSelectedView.setData(titles);
        tvTitle.setText(mSelectedView.getSelectedString());
    }

    /**
     * Uses the same slide-from-bottom animators for enter, exit and both back-stack directions;
     * showing and hiding share this setup.
     */
    private void showDetailPanel(boolean show) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit,
                R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit);
        if (show) {
            transaction.show(detailFragment).commit();
        } else {
            transaction.hide(detailFragment).commit();
        }
    }

    private void addThemeFragment() {
        getFragmentManager().beginTransaction().add(R.id.fragment_content, fragment)
                .commit();
    }

    @OnClick(R.id.img_light)
    void switchLight() {
        // Increments before taking the remainder, so the first click gives mode 1, then 2, 3, 0, 1
        // and so on.
        final int index = ++lightIndex % 4;
        // The SDK update is handed to glSurfaceView.queueEvent rather than run on the click
        // thread.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                //0：关闭全部补光灯效果;1：开启舞台光；2：开启影棚光；3：开启化妆室光 default:0
                FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIGHT, index, 0);
            }
        });
        showItemInfo(lightNames[index]);
    }

    @OnClick(R.id.rl_title)
    void showSelectView() {
        mSelectedView.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.INVISIBLE);
        rlCompare.setVisibility(View.INVISIBLE);
        rlMagnify.setVisibility(View.INVISIBLE);
        rlCompare.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.rl_magnify)
    void magnify() {
        // magnifying is true while the follow view is visible, so this branch hides it.
        if (magnifying) {
            mFollowView.setSwitchAndCenter(false);
            mFollowView.setVisibility(View.GONE);
        } else {
            mFollowView.setVisibility(View.VISIBLE);
            mFollowView.setSwitchAndCenter(true);
            // The magnifier radius is set to 300 each time it is opened.
            mFollowView.setRadius(300);
        }
        magnifying = !magnifying;
    }

    @OnClick(R.id.ll_back)
    void backToMain() {
        finish();
    }

    @OnClick(R.id.img_makeup_list)
    void showDetailList() {
        if (magnifying) return;
        showDetailPanel(true);
    }

    @OnClick(R.id.img_switch_camera)
    void cameraSwitch() {
        if (magnifying) return;
        // Rapid repeated taps are filtered out by CameraSwitchChecker.isFastClick before the
        // camera is switched.
        if (CameraSwitchChecker.isFastClick()) {
            return;
        } else {
            // 切换摄像头模式
            renderer.switchCamera(glSurfaceView.getCameraRender());
            Util.switchcamera = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItermEvent(TextHolder holder) {
        Log.e("TAG", "onItermEvent:" + holder.text);
        showItemInfo(holder.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(PayloadHolder holder) {
        Log.d(TAG, "onSwitchEvent: " + holder.getPayload().name());
        showDetailPanel(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDetailEvent(DetailUpdateEvent event) {
        Log.d(TAG, "onUpdateDetailEvent: ");
        detailFragment.showDetail(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDetailEvent(DetailMarker marker) {
        Log.d(TAG, "onRemoveDetailEvent: ");
        detailFragment.onDetailMarker(marker);
    }

    /**
     * Keeps text up until 1.5 seconds after the latest call: any pending clear is cancelled first,
     * so calls 1 second apart keep the text showing until 1.5 seconds after the last one. Only the
     * text is cleared; the view stays visible.
     */
    public void showItemInfo(String info) {
        Log.e("TAG", "transmitMsg accept:" + info);
        mItemInfo.setVisibility(View.VISIBLE);
        mItemInfo.setText(info);
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mItemInfo.setText("");
            }
        }, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.setFullScreen(this);
        // The camera opens before the preview starts.
        renderer.openCamera();
        Logger.log("xie mainactivity onresume");
        // The wake lock taken here is released in onPause, so it is held only while the activity
        // is in the foreground.
        UiUtils.acquireWakeLock(this);
        glSurfaceView.onResume();
        glSurfaceView.setVisibility(View.VISIBLE);
        // Preview starts last, after the surface view has resumed and become visible.
        renderer.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("xie mainactivity pause");
        UiUtils.releaseWakeLock();
        // The preview surface is hidden while paused; onResume makes it visible again.
        glSurfaceView.setVisibility(View.INVISIBLE);
        // The camera is released on every pause, and onResume opens it again.
        renderer.closeCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("xie mainactivity onStop");
    }

    @Override
    protected void onDestroy() {
        // The GL surface is paused and the orientation detector stopped before the activity's own
        // teardown.
        glSurfaceView.onPause();
        orientationDetector.stop();
        super.onDestroy();
        // Pairs with the register call in initViews so EventBus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
        Logger.log("xie mainactivity destroy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Composes the captured photo over the take_pic_bg image and shows it in a dialog with a close
     * button and a save button.
     */
    void showSaveDialog(final Bitmap bitmap) {
        // 合成背景
        Bitmap bg = BitmapUtils.decodeRawResource(this, R.drawable.take_pic_bg);
        final Bitmap newBitmap = BitmapUtils.overlayBitmap(this, bg, bitmap);

        dialog = dialogFactory.showPhotoDialog(newBitmap,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the composed image, not the raw capture, named by the current
                        // epoch milliseconds plus .jpg, then closes the dialog and shows a toast.
                        ImageSaver.save(ThemeActivity.this, newBitmap,
                                System.currentTimeMillis() + ".jpg");
                        if (dialog != null) dialog.dismiss();
                        ToastUtils.show("已保存到相册");
                    }
                });
    }
}
