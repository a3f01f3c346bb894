/*
 * Holds one parent item, its child list and a selected flag that the constructor sets and
 * toggleSelected flips.
 */
package com.megvii.facestyle.ui.model;

import java.util.List;

/**--------------
 * Selection数据类型 描述某个item的state
 * --------------*/
public class SelectionState<T,S> extends SelectionBase {

    private T item;//item对象，一般为父类型
    private List<S> items;//子item相关信息
    /**
     * The constructor argument always overwrites this initializer.
     */
    private boolean selected = true;//是否选中

    public SelectionState(T item, List<S> items, boolean isSelected) {
        this.item = item;
        this.items = items;
        this.selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void toggleSelected() {
        this.selected = !this.selected;
    }


    /**
     * 该Item是否包含子items
     */
    public boolean hasItems() {
        // A null list and an empty list both report no children.
        return getItems() != null && !getItems().isEmpty();
    }

    public List<S> getItems() {
        return items;
    }

    public T getItem(){
        return item;
    }
}
