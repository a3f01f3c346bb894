/*
 * Reads a JSON array of theme groups into ThemeEntity objects, each with a theme id taken from
 * group_id and ThemeItem entries holding product id, shape, clarity and a mapped ItemType. Call
 * setJson, then parseThemes; themes accumulate in one list across calls, and a JSONException stops
 * parsing with the earlier themes kept.
 */
package com.megvii.makeup.sdk.parser;

import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.ThemeEntity;
import com.megvii.makeup.sdk.config.ThemeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：
 * 搭配配置文件解析类
 */

public class ThemeParser {
    /**
     * A list, so repeated group ids give separate entries in input order.
     */
    private final List<ThemeEntity> themes;
    private String json;
    public ThemeParser(){
        themes = new ArrayList<>();
        json = null;
    }

    public List<ThemeEntity> parseThemes(){
        // Empty text returns the list unchanged.
        if (!"".equals(json)){
            try {
                /* 第一层数组 */
                JSONArray all = new JSONArray(json);
                for (int i = 0; i < all.length(); i++){
                    JSONObject item = all.getJSONObject(i); // 第二层对象
                    if (item != null){
                        /* 组配项和分组ID */
                        ThemeEntity group = new ThemeEntity();
                        List<ThemeItem> items = new ArrayList<>();
                        String id = item.optString("group_id");
                        // item_list is required; if it is missing getJSONArray throws, and this
                        // theme and all later ones are dropped.
                        JSONArray arr = item.getJSONArray("item_list"); // 第三层数组
                        for (int j = 0; j < arr.length(); j++){
                            JSONObject single = arr.getJSONObject(j); // 第四层对象
                            if (single != null){
                                String key = single.optString("product_type");
                                // Unlike ColorGroupParser, cosmetic_lenses and foundation are
                                // mapped here; any other value falls back to LIPS.
                                ItemType type = ItemType.LIPS;
                                if (key.equals("lipstick")){ type = ItemType.LIPS; }
                                else if (key.equals("eyeshadow")){ type = ItemType.EYESHADOW; }
                                else if (key.equals("blusher")){ type = ItemType.BLUSHER; }
                                else if (key.equals("eyebrow")){ type = ItemType.EYEBROW; }
                                else if (key.equals("shadow")){ type = ItemType.SHADING; }
                                else if ("cosmetic_lenses".equals(key)){ type = ItemType.COSMETIC_LENSES; }
                                else if ("foundation".equals(key)){ type = ItemType.FOUNDATION; }

                                // Only these four fields are read; a missing shape becomes 0 and a
                                // missing clarity becomes NaN.
                                ThemeItem one = new ThemeItem();
                                one.setProductId(single.optString("product_id"));
                                one.setShape(single.optInt("shape"));
                                one.setClarity((float)single.optDouble("clarity"));
                                one.setProductType(type);

                                items.add(one);
                            }
                        }
                        group.setThemeId(id);
                        group.setItems(items);
                        // Added only after all its items parsed, so a theme that fails midway is
                        // not stored.
                        themes.add(group);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return themes;
    }

    public ThemeParser setJson(String json) {
        this.json = json;
        return this;
    }
}
