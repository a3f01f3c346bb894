/*
 * Keeps the user's saved makeup sets in one static in-memory list that is mirrored to preferences
 * under the key "custom". loadCustomSets replaces the list with the stored copy, so it should run
 * before the others. addCustomSet and removeCustomSet change the list and then write the whole
 * list back. A new set is a snapshot of the Util.CURRENT_MG_BEAUTIFY_* values at the moment it is
 * added.
 */
package com.megvii.facestyle.makeup.custom;

import android.content.Context;

import com.megvii.facestyle.util.PreferenceUtils;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.config.ItemType;

import java.util.ArrayList;
import java.util.List;

public class CustomMakeupStore {

    /**
     * Shared by every caller, and getCustomSets returns this same list. Changes made through that
     * list are persisted only by the next save in this class.
     */
    public static final List<MakeupSet> customSets = new ArrayList<>();

    public static List<MakeupSet> getCustomSets() {
        return customSets;
    }

    public static void loadCustomSets(Context context) {
        List<MakeupSet> list = (List<MakeupSet>) PreferenceUtils.readObject(context, "custom");
        // The list is cleared even when nothing is stored, so a missing or empty entry leaves an
        // empty list instead of stale sets.
        customSets.clear();
        if (list != null && list.size() > 0) {
            customSets.addAll(list);
        }
    }

    public static void addCustomSet(Context context, String name) {
        MakeupSet make = new MakeupSet();
        make.setName(name);
        // Each part is added only when its strength is above zero, so parts set to 0 are left out
        // of the saved set.
        if (Util.CURRENT_MG_BEAUTIFY_LIP > 0) {
            make.addItem(new MakeupItem(ItemType.LIPS, Util.CURRENT_MG_BEAUTIFY_LIP_ID, Util.CURRENT_MG_BEAUTIFY_LIP));
        }
        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW > 0) {
            make.addItem(new MakeupItem(ItemType.EYESHADOW, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID, Util.CURRENT_MG_BEAUTIFY_EYESHADOW,
                    Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST));
        }
        if (Util.CURRENT_MG_BEAUTIFY_BLUSHER > 0) {
            make.addItem(new MakeupItem(ItemType.BLUSHER, Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID, Util.CURRENT_MG_BEAUTIFY_BLUSHER, Util.CURRENT_MG_BEAUTIFY_BLUSHER_STYLE));
        }
        if (Util.CURRENT_MG_BEAUTIFY_EYEBROW > 0) {
            make.addItem(new MakeupItem(ItemType.EYEBROW, Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID, Util.CURRENT_MG_BEAUTIFY_EYEBROW, Util.CURRENT_MG_BEAUTIFY_EYEBROW_STYLE));
        }
        if (Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT > 0) {
            make.addItem(new MakeupItem(ItemType.SHADING, Util.CURRENT_MG_BEAUTIFY_SHADING_ID, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT, Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE));
        }
        // Contacts have no strength value here: any chosen id is stored at 1.0.
        if (Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID != null) {
            make.addItem(new MakeupItem(ItemType.COSMETIC_LENSES, Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID, 1.0f));
        }
        if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION > 0) {
            make.addItem(new MakeupItem(ItemType.FOUNDATION, Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID, Util.CURRENT_MG_BEAUTIFY_FOUNDATION, Util.CURRENT_MG_BEAUTIFY_FOUNDATION_SHAPE));
        }
        customSets.add(make);
        PreferenceUtils.saveObject(context, customSets, "custom");
    }

    public static void removeCustomSet(Context context, int position) {
        // Negative positions and an empty list are ignored. Callers must still pass a position
        // below the list size, because larger ones reach remove and throw
        // IndexOutOfBoundsException.
        if (position < 0 || customSets.size() == 0) {
            return;
        }
        customSets.remove(position);
        PreferenceUtils.saveObject(context, customSets, "custom");
    }

    /**
     * The suffix comes from the current count: with two saved sets it is 3.
     */
    public static String nextDefaultName() {
        return "我的搭配" + (customSets.size() + 1);
    }
}
