package com.megvii.facestyle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts one screen of the app and writes a PNG of it; run through the README's start command
 * (mvn test -Dtest=ShowScreen [-Dscreen=ActivityClass] [-Dpng=file]). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ShowScreen {

    @BeforeClass
    public static void startServers() throws Exception {
        com.megvii.stubs.ConfigListServer.start(18083);
        com.megvii.stubs.TransferServer.start(18084);
        com.megvii.stubs.FaceAnalysisServer.start(18085);
    }

    @Test
    public void show() throws Exception {
        com.megvii.stubs.LicenseServer.start(18081);
        com.megvii.stubs.ProductServer.start(18082);
        String screen = System.getProperty("screen", SplashActivity.class.getName());
        File png = new File(System.getProperty("png", "target/screen.png"));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
