/*
 * Builds ConfigCategory shade configs from a JSON array of key and value groups, where key names
 * the makeup category and value lists products, and stores them in a map keyed by product id. Each
 * product's nested colour lists, optional shining colour and many tuning fields go through the
 * ConfigRegistry builder. The two default foundation shades from DefaultProducts are added when a
 * foundation product appears or when the first default id is still absent after the loop, and they
 * never overwrite a parsed product with the same id. Callers call setJson, then parseProducts; the
 * map persists across calls.
 */
package com.megvii.makeup.sdk.parser;

import java.util.LinkedHashMap;

import com.megvii.makeup.sdk.type.MakeupItemType;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 色号配置解析器
 */
public class ProductParser {

    /**
     * Keyed by product id in first-insertion order; a later product with the same id replaces the
     * earlier value in place.
     */
    private final LinkedHashMap<Object, Object> products;
    private String json;

    public ProductParser(){
        products = new LinkedHashMap<>();
        json = null;
    }

    public LinkedHashMap<Object, Object> parseProducts(){
        // An empty string skips parsing entirely, so no defaults are added either.
        if (!"".equals(json)){
            try {
                JSONArray all = new JSONArray(json);
                for (int i = 0; i < all.length(); i++){
                    JSONObject item = all.getJSONObject(i);
                    if (item != null){
                        String key = item.optString("key");
                        // Groups with a missing or empty key are skipped; a present key requires a
                        // value array, or getJSONArray throws and ends the parse.
                        if (!key.equals("")){
                            JSONArray arr = item.getJSONArray("value");
                            for (int j = 0; j < arr.length(); j++){
                                JSONObject single = arr.getJSONObject(j);
                                if (single != null){
                                    // color is required and holds a list of colours, each a list
                                    // of ints of any length; for example [[250,205,183]] gives
                                    // colors[0] = {250, 205, 183}.
                                    JSONArray colorList = single.getJSONArray("color");
                                    int[][] colors = new int[colorList.length()][];
                                    for (int m = 0; m < colorList.length(); m++){
                                        JSONArray rgb = colorList.getJSONArray(m);
                                        int[] color = new int[rgb.length()];
                                        for (int n = 0; n < rgb.length(); n++){
                                            color[n] = rgb.getInt(n);
                                        }
                                        colors[m] = color;
                                    }
                                    // Unknown keys fall back to LIPS.
                                    MakeupItemType type = MakeupItemType.LIPS;
                                    if (key.equals("lipstick")){ type = MakeupItemType.LIPS; }
                                    else if (key.equals("eyeshadow")){ type = MakeupItemType.EYE_SHADOW; }
                                    else if (key.equals("blusher")){ type = MakeupItemType.BLUSHER; }
                                    else if (key.equals("eyebrow")){ type = MakeupItemType.EYEBROW; }
                                    else if (key.equals("shadow")){ type = MakeupItemType.SHADING; }
                                    else if ("cosmetic_lenses".equals(key)){ type = MakeupItemType.COSMETIC_LENSES; }
                                    else if ("foundation".equals(key)){ type = MakeupItemType.FOUNDATION; }

                                    // Absent fields take the org.json defaults: an empty string
                                    // from optString, 0 from optInt and NaN from optDouble, which
                                    // casts to a NaN float.
                                    ConfigCategory entity = ConfigRegistry.productBuilder()
                                            .setProductId(single.optString("product_id")) // 色号id
                                            .setType(type)                                // 类型
                                            .setStatus(1)
                                            .setProductName(single.optString("product_name"))
                                            .setModel(single.optInt("model"))
                                            .setSpecularStrength((float)single.optDouble("specularStrength"))
                                            .setSpecularThreshold((float)single.optDouble("specularThreshold"))
                                            .setShininess(single.optInt("shininess"))
                                            .setDefuseStrength((float)single.optDouble("defuseStrength"))
                                            .setTransparency((float)single.optDouble("transparency"))
                                            .setSmoothRadius((float)single.optDouble("smoothRadius"))
                                            .setDeformed((float)single.optDouble("deformed"))
                                            .setShadingStrength((float)single.optDouble("shadingStrength"))
                                            .setColors(colors)
                                            .setShiningSize((float)single.optDouble("shining_size"))
                                            .setVersion(single.optInt("version"))
                                            .setRadius((float)single.optDouble("radius"))
                                            .setTemplateId(single.optString("template_id"))
                                            .setBrightness((float)single.optDouble("brightness"))
                                            .setFoundationMoist((float)single.optDouble("foundation_moist"))
                                            .setFoundationType(single.optInt("foundation_type"))
                                            .setFoundationBrightness((float)single.optDouble("foundation_brightness"))
                                            .setFoundationSmooth((float)single.optDouble("foundation_smooth"))
                                            .setFoundationSmoothType(single.optInt("foundation_smooth_type"))
                                            .setBrand(single.optString("brand"))
                                            .setProductColorNo(single.optString("product_colorno"))
                                            .setTexture(single.optString("texture"))
                                            .setComparePic(single.optString("compare_pic"))
                                            .setCategory(single.optString("category"))
                                            .setProductBrand(single.optString("product_brand"))
                                            .build();
                                    // Optional; when present it is set on the built entity, since
                                    // it is not passed through the builder.
                                    if (single.has("color_shining")) {
                                        JSONArray shining = single.getJSONArray("color_shining");
                                        if (shining != null) {
                                            int[] shining_color = new int[shining.length()];
                                            for (int m = 0; m < shining.length(); m++) {
                                                shining_color[m] = shining.getInt(m);
                                            }
                                            entity.setColorShining(shining_color);
                                        }
                                    }
                                    // Defaults are inserted before this product is put, so they
                                    // come before it in map order; if this product reuses a
                                    // default id, the put below replaces the default value at that
                                    // earlier position.
                                    if (type == MakeupItemType.FOUNDATION){
                                        addDefaultProducts();
                                    }

                                    products.put(entity.getProductId(), entity);
                                }
                            }
                        }
                    }
                }
                // Covers input with no foundation product; only the first default id is checked,
                // but addDefaultProducts adds each shade that is missing. A JSONException earlier
                // in the loop skips this step.
                if (!products.containsKey("qQAFyQDF-IQJF-LyQI-JFLC-JHThPDtlmH4k")) {
                    addDefaultProducts();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same map is returned on every call and keeps entries from earlier parses.
        return products;
    }

    public ProductParser setJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Adds each default shade only if its id is absent, so parsed products with those ids are
     * kept.
     */
    private void addDefaultProducts(){
        ConfigCategory first = DefaultProducts.defaultFoundationOne();
        ConfigCategory second = DefaultProducts.defaultFoundationTwo();
        if (!products.containsKey(first.getProductId())){
            products.put(first.getProductId(), first);
        }
        if (!products.containsKey(second.getProductId())){
            products.put(second.getProductId(), second);
        }
    }

}
