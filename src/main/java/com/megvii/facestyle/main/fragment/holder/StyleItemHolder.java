/*
 * Binds one makeup style row for an easyadapter list. onSetValues stores the row position, loads
 * the icon from its URL with Glide or from a local drawable, sets the label, and marks the row
 * activated when its position equals the chosen index for the current page type. A click on the
 * image sends the stored position to the StyleSelectListener that getListener returns, if there is
 * one.
 */
package com.megvii.facestyle.main.fragment.holder;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.megvii.facestyle.R;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.util.MakeupCategoryProvider;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

/**
 * 美妆item
 *
 */
@LayoutId(R.layout.style_item)
public class StyleItemHolder extends ItemViewHolder<StyleConfig> {

    @ViewId(R.id.item_image)
    RoundedImageView image;

    @ViewId(R.id.item_name)
    TextView name;

    /**
     * Set on each bind. The click handler reads it, so a recycled view reports its latest
     * position.
     */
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

    @Override
    public void onSetValues(StyleConfig item, PositionInfo adapterInfo) {

        position = adapterInfo.getPosition();
        // Forced visible on every bind.
        name.setVisibility(View.VISIBLE);

        // A null or empty icon URL falls back to the local drawable from getImageRes().
        if (item.getIconUrl() != null && !"".equals(item.getIconUrl())) {
            // Glide loads the image asynchronously into the RoundedImageView, tied to the holder's
            // context.
            Glide.with(getContext())
                    .load(item.getIconUrl()).into(image);
        } else {
            image.setImageResource(item.getImageRes());
        }
        name.setText(item.getLabel());
        // Setting the flag both true and false clears stale state on recycled views. For example,
        // on the EYE_SHADOW page with eyeShadowIndex 3, only row 3 is activated.
        getView().setActivated(position == selectedPosition());
    }

    /**
     * The row the current page's panel keeps as chosen, -1 on pages without this list.
     */
    private static int selectedPosition() {
        // Each page type reads its own static index, so changing one page's choice does not move
        // the highlight on another.
        switch (MakeupCategoryProvider.getCurrentPageType()) {
            case EYE_SHADOW:
                return StyleConfig.eyeShadowIndex;
            case SHADING:
                return StyleConfig.shadingIndex;
            case CONTACTS:
                return StyleConfig.contactsIndex;
            case FOUNDATION:
                return StyleConfig.foundationIndex;
            default:
                // -1 never equals a row position, so nothing is activated on other pages.
                return -1;
        }
    }

    @Override
    public void onSetListeners() {
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StyleSelectListener listener = getListener(StyleSelectListener.class);
                if (listener != null) {
                    // If no listener is registered, the click is ignored.
                    listener.onSelected(position);
                }

            }
        });
    }
}
