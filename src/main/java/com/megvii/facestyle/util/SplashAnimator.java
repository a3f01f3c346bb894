/*
 * Plays a one-shot splash sequence. The logo fades in, then drops and grows; the slogan fades in
 * and out; the background fades in; an arc slides up from the bottom; two feature icons and their
 * labels rise and fade in; and two balls circle elliptical paths. bindViews must run first because
 * it looks up the views and then starts the animation itself. All parts start together in one
 * AnimatorSet, so each part's timing comes from its own delays. The screen size from the
 * constructor sets the arc's start point and the balls' orbits.
 */
package com.megvii.facestyle.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.megvii.facestyle.R;

public class SplashAnimator {


    View bgView;
    View logoView;
    View sloganView;

    View headerView;
    View bgArcView;
    View themeView;
    View faceAnalysisView;
    View translateView;

    View themeText;
    View analysisText;
    View translateText;

    View redBallView;
    View yellowBallView;
    private Context context;
    private int screenWidth;
    private int screenHeight;

    // 加速插值器
    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    // 回弹插值器
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3);

    public SplashAnimator(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void bindViews(View root) {
        bgView = root.findViewById(R.id.img_bg);
        logoView = root.findViewById(R.id.img_logo);
        sloganView = root.findViewById(R.id.img_slogan);

        headerView = root.findViewById(R.id.img_header);
        bgArcView = root.findViewById(R.id.rl_bg_arc);
        themeView = root.findViewById(R.id.img_theme);
        faceAnalysisView = root.findViewById(R.id.img_face_analysis);
        translateView = root.findViewById(R.id.img_translate);

        themeText = root.findViewById(R.id.tv_theme);
        analysisText = root.findViewById(R.id.tv_analysis);
        translateText = root.findViewById(R.id.tv_translate);

        redBallView = root.findViewById(R.id.tv_ball_red);
        yellowBallView = root.findViewById(R.id.tv_ball_yellow);

        startAnimation();
    }

    public void startAnimation() {
        // ==============================================================================
        // logo渐显和移动
        // ==============================================================================
        ObjectAnimator logoAlpha = ObjectAnimator.ofFloat(logoView, "alpha", 0, 1);
        logoAlpha.setDuration(1000);

        // The drop distance is 205 dp converted to pixels, so it scales with screen density.
        PropertyValuesHolder logoTranslate = PropertyValuesHolder.ofFloat("translationY", 0, DensityUtils.dpToPx(context, 205));
        // Scaling starts from the view's current scale rather than a fixed value.
        PropertyValuesHolder logoScaleX = PropertyValuesHolder.ofFloat("scaleX", logoView.getScaleX(), 1.5f);
        PropertyValuesHolder logoScaleY = PropertyValuesHolder.ofFloat("scaleY", logoView.getScaleY(), 1.5f);
        ObjectAnimator logoMove = ObjectAnimator.ofPropertyValuesHolder(logoView, logoTranslate, logoScaleX, logoScaleY).setDuration(1500);
        logoMove.setInterpolator(accelerateInterpolator);

        AnimatorSet logoAnimator = new AnimatorSet();
        // logoMove waits for both the 1000 ms delay and the end of logoAlpha, so the fade runs
        // from 0 to 1000 ms and the move from 1000 to 2500 ms.
        logoAnimator.play(logoMove).after(1000);
        logoAnimator.play(logoAlpha).before(logoMove);

        // ==============================================================================
        // slogan渐显渐隐
        // ==============================================================================
        final ObjectAnimator showSlogan = ObjectAnimator.ofFloat(sloganView, "alpha", 0, 1).setDuration(1000);
        final ObjectAnimator hideSlogan = ObjectAnimator.ofFloat(sloganView, "alpha", 1, 0).setDuration(500);

        final AnimatorSet sloganAnimator = new AnimatorSet();
        // The hide waits for the 500 ms delay and for the end of showSlogan, so the slogan shows
        // from 0 to 1000 ms and hides from 1000 to 1500 ms.
        sloganAnimator.play(hideSlogan).after(500);
        sloganAnimator.play(showSlogan).before(hideSlogan);

        // ==============================================================================
        // 背景渐变出现
        // ==============================================================================
        final ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(bgView, "alpha", 0, 1).setDuration(1000);

        final AnimatorSet bgAnimator = new AnimatorSet();
        // The background fades in from 2000 to 3000 ms.
        bgAnimator.play(bgAlpha).after(2000);

        // ==============================================================================
        // 弧形渐变向上
        // ==============================================================================
        Log.d("aaa", "SplashStart: mScreenHeight = " + screenHeight);
        // Starting one full screen height down places the arc below the visible screen.
        ObjectAnimator arcUp = ObjectAnimator.ofFloat(bgArcView, "translationY", screenHeight, 0);

        final ObjectAnimator arcAlpha = ObjectAnimator.ofFloat(bgArcView, "alpha", 0, 1);

        final AnimatorSet arcAnimator = new AnimatorSet();
        // arcUp's duration is set after play(), which still applies because the set has not
        // started. arcAlpha keeps the default 300 ms, so the arc is fully opaque early in its 1500
        // ms slide.
        arcAnimator.play(arcUp).with(arcAlpha).after(1000);
        arcUp.setDuration(1500);

        // ==============================================================================
        // icon渐变出现
        // ==============================================================================
        final ObjectAnimator theme = ObjectAnimator.ofFloat(themeView, "alpha", 0, 1);
        final ObjectAnimator analysis = ObjectAnimator.ofFloat(faceAnalysisView, "alpha", 0, 1);
        final ObjectAnimator themeName = ObjectAnimator.ofFloat(themeText, "alpha", 0, 1);
        final ObjectAnimator analysisName = ObjectAnimator.ofFloat(analysisText, "alpha", 0, 1);

        // The rise is 100 raw pixels, not dp, so it looks smaller on dense screens.
        final ObjectAnimator themeTrans = ObjectAnimator.ofFloat(themeView, "translationY", 100, 0);
        final ObjectAnimator analysisTrans = ObjectAnimator.ofFloat(faceAnalysisView, "translationY", 100, 0);

        final AnimatorSet itemAnimator = new AnimatorSet();
        itemAnimator.playSequentially(themeTrans, analysisTrans);
        itemAnimator.playSequentially(theme, analysis);
        itemAnimator.playSequentially(themeName, analysisName);
        // Each first item is tied to start with theme, and each second item follows its partner.
        // With the default 300 ms duration, theme fades in from 2000 to 2300 ms and analysis from
        // 2300 to 2600 ms.
        itemAnimator.playTogether(theme, themeTrans, themeName);

        itemAnimator.play(theme).after(2000);

        // ==============================================================================
        // 小球动画
        // ==============================================================================
        final RectF redOval = new RectF(0, screenHeight * 0.6f, screenWidth, screenHeight);
        final Animator redOrbit = createOrbitAnimator(redBallView, redOval, 4000);
        final ObjectAnimator showRedBall = ObjectAnimator.ofFloat(redBallView, "alpha", 0, 1);

        // The orange oval extends 20% past each side, for example from -216 to 1296 on a 1080 px
        // screen, so the yellow ball passes beyond the left and right edges.
        final RectF orangeOval = new RectF(-0.2f * screenWidth, screenHeight * 0.6f, 1.2f * screenWidth, screenHeight);
        final Animator orangeOrbit = createOrbitAnimator(yellowBallView, orangeOval, 5000);
        final ObjectAnimator showYellowBall = ObjectAnimator.ofFloat(yellowBallView, "alpha", 0, 1);

        final AnimatorSet ballAnimator = new AnimatorSet();
        ballAnimator.play(redOrbit).with(orangeOrbit).with(showRedBall).with(showYellowBall);
        // The orbits and fades are tied to redOrbit, which waits 2000 ms. The orbits repeat
        // forever, so this set and the combined set never finish.
        ballAnimator.play(redOrbit).after(2000);

        // ==============================================================================
        // 合并动画
        // ==============================================================================
        AnimatorSet set = new AnimatorSet();
        set.playTogether(logoAnimator, sloganAnimator, bgAnimator, arcAnimator, itemAnimator, ballAnimator);
        set.start();
    }


    /**
     * 产生一个围绕椭圆口运动的动画
     */
    private Animator createOrbitAnimator(View target, RectF oval, long duration) {
        Path orbit = new Path();
        orbit.addOval(oval, Path.Direction.CW);

        // The path drives the view's X and Y, which is its top-left corner, so the ball's corner
        // traces the oval rather than its centre.
        final ObjectAnimator orbitAnimator = ObjectAnimator.ofFloat(target, View.X, View.Y, orbit);
        orbitAnimator.setDuration(duration);
        // The oval path is closed, so each restart begins where the previous lap ended, with no
        // visible jump.
        orbitAnimator.setRepeatMode(ValueAnimator.RESTART);
        orbitAnimator.setRepeatCount(ValueAnimator.INFINITE);

        return orbitAnimator;
    }
}
