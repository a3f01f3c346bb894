/*
 * Checks that the launcher intent resolves to SplashActivity and that, 3.5 seconds of main-looper
 * time after it starts, its views sit in the end state of the opening sequence.
 */
package com.megvii.facestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherRunsTheSplashSequence() throws Exception {
        // Restricted to this package so that only the app's own launcher entry is found.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertTrue(found.size() >= 1);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        // The first match must be SplashActivity itself, not just any launcher activity.
        assertEquals(SplashActivity.class, cls);

        Activity activity = Robolectric.buildActivity(cls).setup().get();
        View logo = activity.findViewById(R.id.img_logo);
        View theme = activity.findViewById(R.id.img_theme);

        // Advancing the paused looper clock runs every delayed step and animation due within 3.5
        // seconds.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);

        float density = activity.getResources().getDisplayMetrics().density;
        // The expected offset is 205 dp converted to pixels and rounded: at density 1 that is 205,
        // and at density 3 it is (int) 615.5 = 615. Half a pixel of slack absorbs float error.
        assertEquals((int) (205 * density + 0.5f), logo.getTranslationY(), 0.5f);
        assertEquals(1.5f, logo.getScaleX(), 0.001f);
        // Background and theme faded in, slogan faded out, and the arc back at zero offset
        // together make up the final frame of every animation.
        assertEquals(1f, activity.findViewById(R.id.img_bg).getAlpha(), 0.001f);
        assertEquals(0f, activity.findViewById(R.id.img_slogan).getAlpha(), 0.001f);
        assertEquals(1f, theme.getAlpha(), 0.001f);
        assertEquals(1f, activity.findViewById(R.id.tv_analysis).getAlpha(), 0.001f);
        assertEquals(0f, activity.findViewById(R.id.rl_bg_arc).getTranslationY(), 0.001f);
    }
}
