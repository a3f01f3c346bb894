/*
 * Adapter that flattens groups into a single row list: each group's SelectionState, followed by
 * its children when that state is selected, meaning expanded. Group rows have view type 1 and
 * children type 2. Clicking a group row expands or collapses it by editing the flat list in place
 * and sending range notifications. Subclasses supply the views, wrap them in holders and bind the
 * data. A parallel list of each group's children lets a flat position be turned back into group
 * and child indexes.
 */
package com.megvii.facestyle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.megvii.facestyle.ui.callback.ItemListeners;
import com.megvii.facestyle.ui.holder.ContainerViewHolder;
import com.megvii.facestyle.ui.model.SelectionManager;
import com.megvii.facestyle.ui.model.SelectionState;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于RecyclerView封装的可用于做分组列表
 * <p> 该类依赖于SelectionState类
 */
public abstract class ExpandableAdapter<T, S, VH extends ContainerViewHolder> extends RecyclerView.Adapter {
    public static final String TAG = "a";

    private Context context;
    /**
     * Raw list mixing SelectionState rows and child objects in display order.
     */
    private List items = new ArrayList();
    private ItemListeners.OnItemSelectListener clickListener;
    private ItemListeners.OnItemClickListener longClickListener;
    private List<SelectionManager> groups;
    /**
     * Entry i holds the children of group i; it is rebuilt together with items.
     */
    private List<List<S>> groupChildren;

    /**
     * 功能：实例化实体类中的常量
     *
     * @param context 上下文句柄
     * @param groups  Model数组
     */
    public ExpandableAdapter(Context context, List<SelectionManager> groups) {
        this.context = context;
        this.groups = groups;
        // Builds the flat list before any binding, so groups must be non-null.
        rebuildItems();
        notifyDataSetChanged();
    }

    /**
     * 功能：设置点击事件
     *
     * @param clickListener 监听器
     */
    public void setClickListener(ItemListeners.OnItemSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    //重载了 RecyclerView.Adapter 中的部分函数

    /**
     * 功能：计算Items的数目
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * 功能：设计容器类型
     *
     * @param position 参数
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        // These two values must match the cases in createItemViewHolder.
        return items.get(position) instanceof SelectionState ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Unchecked cast: wrapViewHolder must return a VH for every row.
        bindItemViewHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        View localView = null;
        switch (viewType) {
            case 1:
                localView = createGroupView(parent);

                break;
            case 2:
                localView = createChildView(parent);
                break;
        }

        // A view type other than 1 or 2 passes a null view to wrapViewHolder.
        return wrapViewHolder(context, localView, viewType);
    }

    /**
     * 分组项点击时展开或收起该分组，
     * 子项点击时回调并刷新列表
     *
     * @param holder 创建的 VH
     * @param position 位置
     */
    public void bindItemViewHolder(final VH holder, final int position) {

        //获取本 item 所在的组，然后在该组中找出自己的位置
        final int groupPosition, childPosition, flatPosition;
        flatPosition = position;
        final Object item = items.get(position);

        // Both indexes are found by searching on each bind; a group row usually gets child index
        // -1, and an unknown row gets group -1 and child 0.
        groupPosition = findGroupIndex(position);
        childPosition = findChildIndex(groupPosition, position);
        Log.d(TAG, "onBindViewHolder: gp=" + groupPosition + ",cp=" + childPosition + ",position=" + position);
        if (item != null && item instanceof SelectionState) {
            final T group = (T) ((SelectionState) item).getItem();
            bindGroupViewHolder(holder, groupPosition, flatPosition, group);
            // The click listeners capture position at bind time, which is why expand and collapse
            // re-notify every row after the change.
            holder.primaryContainer.setOnClickListener(v -> {
                //点击组项自己
                if (clickListener != null)
                    clickListener.onItemSelect(position, groupPosition, holder.primaryContainer);
                // A selected state means the group is expanded, so a click toggles it.
                if (item instanceof SelectionState && ((SelectionState) item).isSelected()) {
                    collapseGroup(position);
                } else {
                    expandGroup(position);
                }
            });
            // Returning true consumes the long press so the click listener does not also fire.
            holder.primaryContainer.setOnLongClickListener(v -> {
                if (longClickListener != null)
                    longClickListener.onItemClick(position, groupPosition, holder.primaryContainer);
                return true;
            });
        } else {
            final S child = (S) item;
            bindChildViewHolder(holder, groupPosition, childPosition, position, child);
            holder.secondaryContainer.setOnClickListener(v -> {
                //点击非组项
                if (clickListener != null)
                    clickListener.onItemSelect(position, groupPosition, childPosition, holder.secondaryContainer);
                //选中子项后刷新列表
                notifyDataSetChanged();
            });
            //长按监听
            holder.secondaryContainer.setOnLongClickListener(v -> {
                if (longClickListener != null) {
                    // The group index is looked up again at press time rather than taken from bind
                    // time.
                    final int groupPosition1 = findGroupIndex(position);
                    longClickListener.onItemClick(position, groupPosition1, childPosition, holder.secondaryContainer);
                }
                return true;
            });
        }
    }

    //重建需要显示的item列表，其中包含分组和已展开分组的子选项
    private void rebuildItems() {
        if (items != null)
            items.clear();
        if (groupChildren == null)
            groupChildren = new ArrayList<>();
        groupChildren.clear();
        for (int i = 0; i < groups.size(); i++) {
            // getState returns a SelectionState, so this stops at the first group whose state is
            // null and leaves out all later groups.
            if (!(groups.get(i).getState() instanceof SelectionState)) {
                break;
            }

            SelectionState group = groups.get(i).getState();
            // Inserting at i keeps this list aligned with group indexes.
            groupChildren.add(i, group.getItems());
            items.add(group);
            if (group != null && group.hasItems() && group.isSelected()) {
                // Example: A selected with children a1, a2 and B not selected gives items [A, a1,
                // a2, B].
                items.addAll(group.getItems());
            }
        }
    }

    //展开时将子项插入到Items中去

    /**
     * 功能：执行组展开操作
     *
     * @param position 参数
     */
    private void expandGroup(int position) {
        Object o1 = this.items.get(position);
        if (o1 == null)
            return;
        if (!(o1 instanceof SelectionState))
            return;
        SelectionState state = (SelectionState) o1;
        // An already expanded group is left as it is.
        if (state.isSelected())
            return;
        // In single-expand mode every other expanded group is collapsed first, which can shift
        // this group's row.
        if (!isMultiExpandable()) {
            //关闭其他组
            for (int i = 0; i < this.items.size(); i++) {
                if (i != position) {
                    int collapsePosition = collapseGroup(i);
                    if (collapsePosition != -1)
                        position = collapsePosition;
                }
            }
        }
        if (state.hasItems()) {
            //展开该分组
            List subItems = state.getItems();
            state.toggleSelected();
            if (isMultiExpandable()) {
                // Children go right after the group row. Example: items [A, B], clicking B at 1
                // with three children inserts at 2 to 4 and rebinds from 1 to the end.
                this.items.addAll(++position, subItems);
                notifyItemRangeInserted(position, subItems.size());
                notifyItemRangeChanged(position - 1, this.items.size() - position + 1);
            } else {
                // The group row is found again by identity because earlier collapses may have
                // moved it.
                int index = this.items.indexOf(o1) + 1;
                this.items.addAll(index, subItems);
                notifyItemRangeInserted(index, subItems.size());
                notifyItemRangeChanged(0, index);
                notifyItemRangeChanged(index, this.items.size() - index);
            }

        }
    }

    /**
     * 功能:收起分组选项
     *
     * @param position 参数
     * @return int
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    private int collapseGroup(int position) {
        Object o1 = items.get(position);
        if (o1 == null)
            return -1;
        if (!(o1 instanceof SelectionState))
            return -1;
        SelectionState state = (SelectionState) o1;
        // Only an expanded group row is collapsed; any other row returns -1.
        if (!state.isSelected())
            return -1;
        int oldSize = items.size();

        if (state.hasItems()) {
            //收起该分组
            List subItems = state.getItems();
            state.toggleSelected();
            // removeAll drops every element equal to any of the children, wherever it sits in the
            // list.
            this.items.removeAll(subItems);
            int index = position + 1;
            notifyItemRangeRemoved(index, subItems.size());
            // Rows before and after the removed range are rebound so their captured positions
            // match the shorter list.
            notifyItemRangeChanged(0, index);
            notifyItemRangeChanged(index, oldSize - index);
            // Returning the group row tells expandGroup a collapse happened; -1 means nothing
            // changed.
            return position;
        }
        return -1;
    }

    /**
     * 功能:获取到组的分组位置
     *
     * @param position position
     * @return int
     */
    private int findGroupIndex(int position) {
        // Group rows are matched by equals against each manager's state; child rows by membership
        // in a group's children; -1 if neither matches.
        Object item = items.get(position);
        if (item instanceof SelectionState) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getState().equals(item))
                    return i;
            }
        }
        for (int i = 0; i < groupChildren.size(); i++) {
            if (groupChildren.get(i).contains(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 功能: 定位子项属于分组的位置
     *
     * @param position 参数
     * @param groupPosition 参数
     * @return int
     */
    private int findChildIndex(int groupPosition, int position) {
        Object item = items.get(position);

        try {
            if (groupChildren.get(groupPosition) == null)
                return -1;
            return groupChildren.get(groupPosition).indexOf(item);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
            // A group index of -1 or past the end is logged and reported as child 0.
            return 0;
        }
    }

    public abstract View createGroupView(ViewGroup parent);
    public abstract View createChildView(ViewGroup parent);

    /**
     * itemType is 1 for a group view and 2 for a child view.
     */
    public abstract VH wrapViewHolder(Context context, View itemView, int itemType);

    public abstract void bindGroupViewHolder(VH holder, int groupPosition, int flatPosition, T group);

    public abstract void bindChildViewHolder(VH holder, int groupPosition, int childPosition, int flatPosition, S child);

    /**
     * 功能:是否允许同时展开多个分组
     *
     * @return boolean
     */
    public boolean isMultiExpandable() {
        // Returning false makes expanding a group collapse the others.
        return true;
    }

}
