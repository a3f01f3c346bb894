package com.megvii.makeup.sdk.type.params;

import java.util.List;

/**
 * Groups GroupItem entries. ConfigRegistry.merge skips values of this type, so they bypass its
 * group id check.
 */
public class ItemGroup {
    private String groupName;
    private int groupId;
    /**
     * Package access, so classes in this package can set it without the setter.
     */
    int[] indices;
    private List<GroupItem> params;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int[] getIndices() {
        return indices;
    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    public List<GroupItem> getParams() {
        return params;
    }

    public void setParams(List<GroupItem> params) {
        this.params = params;
    }
}
