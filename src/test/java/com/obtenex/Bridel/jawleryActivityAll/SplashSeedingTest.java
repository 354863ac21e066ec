/*
 * Checks how the splash screen seeds the sticker store. On an empty store it fills seven tables
 * from seven string arrays before starting the home screen. On a store that already has rows it
 * starts home at once and writes nothing. Category t pairs ARRAYS[t] with TABLES[t], and stored
 * rows must keep the array's order.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.jawlerymodule.StickerItem;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 2: the splash seeds an empty sticker store once, then opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashSeedingTest {

    /**
     * ARRAYS[t] supplies the names for TABLES[t]: mangalsutra fills Hair, nekless fills Beard, and
     * so on in order.
     */
    static final int[] ARRAYS = {R.array.mangalsutra, R.array.nekless, R.array.earrings, R.array.taj,
            R.array.bindi, R.array.crawn, R.array.piercing};
    static final String[] TABLES = {"Hair", "Beard", "Glass", "Hat", "Mooch", "Tatoo", "Turben"};

    @Test
    public void emptyStoreIsSeededCategoryByCategoryThenHomeOpens() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = AppDriver.nextStarted();
        assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());

        // Home opens only after the last category, so every table is complete by now.
        StickerStore store = new StickerStore(RuntimeEnvironment.getApplication());
        for (int t = 0; t < TABLES.length; t++) {
            String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(ARRAYS[t]);
            List<StickerItem> items = store.loadStickers(TABLES[t]);
            assertEquals(TABLES[t], names.length, items.size());
            for (int i = 0; i < names.length; i++) {
                assertEquals(names[i], items.get(i).getImageName());
                // Rows 0 to 10 must be unlocked ("0") and rows from 11 on locked ("1"); the
                // failure message names the table and row.
                assertEquals(TABLES[t] + " " + i, i > 10 ? "1" : "0", items.get(i).getLockStatus());
            }
        }
    }

    @Test
    public void storeWithRowsOpensHomeAtOnceAndWritesNothing() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppDriver.nextStarted();
        StickerStore store = new StickerStore(RuntimeEnvironment.getApplication());
        int rows = store.getRowCount();
        // At least 20 rows in each of the 7 tables makes 140.
        assertTrue(rows >= 7 * 20);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Read right after setup with no idle, so on this second launch home must be started
        // synchronously.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        AppDriver.idle();
        // After idling, an unchanged row count shows the second splash wrote nothing.
        assertEquals(rows, store.getRowCount());
    }
}
