/*
 * Mirrors the recommend list's nesting, a list of categories each holding its products; field
 * names follow the JSON keys, so product_id keeps its underscore. Values are only read back
 * through getters, and nothing here checks a category against the four names.
 */
package com.megvii.facestyle.makeup;

import java.util.List;

/**
 * The recommend list: {"recommend":[{"category":"lipstick|eyeshadow|blusher|eyebrow",
 * "detail":[{"title","product_id"}]}]}. product_id is an item id of the SDK's user configs.
 */
public class RecommendConfig {

    private List<RecommendBean> recommend;

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public static class RecommendBean {
        private String category;
        private List<DetailBean> detail;

        public String getCategory() {
            return category;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {
            private String title;
            private String product_id;

            public String getTitle() {
                return title;
            }

            public String getProduct_id() {
                return product_id;
            }
        }
    }
}
