/*
 * Seeds the database through the real splash screen, then checks that saveUnlocked changes only
 * the chosen rows of the table that its category maps to.
 */
package com.obtenex.Bridel.data;

import static org.junit.Assert.assertEquals;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.jawleryActivityAll.SplashActivity;
import com.obtenex.Bridel.jawlerymodule.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The store that seeding, the panels and unlocking rest on. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    @Test
    public void unlockingSavesOnlyThoseRowsOfTheCategorysOwnTable() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The store is read only after the splash has started its next screen.
        AppDriver.nextStarted();
        StickerStore store = new StickerStore(RuntimeEnvironment.getApplication());
        List<StickerItem> before = store.loadStickers("Tatoo");
        // "crawn" is the sixth category, so its ids are applied to Tatoo, the sixth table.
        store.saveUnlocked("crawn", before.get(12).getId() + "", before.get(14).getId() + "");

        List<StickerItem> tatoo = store.loadStickers("Tatoo");
        // Rows before 11 are not asserted; from 11 on, only the two saved rows may read "0".
        for (int i = 11; i < tatoo.size(); i++) {
            assertEquals("Tatoo " + i, i == 12 || i == 14 ? "0" : "1", tatoo.get(i).getLockStatus());
        }
        for (String other : new String[]{"Hair", "Beard", "Glass", "Hat", "Mooch", "Turben"}) {
            // Row 12 of every other table stays locked, so the update touched only the mapped
            // table.
            assertEquals(other, "1", store.loadStickers(other).get(12).getLockStatus());
        }
        // "piercing" pairs with Turben, the table that TurbanAdapter saves into.
        store.saveUnlocked("piercing", store.loadStickers("Turben").get(19).getId() + "");
        assertEquals("0", store.loadStickers("Turben").get(19).getLockStatus());
    }
}
