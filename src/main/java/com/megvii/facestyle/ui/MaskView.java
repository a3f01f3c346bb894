/*
 * Darkens the whole view with translucent black and cuts a clear rounded window near the bottom;
 * the window's margins and height are scaled by screen density.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MaskView extends View {
    private Context context;
    private Paint paint;
    private RectF innerRect, outerRect;
    private PorterDuffXfermode clearMode;

    private int viewWidth, viewHeight;
    private float rectLeft, rectTop, rectRight, rectBottom;
    private float horizontalMargin = 10.0f;
    private float bottomMargin = 84.0f;
    private float windowHeight = 75.0f;
    private float cornerRadius = 34.0f;

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        Log.d("MaskView", "MaskView: init");
    }

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // A software layer gives the view its own bitmap, so the clearing step erases only this
        // mask's pixels and not what lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        // Before layout, getWidth and getHeight return 0; drawMask reads them again on every draw.
        viewWidth = getWidth();
        viewHeight = getHeight();

        horizontalMargin *= context.getResources().getDisplayMetrics().density;
        bottomMargin     *= context.getResources().getDisplayMetrics().density;
        // cornerRadius is not multiplied by density, so the corners stay 34 pixels on every
        // screen.
        windowHeight     *= context.getResources().getDisplayMetrics().density;

        innerRect = new RectF();
        outerRect = new RectF();
        // SRC_OUT keeps the source only where the destination is empty; drawn with a transparent
        // color, it clears the pixels under the shape.
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }


    private void drawMask(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();

        rectLeft = horizontalMargin;
        // The window is windowHeight tall, e.g. height 2000 at density 3 gives top
        // 2000-225-252 = 1523 and bottom 1748.
        rectTop = viewHeight - windowHeight - bottomMargin;
        rectRight = viewWidth - horizontalMargin;
        rectBottom = viewHeight - bottomMargin;
        innerRect.set(rectLeft, rectTop, rectRight, rectBottom);
        outerRect.set(0, 0, viewWidth, viewHeight);

        paint.setColor(0x6e000000);
        canvas.drawRect(outerRect, paint);

        paint.setXfermode(clearMode);
        paint.setColor(0x00000000);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);

        // Resetting the mode keeps it off the next frame's dark fill, which reuses this paint.
        paint.setXfermode(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMask(canvas);
        super.onDraw(canvas);
    }
}
