package com.megvii.facestyle.migrate;

import java.util.List;

/**
 * The makeup-transfer list, shaped like the theme list: {"migration":[{"category":..,
 * "detail":[{"title","select_icon","icon","color","product_id"}]}]}, one MigrationItem a detail.
 */
public class MigrationConfig {

    private List<MigrationBean> migration;

    public List<MigrationBean> getMigration() {
        return migration;
    }

    public static class MigrationBean {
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
            private String select_icon;
            private String icon;
            private String color;
            private String product_id;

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
        }
    }
}
