/*
 * Renders one activity of the app under Robolectric's native graphics and saves its decor view as
 * a PNG. Five local servers start once per class on fixed ports 18081 to 18085 before the activity
 * is built. System properties choose the activity, an optional picture handed in as an extra, an
 * optional view to tap and the output file. Each built activity is settled by running the main
 * looper and giving background threads real time before anything is clicked or drawn.
 */
package com.megvii.facestyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts one screen of the app and writes a PNG of it; run through the README's start command
 * (mvn test -Dtest=ShowScreen [-Dscreen=ActivityClass] [-Dtap=viewId] [-Dpicture=file] [-Dpng=file]); -Dtap taps that
 * view and shows the screen it opens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ShowScreen {

    @BeforeClass
    public static void startServers() throws Exception {
        com.megvii.stubs.LicenseServer.start(18081);
        com.megvii.stubs.ProductServer.start(18082);
        com.megvii.stubs.ConfigListServer.start(18083);
        com.megvii.stubs.TransferServer.start(18084);
        com.megvii.stubs.FaceAnalysisServer.start(18085);
    }

    @Test
    public void show() throws Exception {
        // Defaults to SplashActivity; the value must be a fully qualified class name.
        String screen = System.getProperty("screen", SplashActivity.class.getName());
        File png = new File(System.getProperty("png", "target/screen.png"));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        String picture = System.getProperty("picture");
        if (picture != null) {
            // the photo makeup screen's picture, as the camera screen hands it on from the gallery
            intent.putExtra("imgurl", Uri.fromFile(new File(picture).getAbsoluteFile()));
        }
        // setup() runs create, start, postCreate, resume and visible, so the view tree exists and
        // is attached before it settles.
        Activity activity = settle(Robolectric.buildActivity(cls, intent).setup().get());
        String tap = System.getProperty("tap");
        if (tap != null) {
            // tap is a resource name, the part after R.id., looked up in the app's own package.
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            // Robolectric records started activities instead of launching them, so the intent the
            // click fired is taken from that record and built by hand below with the same extras.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> opened =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = settle(Robolectric.buildActivity(opened, next).setup().get());
        }

        View root = activity.getWindow().getDecorView();
        // The qualifiers fix the size: 411 by 731 dp at xxhdpi, density 3, gives a bitmap of about
        // 1233 by 2193 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/, or any other parent directory the chosen path needs.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static Activity settle(Activity activity) throws InterruptedException {
        // First advances the looper clock by 4 seconds, running delayed work such as animations.
        // Then twenty real 50 ms sleeps, about one second in all, let network threads post
        // results, and the idle after each sleep runs them.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }
}
