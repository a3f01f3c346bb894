/*
 * Supplies two built-in foundation shades, each both as a ConfigCategory render config and as an
 * Item entry with the matching product id, which the parsers add when their input lacks them. Each
 * call builds a new object.
 */
package com.megvii.makeup.sdk.parser;

import com.megvii.makeup.sdk.type.MakeupItemType;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;
import com.megvii.makeup.sdk.config.Item;

/**
 * 默认产品信息
 */
public class DefaultProducts {

    /* 底妆默认色号数据 */
    public static ConfigCategory defaultFoundationOne(){
        // One RGB colour, {250, 205, 183}; all other foundation fields are fixed and are the same
        // as in defaultFoundationTwo, which differs only in id and colour.
        return ConfigRegistry.productBuilder()
                .setStatus(1)
                .setType(MakeupItemType.FOUNDATION)               // 类型
                .setProductId("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k")  // 色号id
                .setColors(new int[][] { {250, 205, 183} })          // 色号值
                .setFoundationMoist(0.0f)
                .setFoundationType(0)
                .setFoundationBrightness(0.4f)
                .setFoundationSmooth(0.75f)
                .setFoundationSmoothType(0)
                .setTransparency(0.4f)
                .build();
    }
    /**
     * Second shade, colour {246, 211, 181}, with the same fixed tuning values as the first.
     */
    public static ConfigCategory defaultFoundationTwo(){
        return ConfigRegistry.productBuilder()
                .setStatus(1)
                .setType(MakeupItemType.FOUNDATION)               // 类型
                .setProductId("qQAJHThP-Dtlm-H4ko-dpmP-HtBrlMtJlHe9")  // 色号id
                .setColors(new int[][] { {246, 211, 181} })          // 色号值
                .setFoundationMoist(0.0f)
                .setFoundationType(0)
                .setFoundationBrightness(0.4f)
                .setFoundationSmooth(0.75f)
                .setFoundationSmoothType(0)
                .setTransparency(0.4f)
                .build();
    }
    /**
     * Uses the same id as defaultFoundationOne, so the listed item and its render config share one
     * key.
     */
    public static Item trialFoundationItemOne(){
        Item item = new Item();
        item.setId("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k");
        item.setName("试用粉底1");
        return item;
    }
    /**
     * Uses the same id as defaultFoundationTwo, pairing this item with that config.
     */
    public static Item trialFoundationItemTwo(){
        Item item = new Item();
        item.setId("qQAJHThP-Dtlm-H4ko-dpmP-HtBrlMtJlHe9");
        item.setName("试用粉底2");
        return item;
    }
}
