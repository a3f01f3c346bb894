/*
 * A plain holder with getter and setter pairs and no checks. In the example grouping, colours 1
 * and 2 are offered as one group and colour 3 on its own; getGrouping returns the stored list
 * itself, not a copy.
 */
package com.megvii.facestyle.data;

import java.util.List;

/**
 * The app's own fields of an SDK item, from its first custom field:
 * {"detailUrl":..,"iconUrl":..,"grouping":[[1,2],[3]]}.
 */
public class ExtraItem {

    private String detailUrl;
    private String iconUrl;
    /**
     * The item's colour numbers (1-based) grouped as the eyeshadow panel offers them.
     */
    private List<List<Integer>> grouping;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<List<Integer>> getGrouping() {
        return grouping;
    }

    public void setGrouping(List<List<Integer>> grouping) {
        this.grouping = grouping;
    }
}
