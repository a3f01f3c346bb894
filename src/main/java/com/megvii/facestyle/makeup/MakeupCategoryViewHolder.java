/*
 * Binds one makeup category item in an EasyAdapter list: it shows the item's image and title,
 * tints the title with the category's first configured color, and animates the item that matches
 * the current page's selected index. The page type comes from MakeupCategoryProvider and the
 * selected indexes are static fields on MakeupItem, so the list must be rebound after either
 * changes for the highlight to move. The position saved at bind time is what a click reports to
 * the registered OnCategoryClickListener.
 */
package com.megvii.facestyle.makeup;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.megvii.facestyle.R;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.MakeupCategoryProvider;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.SelectionAnimator;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;

@LayoutId(R.layout.custom_item)
public class MakeupCategoryViewHolder extends ItemViewHolder<MakeupItem> {

    @ViewId(R.id.tv_title)
    TextView titleView;

    @ViewId(R.id.img_sel)
    ImageView selectionImage;

    @ViewId(R.id.root)
    RelativeLayout root;

    /**
     * Position from the latest bind; the click listener is attached once per holder, so it reads
     * this field rather than a value captured at setup.
     */
    private int position;

    public MakeupCategoryViewHolder(View view) {
        super(view);
    }

    public MakeupCategoryViewHolder(View view, MakeupItem makeupItem) {
        super(view, makeupItem);
    }

    @Override
    public void onSetValues(MakeupItem item, PositionInfo info) {
        position = info.getPosition();
        // A remote URL wins over the bundled drawable; the resource id is used only when the URL
        // is null.
        if(item.getImageUrl() != null) {
            Glide.with(getContext()).load(item.getImageUrl()).into(selectionImage);
        } else {
            selectionImage.setImageResource(item.getImageRes());
        }
        titleView.setText(item.getTitle());

        applyItemState(position, item);
    }

    private void applyItemState(int position, MakeupItem item) {
        PageType pageType = MakeupCategoryProvider.getCurrentPageType();

        // Stays null on the theme page and for the "more" entry, which leaves the title background
        // transparent below.
        int[][] configRgbColor = null;
        if(pageType != PageType.THEME && !item.getId().equals("more")) {
            ConfigCategory configCategory = ConfigRegistry.get(item.getId());
            configRgbColor = configCategory.getColors();
        }
        if(configRgbColor != null) {
            // Only the first row of the color table is used, read as red, green and blue; for
            // example {{200, 30, 60}, ...} gives Color.rgb(200, 30, 60).
            titleView.setBackgroundColor(Color.rgb(configRgbColor[0][0], configRgbColor[0][1], configRgbColor[0][2]));
        } else {
            // Zero is a fully transparent ARGB color, which also clears any tint left over from a
            // recycled view.
            titleView.setBackgroundColor(0);
        }

        // Each page type compares against its own static index on MakeupItem; a page type not
        // listed here gets no selection animation.
        if (pageType == PageType.THEME) {
            if (position == MakeupItem.selectedThemeIndex) {
                // The tag marks this view as animated into the selected state, so a later bind at
                // a different index knows to run the reverse animation once.
                root.setTag("anim_need_resume");
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.select(root);
            } else if("anim_need_resume".equals(root.getTag())) {
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.deselect(root);
                root.setTag(null);
            }
        } else if (pageType == PageType.LIPS) {
            if (position == MakeupItem.selectedLipsIndex) {
                root.setTag("anim_need_resume");
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.select(root);
                // On the lips, eye shadow, blusher and eyebrow pages the selected item drops its
                // color tint; on the theme page the background is already transparent.
                titleView.setBackgroundColor(0);
            } else if("anim_need_resume".equals(root.getTag())) {
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.deselect(root);
                root.setTag(null);
            }
        } else if (pageType == PageType.EYE_SHADOW) {
            if (position == MakeupItem.selectedEyeShadowIndex) {
                root.setTag("anim_need_resume");
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.select(root);
                titleView.setBackgroundColor(0);
            } else if("anim_need_resume".equals(root.getTag())) {
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.deselect(root);
                root.setTag(null);
            }
        } else if (pageType == PageType.BLUSHER) {
            if (position == MakeupItem.selectedBlusherIndex) {
                root.setTag("anim_need_resume");
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.select(root);
                titleView.setBackgroundColor(0);
            } else if("anim_need_resume".equals(root.getTag())) {
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.deselect(root);
                root.setTag(null);
            }
        } else if(pageType == PageType.EYE_BROW) {
            if(position == MakeupItem.selectedEyebrowIndex) {
                root.setTag("anim_need_resume");
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.select(root);
                titleView.setBackgroundColor(0);
            } else if("anim_need_resume".equals(root.getTag())) {
                SelectionAnimator animator = new SelectionAnimator(getContext());
                animator.deselect(root);
                root.setTag(null);
            }
        }
    }

    @Override
    public void onSetListeners() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that CameraSwitchChecker reports as too fast are dropped before they
                // reach the listener.
                if(CameraSwitchChecker.isFastClick()) {
                    return;
                }
                // The listener is looked up from the adapter by interface type; if none is found
                // the click is ignored.
                OnCategoryClickListener listener = MakeupCategoryViewHolder.this.getListener(OnCategoryClickListener.class);
                if (listener != null) {
                    listener.onCategoryClick(position);
                }
            }
        });
    }

    /**
     * Implemented by the adapter's owner to react to a tapped category by its adapter position.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
