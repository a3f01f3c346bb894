/*
 * Names a saved look and holds its parts in the order they were added. It is Serializable so
 * CustomMakeupStore can persist a list of them.
 */
package com.megvii.facestyle.makeup.custom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MakeupSet implements Serializable {

    String name;
    List<MakeupItem> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MakeupItem> getItems() {
        return items;
    }

    public void addItem(MakeupItem item) {
        this.items.add(item);
    }
}
