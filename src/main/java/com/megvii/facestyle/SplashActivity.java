/*
 * Builds the home screen: sizes a SplashAnimator to the display and binds it to the window's
 * views, then wires three image-and-label pairs so that a tap on either one opens the theme,
 * analysis or makeup-transfer screen.
 */
package com.megvii.facestyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.megvii.facestyle.main.MakeupTransferActivity;
import com.megvii.facestyle.analysis.AnalysisActivity;
import com.megvii.facestyle.theme.ThemeActivity;
import com.megvii.facestyle.util.SplashAnimator;

/**
 * The home screen: the splash sequence, then its three entries (theme, analysis, translate).
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The animator gets the full display size in pixels, not the size of the content view.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SplashAnimator animator = new SplashAnimator(this, metrics.widthPixels, metrics.heightPixels);
        // Must come after setContentView, since the decor view holds the layout's views only once
        // the layout is set.
        animator.bindViews(getWindow().getDecorView());

        openOnTap(R.id.img_theme, R.id.tv_theme, ThemeActivity.class);
        openOnTap(R.id.img_face_analysis, R.id.tv_analysis, AnalysisActivity.class);
        openOnTap(R.id.img_translate, R.id.tv_translate, MakeupTransferActivity.class);
    }

    /**
     * The image and the label share one listener, so both act alike; both ids must exist in the
     * layout, or findViewById returns null and the call to setOnClickListener throws.
     */
    private void openOnTap(int imageId, int textId, final Class<? extends Activity> screen) {
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen with no extras; the splash is not finished, so it stays
                // underneath on the back stack.
                startActivity(new Intent(SplashActivity.this, screen));
            }
        };
        findViewById(imageId).setOnClickListener(open);
        findViewById(textId).setOnClickListener(open);
    }
}
