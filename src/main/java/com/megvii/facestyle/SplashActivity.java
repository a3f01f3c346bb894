package com.megvii.facestyle;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.megvii.facestyle.util.SplashAnimator;

/**
 * The home screen: the splash sequence, then its three entries (theme, analysis, translate).
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SplashAnimator animator = new SplashAnimator(this, metrics.widthPixels, metrics.heightPixels);
        animator.bindViews(getWindow().getDecorView());
    }
}
