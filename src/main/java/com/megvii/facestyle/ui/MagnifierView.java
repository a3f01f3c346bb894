/*
 * A draggable circular magnifier that shows an enlarged still picture of a parent view under its
 * own position. The Builder collects size, scale, tint color and alpha, and build hands them to
 * the constructor, which picks the parent (by default the activity's content view) and the
 * diameter. At the first layout, onLayout copies the parent into a bitmap shader. onDraw then
 * draws a white disc, the shader disc scaled and shifted to the current position, and a tinted
 * disc on top. Dragging moves the view and redraws it so the magnified area follows.
 */
package com.megvii.facestyle.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 放大镜View
 *
 */

public class MagnifierView extends View {
    private int width;//宽
    private int height;//高
    private float scaleX;//X轴放大倍数
    private float scaleY;//Y轴放大倍数
    private String borderColor;//边框颜色
    private int alpha;//边框透明度
    private BitmapShader shader;
    private Bitmap bitmap;
    /**
     * The smaller of width and height, so the lens is a circle that fits the shorter side at the
     * view's top-left.
     */
    private float diameter;//根据宽或高设置直径

    private float startX = 0, startY = 0, touchRawX = 0, touchRawY = 0;
    private ViewTreeObserver treeObserver = null;
    private ViewGroup parentView;
    private Activity activity;
    private int offsetX;//与parent的X轴偏移
    private int offsetY;//与parent的Y轴偏移

    /**
     * Views made through these constructors keep width, height and diameter at 0 and parentView at
     * null, so onLayout takes no picture and onDraw draws nothing.
     */
    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MagnifierView(Builder builder,Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        parentView = builder.parentView;
        if (parentView == null) {
            parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        height = builder.height;
        width = builder.width;
        scaleX = builder.scaleX;
        scaleY = builder.scaleY;
        borderColor = builder.borderColor;
        alpha = builder.alpha;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        setLayoutParams(new ViewGroup.LayoutParams(width,height));
        diameter = height > width ? width : height;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = this.getX();
                startY = this.getY();
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float movingX = event.getRawX();
                float movingY = event.getRawY();
                float distanceX = movingX - touchRawX;
                float distanceY = movingY - touchRawY;
                // Moves the view by the finger's raw travel since the down event, added to the
                // position held at that time, so the lens keeps its offset from the finger.
                this.setX(startX + distanceX);
                this.setY(startY + distanceY);
                // setX alone can reuse the last recorded drawing; invalidate makes onDraw rebuild
                // the matrix for the new position.
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The lens magnifies a picture of parentView taken at its first layout; bitmap is set
        // only after the picture, so this view draws nothing into it.
        if (bitmap == null && parentView != null) {
            // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, so
            // the parent must already be laid out when this view first lays out.
            Bitmap picture = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
            parentView.draw(new Canvas(picture));
            shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmap = picture;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            //底层背景
            Paint backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(diameter/2,
                    diameter/2,
                    diameter/2,
                    backgroundPaint);

            //第二层放大镜
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            //初始化Matrix

            Matrix matrix = new Matrix();
            //设置缩放的倍数。
            matrix.setScale(scaleX, scaleY);
            //设置偏移
            matrix.postTranslate(-((scaleX * this.getX()) + (scaleX-1)*(diameter/2)),
                                 -((scaleY * this.getY()) + (scaleY-1)*(diameter/2)));
            // A lens point q shows picture point (q + scale*getX() + (scale-1)*r) / scale, so the
            // lens center shows the parent at the view's own center. Example: scale 1.5, x 100 and
            // radius 150 give a shift of -225; the center 150 maps to 250 = 100 + 150 and the left
            // edge to 150, so 200 pixels of the parent fill the 300-pixel lens.
            shader.setLocalMatrix(matrix);
            canvas.drawCircle(diameter/2,
                                diameter/2,
                                    diameter/2,
                    paint);

            //第三层圆圈
            Paint borderPaint = new Paint();
            //抗锯齿
            borderPaint.setAntiAlias(true);
            // Paint's default style is FILL, so this third circle tints the whole lens, not only
            // its edge; parseColor throws IllegalArgumentException on a string it cannot read.
            borderPaint.setColor(Color.parseColor(borderColor));
            borderPaint.setAlpha(alpha);
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, borderPaint);


        }

    }
    public static class Builder {
        private Context context;

        private int offsetX = 0;
        private int offsetY = 0;
        private int width = 300;//宽
        private int height = 300;//高
        private float scaleX = 1.5f;//X轴放大倍数
        private float scaleY = 1.5f;//Y轴放大倍数
        private String borderColor = "#ff0000";//边框颜色
        private int alpha = 32;//边框透明度
        private ViewGroup parentView;//放大镜出来的容器，默认为最外层主布局

        public Builder setOffset(int x, int y){
            // Zero or negative values are ignored, so the earlier offset stays.
            if(x > 0){
                this.offsetX = x;
            }
            if(y > 0){
                this.offsetY = y;
            }
            return this;
        }

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setScale(float scale) {
            this.scaleX = scale;
            this.scaleY = scale;
            return this;
        }

        public Builder setBorderColor(String color) {
            this.borderColor = color;
            return this;
        }

        public Builder setAlpha(int alpha) {
            // Clamps the value to 0..200: 250 becomes 200 and -5 becomes 0.
            if (alpha >= 200) {
                this.alpha = 200;
            } else if (alpha < 0) {
                this.alpha = 0;
            } else {
                this.alpha = alpha;
            }
            return this;
        }
        public MagnifierView build() {
            return new MagnifierView(this,context);
        }
    }


}
