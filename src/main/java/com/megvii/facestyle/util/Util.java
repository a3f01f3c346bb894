/*
 * Global settings for the makeup screens. Public static fields hold the current choice, strength,
 * tab and slider position for each makeup category. Constant tables pair display names with
 * drawable resources by array index. Each static field has one copy that any class can read, and
 * any class can overwrite the non-final ones. Nothing is synchronized, and only
 * isPreviewShowOrigin is volatile, so a write to any other field on one thread is not guaranteed
 * to be seen promptly by another thread.
 */
package com.megvii.facestyle.util;

import com.megvii.facestyle.R;

/**
 * Has no instance fields or methods; every member is static.
 */
public class Util {

    //美妆默认配置
    public static String CURRENT_MG_BEAUTIFY_THEME_ID = null;
    /**
     * Some index fields start at 0 and others at -1; -1 is not a valid position in any array
     * declared here.
     */
    public static int CURRENT_MG_BEAUTIFY_THEME_INDEX = 0;
    /**
     * Float strength fields start at 0f, the low end of the 0.0f to 1.0f range noted for the
     * eyebrow, shading and contacts strengths further down.
     */
    public static float CURRENT_MG_BEAUTIFY_FOUNDATION = 0f;
    public static String CURRENT_MG_BEAUTIFY_FOUNDATION_ID = null;
    /**
     * -1 lies outside DEFAULT_FOUNDATION_ASSETS, whose ten drawables occupy indices 0 to 9.
     */
    public static int CURRENT_MG_BEAUTIFY_FOUNDATION_INDEX = -1;
    public static int CURRENT_MG_BEAUTIFY_FOUNDATION_SHAPE = 0;
    /**
     * Integer progress fields start at 0. Among the constants further down, DEFAULT_PROGRESS
     * divided by BEAUTIFY_TRANS_COEFFICIENT in floating point (50 / 100f) equals DEFAULT_VALUE
     * 0.5f; in int arithmetic the same division gives 0.
     */
    public static int CURRENT_MG_BEAUTIFY_FOUNDATION_PROGRESS = 0;
    public static float CURRENT_MG_BEAUTIFY_LIP = 0f;
    public static String CURRENT_MG_BEAUTIFY_LIP_ID = null;
    public static int CURRENT_MG_BEAUTIFY_LIP_INDEX = -1;
    /**
     * The LIP_TYPE_* constants run from 0 to 2, so the starting -1 equals none of them.
     */
    public static int CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX = -1;
    public static int CURRENT_MG_BEAUTIFY_LIP_PROGRESS = 0;
    public static float CURRENT_MG_BEAUTIFY_EYESHADOW = 0f;
    public static String CURRENT_MG_BEAUTIFY_EYESHADOW_ID = null;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = 0;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_CARD = 0;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_STYLE = 0;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 0;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_PROGRESS = 0;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX = 0;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX = 0;
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT = 1;
    public static String CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST = "CL00";
    /**
     * The EYESHADOW_TYPE_* constants run from 0 to 2, so -1 equals none of those values.
     */
    public static int CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX = -1;
    // 四种腮红混合系数
    public static float CURRENT_MG_BEAUTIFY_BLUSHER = 0f;
    // 腮红ID
    public static String CURRENT_MG_BEAUTIFY_BLUSHER_ID = null;
    // 腮红样上示例选择INDEX
    public static int CURRENT_MG_BEAUTIFY_BLUSHER_INDEX = -1;
    // 腮红餐单选择INDEX
    public static int CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX = -1;
    // 腮红餐单样式展示形状
    public static int CURRENT_MG_BEAUTIFY_BLUSHER_STYLE = -1;
    // 腮红餐单样式关键帧序列号
    public static int CURRENT_MG_BEAUTIFY_BLUSHER_PROGRESS = 0;
    // 眉笔 系数(float 0.0f~1.0f)
    public static float CURRENT_MG_BEAUTIFY_EYEBROW = 0f;
    // 眉笔ID
    public static String CURRENT_MG_BEAUTIFY_EYEBROW_ID = null;
    // 眉笔样上示例选择INDEX
    public static int CURRENT_MG_BEAUTIFY_EYEBROW_INDEX = -1;
    // 眉毛餐单选择INDEX
    public static int CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX = -1;
    // 眉毛餐单样式展示形状
    public static int CURRENT_MG_BEAUTIFY_EYEBROW_STYLE = -1;
    // 眉毛餐单样式关键帧序列号
    public static int CURRENT_MG_BEAUTIFY_EYEBROW_PROGRESS = 0;
    // 修容 系数(float 0.0f~1.0f)
    public static float CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT = 0f;
    // 修容 系数(float 0.0f~1.0f)
    public static float CURRENT_MG_BEAUTIFY_SHADING_SHADE = 0f;
    // 修容ID
    public static String CURRENT_MG_BEAUTIFY_SHADING_ID = null;
    // 修容样上示例选择INDEX
    public static int CURRENT_MG_BEAUTIFY_SHADING_INDEX = -1;
    // 修容餐单样式展示形状
    public static int CURRENT_MG_BEAUTIFY_SHADING_SHAPE = 0;
    // 修容餐单样式关键帧序列号
    public static int CURRENT_MG_BEAUTIFY_SHADING_PROGRESS = 0;
    //美瞳ID
    public static String CURRENT_MG_BEAUTIFY_CONTACTS_ID = null;
    // 美瞳 系数(float 0.0f~1.0f)
    public static float CURRENT_MG_BEAUTIFY_CONTACTS = 0f;
    public static int CURRENT_MG_BEAUTIFY_CONTACTS_INDEX = 0;
    public static int CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE = 0;
    public static int CURRENT_MG_BEAUTIFY_CONTACTS_PROGRESS = 0;
    public static int CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX = -1;
    //美瞳 导入模型参数
    public static final int CONTACTS_TYPE_138 = 0;
    /**
     * Each contacts type value equals the index of the DEFAULT_CONTACTS_ASSERTS row whose
     * drawables carry the same number; for example, CONTACTS_TYPE_142 = 2 picks the contacts_142
     * row.
     */
    public static final int CONTACTS_TYPE_140 = 1;
    public static final int CONTACTS_TYPE_142 = 2;
    public static final int CONTACTS_TYPE_145 = 3;
    public static boolean isPreView = true;
    public static boolean isShowMaskTips = true;

    //默认值
    public static final int DEFAULT_PROGRESS = 50;
    //默认value
    public static final float DEFAULT_VALUE = 0.5f;
    //美妆美型 默认来源
    public static final String DEFAULT_PRODUCT_MORE = "more";
    //最大参数值
    public static final int BEAUTIFY_TRANS_COEFFICIENT = 100;

    // 原图displayVew显示标志
    //是否在设置像结束后显示Displayer;果为false,则控制值设置结束后不显示原图
    public static volatile boolean isPreviewShowOrigin = true;


    //depth map模式定义
    public static final int MG_FPP_DENSEDETECTIONMODE_PREVIEW = 0;//3D Face Tracking with Depth Map correction
    public static final int MG_FPP_DENSEDETECTIONMODE_FULL_SIZE = 1;//3D Face Tracking without Depth Map correction
    //唇彩类型定义
    public static final int LIP_TYPE_MOIST = 0;
    /**
     * The three lip types pair with the name and drawable arrays of the same suffix: MOIST with
     * DEFAULT_LIP_MOIST_*, FOG with DEFAULT_LIP_FOG_* and GLOSS with DEFAULT_LIP_GLOSS_*.
     */
    public static final int LIP_TYPE_FOG = 1;
    public static final int LIP_TYPE_GLOSS = 2;


    //腮红类型定义
    public static final int BLUSHER_TYPE_CIRCLE = 0;
    /**
     * Each blusher type value is a row index into DEFAULT_BLUSHER_ASSERTS, whose rows are circle,
     * oval, sector and heart in that order. Each row holds three drawables, one per
     * DEFAULT_BLUSHER_NAME entry, so [BLUSHER_TYPE_HEART][0] is blusher_heart_1.
     */
    public static final int BLUSHER_TYPE_OVAL = 1;
    public static final int BLUSHER_TYPE_SECTOR = 2;
    public static final int BLUSHER_TYPE_HEART = 3;

    //眉毛类型定义
    public static final int EYEBROW_TYPE_STANDARD = 0;
    /**
     * Eyebrow type values 0 to 4 follow the row order of DEFAULT_EYEBROW_ASSERTS: standard, one,
     * tall, sword, arc.
     */
    public static final int EYEBROW_TYPE_ONE = 1;
    public static final int EYEBROW_TYPE_TALL = 2;
    public static final int EYEBROW_TYPE_SWORD = 3;
    public static final int EYEBROW_TYPE_ARC = 4;
    //修容类型定义  oval long circle square
    public static final int SHADING_TYPE_OVAL = 0;
    /**
     * The values are oval 0, circle 1, long 2 and square 3. DEFAULT_SHADING_ASSERTS holds a single
     * drawable at index 0.
     */
    public static final int SHADING_TYPE_CIRCLE = 1;
    public static final int SHADING_TYPE_LONG = 2;
    public static final int SHADING_TYPE_SQUARE = 3;

    //眼影类型定义tabIndex
    public static final int EYESHADOW_TYPE_SINGLE = 0;
    /**
     * The single type has name and drawable arrays of four entries each, and the double type has
     * six each.
     */
    public static final int EYESHADOW_TYPE_DOUBLE = 1;
    public static final int EYESHADOW_TYPE_MULTIPLE = 2;
    //主界面主题默认列配置
    public static String[] DEFAULT_THEME_NAME = new String[]{"职场丽人", "甜心Girl", "派对名媛"};
    /**
     * Parallel to DEFAULT_THEME_NAME: the same index gives a theme's name and its drawable, with
     * three of each. Neither array is final, so either can be replaced at runtime, and the two
     * must stay the same length.
     */
    public static int[] DEFAULT_THEME_ASSERTS = new int[]{R.drawable.theme_p_1,
            R.drawable.theme_p_2, R.drawable.theme_p_3};

    /**
     * The small and big transfer arrays each hold five drawables numbered 1 to 5, so index i
     * refers to the same number in both arrays.
     */
    public static final int[] TRANSFER_IMAGES_SMALL = new int[]{
            R.drawable.transfer_small_1,
            R.drawable.transfer_small_2,
            R.drawable.transfer_small_3,
            R.drawable.transfer_small_4,
            R.drawable.transfer_small_5};
    public static final int[] TRANSFER_IMAGES_BIG = new int[]{
            R.drawable.transfer_big_1,
            R.drawable.transfer_big_2,
            R.drawable.transfer_big_3,
            R.drawable.transfer_big_4,
            R.drawable.transfer_big_5};
    public static boolean switchcamera = false;


    //唇彩样上默认tab列表名称
    public static String[] DEFAULT_LIP_MOIST_NAME = new String[]{"1号色", "2号色", "3号色", "4号色", "5号色", "6号色", "7号色", "8号色"};
    /**
     * Lip colour names are numbered across the three types: moist uses 1 to 8, fog 9 to 12 and
     * gloss 13 to 16.
     */
    public static String[] DEFAULT_LIP_FOG_NAME = new String[]{"9号色", "10号色", "11号色", "12号色"};
    public static String[] DEFAULT_LIP_GLOSS_NAME = new String[]{"13号色", "14号色", "15号色", "16号色"};

    /**
     * Holds 64 entries, moist_1 to moist_8 repeated eight times, while DEFAULT_LIP_MOIST_NAME has
     * eight names. Entry i is moist_(i % 8 + 1), so index 10 gives moist_3.
     */
    public static int[] DEFAULT_LIP_MOIST_ASSERTS = new int[]{
            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8,
            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8,
            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8,
            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8,
            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8,

            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8,
            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8,
            R.drawable.moist_1,
            R.drawable.moist_2,
            R.drawable.moist_3,
            R.drawable.moist_4,
            R.drawable.moist_5,
            R.drawable.moist_6,
            R.drawable.moist_7,
            R.drawable.moist_8
    };
    /**
     * Holds 16 entries, fog_1 to fog_4 repeated four times, against four names; index 6 gives
     * fog_3.
     */
    public static int[] DEFAULT_LIP_FOG_ASSERTS = new int[]{
            R.drawable.fog_1,
            R.drawable.fog_2,
            R.drawable.fog_3,
            R.drawable.fog_4,
            R.drawable.fog_1,
            R.drawable.fog_2,
            R.drawable.fog_3,
            R.drawable.fog_4,

            R.drawable.fog_1,
            R.drawable.fog_2,
            R.drawable.fog_3,
            R.drawable.fog_4,
            R.drawable.fog_1,
            R.drawable.fog_2,
            R.drawable.fog_3,
            R.drawable.fog_4
    };

    /**
     * Also holds 16 entries, gloss_1 to gloss_4 repeated four times, against four names; index 13
     * gives gloss_2.
     */
    public static int[] DEFAULT_LIP_GLOSS_ASSERTS = new int[]{
            R.drawable.gloss_1,
            R.drawable.gloss_2,
            R.drawable.gloss_3,
            R.drawable.gloss_4,

            R.drawable.gloss_1,
            R.drawable.gloss_2,
            R.drawable.gloss_3,
            R.drawable.gloss_4,

            R.drawable.gloss_1,
            R.drawable.gloss_2,
            R.drawable.gloss_3,
            R.drawable.gloss_4,
            R.drawable.gloss_1,
            R.drawable.gloss_2,
            R.drawable.gloss_3,
            R.drawable.gloss_4
    };

    //子类型名称
    public static final String[] DEFAULT_BLUSHER_NAME = new String[]{"奶茶款", "西柚款", "蜜桃款"};
    //腮红默认资源配置
    public static final int[][] DEFAULT_BLUSHER_ASSERTS = new int[][]{
            {R.drawable.blusher_circle_1,
                    R.drawable.blusher_circle_2,
                    R.drawable.blusher_circle_3},

            {R.drawable.blusher_oval_1,
                    R.drawable.blusher_oval_2,
                    R.drawable.blusher_oval_3},
            {R.drawable.blusher_sector_1,
                    R.drawable.blusher_sector_2,
                    R.drawable.blusher_sector_3},

            {R.drawable.blusher_heart_1,
                    R.drawable.blusher_heart_2,
                    R.drawable.blusher_heart_3}

    };
    /**
     * 眼影
     */
    public static String[] DEFAULT_EYESHADOW_SINGLE_NAME = new String[]{"大地色", "西柚色", "枫叶色", "桃花色"};
    /**
     * Each name appears twice in a row, matching the two drawables per colour in
     * DEFAULT_EYESHADOW_DOUBLE_ASSERTS.
     */
    public static String[] DEFAULT_EYESHADOW_DOUBLE_NAME = new String[]{"大地深棕", "大地深棕", "蜜桃少女", "蜜桃少女", "金色酒红", "金色酒红"};
    /**
     * Four drawables, parallel to the four single eyeshadow names.
     */
    public static int[] DEFAULT_EYESHADOW_SINGLE_ASSERTS = new int[]{
            R.drawable.eyeshadow_single_1,
            R.drawable.eyeshadow_single_2,
            R.drawable.eyeshadow_single_3,
            R.drawable.eyeshadow_single_4,
    };
    /**
     * Drawables come in pairs per colour, the _tb variant first and then the _lr variant, so
     * indices 2k and 2k+1 share a name. For example, index 3 is eyeshadow_double_2_lr and shares
     * its name with index 2.
     */
    public static int[] DEFAULT_EYESHADOW_DOUBLE_ASSERTS = new int[]{
            R.drawable.eyeshadow_double_1_tb,
            R.drawable.eyeshadow_double_1_lr,
            R.drawable.eyeshadow_double_2_tb,
            R.drawable.eyeshadow_double_2_lr,
            R.drawable.eyeshadow_double_3_tb,
            R.drawable.eyeshadow_double_3_lr
    };

    //眼影款式
    public static int[] DEFAULT_EYESHADOW_STYLE_ASSERTS = new int[]{
            R.drawable.eyeshadow_single_1,
            R.drawable.eyeshadow_style_double_lr,
            R.drawable.eyeshadow_style_double_tb,
            R.drawable.eyeshadow_style_multy_flat,
            R.drawable.eyeshadow_style_multy_seg

    };
    /**
     * Nine rows of three distinct values drawn from 0 to 3; the first and last rows are both {0,
     * 1, 3}.
     */
    public static final int EYESHADOW_COLOR_ORDER[][] = new int[][]{
            {0, 1, 3},
            {0, 3, 1},
            {1, 0, 3},
            {0, 2, 1},
            {0, 1, 2},
            {1, 2, 0},
            {2, 0, 1},
            {2, 1, 0},
            {0, 1, 3},};
    /**
     * A 3 by 3 table read as [row][column]; the string at [2][2] is the same as the one at [0][0].
     */
    public static final String[][] EYESHADOW_COLOR_LIST = new String[][]{
            {"CL000103", "CL000301", "CL010003"},
            {"CL000201", "CL000102", "CL010200"},
            {"CL020001", "CL020100", "CL000103"}};
    //眉毛
    public static final String[] DEFAULT_EYEBROW_NAME = new String[]{"谭黑色", "深棕色", "浅棕色"};
    /**
     * Indexed as [eyebrow type][colour], with columns parallel to DEFAULT_EYEBROW_NAME, so
     * [EYEBROW_TYPE_SWORD][1] is eyebrow_sword_2. The trailing commas inside some rows are legal
     * Java and add no element, so every row still has three entries.
     */
    public static final int[][] DEFAULT_EYEBROW_ASSERTS = new int[][]{
            {R.drawable.eyebrow_standard_1,
                    R.drawable.eyebrow_standard_2,
                    R.drawable.eyebrow_standard_3},

            {R.drawable.eyebrow_one_1,
                    R.drawable.eyebrow_one_2,
                    R.drawable.eyebrow_one_3,},
            {R.drawable.eyebrow_tall_1,
                    R.drawable.eyebrow_tall_2,
                    R.drawable.eyebrow_tall_3},

            {R.drawable.eyebrow_sword_1,
                    R.drawable.eyebrow_sword_2,
                    R.drawable.eyebrow_sword_3,},

            {R.drawable.eyebrow_arc_1,
                    R.drawable.eyebrow_arc_2,
                    R.drawable.eyebrow_arc_3,

            },

    };

    //修容
    public static final String[] DEFAULT_SHADING_NAME = new String[]{"修容盘"};
    /**
     * One drawable, parallel to the single entry of DEFAULT_SHADING_NAME.
     */
    public static final int[] DEFAULT_SHADING_ASSERTS = new int[]{
            R.drawable.shading_1
    };

    //美瞳
    public static final String[] DEFAULT_CONTACTS_NAME = new String[]{"美瞳1", "美瞳2", "美瞳3"};
    /**
     * Rows follow the CONTACTS_TYPE_* values but are ragged, with 2, 4, 5 and 2 entries, and none
     * has the three entries that DEFAULT_CONTACTS_NAME lists. For example, [CONTACTS_TYPE_142][4]
     * is contacts_142_p5, while [CONTACTS_TYPE_138][4] throws ArrayIndexOutOfBoundsException.
     */
    public static final int[][] DEFAULT_CONTACTS_ASSERTS = new int[][]{
            {R.drawable.contacts_138_p1,
                    R.drawable.contacts_138_p2},

            {R.drawable.contacts_140_p1,
                    R.drawable.contacts_140_p2,
                    R.drawable.contacts_140_p3,
                    R.drawable.contacts_140_p4,},
            {R.drawable.contacts_142_p1,
                    R.drawable.contacts_142_p2,
                    R.drawable.contacts_142_p3,
                    R.drawable.contacts_142_p4,
                    R.drawable.contacts_142_p5},

            {R.drawable.contacts_145_p1,
                    R.drawable.contacts_145_p2}};

    //底妆
    public static final int[] DEFAULT_FOUNDATION_ASSETS = new int[]{
            R.drawable.foundation01,
            R.drawable.foundation02,
            R.drawable.foundation03,
            R.drawable.foundation04,
            R.drawable.foundation05,
            R.drawable.foundation06,
            R.drawable.foundation07,
            R.drawable.foundation08,
            R.drawable.foundation09,
            R.drawable.foundation10};

    /**
     * Eight tab selectors, in the same order as the eight entries of main_table_status;
     * DEFAULT_MAIN_TABLE_NAMES below has five names, covering indices 0 to 4 only.
     */
    public static final int[] DEFAULT_MAIN_TABLE_ASSETS = new int[]{
            R.drawable.selector_tab_theme,
            R.drawable.selector_tab_lips,
            R.drawable.selector_tab_eyeshadow,
            R.drawable.selector_tab_blusher,
            R.drawable.selector_tab_eyebrow,
            R.drawable.selector_tab_shading,
            R.drawable.selector_tab_contacts,
            R.drawable.selector_tab_foundation};
    //滑动列表名称
    public static final String[] DEFAULT_MAIN_TABLE_NAMES = new String[]{
            "我的搭配", "口红", "眼影", "腮红", "眉笔"};
    public static final String[] DEFAULT_THEME_MAIN_TABLE_NAMES = new String[]{
            "收藏", "复古", "元气少女", "日系", "派对"};


    /**
     * One flag per main tab, eight in all, matching DEFAULT_MAIN_TABLE_ASSETS by index, and all
     * start false. Because the array is a public non-final static, any caller can change both its
     * contents and the reference itself.
     */
    public static boolean[] main_table_status = new boolean[]{false, false, false, false, false, false, false, false};
}
