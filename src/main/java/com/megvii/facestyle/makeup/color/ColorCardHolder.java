/*
 * Binds one ColorGroup to a color card row for EasyAdapter. It shows the group's name and colors,
 * and shows the check mark only on the row whose position equals the static
 * ColorGroup.selectedIndex. Taps go to the adapter's ColorSelectListener with that row's position.
 * The check mark moves only after the caller changes selectedIndex and the list is bound again.
 */
package com.megvii.facestyle.makeup.color;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.ColorImageView;

import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;

@LayoutId(R.layout.color_card_item)
public class ColorCardHolder extends ItemViewHolder<ColorGroup> {

    @ViewId(R.id.img_color)
    ColorImageView colorImage;
    @ViewId(R.id.img_check)
    ImageView checkIcon;
    @ViewId(R.id.tv_name)
    TextView nameText;
    @ViewId(R.id.root)
    ViewGroup rootView;

    /**
     * Set in onSetValues so the click listener, which is attached once per holder, reports the row
     * that is bound now and not an earlier one.
     */
    private int position;

    public ColorCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSetValues(ColorGroup colorGroup, PositionInfo info) {
        position = info.getPosition();
        nameText.setText(colorGroup.getName());
        colorImage.setColor(colorGroup.getColors());
        updateCheckState(position);
    }

    private void updateCheckState(int position) {
        if (position == ColorGroup.selectedIndex) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so a card has the same layout
            // whether it is checked or not.
            checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSetListeners() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is null when the adapter was built without a ColorSelectListener, and the
                // tap is then ignored.
                ColorSelectListener listener = getListener(ColorSelectListener.class);
                if (listener != null) {
                    listener.onColorSelected(position);
                }
            }
        });
    }

    public interface ColorSelectListener {
        void onColorSelected(int position);
    }
}
