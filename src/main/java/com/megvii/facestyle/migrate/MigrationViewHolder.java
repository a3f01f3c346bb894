package com.megvii.facestyle.migrate;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.e_2;
import com.megvii.facestyle.R;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.TabSelectAnimator;

import uk.co.ribot.easyadapter.a.c;
import uk.co.ribot.easyadapter.d;
import uk.co.ribot.easyadapter.f;

@c(a = R.layout.transfer_item)
public class MigrationViewHolder extends d<MigrationItem> {

    @uk.co.ribot.easyadapter.a.d(a = R.id.root)
    RelativeLayout root;
    @uk.co.ribot.easyadapter.a.d(a = R.id.view_bg)
    View background;
    @uk.co.ribot.easyadapter.a.d(a = R.id.img_sel)
    ImageView selectedIcon;
    @uk.co.ribot.easyadapter.a.d(a = R.id.img_unsel)
    ImageView unselectedIcon;
    @uk.co.ribot.easyadapter.a.d(a = R.id.tv_name)
    TextView nameText;

    private int position;

    public MigrationViewHolder(View itemView) {
        super(itemView);
    }

    public MigrationViewHolder(View itemView, MigrationItem item) {
        super(itemView, item);
    }

    @Override
    public void a(MigrationItem migrationItem, f info) {
        // Kept so that a click reports the position this row was last bound to.
        position = info.a();
        e_2.b(c()).a(migrationItem.getIconUrl()).a(selectedIcon);
        e_2.b(c()).a(migrationItem.getSelectedIconUrl()).a(unselectedIcon);
        ((GradientDrawable) background.getBackground()).setColor(Color.parseColor(migrationItem.getColor().replaceAll("0x", "#")));
        nameText.setText(migrationItem.getName());
        updateSelection(position);
    }

    private void updateSelection(int position) {
        if (position == MigrationItem.selectedIndex) {
            // The tag marks the view as animated, so that a later bind at an unselected position
            // knows to reverse it.
            root.setTag("anim_need_resume");
            // Deselecting first resets the view so the select animation starts from the unselected
            // state, even on a reused view that was already selected.
            new TabSelectAnimator(c()).deselectTab(root);
            new TabSelectAnimator(c()).selectTab(root);
        } else if ("anim_need_resume".equals(root.getTag())) {
            new TabSelectAnimator(c()).deselectTab(root);
            root.setTag(null);
        }
    }

    @Override
    public void a() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while the camera switch is busy.
                if (CameraSwitchChecker.isBusy()) {
                    return;
                }
                ItemSelectListener listener = a(ItemSelectListener.class);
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
