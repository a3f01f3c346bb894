/*
 * Renders one DetailItemData row for EasyAdapter. The row shows a separator line hidden on the
 * first row, an icon loaded with Glide from the row's URL or else a per-type default drawable, the
 * name and number text, and a color strip sized by the row's count. The check button reports the
 * bound position to an ItemClickListener supplied through the adapter, which DetailPanel uses to
 * open the product page.
 */
package com.megvii.facestyle.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.MColorLayout;
import com.megvii.makeup.sdk.config.ItemType;

import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;
import uk.co.ribot.easyadapter.ItemViewHolder;

@LayoutId(R.layout.detail_item)
public class DetailItemViewHolder extends ItemViewHolder<DetailItemData> {

    @ViewId(R.id.tv_line)
    TextView lineView;

    @ViewId(R.id.img_detail_icon)
    ImageView iconView;

    @ViewId(R.id.tv_detail_name)
    TextView nameView;

   @ViewId(R.id.tv_detail_num)
    TextView numberView;

   @ViewId(R.id.mc_color_list)
    MColorLayout colorLayout;

    @ViewId(R.id.btn_check_product)
    Button checkButton;


    /**
     * Captured in onSetValues so that the click handler reports the row most recently bound to
     * this recycled holder.
     */
    private int position;

    public DetailItemViewHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(DetailItemData ele, PositionInfo info) {
        this.position = info.getPosition();

        // first item no top line
        if (position == 0) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // With a null URL, a type other than the five listed sets no image, so the view keeps
        // whatever it showed for its previous row.
        if (ele.getIconUrl() != null) {
            Glide.with(getContext()).load(ele.getIconUrl()).into(iconView);
        } else {ItemType type = ele.getType();
            if (type == ItemType.LIPS) {
                iconView.setImageResource(R.drawable.icon_default_lips);
            } else if (type == ItemType.EYESHADOW) {
                iconView.setImageResource(R.drawable.icon_default_eyeshadow);
            } else if (type == ItemType.EYEBROW) {
                iconView.setImageResource(R.drawable.icon_default_eyebrow);
            } else if (type == ItemType.BLUSHER) {
                iconView.setImageResource(R.drawable.icon_default_blusher);
            } else if (type == ItemType.COSMETIC_LENSES) {
                iconView.setImageResource(R.drawable.icon_default_contact);
            }
        }
        nameView.setText(ele.getName());
        // numberView shows the number field, which DetailPanel fills with the config number.
        numberView.setText(ele.getNumber());
        colorLayout.setColorNum(ele.getCount());
        colorLayout.setColors(ele.getColors());
    }

    @Override
    public void onSetListeners() {
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on every click. If none of this type was given to the
                // adapter, the click does nothing.
                ItemClickListener listener = DetailItemViewHolder.this.getListener(ItemClickListener.class);
                if (listener != null) {
                    listener.onItemChecked(position);

                }
            }
        });
    }

    /**
     * Receives the adapter position of the row whose check button was tapped.
     */
    public interface ItemClickListener{
        void onItemChecked(int position);
    }
}
