/*
 * Finds where an item id sits in a list of item groups, scanning the groups and then the items in
 * each, in order.
 */
package com.megvii.facestyle.makeup.position;

import com.megvii.facestyle.makeup.MakeupItem;

import java.util.List;

public class PositionFinder {

    public static Position findPosition(String itemID, List<List<MakeupItem>> groupList) {
        // Null or empty input gives null instead of a Position.
        if (itemID == null || groupList == null || groupList.size() == 0) {
            return null;
        }
        Position position = new Position();
        for (int i = 0; i < groupList.size(); i++) {
            List<MakeupItem> items = groupList.get(i);
            for (int j = 0; j < items.size(); j++) {
                // The first match wins, even if the same id appears again later.
                if (itemID.equals(items.get(j).getId())) {
                    position.setGroup(i);
                    position.setItem(j);
                    return position;
                }
            }
        }
        // With no match, the Position keeps its default group 0 and item 0.
        return position;
    }
}
