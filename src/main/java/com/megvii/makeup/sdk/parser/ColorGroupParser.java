/*
 * Turns a JSON array of makeup groups into ItemGroup objects keyed by group_id, each holding
 * GroupItem entries built through ConfigRegistry and an array of enabled part numbers. Callers set
 * the text with setJson and then call parseGroups; results pile up in the one map the parser owns,
 * so a second parse adds to or replaces entries from the first. A JSONException stops parsing at
 * that point and keeps the groups already stored.
 */
package com.megvii.makeup.sdk.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.megvii.makeup.sdk.type.MakeupItemType;
import com.megvii.makeup.sdk.type.params.GroupItem;
import com.megvii.makeup.sdk.type.params.ItemGroup;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口红-眼影搭配解析器
 */
public class ColorGroupParser {

    /**
     * Insertion-ordered by group_id; a repeated id replaces the stored group but keeps the
     * position where that id was first inserted.
     */
    private final LinkedHashMap<Object, Object> groups;
    private String json;

    public ColorGroupParser(){
        groups = new LinkedHashMap<>();
        json = null;
    }

    public LinkedHashMap<Object, Object> parseGroups(){
        // An empty string skips parsing and returns the map as it stands.
        if (!"".equals(json)){
            try {
                /* 第一层数组 */
                JSONArray all = new JSONArray(json);
                for (int i = 0; i < all.length(); i++){
                    // getJSONObject throws if an element is not a JSON object, which ends the
                    // whole parse through the catch below.
                    JSONObject item = all.getJSONObject(i); // 第二层对象
                    if (item != null){

                        /* 组配项和分组ID */
                        ItemGroup group = new ItemGroup();
                        List<GroupItem> items = new ArrayList<>();
                        String id = item.optString("group_id");
                        // item_list and enabled_parts are both required; if either is missing
                        // getJSONArray throws, and this group is never stored because the put
                        // happens last.
                        JSONArray arr = item.getJSONArray("item_list"); // 第三层数组
                        for (int j = 0; j < arr.length(); j++){
                            JSONObject single = arr.getJSONObject(j); // 第四层对象
                            if (single != null){
                                String key = single.optString("product_type");
                                // An unknown or missing product_type falls back to LIPS; optString
                                // gives an empty string for a missing key, which matches none of
                                // the names.
                                MakeupItemType type = MakeupItemType.LIPS;
                                if (key.equals("lipstick")){ type = MakeupItemType.LIPS; }
                                else if (key.equals("eyeshadow")){ type = MakeupItemType.EYE_SHADOW; }
                                else if (key.equals("blusher")){ type = MakeupItemType.BLUSHER; }
                                else if (key.equals("eyebrow")){ type = MakeupItemType.EYEBROW; }
                                else if (key.equals("shadow")){ type = MakeupItemType.SHADING; }
                                // Missing numeric fields come through as 0 from optInt and NaN
                                // from optDouble, so clarity can be a NaN float.
                                GroupItem one = ConfigRegistry.groupItemBuilder()
                                        .setProductId(single.optString("product_id"))
                                        .setShape(single.optInt("shape"))
                                        .setClarity((float)single.optDouble("clarity"))
                                        .setColorCount(single.optInt("color_count"))
                                        .setColorList(single.optString("color_list"))
                                        .setType(type)
                                        .build();
                                items.add(one);
                            }
                        }

                        /* 可对其特效部分大项部位 */
                        JSONArray enables = item.getJSONArray("enabled_parts");
                        // Each entry must be numeric, since getInt throws otherwise and the parse
                        // ends there.
                        int[] arr_enabled = new int[enables.length()];
                        for (int idx = 0; idx < enables.length(); idx++){
                            arr_enabled[idx] = enables.getInt(idx);
                        }
                        group.setEnabledParts(arr_enabled);

                        group.setGroupId(id);
                        // Every parsed group is marked with status 1.
                        group.setStatus(1);
                        group.setItems(items);
                        groups.put(id, group);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same map object is returned on every call.
        return groups;
    }

    public ColorGroupParser setJson(String json) {
        this.json = json;
        return this;
    }

}
