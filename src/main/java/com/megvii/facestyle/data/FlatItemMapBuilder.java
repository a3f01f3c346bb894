/*
 * Turns a list of UserConfig templates into a map from each template's ItemType to its FlatItems,
 * built by ItemParser.toFlatItems. setConfigs must run before build, because build iterates
 * configs directly. Map order follows the config list.
 */
package com.megvii.facestyle.data;

import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取到列表页中item的厂商提供的自定义字段，为以后读取数据提供字典
 */
public class FlatItemMapBuilder {

    // 以itemType为key的map
    private final LinkedHashMap<ItemType, List<FlatItem>> itemsByType = new LinkedHashMap<>();
    private List<UserConfig> configs = null;

    public FlatItemMapBuilder() {
    }

    public LinkedHashMap<ItemType, List<FlatItem>> build() {
        // If two templates share a type, the later list replaces the earlier one. A second build
        // call writes into the same map and returns it.
        for (UserConfig template : configs) {
            ItemType itemType = template.getType();
            List<FlatItem> items = ItemParser.toFlatItems(template);
            itemsByType.put(itemType, items);
        }
        return itemsByType;
    }

    public FlatItemMapBuilder setConfigs(List<UserConfig> configs) {
        this.configs = configs;
        return this;
    }
}
