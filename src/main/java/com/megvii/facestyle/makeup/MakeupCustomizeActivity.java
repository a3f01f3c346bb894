/*
 * Runs a live camera makeup screen. A category picker swaps in one settings panel per category,
 * and further screens add style sub-panels, a detail list, light modes, a before/after split,
 * photo capture and saving or deleting custom makeup sets. initViews binds the views, starts a
 * background handler thread, connects the GL surface view to the camera controller and face
 * orientation detector, adds the first panel and a hidden detail panel, and registers for EventBus
 * events. Makeup intensities are kept in static Util fields and pushed to FacePPManager by type.
 * The save and delete dialogs pause the camera, and handleDialogResult resumes it.
 */
package com.megvii.facestyle.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.megvii.facestyle.R;
import com.megvii.facestyle.analysis.BitmapListener;
import com.megvii.facestyle.config.FaceOrientationDetector;
import com.megvii.facestyle.cameragl.CameraController;
import com.megvii.facestyle.cameragl.CameraSurfaceView;
import com.megvii.facestyle.media.event.LightEvent;
import com.megvii.facestyle.media.event.MakeupEvent;
import com.megvii.facestyle.makeup.custom.CustomMakeupStore;
import com.megvii.facestyle.makeup.listener.MakeupStateListener;
import com.megvii.facestyle.model.PayloadHolder;
import com.megvii.facestyle.model.TextHolder;
import com.megvii.facestyle.detail.DetailFragment;
import com.megvii.facestyle.detail.DetailMarker;
import com.megvii.facestyle.detail.DetailUpdateEvent;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.main.fragment.BeautyMakeFragment;
import com.megvii.facestyle.main.fragment.BlusherFragment;
import com.megvii.facestyle.main.fragment.ContactsFragment;
import com.megvii.facestyle.main.fragment.EyebrowFragment;
import com.megvii.facestyle.main.fragment.EyeshadowFragmentCC;
import com.megvii.facestyle.main.fragment.FoundationFragment;
import com.megvii.facestyle.main.fragment.ShadingFragment;
import com.megvii.facestyle.ui.HorizontalSelectedView;
import com.megvii.facestyle.ui.MFollowView;
import com.megvii.facestyle.ui.MagnifierView;
import com.megvii.facestyle.util.BitmapUtils;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.DialogFactory;
import com.megvii.facestyle.util.ImageSaver;
import com.megvii.facestyle.util.Logger;
import com.megvii.facestyle.util.MakeupCategoryProvider;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.StatusBarHelper;
import com.megvii.facestyle.util.StatusBarUtil;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeupCustomizeActivity extends Activity {

    @BindView(R.id.rl_compare)
    RelativeLayout rlCompare;
    @BindView(R.id.rl_magnify)
    RelativeLayout rlMagnify;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_content)
    ViewGroup fragmentContent;
    @BindView(R.id.tv_save_makeup)
    TextView mTvSaveMakeup;
    @BindView(R.id.img_save_delete)
    ImageView mImgSaveDelete;
    @BindView(R.id.img_compare)
    ImageView mImgCompare;
    @BindView(R.id.img_pack_expand)
    ImageView mImgPackup;
    @BindView(R.id.ll_upload)
    ViewGroup mGroupUpload;
    @BindView(R.id.split)
    SeekBar mSplit;
    @BindView(R.id.tv_iteminfo)
    TextView mItemInfo;
    @BindView(R.id.facepp_layout_surfaceview)
    public CameraSurfaceView glSurfaceView;
    @BindView(R.id.view_selected)
    HorizontalSelectedView mSelectedView;
    @BindView(R.id.fl_container_detail)
    ViewGroup mContainerDetail;
    @BindView(R.id.view_follow)
    MFollowView mFollowView;

    /**
     * Selector titles, copied in order from Util.DEFAULT_MAIN_TABLE_NAMES. selectListener uses one
     * position to index this list, the fragments array and PageType.values(), so all three must
     * keep the same order.
     */
    List<String> tableNames = new ArrayList<String>();
    private boolean compareEnabled = false;

    /**
     * Set by switchFragment when the custom-set panel becomes current. saveMyCustom reads it to
     * decide whether the save button opens the delete dialog or the save dialog.
     */
    private boolean isMyCustomSelected = false;

    /**
     * Added hidden to fl_container_detail in initViews. After that, toggleDetailPanel only shows
     * or hides it and never adds it again.
     */
    private DetailFragment detailFragment = new DetailFragment();

    private BaseFragment beautyMakeFragment = new BeautyMakeFragment();
    private BaseFragment eyeshadowFragment = new EyeshadowFragmentCC();
    private BaseFragment blusherFragment = new BlusherFragment();
    private BaseFragment eyebrowFragment = new EyebrowFragment();
    private BaseFragment shadingFragment = new ShadingFragment();
    private BaseFragment contactsFragment = new ContactsFragment();
    private BaseFragment foundationFragment = new FoundationFragment();
    private MyCustomFragment customFragment = new MyCustomFragment();

    //所有模块Fragment
    private BaseFragment[] fragments = new BaseFragment[]{
            customFragment, beautyMakeFragment, eyeshadowFragment, blusherFragment
            , eyebrowFragment, shadingFragment, contactsFragment, foundationFragment
    };
    /**
     * Style sub-panels live in R.id.fragment_style, apart from the main panels. They are picked by
     * the position passed to onItemStateChanged.
     */
    private BaseFragment styleEyeshadowFragment = new StyleEyeShadowFragment();
    private BaseFragment styleBlusherFragment = new StyleBlusherFragment();
    private BaseFragment styleEyebrowFragment = new StyleEyebrowFragment();
    //风格模块Fragment
    private BaseFragment[] styleFragments = new BaseFragment[]{
            styleEyeshadowFragment, styleBlusherFragment, styleEyebrowFragment
    };

    /**
     * Set by initDefaultFragment before any click can happen. After that it is never null, which
     * switchFragment, showSelectView, packup and selectListener all depend on.
     */
    private BaseFragment currentFragment = null;
    /**
     * Stays null until the first style request. switchStyleFragment treats null as the cue to add
     * a panel whatever the show flag is.
     */
    private BaseFragment currentStyleFragment = null;

    /**
     * Flipped by magnify. While it is true, opening the detail list and switching cameras are
     * ignored.
     */
    private boolean magnifying = false;

    private FaceOrientationDetector orientationDetector;
    private CameraController cameraController;

    /**
     * On a stopped LightEvent, clears the surface view's video encoder. A started LightEvent is
     * accepted and does nothing.
     */
    private final MakeupEvent.Listener fragmentEventListener = new MakeupEvent.Listener() {
        @Override
        public void onStopped(MakeupEvent event) {
            if (event instanceof LightEvent) {
                glSurfaceView.setVideoEncoder(null);
            }
        }

        @Override
        public void onStarted(MakeupEvent event) {
            if (event instanceof LightEvent) {

            }
        }
    };

    /**
     * Incremented on every light tap and never reset. switchLight reduces it mod 4 to pick one of
     * the four modes.
     */
    private int lightIndex = 0;

    /**
     * One label per light mode index 0..3, shown through showItemInfo. Index 0 is the mode the
     * cycle returns to after the fourth tap.
     */
    private final String[] lightNames = {"关闭补光灯", "开启舞台光", "开启影棚光", "开启化妆室光"};

    /**
     * Background looper thread named "record". recordHandler posts onto it, and onDestroy ends it
     * with quitSafely.
     */
    private HandlerThread recordThread;
    /**
     * Bound to the main thread. takePicture posts its bitmap callback here so the preview dialog
     * is built on the main thread.
     */
    private Handler mainHandler;
    private Handler recordHandler;
    private DialogFactory dialogHelper;
    private AlertDialog previewDialog;

    /**
     * Used only by showItemInfo, which clears every pending callback on it before it schedules the
     * next text clear.
     */
    private Handler handler = new Handler();

    private MagnifierView magnifierView;
    /**
     * Both dialogs are built the first time they are needed and then re-shown. saveNameEdit
     * belongs to the save dialog, and handleDialogResult reads its text.
     */
    private AlertDialog saveDialog;
    private AlertDialog deleteDialog;
    private EditText saveNameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("xie mainactivity oncreate");
        Util.isPreView = true;
        super.onCreate(savedInstanceState);
        // The preview keeps the screen awake while this window is shown, on top of the wake lock
        // taken in resumeCamera.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_makeup_customize);

        StatusBarUtil.setStatusBar(this, true);
        StatusBarHelper.init(this);

        // Called after setContentView because ButterKnife binding needs the inflated layout.
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Bind first, since every later step touches a bound view.
        ButterKnife.bind(this);

        UiUtils.setFullScreen(this);

        mainHandler = new Handler();

        recordThread = new HandlerThread("record");
        // The thread must be started before getLooper can return a looper for recordHandler.
        recordThread.start();
        recordHandler = new Handler(recordThread.getLooper());

        magnifierView = new MagnifierView.Builder(this)
                .setOffset(100, 200)
                .setSize(320, 320)
                .setScale(2.0F)
                .setAlpha(0x10)
                .setBorderColor("#ff00ff")
                .build();

        //Load my custom makeup.
        CustomMakeupStore.loadCustomSets(this);

        loadTableNames();

        dialogHelper = new DialogFactory(this);
        cameraController = new CameraController(this);
        orientationDetector = new FaceOrientationDetector(this);
        // The controller and orientation detector must exist before the surface view is initialised with them.
        glSurfaceView.init(cameraController, orientationDetector);

        // The listener is attached after loadTableNames has filled the selector, so positions line
        // up with tableNames.
        mSelectedView.setOnSelectListener(selectListener);

        mFollowView.setGlSurfaceView(glSurfaceView);

        initDefaultFragment();
        // Every @Subscribe method below runs on the main thread. onDestroy removes this
        // registration.
        EventBus.getDefault().register(this);

        // Tapping the preview hides the detail panel, through its own animated transaction.
        glSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDetailPanel(false);
            }
        });

        rlCompare.setOnClickListener(compareClickListener);

        mSplit.setOnSeekBarChangeListener(splitListener);
        // The detail panel is added and hidden in one commit, so it starts invisible and later
        // transactions never re-add it.
        getFragmentManager().beginTransaction()
                .add(R.id.fl_container_detail, detailFragment)
                .hide(detailFragment)
                .commit();
    }

    /**
     * Copies the default names in order and hands the list to the selector. The positions the
     * selector reports index into this same list.
     */
    private void loadTableNames() {
        for (int i = 0; i < Util.DEFAULT_MAIN_TABLE_NAMES.length; i++) {
            tableNames.add(Util.DEFAULT_MAIN_TABLE_NAMES[i]);
        }
        mSelectedView.setData(tableNames);
    }

    /**
     * The first call inflates the layout and creates the dialog through dialogHelper. Later calls
     * re-show that same dialog, so its buttons keep their listeners. Both buttons share
     * DialogButtonListener, which routes by view id.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_custom, null);
            ((TextView) view.findViewById(R.id.tv_custom_delete_cancel))
                    .setOnClickListener(new DialogButtonListener(this));
            ((TextView) view.findViewById(R.id.tv_custom_delete_delete))
                    .setOnClickListener(new DialogButtonListener(this));

            deleteDialog = dialogHelper.showDialog(view, false, true);
        } else {
            deleteDialog.show();
        }
    }

    /**
     * The focus and soft-keyboard requests run only when the dialog is first built. Every call,
     * new or reused, then resets the name field to CustomMakeupStore.nextDefaultName().
     */
    public void showSaveDialog() {
        if (saveDialog == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_custom, null);
            ((TextView) view.findViewById(R.id.tv_custom_cancel))
                    .setOnClickListener(new DialogButtonListener(this));
            ((TextView) view.findViewById(R.id.tv_custom_save))
                    .setOnClickListener(new DialogButtonListener(this));
            saveNameEdit = (EditText) view.findViewById(R.id.edit_save_custom);
            saveNameEdit.setFocusable(true);
            saveNameEdit.setFocusableInTouchMode(true);
            //Grab focus when show.
            saveNameEdit.requestFocus();
            //Open soft input.
            InputMethodManager imm = (InputMethodManager) saveNameEdit.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                saveNameEdit.requestFocus();
                imm.showSoftInput(saveNameEdit, 0);
            }

            saveDialog = dialogHelper.showDialog(view, false, true);
        } else {
            // The reused dialog still holds the last typed name until the default-name reset that
            // follows.
            saveDialog.show();
        }

        //set default name.
        saveNameEdit.setText(CustomMakeupStore.nextDefaultName());
    }

    /**
     * Shared end point of both dialogs. A cancel passes false and false, so the method only
     * resumes the camera and dismisses the dialogs. The camera is resumed first because
     * saveMyCustom paused it when the dialog opened.
     */
    private void handleDialogResult(boolean resultSave, boolean resultDelete) {
        resumeCamera();

        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        if (resultSave) {
            // Stores the current settings under the typed name. refreshList(false) then redraws
            // the custom panel, and the button turns active.
            CustomMakeupStore.addCustomSet(this, saveNameEdit.getText().toString());
            customFragment.refreshList(false);
            ToastUtils.show("保存成功");

            mImgSaveDelete.setActivated(true);

            InputMethodManager imm = (InputMethodManager) saveNameEdit.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mImgSaveDelete.getWindowToken(), 0); //强制隐藏键盘
            }
        } else if (resultDelete) {
            // Removes the set at the selected index. Afterwards the button stays active only if
            // the index still falls inside the shrunken list. For example, index 2 with two sets
            // left makes it inactive.
            CustomMakeupStore.removeCustomSet(this, Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX);
            customFragment.refreshList(true);
            mImgSaveDelete.setActivated(false);
            if (Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX < 0 || Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX >= CustomMakeupStore.customSets.size()
                    || CustomMakeupStore.customSets.size() == 0) {
                mImgSaveDelete.setActivated(false);
            } else {
                mImgSaveDelete.setActivated(true);
            }
        }
    }

    private void toggleDetailPanel(boolean show) {
        // Each call commits its own transaction. The same slide-from-bottom animators serve both
        // the show and hide directions and the pop directions.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit
                , R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit);
        if (show) {
            transaction.show(detailFragment).commit();
        } else {
            transaction.hide(detailFragment).commit();
        }
    }

    private void initDefaultFragment() {
        // beautyMakeFragment is the first visible panel, and the page is set to LIPS to match it.
        // Nothing needs hiding, because it is the only panel added so far.
        getFragmentManager().beginTransaction().add(R.id.fragment_content, beautyMakeFragment).commit();
        currentFragment = beautyMakeFragment;
        currentFragment.setMakeupController(fragmentListener);

        MakeupCategoryProvider.setCurrentPage(PageType.LIPS);
    }

    /**
     * Static and holding only a weak reference, so dialog views do not keep the activity alive. If
     * the activity is gone, a click does nothing.
     */
    private static class DialogButtonListener implements View.OnClickListener {
        private WeakReference<MakeupCustomizeActivity> activityRef;

        public DialogButtonListener(MakeupCustomizeActivity activity) {
            activityRef = new WeakReference<MakeupCustomizeActivity>(activity);
        }

        @Override
        public void onClick(View v) {
            MakeupCustomizeActivity activity = activityRef.get();
            if (activity != null) {
                boolean resultSave = false;
                boolean resultDelete = false;
                switch (v.getId()) {
                    // Both cancel ids leave both flags false. handleDialogResult still runs for
                    // them, to dismiss the dialog and resume the camera.
                    case R.id.tv_custom_delete_cancel:
                        break;
                    case R.id.tv_custom_delete_delete:
                        resultDelete = true;
                        break;
                    case R.id.tv_custom_save:
                        resultSave = true;
                        break;
                    case R.id.tv_custom_cancel:
                        break;
                }

                activity.handleDialogResult(resultSave, resultDelete);
            }
        }
    }

    /**
     * toggle fragment by position.
     */
    private void switchFragment(int position) {
        // If the position names the panel already shown, the method returns before any label or
        // icon change.
        BaseFragment target = fragments[position];
        if (currentFragment == target) return;

        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();

        // The old panel is hidden in the same transaction that shows or adds the new one, so the
        // two swap in one commit.
        fragmentTransaction.hide(currentFragment);

        if (!target.isAdded()) {
            // The makeup controller is set only when a fragment is first added; beautyMakeFragment
            // gets it in initDefaultFragment.
            target.setMakeupController(fragmentListener);
            fragmentTransaction.add(R.id.fragment_content, target).commit();
        } else {
            fragmentTransaction.show(target).commit();
        }

        currentFragment = target;

        // On the custom panel the button turns into a delete control. Every other panel resets it
        // to save and inactive, so leaving the custom panel clears the active state.
        isMyCustomSelected = currentFragment == customFragment;
        if (currentFragment == customFragment) {
            mTvSaveMakeup.setText("删除搭配");
            mImgSaveDelete.setBackground(getResources().getDrawable(R.drawable.icon_delete));
        } else {
            mTvSaveMakeup.setText("保存搭配");
            mImgSaveDelete.setBackground(getResources().getDrawable(R.drawable.selector_save_delete));
            mImgSaveDelete.setActivated(false);
        }

    }

    /**
     * The first call adds the target even when show is false. After that, show true hides the
     * previous panel if it differs and shows or adds the target, while show false hides whichever
     * panel is current, whatever the position.
     */
    private void switchStyleFragment(int position, boolean show) {
        BaseFragment target = styleFragments[position];
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (currentStyleFragment == null) {
            fragmentTransaction.add(R.id.fragment_style, target).commit();
            currentStyleFragment = target;
        } else if (show) {
            if (currentStyleFragment != target) {
                fragmentTransaction.hide(currentStyleFragment);
            }
            if (!target.isAdded()) {
                fragmentTransaction.add(R.id.fragment_style, target).commit();
            } else {
                fragmentTransaction.show(target).commit();
            }
            currentStyleFragment = target;
        } else {
            fragmentTransaction.hide(currentStyleFragment).commit();
        }
    }

    @OnClick(R.id.ll_back)
    void backToMain() {
        finish();
    }

    @OnClick(R.id.btn_takepicc)
    void takePicture() {
        if (glSurfaceView != null) {
            // The bitmap is posted to mainHandler, so the preview dialog is built on the main
            // thread whatever thread delivers it.
            glSurfaceView.getCameraRender().takePicture(cameraController.getCurrentCamera(), new BitmapListener() {
                @Override
                public void onBitmap(final Bitmap bitmap) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showSavePreview(bitmap);
                        }
                    });
                }
            });
        }
    }

    void showSavePreview(Bitmap source) {
        // Overlays the captured frame on a background image. That combined bitmap is both
        // displayed and saved.
        final Bitmap preview = BitmapUtils.overlayBitmap(this,
                BitmapUtils.decodeRawResource(this, R.drawable.take_pic_bg),
                source);

        previewDialog = dialogHelper.showPhotoDialog(preview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewDialog != null) {
                    previewDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named from the current time in milliseconds plus .jpg, so saves at
                // different milliseconds get different names.
                ImageSaver.save(MakeupCustomizeActivity.this,
                        preview, System.currentTimeMillis() + ".jpg");
                if (previewDialog != null) {
                    previewDialog.dismiss();
                }
                ToastUtils.show("已保存到相册");
            }
        });
    }

    /**
     * toggle lights by index.
     */
    @OnClick(R.id.img_light)
    void switchLight() {
        // The pre-increment comes before the mod. The first tap gives index 1, the second 2, the
        // third 3, and the fourth comes back to 0.
        final int index = ++lightIndex % 4;
        // The config update is queued on the surface view's render thread. index is copied into a
        // final local because the runnable runs later.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIGHT, index, 0);
            }
        });

        showItemInfo(lightNames[index]);
    }

    /**
     * Show detail table list.
     */
    @OnClick(R.id.img_makeup_list)
    void showDetailList() {
        if (magnifying) {
            return;
        }

        toggleDetailPanel(true);
    }

    @OnClick(R.id.img_switch_camera)
    void cameraSwitch() {
        if (magnifying) {
            return;
        }
        // isFastClick filters out rapid repeat taps. Util.switchcamera is raised only when a
        // switch actually happened.
        if (!CameraSwitchChecker.isFastClick()) {
            cameraController.switchCamera(glSurfaceView.getCameraRender());
            Util.switchcamera = true;
        }
    }

    /**
     * For save current setting, or delete the selected custom setting.
     */
    @OnClick(R.id.ll_save_makeup)
    void saveMyCustom() {
        // On the custom panel, an out-of-range or empty selection returns early, so the camera is
        // not paused when no dialog appears.
        if (isMyCustomSelected) {
            if (Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX < 0 || Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX >= CustomMakeupStore.customSets.size()
                    || CustomMakeupStore.customSets.size() == 0) {
                return;
            }
            //Delete custom.
            showDeleteDialog();
        } else {
            //Save current setting.
            showSaveDialog();
        }

        // The camera pauses while either dialog is up. handleDialogResult resumes it on every
        // button.
        pauseCamera();
    }

    @OnClick(R.id.rl_title)
    void showSelectView() {
        // Hands the top area over to the selector and hides the current panel's controls.
        // selectListener restores both after a pick.
        rlCompare.setVisibility(View.INVISIBLE);
        rlTitle.setVisibility(View.INVISIBLE);
        rlMagnify.setVisibility(View.INVISIBLE);
        mSelectedView.setVisibility(View.VISIBLE);
        currentFragment.setControlsVisible(false);
    }


    @OnClick(R.id.rl_magnify)
    void magnify() {
        // Showing the follow view sets radius 300 and centering. Hiding first turns centering off
        // and then removes the view.
        if (magnifying) {
            mFollowView.setSwitchAndCenter(false);
            mFollowView.setVisibility(View.GONE);
        } else {
            mFollowView.setVisibility(View.VISIBLE);

            mFollowView.setRadius(300.0F);
            mFollowView.setSwitchAndCenter(true);
        }
        magnifying = !magnifying;

    }

    @OnClick(R.id.ll_packup)
    void packup() {
        // The activated state of the pack icon means the panel is packed away. Unpacking restores
        // the panel and the top controls, but leaves the selector hidden.
        boolean isPack = mImgPackup.isActivated();
        if (!isPack) {
            getFragmentManager().beginTransaction().hide(currentFragment).commit();
            rlMagnify.setVisibility(View.INVISIBLE);
            rlCompare.setVisibility(View.INVISIBLE);
            rlTitle.setVisibility(View.INVISIBLE);
            mSelectedView.setVisibility(View.INVISIBLE);
        } else {
            getFragmentManager().beginTransaction().show(currentFragment).commit();
            rlMagnify.setVisibility(View.VISIBLE);
            rlCompare.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
        }
        mImgPackup.setActivated(!isPack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItermEvent(TextHolder holder) {
        Log.e("TAG", "onItermEvent:" + holder.text);
        showItemInfo(holder.text);
    }

    /**
     * Any payload closes the detail panel. The payload name is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(PayloadHolder holder) {
        Log.d("MakeupCustomizeActivity", "onSwitchEvent: " + holder.getPayload().name());
        toggleDetailPanel(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDetailEvent(DetailUpdateEvent event) {
        Log.d("MakeupCustomizeActivity", "onUpdateDetailEvent: ");
        detailFragment.showDetail(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDetailEvent(DetailMarker marker) {
        Log.d("MakeupCustomizeActivity", "onRemoveDetailEvent: ");
        detailFragment.onDetailMarker(marker);
    }

    /**
     * Clearing all pending callbacks lets each new message stay the full 1500 ms. For example, a
     * second message 1 s after the first is cleared 1.5 s after its own call. Only the text is
     * cleared, and the view stays VISIBLE.
     */
    public void showItemInfo(String msg) {
        Log.e("TAG", "transmitMsg accept:" + msg);
        mItemInfo.setVisibility(View.VISIBLE);
        mItemInfo.setText(msg);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mItemInfo.setText("");
            }
        }, 1500);
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumeCamera();
    }

    /**
     * Opens the camera before starting the preview, then resumes the GL view and makes it visible.
     * It is called from onResume and from every dialog result.
     */
    private void resumeCamera() {
        UiUtils.setFullScreen(this);
        cameraController.openCamera();
        Logger.log("xie mainactivity onresume");
        UiUtils.acquireWakeLock(this);
        cameraController.startPreview();
        glSurfaceView.onResume();
        glSurfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("xie mainactivity pause");
        pauseCamera();
    }

    /**
     * Releases the wake lock, closes the camera and only hides the GL view. The view's onPause
     * happens in onDestroy.
     */
    private void pauseCamera() {
        UiUtils.releaseWakeLock();
        cameraController.closeCamera();
        glSurfaceView.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("xie mainactivity onStop");
    }

    @Override
    protected void onDestroy() {
        // The GL view is paused and the orientation detector stopped before super.onDestroy; unregistering
        // matches the register in initViews.
        glSurfaceView.onPause();
        orientationDetector.stop();
        // quitSafely lets messages already due on the record thread run before its looper stops.
        recordThread.quitSafely();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logger.log("xie mainactivity destroy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    SeekBar.OnSeekBarChangeListener splitListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress 0..100 to a split between 0.1 and 0.9 by pulling it 20% of the way
            // toward the middle. Example: progress 100 gives ratio=1.0, offset=0.5, split=0.9; progress 75
            // gives 0.75-0.05=0.7; progress 50 stays 0.5; progress 0 gives 0.1.
            double ratio = progress / 100F;
            double offset = Math.abs(ratio - 0.5);
            float split;
            if (ratio > 0.5) {
                split = (float) (ratio - offset * 0.2);
            } else {
                split = (float) (ratio + offset * 0.2);
            }
            Log.d("MakeupCustomizeActivity", "onProgressChanged: progress=" + progress);
            // Sent directly on the UI thread, unlike the light mode, which switchLight queues on
            // the render thread.
            FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SPLIT, split, 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    View.OnClickListener compareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The seek bar's visibility doubles as the compare state. Turning compare on sends 0.5
            // and sets progress 50, which splitListener also maps to 0.5.
            if (mSplit.getVisibility() == View.VISIBLE) {
                mSplit.setVisibility(View.INVISIBLE);
                mImgCompare.setActivated(false);
                FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SPLIT, 0, 0);
            } else {
                mSplit.setVisibility(View.VISIBLE);
                mImgCompare.setActivated(true);
                FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SPLIT, 0.5f, 0);
                mSplit.setProgress(50);
            }
        }
    };

    /**
     * While the finger is down every category intensity is zero. Release reapplies the values
     * stored in Util. Both events are consumed, and every other action passes through.
     */
    View.OnTouchListener compareTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {

                mImgCompare.setPressed(true);
                resetMakeup();
                return true;
            }
            if (action == MotionEvent.ACTION_UP) {

                mImgCompare.setPressed(false);
                applyMakeupValues();
                return true;
            }

            return false;
        }
    };

    HorizontalSelectedView.OnSelectListener selectListener = new HorizontalSelectedView.OnSelectListener() {
        @Override
        public void onSelected(String value, int position) {
            Log.d("MakeupCustomizeActivity", "onSelect: ");

            // The top area and the controls come back even when the pick is the same category. At
            // 758, currentFragment is still the panel whose controls showSelectView hid.
            rlCompare.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
            rlMagnify.setVisibility(View.VISIBLE);
            mSelectedView.setVisibility(View.INVISIBLE);
            tvTitle.setText(value);

            currentFragment.setControlsVisible(true);

            // Re-picking the selector's last index stops after the UI restore, so no switch or
            // page change happens.
            if (position == mSelectedView.getLastIndex()) {
                return;
            }

            showItemInfo(tableNames.get(position));

            switchFragment(position);
            // The page type is taken from the same position, so PageType.values() must list
            // categories in selector order.
            MakeupCategoryProvider.setCurrentPage(PageType.values()[position]);
            // commit() only schedules the swap. Posting delays onReady to a later main-loop pass,
            // after the new panel has been attached.
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    currentFragment.onReady();
                }
            });
        }
    };

    MakeupStateListener fragmentListener = new MakeupStateListener() {
        @Override
        public void onSwitchChanged(boolean value) {
            // Only the title bar follows this switch. The compare and magnify controls are left as
            // they are.
            int visibility = value ? View.VISIBLE : View.INVISIBLE;
            rlTitle.setVisibility(visibility);
        }

        @Override
        public void onItemStateChanged(int position, boolean value) {
            switchStyleFragment(position, value);
            // Posted for the same reason as in selectListener: the style transaction is only
            // scheduled by commit(). A panel being hidden is not readied, as its onReady shows its
            // list again.
            rlTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (value) {
                        currentStyleFragment.onReady();
                    }
                }
            });
        }
    };

    /**
     * 重置一键妆容
     */
    public void resetMakeup() {
        // Zeroes the intensity of each category for the before view. Foundation is zeroed only
        // when a foundation id is set and matches neither of the two ids checked.
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIPS_TRANS, 0, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_EYESHADOW_TRANS, 0, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_BLUSHER_TRANS, 0, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_EYEBROW_TRANS, 0, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SHADING_HIGHLIGHT_TRANS, 0, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SHADING_SHADE_TRANS, 0, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_CONTACTS_SHAPE, 0, 0);
        if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID != null) {
            //通过id区分底妆
            if ("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k".equals(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID)) {

            } else {
                if (!"qQAJHThP-Dtlm-H4ko-dpmP-HtBrlMtJlHe9".equals(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID)) {
                    FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_FOUNDATION_TRANS, 0, 0);
                }
            }
        }
    }

    /**
     * 应用各种妆容
     */
    public void applyMakeupValues() {
        // Mirrors resetMakeup, pushing the stored Util intensities instead of zero. The foundation
        // checks are the same, so release restores exactly the categories that the press cleared.
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_LIPS_TRANS, Util.CURRENT_MG_BEAUTIFY_LIP, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_EYESHADOW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_BLUSHER_TRANS, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_EYEBROW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYEBROW, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SHADING_HIGHLIGHT_TRANS, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_SHADING_SHADE_TRANS, Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE, 0);
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_CONTACTS_SHAPE, Util.CURRENT_MG_BEAUTIFY_CONTACTS, 0);
        if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID != null) {
            //通过id区分底妆
            if ("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k".equals(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID)) {

            } else {
                if (!"qQAJHThP-Dtlm-H4ko-dpmP-HtBrlMtJlHe9".equals(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID)) {
                    FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_FOUNDATION_TRANS, Util.CURRENT_MG_BEAUTIFY_FOUNDATION, 0);
                }
            }
        }
    }
}
