/*
 * Runs a live camera preview with makeup effects and hosts the makeup panels as fragments over it.
 * onCreate binds the views, builds the camera controller and orientation detector, hands both to
 * the GL surface view and shows the main panel; onResume opens the camera and starts the preview,
 * and onPause closes it. Panels are swapped through the fragments array, driven by taps on the
 * preview and by EventBus PayloadHolder events, while TextHolder events show a short-lived label.
 * Makeup, denoise and intensity changes go straight to the SDK's updateMakeUpconfigWithType, with
 * per-category values read from static Util fields. Picking a gallery image first asks for read
 * permission, then opens PostProcessActivity2 and finishes this activity.
 */
package com.megvii.facestyle.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.megvii.facestyle.R;
import com.megvii.facestyle.cameragl.CameraController;
import com.megvii.facestyle.cameragl.CameraSurfaceView;
import com.megvii.facestyle.config.FaceOrientationDetector;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.main.fragment.BeautyMakeFragment;
import com.megvii.facestyle.main.fragment.BlusherFragment;
import com.megvii.facestyle.main.fragment.ContactsFragment;
import com.megvii.facestyle.main.fragment.EyebrowFragment;
import com.megvii.facestyle.main.fragment.EyeshadowFragment3;
import com.megvii.facestyle.main.fragment.FoundationFragment;
import com.megvii.facestyle.main.fragment.MainFragment;
import com.megvii.facestyle.main.fragment.OnActionListener;
import com.megvii.facestyle.main.fragment.ShadingFragment;
import com.megvii.facestyle.main.fragment.ThemeFragment;
import com.megvii.facestyle.model.PayloadHolder;
import com.megvii.facestyle.model.TextHolder;
import com.megvii.facestyle.ui.VerticalSeekBar;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.Logger;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.StatusBarHelper;
import com.megvii.facestyle.util.StatusBarUtil;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity2 extends Activity {

    /**
     * Created in initViews, opened in onResume and closed in onPause; the same instance is given
     * to glSurfaceView.init and asked for the current camera when a picture is taken.
     */
    private CameraController cameraController;
    private FaceOrientationDetector orientationDetector;

    @BindView(R.id.facepp_layout_surfaceview)
    public CameraSurfaceView glSurfaceView;
    @BindView(R.id.tv_iteminfo)
    TextView mItemInfo;
    @BindView(R.id.fragment_content)
    ViewGroup fragmentContent;
    @BindView(R.id.ll_cancel)
    LinearLayout mCancelView;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.split)
    SeekBar mSplit;
    @BindView(R.id.maskview)
    View mMaskView;
    @BindView(R.id.tv_guild_tips)
    TextView mTvGuildTips;
    @BindView(R.id.img_guild_tips)
    ImageView mImgGuildTips;
    @BindView(R.id.img)
    ImageView mCircle;
    @BindView(R.id.seekbar)
    VerticalSeekBar mSeekBar;

    @BindView(R.id.ll_upload)
    ViewGroup mGroupUpload;


    /**
     * Set by onActivityResult from the picked image and read by openPostProcess, which forwards it
     * as the "imgurl" extra.
     */
    private Uri imageUri;


    // -----------------------------------------------------------
    // 页面
    // -----------------------------------------------------------

    /**
     * 美妆总控面板
     */
    private BaseFragment beautyMakeFragment = new BeautyMakeFragment();
    /**
     * Added once by showMainFragment into fragment_main, a different container from
     * fragment_content where every other panel goes, and also used as the OnActionListener
     * controller.
     */
    private BaseFragment mainFragment = MainFragment.newInstance(0);
    private BaseFragment themeFragment = ThemeFragment.newInstance(0, Util.DEFAULT_MAIN_TABLE_NAMES[0]);

    /**
     * 美妆分类面板
     * - 眼影
     * - 腮红
     * ...
     */
    private BaseFragment eyeshadowFragment = new EyeshadowFragment3();
    private BaseFragment blusherFragment = new BlusherFragment();
    private BaseFragment eyebrowFragment = new EyebrowFragment();
    private BaseFragment shadingFragment = new ShadingFragment();
    private BaseFragment contactsFragment = new ContactsFragment();
    private BaseFragment foundationFragment = new FoundationFragment();


    /**
     * 美妆页面面板数组（下标参考PageType）
     */
    private BaseFragment[] fragments = new BaseFragment[]{themeFragment, beautyMakeFragment, eyeshadowFragment, blusherFragment, eyebrowFragment, shadingFragment, contactsFragment, foundationFragment,mainFragment};
    /**
     * Panel last shown, starting as null until showMainFragment sets it to mainFragment;
     * switchFragment compares by identity to skip reselecting the same panel.
     */
    private BaseFragment currentFragment = null;
    /**
     * 页面控制器
     */
    private OnActionListener mainController = null;


    /**
     * 美颜回调
     */
    private CameraSurfaceView.RunnableDispatcher cameraCallback = null;

    /**
     * Dedicated to clearing the item label, since showItemInfo calls
     * removeCallbacksAndMessages(null) on it and would cancel anything else posted here.
     */
    private Handler handler=new Handler();


    // -----------------------------------------------------------
    // 与滤镜，磨皮相关
    // -----------------------------------------------------------
    @OnClick({R.id.btn_denoise_low, R.id.btn_denoise_middle, R.id.btn_denoise_high, R.id.btn_open_filter, R.id.btn_remove_filter})
    void setDenoise(View view) {
        // Each button sends a fixed type code and value to the SDK; the three denoise buttons
        // differ only in the value 0, 1 or 2 sent for type 14.
        switch (view.getId()) {
            case R.id.btn_denoise_low:
                FacePPManager.updateMakeUpconfigWithType(14, 0.0f, 0);
                break;
            case R.id.btn_denoise_middle:
                FacePPManager.updateMakeUpconfigWithType(14, 1.0f, 0);
                break;
            case R.id.btn_denoise_high:
                FacePPManager.updateMakeUpconfigWithType(14, 2.0f, 0);
                break;
            case R.id.btn_remove_filter:
                FacePPManager.updateMakeUpconfigWithType(13, 3.0f, 0);
                break;
            case R.id.btn_open_filter:
                // Blur resources load here on the UI thread, while the light resources are handed
                // to the surface view's dispatcher instead of being loaded now, and the load
                // result's message is logged from there.
                FacePPManager.loadBlurResources(UiUtils.readRawResource(MainActivity2.this, R.raw.seg_model));
                cameraCallback.dispatch(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("mmm","load msg="+FacePPManager.loadLightResources(UiUtils.readRawResource(MainActivity2.this,R.raw.megsmartlight_model)).getMessage());
                    }
                });
                break;
        }
    }

    /**
     * requestType doubles as the request code, so onActivityResult gets the same 101 back.
     */
    private void openGallery(int requestType) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestType);
    }

    /**
     * imgType is the request code (101 or 102) forwarded as "image_type"; panels are removed first
     * and the activity finishes, so the camera screen does not stay behind the editor.
     */
    public void openPostProcess(int imgType) {
        removeFragments();
        Intent postIntent = new Intent(this, PostProcessActivity2.class);
        postIntent.putExtra("imgurl", imageUri);
        postIntent.putExtra("image_type", imgType);
        startActivity(postIntent);
        this.finish();
    }

    /**
     * Removes all panels in one transaction, skipping nulls; nothing is committed until the loop
     * ends.
     */
    void removeFragments() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.addToBackStack(null);
            }
        }
        transaction.commit();
    }

    // -----------------------------------------------------------
    // 权限相关
    // -----------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 and 102 are handled alike, and only a successful pick sets imageUri and leaves for
        // post-processing.
        switch (requestCode) {
            case 101:
            case 102:
                if (resultCode == RESULT_OK) {
                    imageUri = data.getData();
                    openPostProcess(requestCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 matches the code sent by the upload button's permission request; when the permission
        // is granted, the same code is reused for the gallery pick.
        switch (requestCode) {
            case 101:
                // Only the first grant result is checked, so the request is expected to ask for a
                // single permission. An interrupted request brings no results and does nothing.
                if (grantResults.length == 0) break;
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    UiUtils.showCustomToast(MainActivity2.this, getString(R.string.err_gallery));
                } else {
                    openGallery(requestCode);
                }
                break;
            default:
                break;

        }
    }

    @OnClick(R.id.ll_back)
    void backToMain() {
        this.finish();
    }

    @OnClick(R.id.btn_takepicc)
    void takePicture() {
        // The picture is taken from whichever camera the controller reports as current, and the
        // completion callback is not assumed to run on the UI thread, so the toast is posted
        // through runOnUiThread.
        if (glSurfaceView != null) {

            glSurfaceView.getCameraRender().takePicture(cameraController.getCurrentCamera(), new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtils.showCustomToast(MainActivity2.this, getString(R.string.text_saved));
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.main_cameraSwitch)
    void cameraSwitch() {
        // Rapid repeat taps are filtered by CameraSwitchChecker, and Util.switchcamera is raised
        // only after a switch actually runs.
        if (!CameraSwitchChecker.isFastClick()) {
            cameraController.switchCamera(glSurfaceView.getCameraRender());
            Util.switchcamera = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("xie mainactivity oncreate");
        // The Util.isPreView flag is set before super.onCreate, so it is already up while the
        // activity starts.
        Util.isPreView = true;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main2);
        StatusBarUtil.setStatusBar(this, true);
        StatusBarHelper.init(this);
        initViews();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Binding must come first because every later step touches bound views; glSurfaceView.init
        // needs both the controller and the detector, and its dispatcher is read only after init.
        ButterKnife.bind(this);
        UiUtils.setFullScreen(this);
        cameraController = new CameraController(this);
        orientationDetector = new FaceOrientationDetector(this);
        /** camera render*/
        glSurfaceView.init(cameraController, orientationDetector);
        /** control beauty/*/
        cameraCallback = glSurfaceView.dispatcher;

        /** control fragement*/
        showMainFragment();


        // Registration lets onItermEvent and onSwitchEvent receive posts; onDestroy unregisters.
        EventBus.getDefault().register(this);

        glSurfaceView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View v) {
                // Any tap on the preview asks for the MAIN page, which hides the open panel.
                switchFragment(PageType.MAIN);
            }
        });

        mCancelView.setOnClickListener(cancelClickListener);
        mSplit.setOnSeekBarChangeListener(intensityListener);
        mGroupUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer arrives in onRequestPermissionsResult with code 101.
                ActivityCompat.requestPermissions(MainActivity2.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        });

        // The guide overlay is hidden up front once the static flag is off; dispatchTouchEvent
        // turns the flag off on the first touch.
        if (!Util.isShowMaskTips) {
            mMaskView.setVisibility(View.INVISIBLE);
            mTvGuildTips.setVisibility(View.INVISIBLE);
            mImgGuildTips.setVisibility(View.INVISIBLE);
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("MainActivity2", "onProgressChanged: progress=" + progress);
                // Exposure is offset by 12, so progress 12 sends 0, progress 0 sends -12 and
                // progress 20 sends 8.
                glSurfaceView.setCameraExposure(progress-12);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void showMainFragment() {
        // The main panel goes into fragment_main, and in the shown code no panel switch ever hides
        // it.
        getFragmentManager().beginTransaction().add(R.id.fragment_main, mainFragment).commit();
        mainController = (OnActionListener) mainFragment;
        currentFragment = mainFragment;
    }

    private void switchFragment(Enum<PageType> page) {


        // The array is indexed by PageType ordinal, so its order must match the enum's declaration
        // order.
        BaseFragment fragment = fragments[page.ordinal()];
        if (currentFragment == fragment) return;

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit, R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit);
        /**if fragement is main page */
        if (page == PageType.MAIN) {
            // The controller is notified before the open panel is hidden; currentFragment then
            // becomes the MAIN entry so that the next panel request is not skipped.
            mainController.onAction();
            transaction.hide(currentFragment).commit();
        } else /**to switch another fragment*/ {
            // The open panel, if any, is hidden so that only the new one shows in fragment_content.
            if (currentFragment != mainFragment) transaction.hide(currentFragment);
            if (!fragment.isAdded()) {
                // A panel is added to fragment_content on first use and only shown again on later
                // visits, keeping its state.
                transaction.add(R.id.fragment_content, fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
        currentFragment = fragment;

    }


    /**
     * Component interaction
     * <p>
     * 组件互动
     * <p>
     * eventbus：
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItermEvent(TextHolder holder) {
        // ThreadMode.MAIN delivers this event on the UI thread, so the label can be updated
        // directly.
        Log.e("TAG", "onItermEvent:" + holder.text);
        showItemInfo(holder.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(PayloadHolder holder) {
        Log.d("MainActivity2", "onSwitchEvent: "+holder.getPayload().name());
        // The payload is the PageType of the panel to open.
        switchFragment(holder.getPayload());
    }

    private Handler uiHandler = new Handler();


    public void showItemInfo(String s) {
        Log.e("TAG", "transmitMsg accept:" + s);
        mItemInfo.setVisibility(View.VISIBLE);
        mItemInfo.setText(s);
        // Pending clears are dropped so each new text stays for the full 3000 ms; only the text is
        // cleared afterwards and the view stays visible.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mItemInfo.setText("");
            }
        }, 3000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.setFullScreen(this);
        // Order on resume: open the camera, resume the GL view, make it visible, then start the
        // preview.
        cameraController.openCamera();
        Logger.log("xie mainactivity onresume");
        UiUtils.acquireWakeLock(this);
        glSurfaceView.onResume();
        glSurfaceView.setVisibility(View.VISIBLE);
        cameraController.startPreview();


    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("xie mainactivity pause");
        UiUtils.releaseWakeLock();
        // On pause the view is only hidden and the camera closed; the surface view's own onPause
        // runs in onDestroy.
        glSurfaceView.setVisibility(View.INVISIBLE);
        cameraController.closeCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("xie mainactivity onStop");
    }

    @Override
    protected void onDestroy() {

            // The GL view is paused and the orientation detector stopped before super.onDestroy,
            // and the EventBus registration is dropped afterwards.
            glSurfaceView.onPause();
            orientationDetector.stop();

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logger.log("xie mainactivity destroy");
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the whole process ends rather than only this activity.
        super.onBackPressed();
        System.gc();
        System.exit(0);


    }

    // -----------------------------------------------------------
    // 美颜状态重置,应用以及恢复
    // -----------------------------------------------------------

    SeekBar.OnSeekBarChangeListener intensityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is scaled to 0..1 and pulled toward 0.5 by a fifth of its distance from it:
            // progress 100 gives 1 - 0.5 * 0.2 = 0.9, progress 0 gives 0.1, and 50 stays 0.5.
            double x = progress / 100.0f;
            double y = Math.abs(x - 0.5);
            float newBeauty = x > 0.5 ? (float) (x - y * 0.2) : (float) (x + y * 0.2);
            Log.d("MainActivity2", "onProgressChanged: progress=" + progress);
            FacePPManager.updateMakeUpconfigWithType(12, newBeauty, 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hiding the slider sends 0 for type 12; showing it sends 0.5 and sets progress 50,
            // which the intensity mapping also turns into 0.5.
            if (mSplit.getVisibility() == View.VISIBLE) {
                mSplit.setVisibility(View.INVISIBLE);
                mImgCancel.setActivated(false);
                FacePPManager.updateMakeUpconfigWithType(12, 0f, 0);
            } else {
                mSplit.setVisibility(View.VISIBLE);
                mImgCancel.setActivated(true);
                FacePPManager.updateMakeUpconfigWithType(12, 0.5f, 0);
                mSplit.setProgress(50);
            }
        }
    };

    View.OnTouchListener cancelTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN keeps the gesture, so ACTION_UP reaches this listener
            // and reapplies the makeup that the press removed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mImgCancel.setPressed(true);
                    resetMakeup();
                    return true;
                case MotionEvent.ACTION_UP:
                    mImgCancel.setPressed(false);
                    applyMakeup();
                    return true;
            }
            return false;
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The first touch anywhere while the guide is shown only dismisses it and is consumed, so
        // it never reaches the views below; clearing the static flag keeps the guide hidden in
        // later instances.
        if (Util.isShowMaskTips && mMaskView.getVisibility() == View.VISIBLE) {
            Util.isShowMaskTips = false;
            mMaskView.setVisibility(View.INVISIBLE);
            mTvGuildTips.setVisibility(View.INVISIBLE);
            mImgGuildTips.setVisibility(View.INVISIBLE);
            return true;
        }
        return super.dispatchTouchEvent(event);
    }


    public void resetMakeup() {
        // Every category type is zeroed; type 11 is zeroed only when a foundation ID is set and is
        // not one of the two listed IDs, so a null ID leaves it unchanged.
        FacePPManager.updateMakeUpconfigWithType(0, 0f, 0);
        FacePPManager.updateMakeUpconfigWithType(3, 0f, 0);
        FacePPManager.updateMakeUpconfigWithType(1, 0f, 0);
        FacePPManager.updateMakeUpconfigWithType(5, 0f, 0);
        FacePPManager.updateMakeUpconfigWithType(7, 0f, 0);
        FacePPManager.updateMakeUpconfigWithType(8, 0f, 0);
        FacePPManager.updateMakeUpconfigWithType(10, 0f, 0);
        if (!(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID == null)) {
            if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID.equals("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k") ||
                    Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID.equals("qQAJHThP-Dtlm-H4ko-dpmP-HtBrlMtJlHe9")) {
                //粉底色号
            } else {
                FacePPManager.updateMakeUpconfigWithType(11, 0f, 0);
            }
        }
    }

    /**
     * 通过id进行makeup的更新
     */
    public void applyMakeup() {
        //更新口红
        FacePPManager.updateMakeUpconfigWithType(0, Util.CURRENT_MG_BEAUTIFY_LIP, 0);
        //更新眼影
        FacePPManager.updateMakeUpconfigWithType(3, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
        //更新腮红
        FacePPManager.updateMakeUpconfigWithType(1, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);
        //更新眉毛
        FacePPManager.updateMakeUpconfigWithType(5, Util.CURRENT_MG_BEAUTIFY_EYEBROW, 0);
        // 更新高光
        FacePPManager.updateMakeUpconfigWithType(7, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT, 0);
        //更新修容
        FacePPManager.updateMakeUpconfigWithType(8, Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE, 0);

        // Each category's stored Util value is resent, mirroring resetMakeup's zeros, so a press
        // and release brings back the same look.
        FacePPManager.updateMakeUpconfigWithType(10, Util.CURRENT_MG_BEAUTIFY_CONTACTS, 0);

        // Same foundation rule as resetMakeup, so type 11 is restored under exactly the conditions
        // in which it was zeroed.
        if (!(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID == null)) {
            if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID.equals("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k") ||
                    Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID.equals("qQAJHThP-Dtlm-H4ko-dpmP-HtBrlMtJlHe9")) {
                //粉底色号
            } else {
                FacePPManager.updateMakeUpconfigWithType(11, Util.CURRENT_MG_BEAUTIFY_FOUNDATION, 0);
            }
        }
    }


}
