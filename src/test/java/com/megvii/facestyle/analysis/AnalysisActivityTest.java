/*
 * Drives the face analysis screen end to end under Robolectric. Before each test a front camera is
 * registered, a local face analysis server is started on a free port, and the two analysis URLs
 * are rewritten to point at it; they are restored afterwards. Tests feed face quality values
 * straight into onFaceQuality and advance the main looper to run the countdown. They then let the
 * capture send the rendered frame to the server and wait in real time for the result page or a
 * failure. Reflection reaches the private camera device, the upload flag and the request thread to
 * check that the camera is released and that leaving during an upload ends without a wake lock.
 */
package com.megvii.facestyle.analysis;

import static com.megvii.facestyle.LicensedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.WebSettings;

import com.megvii.facestyle.LicensedApp;
import com.megvii.facestyle.R;
import com.megvii.facestyle.SplashActivity;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.cameragl.CameraController;
import com.megvii.facestyle.http.HttpManager;
import com.megvii.facestyle.listener.ResponseListener;
import com.megvii.facestyle.util.UiUtils;
import com.megvii.makeup.sdk.enums.MakeupEnums.FaceQuality;
import com.megvii.stubs.FaceAnalysisServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {

    /**
     * Captured at construction, before setUp rewrites them, so tearDown can restore both.
     */
    private final String[] defaults = {AppConfig.FACE_API_URL, AppConfig.ANALYSIS_PAGE_URL};
    private FaceAnalysisServer server;
    private ActivityController<AnalysisActivity> controller;
    private AnalysisActivity activity;

    @Before
    public void setUp() throws Exception {
        // Registers a front-facing camera at id 0 so the activity has one to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        server = FaceAnalysisServer.start(0);
        AppConfig.FACE_API_URL = server.url("facepp/");
        AppConfig.ANALYSIS_PAGE_URL = server.url("custom-h5/c-app-index");
        // Resets the tap and surface clocks so a guard time left by an earlier test cannot block
        // this one.
        LicensedApp.resetGuards();
        // setup() brings the activity to resumed, so the camera is open and the wake lock is held
        // when each test starts.
        controller = Robolectric.buildActivity(AnalysisActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Also released here in case a test ends with the lock still held; the lock is static, so
        // it would carry into the next test.
        UiUtils.releaseWakeLock();
        server.stop();
        AppConfig.FACE_API_URL = defaults[0];
        AppConfig.ANALYSIS_PAGE_URL = defaults[1];
    }

    @Test
    public void homeEntryOpensAnalysis() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.img_face_analysis).performClick();
        assertEquals(AnalysisActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodFaceCountsDownAndBadFaceStopsIt() {
        // onFaceQuality takes the enum's ordinal as an int.
        activity.onFaceQuality(FaceQuality.MegMakeUpFaceQualityOk.ordinal());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.tvTime.getVisibility());
        // The countdown shows 3 at once and 2 after one second of looper time, while the face
        // outline is activated.
        assertEquals("3", activity.tvTime.getText().toString());
        assertTrue(activity.imgFace.isActivated());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", activity.tvTime.getText().toString());

        // A size problem stops the countdown: the timer hides, the look-at-camera tip shows and
        // the outline deactivates.
        activity.onFaceQuality(FaceQuality.MegMakeUpFaceQualitySize.ordinal());
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, activity.tvTime.getVisibility());
        assertEquals(View.VISIBLE, activity.tvlookCamera.getVisibility());
        assertFalse(activity.imgFace.isActivated());
        // Five more seconds pass without loading appearing, which shows the stopped countdown
        // never reached a capture.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, activity.mLoading.getVisibility());

        // No face at all hides both the outline and the tip.
        activity.onFaceQuality(FaceQuality.MegMakeUpFaceQualityNoFace.ordinal());
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, activity.imgFace.getVisibility());
        assertEquals(View.INVISIBLE, activity.tvlookCamera.getVisibility());
    }

    @Test
    public void tipsDialogClosesOnConfirmAndBackLeavesWithTheCameraClosed() {
        activity.findViewById(R.id.ll_tips).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.btn_confirm).performClick();
        assertFalse(tips.isShowing());

        // Idles first so any work the dialog posted has run before back is pressed.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
        // Finishing alone keeps the wake lock; only destroy releases it.
        assertNotNull(UiUtils.wakeLock);
        controller.pause().stop().destroy();
        assertNull(UiUtils.wakeLock);
    }

    @Test
    public void pauseClosesTheCameraAndResumeOpensItAgain() {
        // The camera device sits behind a private field, and it is that device which must be
        // released on pause.
        Camera camera = ((CameraController) ReflectionHelpers.getField(activity, "cameraRenderer")).device;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(UiUtils.wakeLock);
        // Resume takes the lock again and shows the GL view, so the preview restarts.
        controller.resume();
        assertNotNull(UiUtils.wakeLock);
        assertEquals(View.VISIBLE, activity.glSurfaceView.getVisibility());
    }

    @Test
    public void capturedFaceIsAnalysedAndShownOnTheResultPage() throws Exception {
        ShadowWebView web = captureAndWaitForResultPage();
        assertEquals(server.url("custom-h5/c-app-index"), web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mLoading.getVisibility());
        assertEquals(View.VISIBLE, activity.imgTest.getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.mWebView.getSettings().getMixedContentMode());

        // The ready signal makes the activity pass the result to the page as setResult(json).
        activity.setResultReady();
        ShadowLooper.idleMainLooper();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js.startsWith("setResult(") && js.endsWith(")"));
        // Strips the setResult( prefix and the closing parenthesis to parse the argument;
        // skinResult and result are JSON strings nested inside it.
        JSONObject result = new JSONObject(js.substring("setResult(".length(), js.length() - 1));
        assertTrue(new JSONObject(result.getString("skinResult")).has("result"));
        assertTrue(new JSONObject(result.getString("result")).has("result"));
        String base64 = result.getString("base64");
        assertTrue(base64.startsWith("data:image/png;base64,"));

        final JSONObject[] detect = new JSONObject[1];
        // Sends the captured image to the same server again. detect[0] is read right after, so
        // this relies on the listener being called before detectFace returns.
        HttpManager.detectFace(base64.substring("data:image/png;base64,".length()), new ResponseListener() {
            public void onResponse(String message) {
                try {
                    detect[0] = new JSONObject(message);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            public void onFailure(int code, byte[] data) {
                throw new AssertionError("detect refused: " + code);
            }
        });
        JSONObject beauty = detect[0].getJSONArray("faces").getJSONObject(0)
                .getJSONObject("attributes").getJSONObject("beauty");
        // The score must be the mean of the two beauty scores: a male score of 70 and a female
        // score of 80 give 75.
        assertEquals((beauty.getDouble("male_score") + beauty.getDouble("female_score")) / 2,
                result.getDouble("score"), 1e-9);
    }

    @Test
    public void tryAgainHidesThePageAndRestartsTheCamera() throws Exception {
        captureAndWaitForResultPage();
        // Showing the result turned the camera view off and released the wake lock.
        assertEquals(View.INVISIBLE, activity.glSurfaceView.getVisibility());
        assertNull(UiUtils.wakeLock);

        activity.tryAgain();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, activity.mWebView.getVisibility());
        assertEquals(View.INVISIBLE, activity.imgTest.getVisibility());
        assertEquals(View.VISIBLE, activity.glSurfaceView.getVisibility());
        assertNotNull(UiUtils.wakeLock);
        // After tryAgain, a good face starts the countdown again.
        activity.onFaceQuality(FaceQuality.MegMakeUpFaceQualityOk.ordinal());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.tvTime.getVisibility());
    }

    @Test
    public void facelessAnswerOrDeadServerEndsTheLoadingAndCountsDownAgain() throws Exception {
        // A second server that answers every request with an empty faces list; its address
        // replaces the face API below.
        LicensedApp faceless = new LicensedApp("{\"faces\":[]}".getBytes(StandardCharsets.UTF_8));
        try {
            AppConfig.FACE_API_URL = "http://127.0.0.1:" + faceless.licence.getAddress().getPort() + "/";
            captureAndWaitForFailure();
        } finally {
            // stop() restores the settings the helper changed, but not FACE_API_URL, which still
            // names the now-closed port.
            faceless.stop();
        }
        // This round therefore reaches a dead server and must fail in the same way.
        captureAndWaitForFailure();
    }

    @Test
    public void leavingWhileTheFaceIsAnalysedEndsQuietly() throws Exception {
        capture();
        // Spins until the upload has begun on the request thread, sleeping 5 ms between checks.
        while (!(boolean) ReflectionHelpers.getField(activity, "uploading")) {
            Thread.sleep(5);
        }
        // Destroys the activity while the request is still in flight.
        controller.pause().stop().destroy();
        ((HandlerThread) ReflectionHelpers.getField(activity, "requestThread")).join(30000);
        ShadowLooper.idleMainLooper();
        assertNull(UiUtils.wakeLock);
    }

    private void captureAndWaitForFailure() throws Exception {
        capture();
        // A failure shows the toast, hides the captured picture and brings the camera view back,
        // so a new countdown can start.
        waitFor(() -> activity.mLoading.getVisibility() == View.INVISIBLE);
        assertEquals(activity.getString(R.string.analysis_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.imgTest.getVisibility());
        assertEquals(View.VISIBLE, activity.glSurfaceView.getVisibility());
    }

    /** Lets the countdown capture what the camera renders. */
    private void capture() {
        // the GL surface a device would hand the renderer
        activity.glSurfaceView.getCameraRender().onSurfaceChanged(null, 720, 1280);
        activity.onFaceQuality(FaceQuality.MegMakeUpFaceQualityOk.ordinal());
        // 3300 ms covers the three one-second countdown steps plus 300 ms for the capture to
        // begin; loading then shows while the upload runs.
        ShadowLooper.idleMainLooper(3300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.mLoading.getVisibility());
    }

    /** Captures and waits until the result page is loaded. */
    private ShadowWebView captureAndWaitForResultPage() throws Exception {
        capture();
        ShadowWebView web = shadowOf(activity.mWebView);
        // Polls in real time because the server answers on its own threads; any loaded URL means
        // the result page has been requested.
        waitFor(() -> web.getLastLoadedUrl() != null);
        return web;
    }
}
