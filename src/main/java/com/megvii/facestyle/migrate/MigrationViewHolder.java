/*
 * Binds a MigrationItem to a list row for EasyAdapter. It loads both icons with Glide, tints the
 * row background with the item's color and sets the name. It then animates the row to selected or
 * back, depending on whether its position equals the static MigrationItem.selectedIndex. After a
 * fast-click check, taps go to the adapter's ItemSelectListener with the bound position.
 */
package com.megvii.facestyle.migrate;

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

import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;

@LayoutId(R.layout.transfer_item)
public class MigrationViewHolder extends ItemViewHolder<MigrationItem> {

    @ViewId(R.id.root)
    RelativeLayout root;
    @ViewId(R.id.view_bg)
    View background;
    @ViewId(R.id.img_sel)
    ImageView selectedIcon;
    @ViewId(R.id.img_unsel)
    ImageView unselectedIcon;
    @ViewId(R.id.tv_name)
    TextView nameText;

    /**
     * Kept so the click listener set in onSetListeners reports the row that is bound now.
     */
    private int position;

    public MigrationViewHolder(View itemView) {
        super(itemView);
    }

    public MigrationViewHolder(View itemView, MigrationItem item) {
        super(itemView, item);
    }

    @Override
    public void onSetValues(MigrationItem migrationItem, PositionInfo info) {
        position = info.getPosition();
        Glide.with(getContext()).load(migrationItem.getSelectedIconUrl()).into(selectedIcon);
        // After the icons, the row background is tinted. It must be a GradientDrawable, and a
        // color such as "0xFF2A2A2A" becomes "#FF2A2A2A", which Color.parseColor accepts.
        Glide.with(getContext()).load(migrationItem.getIconUrl()).into(unselectedIcon);
        ((GradientDrawable) background.getBackground()).setColor(Color.parseColor(migrationItem.getColor().replaceAll("0x", "#")));
        nameText.setText(migrationItem.getName());
        updateSelection(position);
    }

    private void updateSelection(int position) {
        if (position == MigrationItem.selectedIndex) {
            // The tag marks a row that was animated into the selected state. Recycled rows keep
            // their tag from earlier bindings.
            root.setTag("anim_need_resume");
            // deselectTab runs before selectTab every time the selected row is bound, including
            // when it was already shown as selected.
            new TabSelectAnimator(getContext()).deselectTab(root);
            new TabSelectAnimator(getContext()).selectTab(root);
        } else if ("anim_need_resume".equals(root.getTag())) {
            new TabSelectAnimator(getContext()).deselectTab(root);
            root.setTag(null);
        }
    }

    @Override
    public void onSetListeners() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the previous one are dropped.
                if (CameraSwitchChecker.isFastClick()) {
                    return;
                }
                ItemSelectListener listener = getListener(ItemSelectListener.class);
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
