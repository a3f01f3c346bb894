/*
 * Mirrors the theme list's nesting: categories, each holding tile details whose fields follow the
 * JSON keys, so select_icon and product_id keep their underscores. MigrationConfig reuses
 * ThemeBean, so changing it changes how both lists are read.
 */
package com.megvii.facestyle.theme;

import java.util.List;

/**
 * The theme list: {"theme":[{"category":..,"detail":[{"title","select_icon","icon","color",
 * "product_id","transparence"}]}]}. product_id is the SDK's theme group id.
 */
public class ThemeConfig {

    private List<ThemeBean> theme;

    public List<ThemeBean> getTheme() {
        return theme;
    }

    public static class ThemeBean {
        private String category;
        private List<DetailBean> detail;

        public String getCategory() {
            return category;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * One tile's data; ThemeItem2's constructor takes the same six values.
         */
        public static class DetailBean {
            private String title;
            private String select_icon;
            private String icon;
            /**
             * Kept as the list's string; ThemeItem2 records its form as "0xRRGGBB".
             */
            private String color;
            private String product_id;
            private float transparence;

            public String getTitle() {
                return title;
            }

            public String getSelect_icon() {
                return select_icon;
            }

            public String getIcon() {
                return icon;
            }

            public String getColor() {
                return color;
            }

            public String getProduct_id() {
                return product_id;
            }

            public float getTransparence() {
                return transparence;
            }
        }
    }
}
