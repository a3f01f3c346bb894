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

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SplashAnimator animator = new SplashAnimator(this, metrics.widthPixels, metrics.heightPixels);
        animator.bindViews(getWindow().getDecorView());

        View.OnClickListener openTransfer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MakeupTransferActivity.class));
            }
        };
        findViewById(R.id.img_translate).setOnClickListener(openTransfer);
        findViewById(R.id.tv_translate).setOnClickListener(openTransfer);
        View.OnClickListener analysis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, AnalysisActivity.class));
            }
        };
        findViewById(R.id.img_face_analysis).setOnClickListener(analysis);
        findViewById(R.id.tv_analysis).setOnClickListener(analysis);

        View.OnClickListener openTheme = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, ThemeActivity.class));
            }
        };
        findViewById(R.id.img_theme).setOnClickListener(openTheme);
        findViewById(R.id.tv_theme).setOnClickListener(openTheme);
    }
}
