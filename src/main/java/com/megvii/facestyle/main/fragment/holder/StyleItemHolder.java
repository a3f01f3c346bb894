package com.megvii.facestyle.main.fragment.holder;

import android.view.View;
import android.widget.TextView;

import com.a.a.e_2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.megvii.facestyle.R;
import com.megvii.facestyle.model.StyleConfig;

import uk.co.ribot.easyadapter.d;
import uk.co.ribot.easyadapter.f;

/**
 * 美妆item
 *
 */
@uk.co.ribot.easyadapter.a.c(a = R.layout.style_item)
public class StyleItemHolder extends d<StyleConfig> {

    @uk.co.ribot.easyadapter.a.d(a = R.id.item_image)
    RoundedImageView image;

    @uk.co.ribot.easyadapter.a.d(a = R.id.item_name)
    TextView name;

    private int position;

    /**
     * 点击美妆提示监听
     */
    public interface StyleSelectListener {
        void onSelected(int value);
    }

    public StyleItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * Visibility, image and label are all set on each bind, so nothing carries over from a
     * previous item.
     */
    @Override
    public void a(StyleConfig item, f adapterInfo) {

        position = adapterInfo.a();
        name.setVisibility(View.VISIBLE);

        // A null or empty icon URL falls back to the local drawable from getKind().
        if (item.getIconUrl() != null && !"".equals(item.getIconUrl())) {
            e_2.b(c())
                    .a(item.getIconUrl()).a(image);
        } else {
            image.setImageResource(item.getKind());
        }
        name.setText(item.getLabel());
    }

    @Override
    public void a() {
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StyleSelectListener listener = a(StyleSelectListener.class);
                if (listener != null) {
                    // Reports the value saved at the last bind.
                    listener.onSelected(position);
                }

            }
        });
    }
}
