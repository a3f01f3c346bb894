package com.megvii.makeup.sdk.type.params;

import com.megvii.makeup.sdk.type.MakeupItemType;

/**
 * Fluent builder that fills one GroupItem. Each with* call overwrites one field and returns this,
 * so calls chain in any order.
 */
public class ParamsBuilder {
    private GroupItem params = new GroupItem();

    public ParamsBuilder() {
    }

    public ParamsBuilder withName(String name) {
        params.setName(name);
        return this;
    }

    public ParamsBuilder withIndex(int index) {
        params.setIndex(index);
        return this;
    }

    public ParamsBuilder withStrength(float strength) {
        params.setStrength(strength);
        return this;
    }

    public ParamsBuilder withType(MakeupItemType type) {
        params.setType(type);
        return this;
    }

    public ParamsBuilder withColor(int color) {
        params.setColor(color);
        return this;
    }

    public ParamsBuilder withLabel(String label) {
        params.setLabel(label);
        return this;
    }

    /**
     * Returns the live instance, not a copy, so later with* calls still change it.
     */
    public final GroupItem getParams() {
        return params;
    }
}
