/*
 * Checks that custom makeup sets saved through CustomMakeupStore persist: a set built from the
 * current lip selection and a named set must both come back after reloading, in the order they
 * were added and with their items. The list is static and filled from storage by loadCustomSets,
 * so loading twice in a row must still give exactly two sets, not four.
 */
package com.megvii.facestyle.makeup.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.megvii.facestyle.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomMakeupStoreTest {

    @Test
    public void savedSetsSurviveReloadOnceAndRemove() {
        Context context = RuntimeEnvironment.getApplication();
        CustomMakeupStore.loadCustomSets(context);
        // addCustomSet takes its items from these current-selection fields in Util, which is why
        // the first saved set's first item reads back as lip_002.
        Util.CURRENT_MG_BEAUTIFY_LIP = 0.5f;
        Util.CURRENT_MG_BEAUTIFY_LIP_ID = "lip_002";
        // The first set gets the name nextDefaultName returns, which the test expects to be the
        // first default name, since no set was saved before it.
        CustomMakeupStore.addCustomSet(context, CustomMakeupStore.nextDefaultName());
        CustomMakeupStore.addCustomSet(context, "晚宴");

        CustomMakeupStore.loadCustomSets(context);
        // A second load directly after the first must replace the list rather than append to it,
        // or the size check below would see duplicates.
        CustomMakeupStore.loadCustomSets(context);
        assertEquals(2, CustomMakeupStore.getCustomSets().size());
        assertEquals("我的搭配1", CustomMakeupStore.getCustomSets().get(0).getName());
        assertEquals("lip_002", CustomMakeupStore.getCustomSets().get(0).getItems().get(0).getId());

        // Removal is by index, so 0 drops the default-named set; after a reload the named set is
        // the only one left, which shows the removal was also stored.
        CustomMakeupStore.removeCustomSet(context, 0);
        CustomMakeupStore.loadCustomSets(context);
        assertEquals(1, CustomMakeupStore.getCustomSets().size());
        assertEquals("晚宴", CustomMakeupStore.getCustomSets().get(0).getName());
    }
}
