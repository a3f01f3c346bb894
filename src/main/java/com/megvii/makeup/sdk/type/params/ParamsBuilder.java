package com.megvii.makeup.sdk.type.params;

import com.megvii.makeup.sdk.type.MakeupItemType;

/**
 * Fluent builder that fills one GroupItem. Each set* call overwrites one field and returns this,
 * so calls chain in any order.
 */
public class ParamsBuilder {
    private GroupItem params = new GroupItem();

    public ParamsBuilder() {
    }

    public ParamsBuilder setProductId(String configId) {
        params.setConfigId(configId);
        return this;
    }

    public ParamsBuilder setShape(int index) {
        params.setIndex(index);
        return this;
    }

    public ParamsBuilder setClarity(float value) {
        params.setValue(value);
        return this;
    }

    public ParamsBuilder setType(MakeupItemType type) {
        params.setType(type);
        return this;
    }

    public ParamsBuilder setColorCount(int colorCount) {
        params.setColorCount(colorCount);
        return this;
    }

    public ParamsBuilder setColorList(String colorOrder) {
        params.setColorOrder(colorOrder);
        return this;
    }

    /**
     * Returns the live instance, not a copy, so later set* calls still change it.
     */
    public final GroupItem build() {
        return params;
    }
}
