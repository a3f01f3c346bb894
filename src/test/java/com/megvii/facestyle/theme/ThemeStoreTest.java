/*
 * Checks that favourite themes saved through ThemeStore persist: two are added, two loads in a row
 * must still give exactly two in the order they were added, with id and transparence intact, and
 * removing one by passing the item must be stored so that a later load no longer contains it.
 */
package com.megvii.facestyle.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    @Test
    public void favouritesSurviveReloadOnceAndRemove() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeStore.loadThemes(context);
        // The last constructor argument is the theme's transparence, which must be written and
        // read back along with the id.
        ThemeItem2 office = new ThemeItem2("职场丽人", "sel.png", "icon.png", "0xC2185B", "theme_office", 0.6f);
        ThemeStore.addTheme(context, office);
        ThemeStore.addTheme(context, new ThemeItem2("派对名媛", "sel.png", "icon.png", "0x7B1FA2", "theme_party", 0.8f));

        ThemeStore.loadThemes(context);
        // A second load straight after the first must replace the static list, not append to it,
        // or the count would be four.
        ThemeStore.loadThemes(context);
        assertEquals(2, ThemeStore.getThemes().size());
        assertEquals("theme_party", ThemeStore.getThemes().get(1).getId());
        // Transparence comes back as 0.8 within 1e-6, so the float survives storage.
        assertEquals(0.8f, ThemeStore.getThemes().get(1).getTransparence(), 1e-6);

        // Removal goes by item; containsTheme must then answer false even after loadThemes has
        // rebuilt the list from storage.
        ThemeStore.removeTheme(context, office);
        ThemeStore.loadThemes(context);
        assertEquals(1, ThemeStore.getThemes().size());
        assertFalse(ThemeStore.containsTheme(office));
    }
}
