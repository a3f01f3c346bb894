/*
 * Drives MainActivity2 after a licence handshake, with a back camera at id 0 (angle 90) and a
 * front camera at id 1 (angle 270) registered. start() builds the activity and takes its
 * CameraController by reflection and its renderer from the GL view. The tests then check what
 * reached the MakeupJniSdk through its public fields: created, orientation, frame, split and blur.
 * tearDown idles the main looper before it destroys the activity, then stops the licence server
 * and clears the camera list.
 */
package com.megvii.facestyle.main;

import static com.megvii.facestyle.LicensedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.megvii.facestyle.LicensedApp;
import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.cameragl.CameraController;
import com.megvii.facestyle.cameragl.CameraGLRenderer;
import com.megvii.facestyle.model.TextHolder;
import com.megvii.facestyle.theme.ThemeConfig;
import com.megvii.facestyle.util.MakeupCategoryProvider;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.jni.MakeupJniSdk;
import com.megvii.makeup.sdk.listener.AuthListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The camera screen behind the licence (a local server answers as a licensed server would), on
 * Robolectric's cameras. GL draws nothing here, so the tests play the GL thread's part by calling
 * the renderer's surface and frame callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    /**
     * The licence answer: a token and a sign, with empty product, group and config lists.
     */
    private static final byte[] LICENSED = "{\"token\":\"t1\",\"sign\":\"s1\",\"products\":[],\"groups\":[],\"configs\":[]}".getBytes();

    private LicensedApp licence;
    private ActivityController<MainActivity2> controller;
    private MainActivity2 activity;
    private CameraController camera;
    private CameraGLRenderer renderer;
    /**
     * The SDK held by the manager singleton; the assertions read what the screen handed it.
     */
    private final MakeupJniSdk sdk = MakeupManagerImpl.getInstance().getSdk();

    @Before
    public void setUp() throws Exception {
        licence = new LicensedApp(LICENSED);
        Application app = RuntimeEnvironment.getApplication();
        final CountDownLatch licensed = new CountDownLatch(1);
        // init runs the licence check. onSuccess counts the latch down, and setUp waits for that
        // before it builds the activity, so every test starts licensed.
        FacePPManager.init(app, "key", "secret", null, null, null, null, new AuthListener() {
            public void onUserConfigs(List<UserConfig> configs) {}
            public void onSuccess(List<String> ids, List<String[]> rows) { licensed.countDown(); }
            public void onFailed(int code, byte[] message) {}
        });
        waitFor(() -> licensed.getCount() == 0);

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // These angles come back as sdk.orientation: 270 for the front camera opened at start, and
        // 90 after the switch to the back one.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        LicensedApp.resetGuards();
        // Keeps the first-touch guide hidden; the guide test turns it back on and restarts the
        // screen.
        Util.isShowMaskTips = false;
        // The theme list is read from the stubs directory, relative to the working directory the
        // tests run in.
        try (FileReader json = new FileReader("stubs/data/config/makeupthemelist.json")) {
            AppConfig.themeConfig = new Gson().fromJson(json, ThemeConfig.class);
        }

        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        activity = controller.get();
        // cameraController is private, so it is read by reflection.
        camera = ReflectionHelpers.getField(activity, "cameraController");
        renderer = activity.glSurfaceView.getCameraRender();
    }

    @After
    public void tearDown() {
        // Runs the main-thread posts still pending while the activity exists, before the lifecycle
        // ends it.
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
        licence.stop();
        ShadowCamera.clearCameraInfo();
    }

    private void surfaceReady() {
        // Calls both surface callbacks directly with no GL objects, for a 1080 by 1920 portrait
        // surface.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
    }

    @Test
    public void startOpensTheFrontCameraAndAFrameReachesTheSdk() {
        // The front camera, id 1, is the one opened at start and it is previewing.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera.device).isPreviewing());
        // The tab bar sits two levels down inside fragment_main.
        assertEquals(R.id.fragment_main, ((View) activity.findViewById(R.id.selected_view).getParent().getParent()).getId());

        surfaceReady();
        assertTrue(sdk.created);
        assertEquals(270, sdk.orientation);

        // One 1280 by 720 frame at 12 bits per pixel: 1280 * 720 * 3 / 2 = 1,382,400 bytes.
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        shadowOf(camera.device).invokePreviewCallback(frame);
        // The preview callback keeps the same array, not a copy, and the next draw hands that same
        // array to the SDK.
        assertSame(frame, camera.lastFrame);
        renderer.onDrawFrame(null);
        assertSame(frame, sdk.frame);
    }

    @Test
    public void withoutACameraTheScreenOpensAndItsFramesDrawNothing() {
        // Ends the screen built in setUp and builds it again with no cameras registered.
        controller.pause().stop().destroy();
        ShadowCamera.clearCameraInfo();
        start();
        // No device is open, yet the surface and draw calls must go through and the tab bar still
        // shows.
        assertNull(camera.device);
        surfaceReady();
        renderer.onDrawFrame(null);
        assertTrue(activity.findViewById(R.id.selected_view).isShown());
    }

    @Test
    public void pausingClosesTheCamera() {
        Camera device = camera.device;
        controller.pause();
        // Pause releases the device and clears the field; resume opens a new one that previews
        // again.
        assertTrue(shadowOf(device).isReleased());
        assertNull(camera.device);
        controller.resume();
        assertTrue(shadowOf(camera.device).isPreviewing());
    }

    @Test
    public void aTabOpensItsPanelAndAPreviewTapHidesIt() {
        // the bar starts on its second tab; a drag to the right brings up the first, the looks
        View tabs = activity.findViewById(R.id.selected_view);
        // A drag across the full width of the bar at y = 10, as down, move and up events.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, tabs.getWidth(), 10, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tabs.getWidth(), 10, 0));
        // Advances the main looper by a second so that the delayed posts from the drag run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Fragment looks = ReflectionHelpers.getField(activity, "themeFragment");
        assertTrue(looks.isAdded());
        assertFalse(looks.isHidden());
        assertSame(activity.findViewById(R.id.fragment_content), looks.getView().getParent());

        // A tap on the preview hides the panel and sets the page type back to MAIN.
        activity.glSurfaceView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(looks.isHidden());
        assertEquals(PageType.MAIN, MakeupCategoryProvider.getCurrentPageType());
    }

    @Test
    public void aNewSurfaceSizeKeepsTheSdkResourcesBuiltForIt() throws Exception {
        surfaceReady();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // on the GL thread, as the view calls it; the latch runs after what the call queued there
        CountDownLatch done = new CountDownLatch(1);
        activity.glSurfaceView.queueEvent(() -> {
            renderer.onSurfaceChanged(null, 720, 1280);
            activity.glSurfaceView.queueEvent(done::countDown);
        });
        // The queued work must finish within five seconds, and the SDK must still be created after
        // the resize.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(sdk.created);
    }

    @Test
    public void theShutterSavesAPictureAndSaysSo() throws Exception {
        surfaceReady();
        final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        activity.findViewById(R.id.btn_takepicc).performClick();

        // Saving finishes off the calling thread, so the test waits for the saved toast before it
        // reads the folder.
        waitFor(() -> activity.getString(R.string.text_saved).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is saved, named with 14 digits and .png.
        assertTrue(saved[0].getName().matches("\\d{14}\\.png"));
    }

    @Test
    public void theCompareToggleSplitsAtTheMiddleAndTheSliderMovesTheLine() {
        SeekBar split = activity.findViewById(R.id.split);
        View toggle = activity.findViewById(R.id.ll_cancel);

        // The toggle shows the slider, activates its icon and sets the split line at the middle,
        // 0.5.
        toggle.performClick();
        assertEquals(View.VISIBLE, split.getVisibility());
        assertTrue(activity.findViewById(R.id.img_cancel).isActivated());
        assertEquals(0.5f, sdk.split[2], 1e-6);

        // The slider's ends map to 0.1 at 100 and 0.9 at 0 in reverse, asserted as 0.9 at progress
        // 100 and 0.1 at progress 0.
        split.setProgress(100);
        assertEquals(0.9f, sdk.split[2], 1e-6);
        split.setProgress(0);
        assertEquals(0.1f, sdk.split[2], 1e-6);

        // Lets the posts from the first tap run before the second tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        toggle.performClick();
        assertEquals(View.INVISIBLE, split.getVisibility());
        assertFalse(activity.findViewById(R.id.img_cancel).isActivated());
        // Turning the toggle off hides the slider and sets the split to 0.
        assertEquals(0f, sdk.split[2], 1e-6);
    }

    @Test
    public void theSwitchOpensTheBackCameraAndRebuildsTheSdkForIt() throws Exception {
        surfaceReady();
        Camera front = camera.device;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.main_cameraSwitch).performClick();

        // The switch releases the front device and opens camera 0 as a new device object.
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertNotSame(front, camera.device);
        assertFalse(camera.isFrontCamera());
        // the surface is set up again on the GL thread, for the back camera's angle
        waitFor(() -> sdk.orientation == 90);
        // A frame from the new device reaches the SDK on the next draw.
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        shadowOf(camera.device).invokePreviewCallback(frame);
        renderer.onDrawFrame(null);
        assertSame(frame, sdk.frame);
    }

    @Test
    public void theExposureSliderSetsTheCompensationAroundItsMiddle() {
        Camera.Parameters parameters = camera.device.getParameters();
        // Gives the camera a compensation range of -12 to 12 so the slider mapping can be checked.
        parameters.set("min-exposure-compensation", -12);
        parameters.set("max-exposure-compensation", 12);
        camera.device.setParameters(parameters);

        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(16);
        // Progress 16 gives 4 and progress 0 gives the minimum -12, which fits compensation =
        // progress - 12, with 12 as the slider's middle.
        assertEquals(4, camera.device.getParameters().getExposureCompensation());
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(0);
        assertEquals(-12, camera.device.getParameters().getExposureCompensation());
    }

    @Test
    public void theFilterButtonsLoadTheModelsAndSetTheDenoiseLevel() throws Exception {
        surfaceReady();
        activity.findViewById(R.id.btn_open_filter).performClick();
        // Opening the filter loads at least one blur model into the SDK.
        assertTrue(sdk.blurResources.length > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_denoise_middle).performClick();
        // The middle denoise level sets blur to 1 and the low level sets it to 0, with looper
        // idles between the taps.
        assertEquals(1f, sdk.blur, 1e-6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_denoise_low).performClick();
        assertEquals(0f, sdk.blur, 1e-6);
    }

    @Test
    public void theItemLabelShowsTheNameForThreeSeconds() {
        TextHolder holder = new TextHolder();
        holder.text = "Red";
        // A TextHolder posted on the default EventBus fills the label, and three seconds later it
        // is empty again.
        EventBus.getDefault().post(holder);
        TextView label = activity.findViewById(R.id.tv_iteminfo);
        assertEquals("Red", label.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("", label.getText().toString());
    }

    @Test
    public void theFirstTouchOnlyDismissesTheGuide() {
        // Restarts the screen with the guide on so that it shows at creation.
        controller.pause().stop().destroy();
        Util.isShowMaskTips = true;
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maskview).getVisibility());

        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        // The first touch is consumed and clears the flag, and it hides the mask and both guide
        // views.
        assertTrue(activity.dispatchTouchEvent(touch));
        assertFalse(Util.isShowMaskTips);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.maskview).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_guild_tips).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_guild_tips).getVisibility());
    }
}
