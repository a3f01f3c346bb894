package com.megvii.facestyle.main.fragment.holder;

import android.view.View;
import android.widget.ImageView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.model.Counter;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

/**
 * 眼影item
 *
 */
@LayoutId(R.layout.eyeshadow_style_item)
public class EyeshadowItemHolder extends ItemViewHolder<Counter> {

    @ViewId(R.id.item_image)
    ImageView image;

    @ViewId(R.id.iv_frame)
    ImageView frame;

    private boolean checked = false;

    private int position;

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
     * position is read from adapterInfo on every bind. The click handler reports this stored
     * value, so it always reflects the latest bind.
     */
    @Override
    public void onSetValues(Counter item, PositionInfo adapterInfo) {

        position = adapterInfo.getPosition();
        updateFrame(position);

        image.setImageResource(item.getValue());

    }

    /**
     * The frame shows only on the item whose value equals Counter.selectedIndex. All others stay INVISIBLE
     * and keep their layout space.
     */
    private void updateFrame(int selectedPosition) {
        if (selectedPosition == Counter.selectedIndex) {
            frame.setVisibility(View.VISIBLE);
        } else {
            frame.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSetListeners() {
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EyeshadowSelectListener listener = getListener(EyeshadowSelectListener.class);
                if (listener != null) {
                    listener.onSelected(position);
                }

            }
        });
    }
}
