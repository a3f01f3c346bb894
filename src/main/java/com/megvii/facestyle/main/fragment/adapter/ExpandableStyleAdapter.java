/*
 * Fills a list of expandable groups for the makeup styles on top of ExpandableAdapter. The base
 * class calls createGroupView or createChildView to inflate a row, wrapViewHolder to wrap it in an
 * ExpandableItemHolder, and then bindGroupViewHolder or bindChildViewHolder, which pass straight
 * through to bindGroup and bindChild. A group row shows its selected or plain image according to
 * the SelectionManager at the same position in the constructor's list. A child row gets a frame
 * only when its group and child positions match the static eyeshadow indices in StyleConfig.
 */
package com.megvii.facestyle.main.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.megvii.facestyle.R;
import com.megvii.facestyle.main.fragment.holder.ExpandableItemHolder;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.ui.adapter.ExpandableAdapter;
import com.megvii.facestyle.ui.model.SelectionState;
import com.megvii.facestyle.ui.model.SelectionManager;

import java.util.List;

/**
 * 美妆下拉列表的adapter
 *
 */

public class ExpandableStyleAdapter
        extends ExpandableAdapter<StyleConfig, StyleConfig, ExpandableItemHolder> {

    /**
     * Keeps the same list that is handed to the base class. bindGroup reads it by group
     * position, so every element must be a SelectionManager.
     */
    private LayoutInflater inflater;
    /**
     * Raw List, so each element is cast to SelectionManager when it is read.
     */
    private List groups;

    @Override
    public void bindChildViewHolder(ExpandableItemHolder holder, int groupPosition, int childPosition, int flatPosition, StyleConfig child) {
        // Pure delegation, so any change to child binding belongs in bindChild.
        bindChild(holder, groupPosition, childPosition, flatPosition, child);

    }

    @Override
    public void bindGroupViewHolder(ExpandableItemHolder holder, int groupPosition, int flatPosition, StyleConfig group) {
        // Pure delegation, so any change to group binding belongs in bindGroup.
        bindGroup(holder, groupPosition, flatPosition, group);

    }

    /**
     * The viewType argument is passed on as the holder's viewType.
     */
    @Override
    public ExpandableItemHolder wrapViewHolder(Context context, View view, int viewType) {
        return createViewHolder(context, view, viewType);
    }

    /**
     * The same list reference goes to the base class and into groups, so group positions from the
     * base class index into this list.
     */
    public ExpandableStyleAdapter(Context context, List items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        // Must be set here because bindGroup reads groups on every group bind.
        this.groups = items;
    }

    @Override
    public View createGroupView(ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the caller decides where
        // the view is added.
        View view = inflater.inflate(R.layout.group_item, parent, false);
        return view;
    }

    @Override
    public View createChildView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.child_item, parent, false);
        return view;
    }

    public ExpandableItemHolder createViewHolder(Context context, View view, int viewType) {
        return new ExpandableItemHolder(context, view, viewType);
    }

    public void bindGroup(ExpandableItemHolder viewHolder, int groupPosition, int flatPosition, StyleConfig mStyleConfig) {

        // Throws ClassCastException if the element is not a SelectionManager, and
        // IndexOutOfBoundsException if groupPosition is past the end of the list.
        SelectionManager group = (SelectionManager) groups.get(groupPosition);
        SelectionState state = group.getState();
        // Both branches set a background, so a recycled row never keeps the image from its
        // previous group.
        if (state.isSelected()) {
            viewHolder.groupImage.setBackgroundResource(mStyleConfig.getSelectedImageRes());
        } else {
            viewHolder.groupImage.setBackgroundResource(mStyleConfig.getImageRes());
        }

        viewHolder.groupName.setText(mStyleConfig.getLabel());
        // The group frame is always hidden here; INVISIBLE keeps its space, so the layout does not
        // shift.
        viewHolder.groupFrame.setVisibility(View.INVISIBLE);
    }

    public void bindChild(ExpandableItemHolder viewHolder, int groupPosition, int childPosition, int flatPosition, StyleConfig mStyleConfig) {


        // Children always use the plain image, with no selected variant.
        viewHolder.childImage.setBackgroundResource(mStyleConfig.getImageRes());
        viewHolder.childName.setText(mStyleConfig.getLabel());

        // Only the child at position 2 shows the point marker. GONE also frees its space.
        if (2 != childPosition) {
            viewHolder.childPoint.setVisibility(View.GONE);
        } else {
            viewHolder.childPoint.setVisibility(View.VISIBLE);
        }

        // Only the picked child, by its group and its place in the group, gets the frame.
        if (StyleConfig.eyeshadowChildGroupIndex == groupPosition && StyleConfig.eyeshadowChildIndex == childPosition) {
            viewHolder.childFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.childFrame.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isMultiExpandable() {
        // Tells the base class that groups are not multi-expandable.
        return false;
    }
}
