/*
 * Turns the eyeshadow grouping of a makeup config into color data. Each grouping entry is a list
 * of 1-based indexes into the config's color table. buildCode makes the color-list code for one
 * grouping, getColors and loadGroups pick the matching colors, and getColorCount reads the count
 * back from a code. resolveIndex maps a saved shape and color count to a grouping position.
 */
package com.megvii.facestyle.makeup.eyeshadow;

import com.megvii.facestyle.data.FlatItemRegistry;
import com.megvii.facestyle.makeup.color.ColorGroup;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;

public class EyeshadowUtils {

    private static final String[] typeNames = new String[]{"单色", "双色", "多色"};

    /**
     * type is a 0-based index into the grouping list. Each color adds "0" followed by its 0-based
     * index, so grouping [1, 3] gives "CL0002".
     */
    public static String buildCode(String configPath, int type) {
        List<List<Integer>> list = FlatItemRegistry.findItem(configPath, ItemType.EYESHADOW).getExtraItem().getGrouping();
        int size = list.get(type).size();

        StringBuilder builder = new StringBuilder();
        builder.append("CL");
        for (int i = 0; i < size; i++) {
            builder.append(0);
            builder.append(String.valueOf(list.get(type).get(i) - 1));
        }

        return builder.toString();
    }

    public static int[][] getColors(String configPath, int type) {
        List<List<Integer>> list = FlatItemRegistry.findItem(configPath, ItemType.EYESHADOW).getExtraItem().getGrouping();
        ConfigCategory config = ConfigRegistry.get(configPath);
        int[][] colors = config.getColors();
        return selectColors(list.get(type), colors);
    }

    public static int getColorCount(String colorList) {
        // Reverses buildCode. "CL0002" has length 6, so 6 / 2 - 1 = 2 colors. A null code gives 0.
        return colorList != null ? colorList.length() / 2 - 1 : 0;
    }

    public static List<ColorGroup> loadGroups(String configPath) {
        List<ColorGroup> result = new ArrayList<>();

        List<List<Integer>> list = FlatItemRegistry.findItem(configPath, ItemType.EYESHADOW).getExtraItem().getGrouping();
        ConfigCategory config = ConfigRegistry.get(configPath);
        int[][] colors = config.getColors();

        for (int i = 0; i < list.size(); i++) {
            int count = list.get(i).size();
            int[][] newColors = selectColors(list.get(i), colors);
            ColorGroup group = new ColorGroup(getTypeName(count), newColors);
            result.add(group);
        }

        return result;
    }

    /**
     * Indexes are 1-based, so each must lie between 1 and all.length. The result rows are the same
     * arrays as in all, not copies.
     */
    private static int[][] selectColors(List<Integer> indexes, int[][] all) {
        int size = indexes.size();
        int[][] result = new int[size][];
        for (int i = 0; i < size; i++) {
            result[i] = all[indexes.get(i) - 1];
        }
        return result;
    }

    private static String getTypeName(int count) {
        // A count of 1 gets the first label and 2 gets the second; 0 and anything above 2 get the
        // third.
        return count > 0 && count < 3 ? typeNames[count - 1] : typeNames[2];
    }

    /**
     * 根据眼影形状和颜色数量计算对应的索引
     */
    public static int resolveIndex(int shape, int colorCount) {
        // Shape 1 always maps to 0. Shape 2 with 2 colors gives 2 + 2 - 1 = 3, and shape 3 with 1
        // color gives 3 + 1 = 4. Any other shape falls back to 0.
        switch (shape) {
            case 1:
                return 0;
            case 2:
                return shape + colorCount - 1;
            case 3:
                return shape + colorCount;
            default:
                return 0;
        }
    }
}
