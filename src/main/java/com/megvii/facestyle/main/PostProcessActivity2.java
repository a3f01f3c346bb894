/*
 * Loads a photo, caps it at 1080 px, runs a face makeup SDK over it on one worker thread and shows
 * the result, letting the user switch makeup pages, hold a before image, set foundation
 * transparency and save. onCreate posts the image load to a HandlerThread before any render, so
 * the first processImageRightNow render finds the bitmaps ready. Fragments report changes through
 * onFragmentChanged, and the foundation seek bar pushes values into FacePPManager; both then call
 * requestProcess, which renders into processedBitmap, and refreshDisplay turns that into the
 * fitted, rotated displayBitmap. Page changes arrive as EventBus events and go through
 * switchFragment. Shared state lives in the Bitmap fields and the static Util.CURRENT_* values,
 * read on both the worker and the UI thread.
 */
package com.megvii.facestyle.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.megvii.facestyle.R;
import com.megvii.facestyle.model.PayloadHolder;
import com.megvii.facestyle.model.TextHolder;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.main.fragment.BeautyMakeFragment;
import com.megvii.facestyle.main.fragment.BlusherFragment;
import com.megvii.facestyle.main.fragment.ContactsFragment;
import com.megvii.facestyle.main.fragment.EyebrowFragment;
import com.megvii.facestyle.main.fragment.EyeshadowFragment3;
import com.megvii.facestyle.main.fragment.FoundationFragment;
import com.megvii.facestyle.main.fragment.MainFragment;
import com.megvii.facestyle.main.fragment.MakeupEffectListener;
import com.megvii.facestyle.main.fragment.OnActionListener;
import com.megvii.facestyle.main.fragment.ShadingFragment;
import com.megvii.facestyle.main.fragment.ThemeFragment;
import com.megvii.facestyle.util.BitmapUtil;
import com.megvii.facestyle.util.ImageSaver;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ClassName :PostProcessActivity2
 * <p/>
 * Description : 图片美妆化妆后再加工
 */
public class PostProcessActivity2 extends Activity implements MakeupEffectListener {

    private static final String TAG = "PostProcessActivity2";
    /**
     * Passed to FacePPManager.createResources and releaseResources; onCreate releases this type
     * before creating it, and onDestroy releases it again.
     */
    private static final int RESOURCE_TYPE_PHOTO = 1;
    /**
     * Request code of the gallery pick; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int RESULT_REQUEST_CODE_GALLERY_PHOTO = 102;
    /**
     * Request code of the storage permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_REQ_CODE = 101;
    /**
     * Result code of FacePPManager.processImage that brings up the no-face toast; no other code is
     * checked.
     */
    private static final int CANNOT_DETECT_FACE = 4002;
    private static final String DEFAULT_IMAGE_SUFFIX = ".jpg";

    // 美妆参数类型
    private static final int MG_BEAUTIFY_LIP = 0;
    /**
     * These type codes, lip included, are handed to FacePPManager.updateMakeUpconfigWithType to
     * pick which setting an intensity applies to.
     */
    private static final int MG_BEAUTIFY_BLUSHER = 1;
    private static final int MG_BEAUTIFY_EYESHADOW = 3;
    private static final int MG_BEAUTIFY_EYESHADOW_GRADIENT = 4;
    private static final int MG_BEAUTIFY_EYEBROW = 5;
    private static final int MG_BEAUTIFY_SHADING_HIGHLIGHT = 7;
    private static final int MG_BEAUTIFY_SHADING_SHADE = 8;
    private static final int MG_BEAUTIFY_SHADING_SHADING_STYLE = 9;
    private static final int MG_BEAUTIFY_CONTACTS = 10;
    private static final int MG_BEAUTIFY_FOUNDATION = 11;
    /**
     * Foundation transparency, set from the split seek bar and the cancel toggle rather than from
     * a fragment.
     */
    private static final int MG_BEAUTIFY_FOUNDATION_TRANS = 12;

    private Context  appContext;                       //应用上下文
    /**
     * SDK input: the full image from the file, scaled down so neither side exceeds 1080 px; its
     * size decides the SDK resource size in onCreate.
     */
    private Bitmap   sourceBitmap;                     // 原图大图
    /**
     * Sampled load of the same file, also capped at 1080 px; shown first, used as the before image
     * when a foundation is chosen, and saved when every intensity is zero.
     */
    private Bitmap   scaledBitmap;                     //用于显示对比的原图  1080
    /**
     * Full-size SDK output; created lazily as a copy of sourceBitmap and set back to null when a
     * new photo is picked, so it is reallocated at the new size.
     */
    private Bitmap   processedBitmap;                  //用于显示结果的大图
    /**
     * processedBitmap fitted to 1080 px and rotated by imageOrientation; built on the worker,
     * shown on the UI thread, and the bitmap that gets saved.
     */
    private Bitmap   displayBitmap;                    //用于显示在imageview
    /**
     * Render target of processToOutput, rendered with most makeup types switched off.
     */
    private Bitmap   outBitmap;                        //用于中间处理  素材库图片操作叠加
    /**
     * outBitmap fitted and rotated; used as the before image when no foundation is chosen.
     */
    private Bitmap   showBitmap;                       //用于设置对比图片显示
    //---美妆 fragment
    private FragmentHost fragmentHost;         //Fragment 操作
    /**
     * mainFragment cast to OnActionListener; its onAction runs each time the view returns to MAIN.
     */
    private OnActionListener mainController;           //Fragment 操作
    /**
     * Serial queue on the processImage thread; image loading and every render run here one at a
     * time, in the order posted.
     */
    private Handler         workerHandler;             //图像处理 Handler
    /**
     * EXIF angle read from the file; passed to each processImage call and used to rotate the
     * display bitmaps, while sourceBitmap itself stays unrotated.
     */
    public int imageOrientation = 0;                   // exif调整角度
    /**
     * Created on the main thread, so its delayed runnables run on the UI thread; used only to
     * clear the item hint.
     */
    private Handler uiHandler      = new Handler();    //ui 线程Handler
    /**
     * Set by the save button; a permission grant starts a save only while this is true, and
     * saveBitmap clears it.
     */
    private boolean _savePressed   = false;            //存储请求
    /**
     * Busy flag for requestProcess, written on both threads, hence volatile; true from posting a
     * render until runProcess ends it or onPause clears it.
     */
    private volatile boolean _isProcessing  = false;   //是否进行 美颜操作
    // 美妆 fragment 封装
    private BaseFragment beautyFragment   = new BeautyMakeFragment();       //美妆 fragment 封装
    private BaseFragment mainFragment     = MainFragment.newInstance(0);           //美妆fragment封装
    private BaseFragment themeFragment    = ThemeFragment.newInstance(0, Util.DEFAULT_MAIN_TABLE_NAMES[0]);            //美妆fragment封装
    private BaseFragment eyeshadowFragment = new EyeshadowFragment3();      //眼影 fragment
    private BaseFragment blusherFragment  = new BlusherFragment();          //腮红fragment
    private BaseFragment eyebrowFragment  = new EyebrowFragment();          //眉毛fragment
    private BaseFragment shadingFragment  = new ShadingFragment();          //修容fragment
    private BaseFragment contactsFragment = new ContactsFragment();         //美瞳fragment
    private BaseFragment foundationFragment = new FoundationFragment();     //粉底

    /**
     * Indexed by PageType ordinal in switchFragment, so each page must sit at the index equal to
     * its PageType ordinal; mainFragment must be at MAIN's index, or returning to MAIN would not
     * match currentFragment.
     */
    private BaseFragment[] fragments = new BaseFragment[]{themeFragment,beautyFragment,eyeshadowFragment,blusherFragment,eyebrowFragment,shadingFragment,contactsFragment,foundationFragment,mainFragment};
    /**
     * The page shown now; it is mainFragment after initMainFragment.
     */
    private BaseFragment currentFragment = null;


    /**
     * 粉底透明度 seekbar
     */
    SeekBar.OnSeekBarChangeListener splitSeekListener = new SeekBar.OnSeekBarChangeListener() {
        //粉底透明度 seekbar
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress to an intensity pulled toward 0.5 by a tenth of its distance from 0.5.
            // Progress 80 gives rate 0.3 and 0.8 − 0.03 = 0.77; progress 20 gives 0.2 + 0.03 =
            // 0.23; 50 stays 0.5; 100 gives 0.95.
            double rate = Math.abs(progress/100.0f - 0.5);
            double tIntensity = progress/100.0f;
            float realIntensity = progress/100.0f > 0.5 ? (float)(tIntensity  - rate*0.1) : (float)(tIntensity + rate*0.1);
            Log.d("PostProcessActivity2", "onProgressChanged: progress="+progress);
            // The SDK config is changed even when requestProcess drops the render because one is
            // busy, so the value stays in the config for later renders.
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_FOUNDATION_TRANS, realIntensity, 0);
            requestProcess(MakeupType.FOUNDATION_TRANS,0);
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
            // Toggles the transparency control: hiding it sets foundation transparency to 0,
            // showing it resets both the SDK value and the bar to the midpoint, 0.5 and 50.
            if (mSplit.getVisibility() == View.VISIBLE) {
                mSplit.setVisibility(View.INVISIBLE);
                mImgCancel.setActivated(false);
                FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_FOUNDATION_TRANS, 0, 0);
            }else {
                mSplit.setVisibility(View.VISIBLE);
                mImgCancel.setActivated(true);
                FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_FOUNDATION_TRANS, 0.5f, 0);
                // If the bar was not at 50, setProgress also fires splitSeekListener, which maps
                // 50 to the same 0.5 and asks for a render as well; the busy flag decides which of
                // the two requests gets posted.
                mSplit.setProgress(50);
            }
            requestProcess(MakeupType.FOUNDATION_TRANS, 0);
        }
    };

    View.OnTouchListener cancelTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Returning true on ACTION_DOWN keeps the gesture coming to this listener, so the
            // matching ACTION_UP swaps the result back; other actions return false.
            if (action == MotionEvent.ACTION_DOWN) {
                mImgCancel.setPressed(true);
                showOriginalImage();
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                mImgCancel.setPressed(false);
                showResultImage();
                return true;
            }
            return false;
        }
    };

    @BindView(R.id.ll_cancel)
    LinearLayout mCancelView;
    @BindView(R.id.split)
    SeekBar mSplit;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;

    @BindView(R.id.btn_photo)
    TextView mBtnPhoto;
    @BindView(R.id.btn_video)
    TextView mBtnVideo;
    @BindView(R.id.tv_line_photo)
    TextView mLinePhoto;
    @BindView(R.id.tv_line_video)
    TextView mLineVideo;
    @BindView(R.id.rl_photo)
    ViewGroup mGroupPhoto;
    @BindView(R.id.rl_video)
    ViewGroup mGroupVideo;

    private float mSplitRatio = 0.5f;       //粉底透明度
    @BindView(R.id.process_image_id_new)
    ImageView mProcessImage;    //结果展示ImageView
    @BindView(R.id.fragment_content)
    ViewGroup fragmentContent;      //主 fragmant

    @BindView(R.id.tv_iteminfo)
    TextView mItemInfo;     //素材库信息提示

    /**
     * 界面跳转 打开图库
     */
    @OnClick(R.id.select_picture)
    void select_picture() {
        openGallery();
    }

    /**
     * 保存 存储
     */
    @OnClick(R.id.btn_takepicc)
    void takePicture() {
        // The permission check runs before the flag is set; when a dialog is shown, the answer
        // arrives later in onRequestPermissionsResult, by which time _savePressed is true.
        checkStoragePermission();
        _savePressed = true;
    }

    /**
     * 界面跳转 点击执行switchMode
     * @param view
     */
    @OnClick({R.id.rl_video, R.id.rl_photo})
    void switchMode(View view) {
        switch (view.getId()) {
            // Already on the photo page, so nothing happens.
            case R.id.rl_photo:
                break;
            case R.id.rl_video:
                // Starts the slide, then opens MainActivity2 and finishes this activity.
                createSwitchAnimator().start();
                Intent intent = new Intent(this, MainActivity2.class);
                startActivity(intent);
                this.finish();
                break;
        }
    }

    /**
     * 视频按钮点击，不做处理
     */
    @OnClick(R.id.btn_video)
    void video() {
    }

    /**
     * 图片、视频切换动画
     * @return
     */
    private AnimatorSet createSwitchAnimator() {

        float xPhoto = mGroupPhoto.getX();
        float xVideo = mGroupVideo.getX();

        // Both groups move by the same offset, so the video tab slides to where the photo tab was:
        // xPhoto 100 and xVideo 300 give trans −200, a 200 px slide left for both.
        float trans = xPhoto - xVideo;

        Log.e("moveAnimator", "xPhoto = " + xPhoto);
        Log.e("moveAnimator", "xVideo = " + xVideo);
        Log.e("moveAnimator", "trans = " + trans);

        ObjectAnimator photoMoveAnimator = ObjectAnimator.ofFloat(mGroupPhoto, View.TRANSLATION_X, 0, (trans));
        photoMoveAnimator.setDuration(500);
        ObjectAnimator viewMoveAnimator = ObjectAnimator.ofFloat(mGroupVideo, View.TRANSLATION_X, 0, (trans));
        viewMoveAnimator.setDuration(500);

        // The video underline fades in over 50 ms while the photo underline fades out over 500 ms.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mLineVideo, View.ALPHA, 0, 1);
        anim2.setDuration(50);
        // Made visible before the animation so its alpha fade-in can be seen.
        mLineVideo.setVisibility(View.VISIBLE);

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(mLinePhoto, View.ALPHA, 1, 0);
        anim3.setDuration(500);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(photoMoveAnimator, viewMoveAnimator, anim3, anim2);
        return animSet;
    }

    /**
     * 单图 美妆 界面
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Util.isPreView is static state shared with other screens; this screen clears it.
        Util.isPreView = false;
        appContext = getApplicationContext();

        //获得图片url
        final Uri imageUri = getIntent().getParcelableExtra("imgurl");
        // image_type is only logged here; the image itself comes in as the imgurl Uri extra.
        imageType = getIntent().getIntExtra("image_type", 0);
        Log.i(TAG, "onCreate: type is  " + imageType);
        //工作线程
        HandlerThread thread = new HandlerThread("processImage");
        // One worker thread serializes loading and rendering; onDestroy quits its looper.
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        // This load task is queued first, so the render that processImageRightNow posts at the end
        // of onCreate runs only after the bitmaps exist.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                //获取url图片路径
                String path = BitmapUtil.getFilePath(PostProcessActivity2.this, imageUri);

                //加载图片
                sourceBitmap = BitmapUtil.loadFullBitmap(path);
                imageOrientation = BitmapUtil.readOrientation(path);

                // Caps sourceBitmap at 1080 px before the SDK resources are sized from it, so the
                // SDK works on the reduced image; resources of this type are then released and
                // created again for its width, height and orientation.
                scaleSourceBitmap();

                scaledBitmap = BitmapUtil.loadSampledBitmap(path);

                scaleDisplayBitmap();

                //释放图片资源
                FacePPManager.releaseResources(RESOURCE_TYPE_PHOTO);

                //创建图片资源
                FacePPManager.createResources(sourceBitmap.getWidth(), sourceBitmap.getHeight(), imageOrientation, RESOURCE_TYPE_PHOTO);

                //设置显示UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the unprocessed sampled image until the first render replaces it.
                        mProcessImage.setImageBitmap(scaledBitmap);
                    }
                });
            }
        });

        // The worker's runOnUiThread call is posted to the main queue, so it can run only after
        // onCreate returns and the views are bound here.
        setContentView(R.layout.activity_post_process2);
        ButterKnife.bind(this);
        initMainFragment();
        mProcessImage = (ImageView) findViewById(R.id.process_image_id_new);
        UiUtils.setFullScreen(this);
        // Subscribes onItermEvent and onSwitchEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        //返回主界面按钮
        mProcessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image returns to the main menu page.
                switchFragment(PageType.MAIN);
            }
        });

        //粉底
        mCancelView.setOnClickListener(cancelClickListener);
        mSplit.setOnSeekBarChangeListener(splitSeekListener);

        //美颜
        processImageRightNow(true);
    }

    /**
     * 初始化 默认 fragment
     */
    private void initMainFragment() {
        //fragment容器
        fragmentContent.setVisibility(View.VISIBLE);

        // mainFragment goes into its own container, R.id.fragment_main, apart from
        // R.id.fragment_content used by the other pages.
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_main, mainFragment).commit();
        // MainFragment must implement OnActionListener, or this cast throws ClassCastException.
        mainController = (OnActionListener) mainFragment;
        currentFragment = mainFragment;
    }

    /**
     * 切换fragment页面
     * @param payload
     */
    private void switchFragment(Enum<PageType> payload) {

        // An ordinal past the array end throws ArrayIndexOutOfBoundsException.
        BaseFragment targetFragment = fragments[payload.ordinal()];

        // Choosing the page already shown starts no transaction.
        if(currentFragment == targetFragment) return;

        // Sets the same slide-from-bottom pair for enter/exit and for back-stack pops.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        //进行动画
        transaction.setCustomAnimations(
                R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit,
                R.animator.fragment_slide_bottom_enter, R.animator.fragment_slide_bottom_exit);


        // mainFragment lives in R.id.fragment_main and is never hidden here. Going back to MAIN
        // only hides the page currently shown in R.id.fragment_content. Switching between two
        // other pages hides the previous one.
        if(payload == PageType.MAIN){

            //隐藏功能菜单界面
            mainController.onAction();
            transaction.hide(currentFragment).commit();

        } else {
            if (currentFragment != mainFragment) transaction.hide(currentFragment);
            // A page is added the first time and only shown afterwards, so each fragment instance
            // and its state is kept across switches.
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.fragment_content, targetFragment).commit();
            } else {
                transaction.show(targetFragment).commit();
            }
            // Set on every switch so the page's changes come back through onFragmentChanged.
            targetFragment.setEffectListener(this);
            // Every page other than MAIN must implement FragmentHost, or this cast throws
            // ClassCastException.
            fragmentHost = (FragmentHost) targetFragment;
        }
        currentFragment = targetFragment;
    }


    int imageType;

    /**
     * EventBus delivers this on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItermEvent(TextHolder bar) {
        //素材库素材标识文本提示
        Log.e("TAG", "onItermEvent:" + bar.text);
        showItemInfo(bar.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(PayloadHolder payloadHolder) {
        //美妆页面跳转
        Log.d("PostProcessActivity2", "onSwitchEvent: " + payloadHolder.getPayload().name());
        // PayloadHolder carries the PageType to switch to.
        switchFragment(payloadHolder.getPayload());
    }

    public void showItemInfo(String msg) {
        //素材库使用名称信息提示
        Log.e("TAG", "transmitMsg accept:" + msg);
        mItemInfo.setVisibility(View.VISIBLE);
        mItemInfo.setText(msg);
        // Dropping all pending callbacks restarts the 3 s timer for each message: hints at 0 s and
        // 2 s are both cleared at 5 s. Only the text is cleared; the view stays visible.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mItemInfo.setText("");
            }
        }, 3000);
    }

    /**
     * 美颜 素材选中回调
     * @param makeupType
     * @param progress
     */
    @Override
    public void onFragmentChanged(MakeupType makeupType, float progress) {

        Log.d("PostProcessActivity2", "---->>>> on onFragmantChanged callback :type=" + makeupType + ",value =" + progress);
        // Goes through requestProcess, so a change made while a render is busy starts no render of
        // its own.
        requestProcess(makeupType,progress);
    }

    /**
     * 图片 按照宽 高 < 1080  按照比例进行 压缩
     */
    private void scaleDisplayBitmap() {
        // Does nothing if the sampled load returned null.
        if (scaledBitmap == null) {
            return;
        }
        int width = scaledBitmap.getWidth(), height = scaledBitmap.getHeight();
        float max = 1080;
        if (width > max || height > max) {
            long startTime = System.nanoTime();
            // Scales by the smaller ratio so the longer side becomes 1080: 4000×3000 gives 0.27
            // and 0.36, picks 0.27 and yields 1080×810. Images within 1080 on both sides stay
            // unchanged.
            float scaleRatio =  max / width;

            float scaleRatio2 =  max / height;

            if (scaleRatio < scaleRatio2) {
                scaleRatio2 = scaleRatio;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio2, scaleRatio2);
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width, height, matrix, true);
            long consumingTime = System.nanoTime() - startTime;
            Log.d(TAG, "zoom time the consumingTime is " + consumingTime);
        }
    }

    /**
     * 图片 按照宽 高 < 1080  按照比例进行 压缩
     */
    private void scaleSourceBitmap() {
        // Same fit as scaleDisplayBitmap, applied to the SDK input.
        if (sourceBitmap == null) {
            return;
        }
        int width = sourceBitmap.getWidth(), height = sourceBitmap.getHeight();
        float max = 1080;
        if (width > max || height > max) {
            long startTime = System.nanoTime();
            float scaleRatio =  max / width;

            float scaleRatio2 =  max / height;

            if (scaleRatio < scaleRatio2) {
                scaleRatio2 = scaleRatio;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio2, scaleRatio2);
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
            long consumingTime = System.nanoTime() - startTime;
            Log.d(TAG, "zoom time the consumingTime is " + consumingTime);
        }
    }

    @Override
    public void onBackPressed() {
        //退出
        super.onBackPressed();
        // System.exit ends the whole process after the default back handling.
        System.gc();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the SDK photo resources created in onCreate.
        FacePPManager.releaseResources(RESOURCE_TYPE_PHOTO);
        // quitSafely lets messages already due finish and drops delayed ones, then the thread
        // ends.
        workerHandler.getLooper().quitSafely();
        EventBus.getDefault().unregister(this);
        finish();
    }

    @Override
    protected void onResume() {
        Log.d("PostProcessActivity2", "onResume: ");
        super.onResume();
        UiUtils.setFullScreen(this);
    }

    @Override
    protected void onPause() {
        Log.d("PostProcessActivity2", "onPause: ");
        super.onPause();
        if(workerHandler != null) {
            // Drops only tasks still queued on the worker. A render already in progress runs to
            // the end. A dropped render no longer holds the flag, so later requests render again.
            workerHandler.removeCallbacksAndMessages(null);
            _isProcessing = false;
        }
    }

    /**
     * 获取图库返回数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful gallery pick; a cancelled pick keeps the current image.
        if (requestCode == RESULT_REQUEST_CODE_GALLERY_PHOTO
                && resultCode == RESULT_OK) {

            Uri uri = data.getData();
            String path = BitmapUtil.getFilePath(this, uri);
            // Repeats onCreate's load sequence for the new file, here on the UI thread.
            imageOrientation = BitmapUtil.readOrientation(path);
            sourceBitmap = BitmapUtil.loadFullBitmap(path);
            scaleSourceBitmap();
            scaledBitmap = BitmapUtil.loadSampledBitmap(path);
            scaleDisplayBitmap();
            // Nulling both outputs makes the next render reallocate them from the new
            // sourceBitmap, whose size may differ.
            processedBitmap = null;
            outBitmap = null;
            Log.d("onActivityResult", "OutBmp set null");

            Log.d(TAG, "onActivityResult: width=" + sourceBitmap.getWidth());

            // The render that follows passes isFirst false, so saved config IDs are not
            // reselected; only the intensities are pushed again.
            mProcessImage.setImageBitmap(scaledBitmap);

            //美颜
            processImageRightNow(false);
        }
    }

    /**
     * makeupType美颜/粉底
     * 都是用type 与流程美颜/粉底分开
     * @param makeupType
     * @param progress
     */
    public void requestProcess(final MakeupType makeupType, final float progress) {
        Log.i("ProcessImage", "ProcessImage isProcessing = " + _isProcessing);

        // A request made while the flag is set is dropped, not queued.
        if (!_isProcessing) {
            // Set before posting so a second call on the UI thread sees it at once.
            _isProcessing = true;
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    //进行美颜/粉底设置 运行中该美颜/粉底设置需保持最新
                    //immediatly process
                    //对应美颜
                    runProcess(makeupType, progress);
                }
            });
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks any image type; the result comes back to onActivityResult with code 102.
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_REQUEST_CODE_GALLERY_PHOTO);
    }

    private void processImageRightNow(final boolean isFirst) {
        // Posts only when no requestProcess render is pending; this path never sets the flag and
        // clears it right after posting.
        if (!_isProcessing) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Lazily allocates the SDK output at sourceBitmap's size, then processToOutput
                    // first renders the before image with most makeup zeroed and restores the Util
                    // intensities.
                    if (processedBitmap == null ) {
                        processedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), sourceBitmap.isMutable());
                    }

                    //进行美妆化妆
                    processToOutput();

                    //进行美妆预存值对比
                    if (isFirst) {
                        // Only on the first render: each saved config ID in Util is reselected,
                        // and for eye shadow and shading the saved shape and colour data are
                        // applied again.
                        if (Util.CURRENT_MG_BEAUTIFY_LIP_ID != null) {
                            FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_LIP_ID);
                        }
                        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID != null) {
                            FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID);
                            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_EYESHADOW_GRADIENT, 0, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST);
                            Log.d("PostProcessActivity2", "processImageRightNow: colorCount="+Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT+",colorList="+Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST);
                        }
                        if (Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID != null) {
                            FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID);
                        }
                        if (Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID != null) {
                            FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID);
                        }
                        if (Util.CURRENT_MG_BEAUTIFY_SHADING_ID != null) {
                            FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_SHADING_ID);
                            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_SHADING_SHADING_STYLE, 0, Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE, 2, "CL0001");
                        }
                        if (Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID != null) {
                            FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID);
                        }
                        if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID != null) {
                            FacePPManager.selectConfigWithID(Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID);
                        }
                    }

                    //设置美妆预存值
                    FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_LIP, Util.CURRENT_MG_BEAUTIFY_LIP, 0);
                    // Together with the lip line above, pushes every saved intensity, zeros
                    // included, so the SDK matches Util before the main render.
                    FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_EYESHADOW, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
                    FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_BLUSHER, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);
                    FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_EYEBROW, Util.CURRENT_MG_BEAUTIFY_EYEBROW, 0);
                    FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_SHADING_HIGHLIGHT, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT, 0);
                    FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_SHADING_SHADE, Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE, 0);
                    FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_CONTACTS, Util.CURRENT_MG_BEAUTIFY_CONTACTS, 0);

                    //更新粉底
                    if(!isFoundationNone()) {
                        // Foundation intensity is pushed only when a real foundation is chosen;
                        // see isFoundationNone.
                        FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_FOUNDATION, Util.CURRENT_MG_BEAUTIFY_FOUNDATION, 0);
                    }

                    // Only the no-face code is acted on; the result is displayed either way.
                    if (FacePPManager.processImage(sourceBitmap, processedBitmap, imageOrientation).getCode() == CANNOT_DETECT_FACE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtils.showCustomToast(PostProcessActivity2.this, getString(R.string.no_face));
                            }
                        });
                    }

                    // Fits, rotates and shows the new result.
                    refreshDisplay();
                }
            });
            _isProcessing = false;
        }
    }

    /**
     *  缩放 outBitmap 并按方向旋转，生成对比显示图
     */
    private void prepareOutputBitmap() {
        // scale the outBitmap
        Bitmap source = outBitmap;

        // Works on outBitmap, so processToOutput must have rendered it first.
        int width = source.getWidth();
        int height = source.getHeight();
        int maxWidth = 1080;

        Bitmap fittedBitmap ;

        // A 2160×1620 render scales by 0.5 to 1080×810; smaller renders are used as they are.
        if (width > maxWidth || height > maxWidth) {
            long startTime = System.nanoTime();
            float scaleRatio = (float) maxWidth / width;

            float scaleRatio2 = (float) maxWidth / height;

            if (scaleRatio < scaleRatio2) {
                scaleRatio2 = scaleRatio;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio2, scaleRatio2);
            fittedBitmap = Bitmap.createBitmap(source, 0,0, width, height, matrix, true);
            long consumingTime = System.nanoTime() - startTime;
            Log.e("zoom time", "the consumingTime is " + consumingTime);
        } else {
            fittedBitmap = source;
        }

        Log.e("showOutBitmap", "mImageOrientation = "+imageOrientation);
        // Non-zero EXIF angles rotate the fitted bitmap; at 0 a copy is made, so showBitmap is
        // never the same object as outBitmap, which each processToOutput hands back to the SDK.
        if (imageOrientation != 0) {
            showBitmap =  BitmapUtil.rotateBitmap(fittedBitmap, imageOrientation);
        }else {
            showBitmap = fittedBitmap.copy(fittedBitmap.getConfig(), fittedBitmap.isMutable());
        }
    }

    /**
     * 更新/保存outbitmap （根据粉底对比 显示 ）
     */
    private void processToOutput() {
        // outBitmap is allocated once per image and reused; onActivityResult nulls it for a new
        // photo.
        if (outBitmap == null) {
            outBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), sourceBitmap.isMutable());
        }
        // Each makeup type with a positive saved intensity is set to 0 for this render; foundation
        // and foundation transparency keep whatever the SDK holds.
        if (Util.CURRENT_MG_BEAUTIFY_LIP > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_LIP, 0, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_EYESHADOW, 0, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_BLUSHER > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_BLUSHER, 0, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_EYEBROW > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_EYEBROW, 0, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_SHADING_HIGHLIGHT, 0, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_SHADING_SHADE, 0, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_CONTACTS > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_CONTACTS, 0, 0);
        }

        // This render's result code is not checked; the no-face toast comes from the main render.
        FacePPManager.processImage(sourceBitmap, outBitmap, imageOrientation);

        prepareOutputBitmap();

        // Restores the zeroed types to their saved values so later renders include them again;
        // types at 0 were never changed.
        if (Util.CURRENT_MG_BEAUTIFY_LIP > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_LIP, Util.CURRENT_MG_BEAUTIFY_LIP, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_EYESHADOW, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_BLUSHER > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_BLUSHER, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_EYEBROW > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_EYEBROW, Util.CURRENT_MG_BEAUTIFY_EYEBROW, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_SHADING_HIGHLIGHT, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_SHADING_SHADE, Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE, 0);
        }

        if (Util.CURRENT_MG_BEAUTIFY_CONTACTS > 0){
            FacePPManager.updateMakeUpconfigWithType(MG_BEAUTIFY_CONTACTS, Util.CURRENT_MG_BEAUTIFY_CONTACTS, 0);
        }
    }

    /**
     * 当前粉底 ID 为空或为指定 ID 时返回 true
     * @return
     */
    private boolean isFoundationNone() {
        // Null, or either of two specific IDs, counts as no foundation.
        if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID == null || Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID.equals("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k") || Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID.equals("qQAJHThP-Dtlm-H4ko-dpmP-HtBrlMtJlHe9")) {
            return true;
        }
        return false;
    }

    /**
     * 获取 原始图或结果图处理
     * @return
     */
    private Bitmap getCompareBitmap() {
        // Before image: showBitmap, rendered with makeup zeroed, when no foundation is chosen,
        // otherwise the plain scaledBitmap.
        return isFoundationNone() ? showBitmap : scaledBitmap;
    }

    /**
     * 更新美颜/粉底
     * @param makeupType
     * @param progress 粉底透明度 seekbar 接受参数
     */
    public void runProcess(final MakeupType makeupType, final float progress) {
        // Runs on the worker; allocates the output the first time.
        if (processedBitmap == null) {
            processedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), sourceBitmap.isMutable());
        }
        long startTime = System.currentTimeMillis();
        // Renders with the config the SDK holds now, so every setting pushed before this call is
        // included.
        if (FacePPManager.processImage(sourceBitmap, processedBitmap, imageOrientation).getCode() == CANNOT_DETECT_FACE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiUtils.showCustomToast(PostProcessActivity2.this, getString(R.string.no_face));
                }
            });
        }

        long consumingTime = System.currentTimeMillis() - startTime;
        Log.i("ProcessImage", "ProcessImage all: " + consumingTime + " ms");
        refreshDisplay();
        // Cleared only after displayBitmap is built, so requestProcess posts no new render until
        // this one is done.
        _isProcessing = false;
    }

    /**
     * 更新美颜/粉底展示
     */
    private void refreshDisplay() {

        // Called on the worker; builds displayBitmap from processedBitmap.
        Bitmap source = processedBitmap;

        int width = source.getWidth();
        int height = source.getHeight();
        int maxWidth = 1080;

        Bitmap fittedBitmap ;

        //图片宽高超出最大宽
        if (width > maxWidth || height > maxWidth) {
            long startTime = System.nanoTime();

            float scaleRatio = (float) maxWidth / width;

            float scaleRatio2 = (float) maxWidth / height;

            if (scaleRatio < scaleRatio2) {
                scaleRatio2 = scaleRatio;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio2, scaleRatio2);
            fittedBitmap = Bitmap.createBitmap(source, 0,0, width, height, matrix, true);
            long consumingTime = System.nanoTime() - startTime;
            Log.e("zoom time", "the consumingTime is " + consumingTime);
        } else {
            fittedBitmap = source;
        }

        Log.e("showOutBitmap", "mImageOrientation = "+imageOrientation);
        // Non-zero EXIF angles rotate; at 0 a copy keeps displayBitmap apart from processedBitmap,
        // which the next render passes to the SDK again.
        if (imageOrientation != 0) {
            displayBitmap = BitmapUtil.rotateBitmap(fittedBitmap, imageOrientation);
        }else {
            displayBitmap = fittedBitmap.copy(fittedBitmap.getConfig(), fittedBitmap.isMutable());
        }

        // The view is set on the UI thread, reading displayBitmap when the runnable runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessImage.setImageBitmap(displayBitmap);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request brings no results and does nothing.
        if (requestCode == EXTERNAL_STORAGE_REQ_CODE && grantResults.length > 0) {
            // Only the first result is read, since one permission is asked for.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            } else {
                // saveBitmap already works on its own thread, so this outer thread only starts it.
                if (_savePressed) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap();
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 获取存储权限
     */
    public void checkStoragePermission() {
        //如果没有写sd的权限就申请，否则就写
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back in onRequestPermissionsResult with EXTERNAL_STORAGE_REQ_CODE.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
        } else {
            // Already granted: save now.
            saveBitmap();
        }
    }

    /**
     * 保存图片
     */
    public void saveBitmap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so it falls back to scaledBitmap when no result exists
                // yet or when every saved intensity, foundation included, is 0.
                Bitmap toSave = displayBitmap;
                if (toSave == null || Util.CURRENT_MG_BEAUTIFY_LIP == 0 && Util.CURRENT_MG_BEAUTIFY_EYESHADOW == 0
                        && Util.CURRENT_MG_BEAUTIFY_BLUSHER == 0 && Util.CURRENT_MG_BEAUTIFY_EYEBROW == 0
                        && Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT == 0 && Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE == 0
                        && Util.CURRENT_MG_BEAUTIFY_CONTACTS == 0 && Util.CURRENT_MG_BEAUTIFY_FOUNDATION == 0)
                    toSave = scaledBitmap;
                _savePressed = false;
                // Named by the current time in milliseconds plus .jpg, so saves made in different
                // milliseconds get different names.
                String fileName = System.currentTimeMillis() + DEFAULT_IMAGE_SUFFIX;
                ImageSaver.save(PostProcessActivity2.this, toSave, fileName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The saved toast appears after ImageSaver.save returns.
                        UiUtils.showCustomToast(PostProcessActivity2.this, getString(R.string.text_saved));
                    }
                });
            }
        }).start();
    }

    /**
     * 显示 原始图
     */
    public void showOriginalImage() {
        // Shown while the compare button is held down.
        mProcessImage.setImageBitmap(getCompareBitmap());
    }

    /**
     * 显示 结果图
     */
    public void showResultImage() {
        // Guards on processedBitmap before showing displayBitmap, so a press before the first
        // render changes nothing.
        if (processedBitmap != null) {
            mProcessImage.setImageBitmap(displayBitmap);
        }
    }

    /**
     * 标记接口，由美妆 fragment 实现
     */
    public interface FragmentHost {
    }
}
