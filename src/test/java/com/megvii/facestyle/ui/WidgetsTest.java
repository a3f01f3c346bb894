/*
 * Drives two custom views inside a bare activity, with native graphics so drawing writes real
 * pixels. DivideSeekBar must follow a drag that begins on its thumb to about the middle of its
 * range, and MagnifierView, placed in a content view painted blue, must draw that blue into its
 * own output.
 */
package com.megvii.facestyle.ui;

import static com.megvii.facestyle.LicensedApp.layout;
import static com.megvii.facestyle.LicensedApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The widgets that no screen shows yet, in a plain activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void divideSeekBarFollowsADragFromItsThumb() {
        DivideSeekBar bar = new DivideSeekBar(activity);
        // A width of 1000 px makes a drag to x 500 about half the track, so progress near 50 is
        // expected, within 3 to allow for padding.
        activity.setContentView(bar, new ViewGroup.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout(activity);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        Rect thumb = bar.getThumb().getBounds();
        View root = activity.getWindow().getDecorView();
        // Touches are sent to the decor view in window coordinates, so they pass through normal
        // dispatch; y is the bar's vertical centre so every event lands on the bar.
        float y = at[1] + bar.getHeight() / 2f;
        // The drag starts on the thumb's centre, offset by the bar's position in the window.
        touch(root, MotionEvent.ACTION_DOWN, at[0] + thumb.centerX(), y);
        touch(root, MotionEvent.ACTION_MOVE, at[0] + 500, y);
        touch(root, MotionEvent.ACTION_UP, at[0] + 500, y);
        assertEquals(50, bar.getProgress(), 3);
    }

    @Test
    public void magnifierShowsItsParentEnlarged() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.setBackgroundColor(Color.BLUE);
        MagnifierView lens = new MagnifierView.Builder(activity).build();
        content.addView(lens);
        layout(activity);
        // A 300 x 300 bitmap is used for drawing; its centre pixel must be strongly blue, which
        // shows the lens painted its parent's background.
        Bitmap shown = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        lens.draw(new Canvas(shown));
        assertTrue(Color.blue(shown.getPixel(150, 150)) > 200);
    }
}
