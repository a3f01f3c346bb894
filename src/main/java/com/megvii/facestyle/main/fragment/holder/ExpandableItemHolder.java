/*
 * Holds the views for both group and child rows of the expandable style list. The constructor
 * looks up all seven views in whichever layout was inflated. For an ID that is not in that layout,
 * findViewById returns null, so a group holder has null child fields and a child holder has null
 * group fields. getPrimaryViewId and getSecondaryViewId give ContainerViewHolder the IDs of the
 * group and child containers.
 */
package com.megvii.facestyle.main.fragment.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.holder.ContainerViewHolder;

/**
 * 美妆下拉列表的holder
 *
 */
public class ExpandableItemHolder extends ContainerViewHolder {

    public RoundedImageView groupImage;

    public ImageView groupFrame;

    public TextView groupName;

    public RoundedImageView childImage;

    public ImageView childFrame;

    public TextView childName;

    public TextView childPoint;

    public ExpandableItemHolder(Context context, View view, int viewType) {
        super(context, view, viewType);
        // The casts succeed because findViewById returns null for missing IDs, and a null
        // reference casts to any type.
        groupImage = (RoundedImageView) view.findViewById(R.id.item_image_group);
        groupFrame = (ImageView) view.findViewById(R.id.iv_frame_group);
        groupName = (TextView) view.findViewById(R.id.item_name_group);
        childImage = (RoundedImageView) view.findViewById(R.id.item_image_child);
        childFrame = (ImageView) view.findViewById(R.id.iv_frame_child);
        childName = (TextView) view.findViewById(R.id.item_name_child);
        childPoint = (TextView)view.findViewById(R.id.point);
    }

    /**
     * R.id.child is reported as the secondary container and R.id.group as the primary.
     */
    @Override
    public int getSecondaryViewId() {
        return R.id.child;
    }

    @Override
    public int getPrimaryViewId() {
        return R.id.group;
    }
}
