/*
 * Checks that looks saved through MigrationStore persist: two items are added, two loads in a row
 * must still give exactly two in the order they were added, and removing one by passing the item
 * itself must be stored so that a later load no longer holds it.
 */
package com.megvii.facestyle.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationStoreTest {

    @Test
    public void savedLooksSurviveReloadOnceAndRemove() {
        Context context = RuntimeEnvironment.getApplication();
        MigrationStore.loadItems(context);
        MigrationItem first = new MigrationItem("清纯", "icon.png", "sel.png", "0xF48FB1", "transfer_001");
        MigrationStore.addItem(context, first);
        MigrationStore.addItem(context, new MigrationItem("港风", "icon.png", "sel.png", "0xD32F2F", "transfer_004"));

        MigrationStore.loadItems(context);
        MigrationStore.loadItems(context);
        assertEquals(2, MigrationStore.getItems().size());
        // Index 1 is the second item added, showing that a load keeps insertion order.
        assertEquals("港风", MigrationStore.getItems().get(1).getName());

        // Removal goes by item, not by position; containsItem must then answer false for that item
        // even after loadItems has rebuilt the list from storage.
        MigrationStore.removeItem(context, first);
        MigrationStore.loadItems(context);
        assertEquals(1, MigrationStore.getItems().size());
        assertFalse(MigrationStore.containsItem(first));
    }
}
