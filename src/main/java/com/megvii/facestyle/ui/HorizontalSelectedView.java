/*
 * Horizontal picker that draws strings along the top of a large shaded circle, with the selected
 * string centered in a larger paint and the others placed one spacing apart. Dragging shifts all
 * text by the finger's travel and moves the selection one step each time the finger covers one
 * spacing; releasing snaps the text back and reports the selection to the listener. Geometry,
 * spacing and the indicator bitmap are set up on the first draw from the view size, so
 * visibleCount set after that does not change the spacing. Two indicator bitmaps bracket the
 * selected text once its width has been measured.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.megvii.facestyle.R;
import com.megvii.facestyle.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalSelectedView extends View {

    private float arcStartAngle;
    private float arcSweepAngle;
    private float arcCenterX;
    private float arcCenterY;
    /**
     * Equals the view width, with the center one radius below the top, so only the upper cap of
     * the circle falls inside the view.
     */
    private float arcRadius;
    private RectF arcBounds;
    /**
     * The white vertical marker at the top center, 10dp long.
     */
    private float lineX, lineStartY, lineLength;
    /**
     * Stay at 0 until the selected text is first measured; drawDecoration skips both bitmaps while
     * leftIconX is not positive.
     */
    private int leftIconX;
    private int leftIconY;
    private int rightIconX;
    private int rightIconY;
    private float verticalPadding;

    // 可视化数据的数量，默认可见5条
    private int visibleCount = 5;
    private List<String> items = new ArrayList<>();
    // 选择中的索引
    private int selectedIndex;
    private int lastIndex;
    /**
     * Pixels per item, width divided by visibleCount: 1080 px with 5 visible gives 216.
     */
    private int itemSpacing;
    private float selectedTextSize;
    private int selectedTextColor;
    private int viewWidth, viewHeight;
    /**
     * Horizontal shift applied to all text during a drag; reset to 0 on each step and on release.
     */
    private float dragOffset;
    /**
     * Reference x of the drag; moved to the finger at each step so a long drag can step
     * repeatedly.
     */
    private float downX;
    // 是否初始化
    private boolean needsInit = true;
    private Bitmap indicatorBitmap;

    public interface OnSelectListener {
        void onSelected(String selectedString, int index);
    }

    private OnSelectListener selectListener;

    private TextPaint itemPaint;
    private Paint linePaint;
    private Paint backgroundPaint;

    private Paint selectedPaint;

    private Rect scratchRectA;
    private Rect scratchRectB;
    private Rect textBounds = new Rect();
    /**
     * Half the summed widths of the items on either side of the selection; at either end of the
     * list it keeps its previous value, initially 0.
     */
    private int neighborWidth = 0;

    private int textHeight = 0;
    private float textSize;
    private int textColor;
    private int selectedTextHeight = 0;
    /**
     * Last measured width of the selected text; a change triggers icon repositioning.
     */
    private int selectedTextWidth;
    private Context context;

    public HorizontalSelectedView(Context context) {
        this(context, null);
    }

    public HorizontalSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        leftIconX = leftIconY = rightIconX = rightIconY = 0;
        // Without setWillNotDraw(false) onDraw would not run; being clickable makes
        // View.onTouchEvent return true, which keeps the move and up events coming to this view.
        setWillNotDraw(false);
        setClickable(true);
        readAttributes(attrs);
        initPaints();
    }

    private void initPaints() {
        itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(textColor);
        selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setTextSize(selectedTextSize);
        //圆背景
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#33000000"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        //垂直线
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(5f);
    }

    private void initLayout() {
        // For width 1080: radius 1080, center (540,1080), bounds (-540,0,1620,2160), so the circle
        // touches y=0 at the horizontal center.
        arcRadius = getWidth() * 1.0f;
        arcStartAngle = -120.0f;
        arcSweepAngle = 60.0f;
        arcCenterX = getWidth() / 2;
        arcCenterY = arcRadius;
        arcBounds = new RectF(getWidth() / 2 - arcRadius, 0, getWidth() / 2 + arcRadius, arcRadius * 2);
        lineX = getWidth() / 2;
        lineStartY = 0;
        lineLength = DensityUtils.dpToPx(getContext(), 10);
        indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rectangle1);
        scratchRectA = new Rect();
        scratchRectB = new Rect();
        verticalPadding = DensityUtils.dpToPx(context, 5);
    }

    private void readAttributes(AttributeSet attrs) {
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.HorizontalselectedView);
        // visibleCount divides the width at the first draw, so it must be positive; setSeeSize
        // enforces this but the XML value is used as is.
        visibleCount = typedArray.getInt(R.styleable.HorizontalselectedView_HorizontalselectedViewSeesize, 5);
        selectedTextSize = typedArray.getDimension(R.styleable.HorizontalselectedView_HorizontalselectedViewSelectedTextSize, 45f);
        selectedTextColor = typedArray.getColor(R.styleable.HorizontalselectedView_HorizontalselectedViewSelectedTextColor, Color.parseColor("#FFFFFF"));
        textSize = typedArray.getDimension(R.styleable.HorizontalselectedView_HorizontalselectedViewTextSize, 35f);
        textColor = typedArray.getColor(R.styleable.HorizontalselectedView_HorizontalselectedViewTextColor, Color.parseColor("#99FFFFFF"));
        typedArray.recycle();
    }

    public void setSeeSize(int size) {
        if (size > 0) {
            visibleCount = size;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                float y = e.getY();
                // At either end of the list the drag is damped: 90 px of finger travel shows as a
                // 60 px shift.
                if (selectedIndex == 0 || selectedIndex == items.size() - 1) {
                    dragOffset = (float) ((x - downX) / 1.5);
                } else {
                    dragOffset = x - downX;
                }
                // With spacing 216, a 220 px drag to the right moves the selection from 3 to 2. At
                // index 0 no step happens, so the damped offset keeps growing until release.
                if (x > downX) {
                    if (x - downX >= itemSpacing) {
                        if (selectedIndex > 0) {
                            dragOffset = 0;
                            selectedIndex = selectedIndex - 1;
                            downX = x;
                        }
                    }
                } else {
                    if (downX - x >= itemSpacing) {
                        if (selectedIndex < items.size() - 1) {
                            dragOffset = 0;
                            selectedIndex = selectedIndex + 1;
                            downX = x;
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The listener is called on every release even when the selection did not change;
                // lastIndex is updated after it, so during the callback getLastIndex still returns
                // the previous released index.
                dragOffset = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelected(getSelectedString(), selectedIndex);
                }
                lastIndex = selectedIndex;
                break;
        }
        // Returns true because the view is clickable, keeping the rest of the gesture.
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are read only here, so later size changes are not picked up.
        if (needsInit) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            itemSpacing = viewWidth / visibleCount;
            needsInit = false;
            initLayout();
        }
        drawDecoration(canvas);
        // An empty list fails this check, so only the background and line are drawn.
        if (selectedIndex < 0 || selectedIndex > items.size() - 1) {
            return;
        }
        String selectedText = items.get(selectedIndex);
        selectedPaint.getTextBounds(selectedText, 0, selectedText.length(), textBounds);
        int width = textBounds.width();
        selectedTextHeight = textBounds.height();
        // updateIconPositions calls invalidate, so a width change leads to one more draw with the
        // icons in place.
        if (selectedTextWidth != width) {
            selectedTextWidth = width;
            updateIconPositions();
        }
        // For width 1080, text width 100 and no drag, x is 490; arcYAt(490) is 1080 − √(1080² −
        // 50²) ≈ 1.16, so the baseline sits about 1.16 + 1.5·height + padding from the top, lower
        // as the text moves away from the center.
        float selectedTextX =
                getWidth() / 2 - width / 2 + dragOffset;
        canvas.drawText(items.get(selectedIndex),
                selectedTextX, (float) arcYAt(selectedTextX) + selectedTextHeight * 1.5f + verticalPadding, selectedPaint);

        for (int j = 0; j < items.size(); j++) {
            // Only refreshed when the selection has items on both sides; at either end the earlier
            // neighborWidth is reused.
            if (selectedIndex > 0 && selectedIndex < items.size() - 1) {
                // 偏移 减去 两端的文字宽度
                itemPaint.getTextBounds(items.get(selectedIndex - 1), 0, items.get(selectedIndex - 1).length(), textBounds);
                int leftWidth = textBounds.width();
                itemPaint.getTextBounds(items.get(selectedIndex + 1), 0, items.get(selectedIndex + 1).length(), textBounds);
                int rightWidth = textBounds.width();
                neighborWidth = (leftWidth + rightWidth) / 2;
            }
            // The first item's height serves as the text height for all unselected items.
            if (j == 0) {
                itemPaint.getTextBounds(items.get(0), 0, items.get(0).length(), textBounds);
                textHeight = textBounds.height();
            }
            // With spacing 216, width 1080, neighborWidth 80 and selection 2, item 1 lands at −216
            // + 540 − 40 = 284; the selected index itself is skipped since it was drawn above.
            float offsetCentreX =
                    (j - selectedIndex) * itemSpacing + getWidth() / 2 - neighborWidth / 2 + dragOffset;
            if (j < selectedIndex) {
                float offsetCentreY = (float) arcYAt(offsetCentreX) + textHeight * 2;
                canvas.drawText(items.get(j), offsetCentreX, offsetCentreY, itemPaint);
            } else if (j > selectedIndex) {
                // Items to the right take their height from the arc at their x shifted by
                // neighborWidth.
                float offsetCentreY = (float) arcYAt(offsetCentreX + neighborWidth) + textHeight * 2;
                canvas.drawText(items.get(j), offsetCentreX, offsetCentreY, itemPaint);
            }
        }
    }
    private void updateIconPositions(){
        int textGap = DensityUtils.dpToPx(context,10);
        int iconPadding = DensityUtils.dpToPx(context,15);
        // With width 1080, text width 100 and a 30 px gap, the left icon is at 540 − 50 − 30 = 460
        // and the right at 460 + 100 + 60 = 620; both share the left x's arc height, plus 15dp.
        int offsetLeft = getWidth() / 2 - selectedTextWidth / 2 - textGap;
        leftIconX = offsetLeft;
        leftIconY = (int) (arcYAt(offsetLeft) + iconPadding);
        rightIconX = offsetLeft + selectedTextWidth+2*textGap;
        rightIconY = (int) (arcYAt(offsetLeft) + iconPadding);
        invalidate();
    }

    private void drawDecoration(Canvas canvas) {
        canvas.drawCircle(arcCenterX, arcCenterY, arcRadius, backgroundPaint);
        canvas.drawLine(lineX, lineStartY, lineX, lineStartY + lineLength, linePaint);
        if (leftIconX>0) {
            canvas.drawBitmap(indicatorBitmap,leftIconX,leftIconY+verticalPadding,linePaint);
            canvas.drawBitmap(indicatorBitmap,rightIconX,rightIconY+verticalPadding,linePaint);
        }
    }

    private double arcYAt(float x) {
        // Height of the circle's top edge at x: for |x − center| greater than the radius the
        // square root is of a negative number and gives NaN.
        return arcRadius - Math.abs(Math.sqrt(arcRadius * arcRadius - (x - arcCenterX) * (x - arcCenterX)));
    }

    /**
     * The list is kept by reference. The selection resets to index 1, the second item, or to the
     * first item of a shorter list.
     */
    public void setData(List<String> dataString) {
        this.items = dataString;
        selectedIndex = dataString.size() > 1 ? 1 : 0;
        // lastIndex follows the new selection, so getLastIndex matches it until the next release.
        lastIndex = selectedIndex;
        invalidate();
    }


    public String getSelectedString() {
        // Returns null for an empty list; otherwise the touch handling keeps selectedIndex within
        // bounds.
        if (items.size() != 0) {
            return items.get(selectedIndex);
        } else {
            return null;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * 设置选择监听
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        selectListener = onSelectListener;
    }
}
