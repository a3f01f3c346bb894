package com.megvii.makeup.sdk.type.params;

import java.util.List;

/**
 * Groups GroupItem entries. ConfigRegistry.merge skips values of this type, so they bypass its
 * status check.
 */
public class ItemGroup {
    private String groupId;
    private int status;
    /**
     * Package access, so classes in this package can set it without the setter.
     */
    int[] enabledParts;
    private List<GroupItem> items;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int[] getEnabledParts() {
        return enabledParts;
    }

    public void setEnabledParts(int[] enabledParts) {
        this.enabledParts = enabledParts;
    }

    public List<GroupItem> getItems() {
        return items;
    }

    public void setItems(List<GroupItem> items) {
        this.items = items;
    }
}
