package com.megvii.facestyle.main.fragment.holder;

import android.view.View;
import android.widget.ImageView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.model.Counter;

import uk.co.ribot.easyadapter.d;
import uk.co.ribot.easyadapter.f;

/**
 * 眼影item
 *
 */
@uk.co.ribot.easyadapter.a.c(a = R.layout.eyeshadow_style_item)
public class EyeshadowItemHolder extends d<Counter> {

    @uk.co.ribot.easyadapter.a.d(a = R.id.item_image)
    ImageView image;

    @uk.co.ribot.easyadapter.a.d(a = R.id.iv_frame)
    ImageView frame;

    private boolean checked = false;

    private int selectedId;

    /**
     * 点击眼影提示监听
     */
    public interface EyeshadowSelectListener {
        void onSelected(int value);
    }

    public EyeshadowItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * selectedId is read from adapterInfo on every bind. The click handler reports this stored
     * value, so it always reflects the latest bind.
     */
    @Override
    public void a(Counter item, f adapterInfo) {

        selectedId = adapterInfo.a();
        updateFrame(selectedId);

        image.setImageResource(item.getValue());

    }

    /**
     * The frame shows only on the item whose value equals Counter.total. All others stay INVISIBLE
     * and keep their layout space.
     */
    private void updateFrame(int selectedPosition) {
        if (selectedPosition == Counter.total) {
            frame.setVisibility(View.VISIBLE);
        } else {
            frame.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void a() {
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EyeshadowSelectListener listener = a(EyeshadowSelectListener.class);
                if (listener != null) {
                    listener.onSelected(selectedId);
                }

            }
        });
    }
}
