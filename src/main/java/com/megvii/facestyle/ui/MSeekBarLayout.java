/*
 * Wraps an MSeekBar with a percentage label that follows the thumb and a circle marker placed at
 * the bar's middle. Progress changes from the inner bar go first to the listener given to
 * setOnSeekBarChangeListener; then setMarginLeftForTextView moves the label. The label is shown
 * while the user drags. A drag turns DrawerLayout off, and the stop callback turns it back on and
 * hides the label three seconds later through the shared Handler. Like the inner bar, the layout
 * asks its parent not to intercept its touches.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.MainApp;
import com.megvii.facestyle.util.DensityUtils;
import com.megvii.facestyle.util.LogUtil;

public class MSeekBarLayout extends RelativeLayout{
    private MSeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private TextView percentText;
    int lastTouchX = 0;
    int lastTouchY = 0;
    /**
     * Extra pixels added to the label's left margin in both margin methods; it stays 0 here.
     */
    private int marginOffset = 0;//textView的margin偏移值，使它能和progress的位置相对应
    private ImageView circleView;
    private int touchSlop;
    /**
     * Bound to the looper of the thread that builds the view; it runs the delayed marker and label
     * tasks.
     */
    private Handler handler;

    public MSeekBarLayout(Context context) {
        super(context);
        initViews();
    }

    public MSeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MSeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    public void initViews(){
        touchSlop = ViewConfiguration.get(MainApp.getContext()).getScaledTouchSlop();
        handler = new Handler();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflating with this as root adds the layout's children to this RelativeLayout, so the
        // findViewById calls below find them.
        mInflater.inflate(R.layout.layout_seekbar_n, this);
        percentText = (TextView)findViewById(R.id.tv_percent);
        circleView = (ImageView) findViewById(R.id.circleView);
        seekBar = (MSeekBar)findViewById(R.id.sb_strength);
        // The delay gives the bar time to be measured; if its width is still 0 then, the marker
        // sits only 15dp from the start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circleView.getLayoutParams();
                int marginStart = seekBar.getWidth()/2 + DensityUtils.dpToPx(MainApp.getContext(),15);
                lp.setMarginStart(marginStart);
                circleView.setLayoutParams(lp);
                circleView.setVisibility(VISIBLE);
            }
        },500);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.d("onProgressChanged",fromUser+"--------"+progress);
                if (seekBarListener!=null){
                    seekBarListener.onProgressChanged(seekBar,progress,fromUser);
                }
                percentText.setVisibility(VISIBLE);
                // Changes that do not come from the user, such as setProgress, hide the label but
                // still move it and update its text.
                if (!fromUser){
                    percentText.setVisibility(View.INVISIBLE);
                }else {
                    //滑动时禁用DrawerLayout
                    DrawerLayout.setEnable(false);
                }
                setMarginLeftForTextView(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                percentText.setVisibility(VISIBLE);
                if (seekBarListener!=null){
                    seekBarListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarListener!=null){
                    seekBarListener.onStopTrackingTouch(seekBar);
                }
                //停止滑动时重新启用DrawerLayout
                DrawerLayout.setEnable(true);
                // The label hides three seconds after release; any progress change in the meantime
                // shows it again, because onProgressChanged sets it visible.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (percentText!=null)
                            percentText.setVisibility(View.INVISIBLE);
                    }
                },3000);
            }
        });
    }
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l){
        seekBarListener = l;
    }


    private void setText(String text){
        percentText.setText(text);
    }

    public void setMarginLeftForTextView(int progress){
        if (seekBar == null||percentText == null){
            return;
        }
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) percentText.getLayoutParams();
        int totalWidth = seekBar.getWidth()-seekBar.getPaddingLeft()-seekBar.getPaddingRight();
        // Example: a bar 600 wide with 30 padding on each side gives a 540 track; progress 50 of
        // 100 gives 270, plus 15dp (30 at density 2), then plus 30 minus half of a 40-pixel label,
        // so the margin is 310.
        mParams.leftMargin = (int)((float)progress / (float)seekBar.getMax() * ((float)totalWidth))+ DensityUtils.dpToPx(MainApp.getContext(),15);
        mParams.leftMargin+=(seekBar.getPaddingRight()-percentText.getWidth()/2)+marginOffset;
        setText(progress+"%");
        percentText.setLayoutParams(mParams);
    }

    public void setMarginLeftForTextView2(int progress){
        if (seekBar == null||percentText == null){
            return;
        }
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) percentText.getLayoutParams();
        int totalWidth = seekBar.getWidth()-seekBar.getPaddingLeft()-seekBar.getPaddingRight();
        // Doubles the fraction and leaves out the 15dp term: progress 50 of max 200 puts the label
        // at half the track width, and the text shows the bare number.
        mParams.leftMargin = (int)((float)progress*2.0f / (float)seekBar.getMax() * (float)totalWidth);
        mParams.leftMargin+=(seekBar.getPaddingRight()-percentText.getWidth()/2)+marginOffset;
        setText(Integer.toString(progress));
        percentText.setLayoutParams(mParams);
    }

    public void setProgress(int progress){
        if (seekBar!=null)
            seekBar.setProgress(progress);
    }

    /**
     * Only the inner bar is enabled or disabled; the layout's own enabled state stays as it was.
     */
    public void setEnabled(boolean enabled){
        if (seekBar!=null)
            seekBar.setEnabled(enabled);
    }
    /**
     * Declares no methods; setIconClickListen only stores an instance.
     */
    public interface OnIconClickListener{

    }

    private OnIconClickListener iconClickListener;

    public void setIconClickListen(OnIconClickListener iconClickListener){
        this.iconClickListener = iconClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MOVE and ACTION_UP repeat the parent request; ACTION_DOWN only records the touch
        // point.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event that reaches the layout, including events headed for the inner bar.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
