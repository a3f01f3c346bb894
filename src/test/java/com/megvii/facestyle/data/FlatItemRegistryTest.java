/*
 * Checks that the user configs handed to AppConfig fill FlatItemRegistry, where an item is found
 * by its id together with its type and its custom field is read as JSON into extra data such as
 * icon URL, detail URL and grouping.
 */
package com.megvii.facestyle.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.megvii.facestyle.app.AppConfig;
import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlatItemRegistryTest {

    /**
     * Builds an item with only an id and the custom field, which is the JSON text the registry
     * parses into the extra item.
     */
    private static Item item(String id, String customField) {
        Item item = new Item();
        item.setId(id);
        item.setCustomFieldOne(customField);
        return item;
    }

    private static UserConfig config(ItemType type, Item... items) {
        UserConfig config = new UserConfig();
        config.setType(type);
        config.setItems(Arrays.asList(items));
        return config;
    }

    @Test
    public void userConfigsFillRegistry() {
        // Two configs of two items each; eyeshadow_002 carries "shape:1", a custom field that is
        // not JSON.
        AppConfig.setUserConfigs(Arrays.asList(
                config(ItemType.LIPS, item("lip_001", "{\"iconUrl\":\"lip1.png\"}"),
                        item("lip_002", "{\"iconUrl\":\"lip2.png\",\"detailUrl\":\"lip2.html\"}")),
                config(ItemType.EYESHADOW, item("eyeshadow_001", "{\"iconUrl\":\"es.png\",\"grouping\":[[1,2],[3]]}"),
                        item("eyeshadow_002", "shape:1"))));

        FlatItem lip = FlatItemRegistry.findItem("lip_002", ItemType.LIPS);
        assertEquals("lip_002", lip.getItem().getId());
        assertEquals("lip2.png", lip.getExtraItem().getIconUrl());
        assertEquals("lip2.html", lip.getExtraItem().getDetailUrl());
        // The nested JSON arrays [[1,2],[3]] come back as lists of Integer, so they equal
        // Arrays.asList values.
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)),
                FlatItemRegistry.findItem("eyeshadow_001", ItemType.EYESHADOW).getExtraItem().getGrouping());
        // The type is part of the key: lip_002 exists under LIPS but not under EYESHADOW.
        assertNull(FlatItemRegistry.findItem("lip_002", ItemType.EYESHADOW));
        // The item whose custom field is not JSON cannot be found.
        assertNull(FlatItemRegistry.findItem("eyeshadow_002", ItemType.EYESHADOW));
    }
}
