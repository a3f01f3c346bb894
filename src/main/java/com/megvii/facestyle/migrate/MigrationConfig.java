/*
 * Parses the transfer list into ThemeConfig's ThemeBean type, so MakeupTransferActivity reads each
 * category and its details through the same getters the theme list uses.
 */
package com.megvii.facestyle.migrate;

import com.megvii.facestyle.theme.ThemeConfig;

import java.util.List;

/**
 * The makeup-transfer list, shaped like the theme list: {"migration":[{"category":..,
 * "detail":[{"title","select_icon","icon","color","product_id"}]}]}, one MigrationItem a detail.
 */
public class MigrationConfig {

    private List<ThemeConfig.ThemeBean> migration;

    public List<ThemeConfig.ThemeBean> getMigration() {
        return migration;
    }
}
