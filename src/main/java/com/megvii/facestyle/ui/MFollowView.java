/*
 * Lets the user drag a circle over the camera surface and reports the circle's position and size
 * to FacePPManager. Touch moves set the circle's center in view pixels, and updateRatios turns
 * that center into fractions of the padded surface size. setSwitchAndCenter passes these fractions
 * to setZoomSwitchPosition, and so does every draw while the circle is centered. setRadius turns
 * the on-screen radius into a value scaled to the preview through updateZoomScale.
 * setGlSurfaceView must come before setRadius, updateRatios or the first draw, because updateSizes
 * reads the surface's size and offsets.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.megvii.facestyle.cameragl.CameraSurfaceView;
import com.megvii.makeup.sdk.FacePPManager;

public class MFollowView extends View {
    private Context context;
    private CameraSurfaceView glSurfaceView;
    private int viewWidth, viewHeight;
    private float radius;
    private float centerX, centerY;
    /**
     * Half the absolute offset the surface reports; updateRatios adds it on both sides of the
     * surface size.
     */
    private float offsetX, offsetY;
    private Paint paint;
    private float downRawX, downRawY;
    private float dragOffsetX, dragOffsetY;
    /**
     * Circle center as a fraction of the padded surface size, in the form sent to FacePPManager.
     */
    private float ratioX, ratioY;
    private float zoomScale;
    private int previewWidth = 720, previewHeight = 1280;
    private boolean enabled = true;
    private boolean centered = false;

    public MFollowView(Context context) {
        super(context);
        init(context);
    }

    public MFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MFollowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x00000000);
        paint.setAntiAlias(true);
    }

    public void setGlSurfaceView(CameraSurfaceView glSurfaceView){
        this.glSurfaceView = glSurfaceView;
        updateSizes();
    }

    public MFollowView setRadius(float radius) {
        this.radius = radius;
        updateZoomScale(radius);
        FacePPManager.setZoomScaleRadius(2.5f, zoomScale);
        invalidate();
        return this;
    }

    public void setSwitchAndCenter(boolean centered) {
        this.centered = centered;
        if (centered){
            // Centering puts the circle at a fixed (200, 200) in view pixels; turning it off keeps
            // the last ratios and only sends the false flag with them.
            centerX = 200.0f;
            centerY = 200.0f;
            updateRatios(centerX, centerY);
        }
        FacePPManager.setZoomSwitchPosition(centered, ratioX, ratioY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(viewWidth == 0 && viewHeight == 0){
            updateSizes();
        }

        if (centered && radius > 0) {
            canvas.drawCircle(centerX, centerY, radius , paint);
            // Sent again on each draw while centered, so FacePPManager gets the ratios from the
            // latest drag.
            FacePPManager.setZoomSwitchPosition(centered, ratioX, ratioY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Keeping the distance from finger to center makes the circle follow the finger
                // instead of jumping its center to the finger.
                dragOffsetX = downRawX - centerX;
                dragOffsetY = downRawY - centerY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dragRawX = event.getRawX();
                float dragRawY = event.getRawY();

                //Fixed 10.0f to decide whether should invalidate or not
                if(Math.abs(dragRawX - downRawX) < 10.0f && Math.abs(dragRawY - downRawY) < 10.0f){
                    break;
                }

                // The 10-pixel test is against the down point, not the last move, so once the
                // finger has moved that far every later move updates the center.
                centerX = (dragRawX - dragOffsetX) ;
                centerY = (dragRawY - dragOffsetY) ;
                updateRatios(centerX, centerY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return true;
    }

    private void updateSizes(){
        viewWidth = glSurfaceView.getWidth();
        viewHeight = glSurfaceView.getHeight();
        offsetX =  Math.abs(glSurfaceView.getOffsetX()) / 2.0f;
        offsetY =  Math.abs(glSurfaceView.getOffsetY()) / 2.0f;
    }

    private void updateRatios(float centerX, float centerY){
        if(viewWidth == 0 || viewHeight == 0){
            updateSizes();
        }
        // Example: width 1080, offset 60 and center 200 give (200+60)/(1080+120) = 0.217; with no
        // offset it would be 200/1080 = 0.185.
        ratioX = (centerX + offsetX) / (viewWidth + 2.0f * offsetX);
        ratioY = (centerY + offsetY) / (viewHeight + 2.0f * offsetY);
    }

    private void updateZoomScale(float _radius){
        if(viewWidth == 0 || viewHeight == 0){
            updateSizes();
        }
        // Example: the 720x1280 diagonal is about 1468.6 and a 1080x1920 surface's diagonal is
        // about 2202.9, so radius 100 gives a zoomScale of about 66.7.
        double dia = Math.sqrt(previewWidth * previewWidth + previewHeight * previewHeight);
        double dia_view = Math.abs(Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight));
        zoomScale = (float)(_radius * dia / dia_view);
    }

}
