/*
 * Wraps a group item and its children in a SelectionState that starts unselected. The getters read
 * them back through unchecked casts.
 */
package com.megvii.facestyle.ui.model;

import java.util.List;

/**--------------
 * Selection数据管理类
 * --------------*/
public class SelectionManager<T,S> {
    private SelectionState state;

    public SelectionManager(T item, List<S> items) {
         state = new SelectionState(item, items, false);
    }

    public SelectionState getState() {
        return state;
    }

    /**
     * group item
     */
    public T getItem() {
        return (T) state.getItem();
    }

    /**
     * 子item
     */
    public S getItemAt(int i) {
        // An index outside the child list throws.
        return (S) state.getItems().get(i);
    }
}
