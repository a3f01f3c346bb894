/*
 * Tests the photo screen PostProcessActivity2 and how the camera screen leads to it, using a 900
 * by 600 JPEG tagged to turn 90 degrees. Rendering runs on a HandlerThread named "processImage";
 * settle() drains that thread together with the main looper, so a test can read the bitmap in
 * process_image_id_new after each change. A new render puts a new Bitmap in the view, so
 * assertNotSame on the shown bitmap is the sign that rendering happened. Tabs are switched by
 * posting a PayloadHolder on the default EventBus.
 */
package com.megvii.facestyle.main;

import static com.megvii.facestyle.LicensedApp.drag;
import static com.megvii.facestyle.LicensedApp.idle;
import static com.megvii.facestyle.LicensedApp.list;
import static com.megvii.facestyle.LicensedApp.readAll;
import static com.megvii.facestyle.LicensedApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.megvii.facestyle.LicensedApp;
import com.megvii.facestyle.R;
import com.megvii.facestyle.makeup.MakeupItem;
import com.megvii.facestyle.model.PayloadHolder;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.jni.MakeupJniSdk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;

import javax.imageio.ImageIO;

/**
 * Photo makeup behind the licence: a local server answers as a licensed server would, and the
 * app starts as MainApp starts it, with its settings pointed at local servers.
 */
@RunWith(RobolectricTestRunner.class)
public class PostProcessActivity2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LicensedApp app;
    private File photo;
    private ActivityController<PostProcessActivity2> screen;

    @Before
    public void licensedStart() throws Exception {
        // the panels tests' licensed answer
        app = new LicensedApp(readAll(getClass().getResourceAsStream("fragment/licensed.json")));
        // Starts the local licence server before any screen is built.
        app.start();

        // 900 x 600 as stored, to be turned a quarter right: upright it is 600 x 900
        photo = folder.newFile("face.jpg");
        ImageIO.write(new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
    }

    @After
    public void stop() {
        app.stop();
        // The no-face flag is static, so it is reset for the tests that follow.
        MakeupJniSdk.noFace = false;
    }

    /** Runs the main thread and the photo worker until both have nothing left to do. */
    private static void settle() {
        // Three rounds, because each side can queue work for the other: the main thread posts a
        // render to the worker, and the worker posts the result back.
        for (int i = 0; i < 3; i++) {
            idle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // The worker is found by its thread name, and only a live one is idled.
                if ("processImage".equals(thread.getName()) && thread.isAlive()) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
        }
    }

    /**
     * Keeps the controller in screen so a test can pause and resume it, and settles so the first
     * render is shown.
     */
    private PostProcessActivity2 open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostProcessActivity2.class)
                .putExtra("imgurl", Uri.fromFile(photo)).putExtra("image_type", 101);
        screen = Robolectric.buildActivity(PostProcessActivity2.class, intent).setup();
        settle();
        return screen.get();
    }

    private static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.process_image_id_new)).getDrawable())
                .getBitmap();
    }

    /** The item row of the panel shown last, laid out wide enough for all its items. */
    private static RecyclerView row(Activity activity) {
        ViewGroup content = activity.findViewById(R.id.fragment_content);
        // The last child of fragment_content is the panel added most recently; its item list is
        // rv_typeView.
        return list(content.getChildAt(content.getChildCount() - 1), R.id.rv_typeView);
    }

    @Test
    public void uploadAsksForThePermissionThenOpensThePickedPictureUpright() {
        MainActivity2 camera = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Upload asks for READ_EXTERNAL_STORAGE with request code 101. Once that is granted, the
        // album pick result starts PostProcessActivity2 and finishes the camera screen.
        camera.findViewById(R.id.ll_upload).performClick();
        ShadowActivity shadow = shadowOf(camera);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        camera.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PostProcessActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(camera.isFinishing());

        PostProcessActivity2 post = Robolectric.buildActivity(PostProcessActivity2.class, next).setup().get();
        settle();
        // The EXIF turn is applied, so the stored 900 by 600 picture is shown as 600 by 900.
        assertEquals(600, shown(post).getWidth());
        assertEquals(900, shown(post).getHeight());
    }

    @Test
    public void eachChangeOnOneScreenRendersThePictureAgainAndShowsIt() {
        PostProcessActivity2 post = open();
        Bitmap first = shown(post);
        PayloadHolder tab = new PayloadHolder();
        tab.setPayload(PageType.LIPS);
        EventBus.getDefault().post(tab);
        settle();
        // Clears the static lip selection an earlier test may have left, so the tap on item 0 is
        // taken as a new pick.
        MakeupItem.selectedLipsIndex = -1;
        SystemClock.sleep(60000); // past the taps of earlier tests: a tap within 500 ms of another is dropped

        row(post).getChildAt(0).findViewById(R.id.root).performClick();
        settle();
        // The pick sets the static current lip id, and a new bitmap of the same upright width is
        // shown.
        assertEquals("lip_001", Util.CURRENT_MG_BEAUTIFY_LIP_ID);
        Bitmap second = shown(post);
        assertNotSame(first, second);
        assertEquals(600, second.getWidth());

        // a second change on the same screen renders again too
        drag(post.findViewById(R.id.fragment_content).findViewById(R.id.sb_seekbar), 30);
        settle();
        // A drag to 30 gives a lip strength of about 0.3, within 0.02.
        assertEquals(0.3f, Util.CURRENT_MG_BEAUTIFY_LIP, 0.02f);
        assertNotSame(second, shown(post));
        // and so does a blusher pick on the next tab
        Bitmap third = shown(post);
        tab.setPayload(PageType.BLUSHER);
        EventBus.getDefault().post(tab);
        settle();
        MakeupItem.selectedBlusherIndex = -1;
        // 600 ms is more than the 500 ms that must pass between two taps.
        SystemClock.sleep(600);
        row(post).getChildAt(1).findViewById(R.id.root).performClick();
        settle();
        assertEquals("blusher_002", Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID);
        assertNotSame(third, shown(post));
        // and so does a second picture from the album
        Bitmap fourth = shown(post);
        // A second album picture, delivered as an activity result, also renders again.
        post.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertNotSame(fourth, shown(post));
    }

    @Test
    public void aRenderDroppedOnLeavingLetsTheNextChangeRender() {
        PostProcessActivity2 post = open();
        // The semaphore has no permits, so the posted acquire blocks the worker. The render asked
        // for next stays queued behind it while the screen pauses, and release lets the worker go
        // on.
        Semaphore busy = new Semaphore(0);
        ((Handler) ReflectionHelpers.getField(post, "workerHandler")).post(busy::acquireUninterruptibly);
        post.onFragmentChanged(MakeupType.LIP_TRANS, 0.5f);
        screen.pause();
        busy.release();
        screen.resume();
        Bitmap before = shown(post);
        // After resume, the next change must still produce a new bitmap.
        post.onFragmentChanged(MakeupType.LIP_TRANS, 0.6f);
        settle();
        assertNotSame(before, shown(post));
    }

    @Test
    public void anInterruptedPermissionRequestDoesNothing() {
        // Empty permission and result arrays, as from an interrupted request, must produce no
        // toast.
        open().onRequestPermissionsResult(101, new String[0], new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTabHidesThePanelOpenBeforeOnBothScreens() {
        Activity camera = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Activity post = open();
        PayloadHolder tab = new PayloadHolder();
        // THEME and then LIPS on both open screens: on each, the first panel ends up gone and the
        // second visible.
        tab.setPayload(PageType.THEME);
        EventBus.getDefault().post(tab);
        tab.setPayload(PageType.LIPS);
        EventBus.getDefault().post(tab);
        settle();
        for (Activity each : new Activity[] {camera, post}) {
            ViewGroup content = each.findViewById(R.id.fragment_content);
            assertEquals(View.GONE, content.getChildAt(0).getVisibility());
            assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        }
    }

    @Test
    public void theThemePanelOpensAndATapOnThePictureClosesIt() {
        PostProcessActivity2 post = open();
        PayloadHolder tab = new PayloadHolder();
        tab.setPayload(PageType.THEME);
        EventBus.getDefault().post(tab);
        settle();
        // The theme panel is the first child of fragment_content.
        View panel = ((ViewGroup) post.findViewById(R.id.fragment_content)).getChildAt(0);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rv_tab).getVisibility());

        // A tap on the picture closes the open panel.
        post.findViewById(R.id.process_image_id_new).performClick();
        settle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void saveWritesAJpegToTheGalleryAndSaysSo() throws Exception {
        PostProcessActivity2 post = open();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        post.findViewById(R.id.btn_takepicc).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(post.getString(R.string.text_saved), ShadowToast.getTextOfLatestToast());
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // A JPEG file starts with the bytes 0xFF 0xD8.
        assertEquals((byte) 0xff, bytes[0]);
        assertEquals((byte) 0xd8, bytes[1]);
    }

    @Test
    public void aPictureWithoutAFaceSaysSo() {
        // The SDK reports no face, so opening the screen toasts the no_face text.
        MakeupJniSdk.noFace = true;
        PostProcessActivity2 post = open();
        assertEquals(post.getString(R.string.no_face), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVideoTabOpensTheCamera() {
        PostProcessActivity2 post = open();
        // The video tab starts the camera screen and finishes the photo screen.
        post.findViewById(R.id.rl_video).performClick();
        idle();
        assertEquals(MainActivity2.class.getName(),
                shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        assertTrue(post.isFinishing());
    }
}
