/*
 * Binds one StyleItem in the style list and marks selection by swapping between its small and big
 * image. It compares the bound position with the StyleItem selected index for the page type given
 * by MakeupCategoryProvider. A tap reports that position to the adapter's OnStyleClickListener.
 */
package com.megvii.facestyle.makeup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.megvii.facestyle.R;
import com.megvii.facestyle.util.MakeupCategoryProvider;
import com.megvii.facestyle.util.PageType;

import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;

@LayoutId(R.layout.style_item_right)
public class StyleItemViewHolder extends ItemViewHolder<StyleItem> {

    @ViewId(R.id.item_image_small)
    ImageView smallImage;
    @ViewId(R.id.item_image_big)
    ImageView bigImage;

    @ViewId(R.id.item_image_frame)
    ImageView frameImage;

    @ViewId(R.id.root)
    RelativeLayout root;

    /**
     * Saved at each bind because the click listener is attached once and must report the row's
     * current position.
     */
    private int position;

    public StyleItemViewHolder(View view) {
        super(view);
    }

    public StyleItemViewHolder(View view, StyleItem styleItem) {
        super(view, styleItem);
    }

    @Override
    public void onSetValues(StyleItem item, PositionInfo info) {
        position = info.getPosition();
        bigImage.setImageResource(item.getBigImageRes());
        smallImage.setImageResource(item.getSmallImageRes());

        applySelection(position);
    }

    private void applySelection(int position) {
        // On page types other than blusher, eyebrow and eye shadow no visibility is changed, so
        // the layout defaults or a recycled view's last state remain.
        PageType pageType = MakeupCategoryProvider.getCurrentPageType();
        // Selected rows show the big image with the frame and hide the small one; other rows show
        // only the small image.
        if(pageType == PageType.BLUSHER) {
            if(position == StyleItem.selectedBlusher) {
                bigImage.setVisibility(View.VISIBLE);
                smallImage.setVisibility(View.INVISIBLE);
                frameImage.setVisibility(View.VISIBLE);
            } else {
                bigImage.setVisibility(View.INVISIBLE);
                smallImage.setVisibility(View.VISIBLE);
                frameImage.setVisibility(View.INVISIBLE);
            }
        } else if(pageType == PageType.EYE_BROW) {
            if(position == StyleItem.selectedEyebrow) {
                bigImage.setVisibility(View.VISIBLE);
                smallImage.setVisibility(View.INVISIBLE);
                frameImage.setVisibility(View.VISIBLE);
            } else {
                bigImage.setVisibility(View.INVISIBLE);
                smallImage.setVisibility(View.VISIBLE);
                frameImage.setVisibility(View.INVISIBLE);
            }
        } else if(pageType == PageType.EYE_SHADOW) {
            if(position == StyleItem.selectedEyeshadow) {
                bigImage.setVisibility(View.VISIBLE);
                smallImage.setVisibility(View.INVISIBLE);
                frameImage.setVisibility(View.VISIBLE);
            } else {
                bigImage.setVisibility(View.INVISIBLE);
                smallImage.setVisibility(View.VISIBLE);
                frameImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSetListeners() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener of this interface was given to the adapter, the tap is ignored.
                OnStyleClickListener listener = StyleItemViewHolder.this.getListener(OnStyleClickListener.class);
                if (listener != null) {
                    listener.onStyleClick(position);
                }
            }
        });
    }

    /**
     * Implemented by the owning fragment; StyleEyebrowFragment uses it to select and apply a style
     * by adapter position.
     */
    public interface OnStyleClickListener {
        void onStyleClick(int position);
    }
}
