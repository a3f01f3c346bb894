/*
 * Binds one ThemeItem2 to a transfer_item row in an EasyAdapter list: icons load through Glide,
 * the background shape is tinted with the item's color, and the name is set. The row whose
 * position equals the static ThemeItem2.currentIndex plays the select animation, and a reused row
 * that was selected before is animated back. Clicks report the bound position to the
 * OnItemClickListener registered with the adapter.
 */
package com.megvii.facestyle.theme;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.megvii.facestyle.R;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.TabSelectAnimator;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.transfer_item)
public class ThemeViewHolder extends ItemViewHolder<ThemeItem2> {
    @ViewId(R.id.root) RelativeLayout root;
    @ViewId(R.id.view_bg) View bgView;
    @ViewId(R.id.img_sel) ImageView selectedIcon;
    @ViewId(R.id.img_unsel) ImageView unselectedIcon;
    @ViewId(R.id.tv_name) TextView nameText;

    /**
     * Position from the latest onSetValues; the click listener reads it, so a reused row reports
     * its current position.
     */
    private int position;

    public ThemeViewHolder(View parent) {
        super(parent);
    }

    public ThemeViewHolder(View parent, ThemeItem2 item) {
        super(parent, item);
    }

    /**
     * The color string has 0x replaced by #, so 0xFF8800 becomes #FF8800 for Color.parseColor, and
     * the background drawable must be a GradientDrawable for the cast.
     */
    @Override
    public void onSetValues(ThemeItem2 item, PositionInfo info) {
        position = info.getPosition();
        Glide.with(getContext()).load(item.getSelectedIcon()).into(selectedIcon);
        Glide.with(getContext()).load(item.getUnselectedIcon()).into(unselectedIcon);
        ((GradientDrawable) bgView.getBackground()).setColor(Color.parseColor(item.getColor()
                .replaceAll("0x", "#")));
        nameText.setText(item.getName());
        updateAnimation(position);
    }

    private void updateAnimation(int position) {
        if (position == ThemeItem2.currentIndex) {
            // The tag marks this view as having played the select animation, so a later bind to
            // another position knows to reverse it.
            root.setTag("anim_need_resume");
            // Deselecting first restarts the animation from the unselected state each time the
            // current row is bound.
            new TabSelectAnimator(getContext()).deselectTab(root);
            new TabSelectAnimator(getContext()).selectTab(root);
        } else {
            // Only views carrying the tag are deselected, so rows that were never selected skip
            // the animation.
            if ("anim_need_resume".equals(root.getTag())) {
                new TabSelectAnimator(getContext()).deselectTab(root);
                root.setTag(null);
            }
        }
    }

    @Override
    public void onSetListeners() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid clicks are dropped by CameraSwitchChecker.isFastClick.
                if(CameraSwitchChecker.isFastClick()) return;
                // The listener is looked up from the adapter on each click; with none registered
                // the click does nothing.
                OnItemClickListener listener = getListener(OnItemClickListener.class);
                if (listener != null) listener.onItemClick(position);
            }
        });
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
