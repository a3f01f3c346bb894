/*
 * Converts a JSON array of key and value category groups into UserConfig entries, one per
 * non-empty key, each listing Item records with product details and optional programme presets.
 * The two trial foundation items from DefaultProducts are placed first in each parsed foundation
 * group, and when no foundation group was parsed a UserConfig holding only them is appended at the
 * end. Call setJson, then parseUserConfigs; configs accumulate in one list across calls. A
 * JSONException stops parsing and also skips that final step.
 */
package com.megvii.makeup.sdk.parser;

import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.Programme;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserConfigParser {

    private final List<UserConfig> configs;
    private String json;
    public UserConfigParser(){
        configs = new ArrayList<>();
        json = null;
    }

    public List<UserConfig> parseUserConfigs(){
        if (!"".equals(json)){
            try {
                JSONArray all = new JSONArray(json);
                // Set once any group maps to FOUNDATION; decides whether the fallback foundation
                // config is appended after the loop.
                boolean hasFoundationConfig = false;
                for (int i = 0; i < all.length(); i++){
                    JSONObject item = all.getJSONObject(i);
                    if (item != null){
                        String key = item.optString("key");
                        // Empty or missing keys are skipped; otherwise value must be an array or
                        // the parse ends.
                        if (!key.equals("")){
                            JSONArray arr = item.getJSONArray("value");
                            UserConfig entity = new UserConfig();
                            // Unknown keys fall back to LIPS, so several unknown keys each yield a
                            // separate LIPS config.
                            ItemType type = ItemType.LIPS;
                            if (key.equals("lipstick")){ type = ItemType.LIPS; }
                            else if (key.equals("eyeshadow")){ type = ItemType.EYESHADOW; }
                            else if (key.equals("blusher")){ type = ItemType.BLUSHER; }
                            else if (key.equals("eyebrow")){ type = ItemType.EYEBROW; }
                            else if (key.equals("shadow")){ type = ItemType.SHADING; }
                            else if ("cosmetic_lenses".equals(key)){ type = ItemType.COSMETIC_LENSES; }
                            else if ("foundation".equals(key)){ type = ItemType.FOUNDATION; }

                            List<Item> items = new ArrayList<>();
                            // Trial items go first, ahead of parsed items, and each foundation
                            // group gets its own fresh pair.
                            if (type == ItemType.FOUNDATION){
                                items.addAll(defaultItems());
                                hasFoundationConfig = true;
                            }
                            for (int j = 0; j < arr.length(); j++){
                                JSONObject single = arr.getJSONObject(j);
                                if (single != null){
                                    single.optInt("model");
                                    Item ci = new Item();
                                    // Missing string fields become empty strings through
                                    // optString.
                                    ci.setId(single.optString("product_id"));
                                    ci.setName(single.optString("product_name"));
                                    ci.setBrand(single.optString("brand"));
                                    ci.setProductColorNo(single.optString("product_colorno"));
                                    ci.setProductBrand(single.optString("product_brand"));
                                    ci.setProductGtin(single.optString("gtin"));
                                    ci.setCustomFieldOne(single.optString("custom_field_one"));
                                    ci.setCustomFieldTwo(single.optString("custom_field_two"));

                                    // programme is optional; without it the item gets an empty
                                    // list rather than null.
                                    List<Programme> li = new ArrayList<>();
                                    if (single.has("programme")){
                                        JSONArray pros = single.getJSONArray("programme");
                                        for (int m = 0; m < pros.length(); m++){
                                            JSONObject pro = pros.getJSONObject(m);
                                            if (pro != null){
                                                Programme pl = new Programme();
                                                pl.setOrder(pro.optString("programme_order"));
                                                pl.setIcon(pro.optString("programme_icon"));
                                                pl.setTag(pro.optString("programme_tag"));
                                                pl.setName(pro.optString("programme_name"));
                                                pl.setShape(pro.optInt("programme_shape"));
                                                // color_index is optional; each entry is cast
                                                // straight to Integer rather than converted, so it
                                                // must be a JSON integer.
                                                if (pro.has("color_index")){
                                                    JSONArray arr_ci = pro.getJSONArray("color_index");
                                                    if (arr_ci != null){
                                                        int[] idx = new int[arr_ci.length()];
                                                        for (int m2 = 0; m2 < arr_ci.length(); m2++){
                                                            idx[m2] = (Integer)arr_ci.get(m2);
                                                        }
                                                        pl.setColorIndex(idx);
                                                    }
                                                }
                                                li.add(pl);
                                            }
                                        }
                                    }

                                    ci.setProgrammes(li);

                                    items.add(ci);
                                }
                            }
                            entity.setType(type);
                            entity.setItems(items);
                            configs.add(entity);
                        }
                    }
                }
                // Appended last, so the fallback foundation config follows all parsed categories.
                if (!hasFoundationConfig){
                    UserConfig entity = new UserConfig();
                    List<Item> items = new ArrayList<>();
                    items.addAll(defaultItems());
                    entity.setItems(items);
                    entity.setType(ItemType.FOUNDATION);
                    configs.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return configs;
    }

    /**
     * Builds fresh trial Item objects on each call, so different groups never share instances.
     */
    private List<Item> defaultItems(){
        List<Item> items = new ArrayList<>();
        items.add(DefaultProducts.trialFoundationItemOne());
        items.add(DefaultProducts.trialFoundationItemTwo());
        return items;
    }

    public UserConfigParser setJson(String json) {
        this.json = json;
        return this;
    }
}
