/*
 * Checks the editor's menu navigation. Each category item opens a 20-row list whose lock icons
 * follow the seeded lock status, and Back hides that list and shows the main menu again. From the
 * main menu, Back asks before leaving; confirming finishes the editor and starts the home screen.
 * The sticker menu's colour and opacity panels are checked the same way, and each step idles so
 * posted view changes are applied.
 */
package com.obtenex.Bridel.jawlerymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.jawleryActivityAll.FirstStartActivity;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 5: each menu item slides in its category's list from the store; Back returns. */
@RunWith(RobolectricTestRunner.class)
public class EditorPanelsTest {

    /**
     * Each pair is a menu item and the RecyclerView it reveals.
     */
    static final int[][] PANELS = {{R.id.llhair, R.id.rcy_hire}, {R.id.llglasses, R.id.rcy_glasses},
            {R.id.llbeard, R.id.rcy_beard}, {R.id.llcap, R.id.rcy_cap}, {R.id.llfun, R.id.rcy_fun},
            {R.id.llmooch, R.id.rcy_mooch}, {R.id.llturban, R.id.rcy_turban}};

    @Test
    public void everyPanelShowsItsListWithLocksAndBackReturnsToTheMenu() {
        OhhMainActivity editor = Editor.open();
        for (int[] panel : PANELS) {
            List<View> icons = Editor.panel(editor, panel[0], panel[1]);
            assertTrue(editor.findViewById(panel[1]).isShown());
            assertEquals(20, icons.size());
            List<View> locks = Editor.locks(editor, panel[1]);
            // Rows 10 and 11 sit on either side of the seeded lock boundary: 10 is unlocked and 11
            // locked.
            assertEquals(View.GONE, locks.get(10).getVisibility());
            assertEquals(View.VISIBLE, locks.get(11).getVisibility());

            // Back must hide only the panel, not leave the editor, and the loop relies on this to
            // reach the next menu item.
            editor.onBackPressed();
            AppDriver.idle();
            assertEquals(View.GONE, editor.findViewById(panel[1]).getVisibility());
            assertTrue(editor.findViewById(R.id.LL_MainMenu).isShown());
        }

        editor.onBackPressed();
        // Back from the main menu shows a confirm dialog, and its yes button finishes the editor
        // and opens home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(FirstStartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void backClosesTheStickerMenuAndItsColorAndOpacityPanels() {
        OhhMainActivity editor = Editor.open();
        editor.findViewById(R.id.llSticker).performClick();
        AppDriver.idle();
        assertTrue(editor.findViewById(R.id.LL_StickerMainMenu).isShown());
        // The sticker menu replaces the main menu instead of showing over it.
        assertFalse(editor.findViewById(R.id.LL_MainMenu).isShown());

        editor.findViewById(R.id.llStickerColor).performClick();
        AppDriver.idle();
        assertTrue(editor.findViewById(R.id.rcy_Color).isShown());
        editor.onBackPressed();
        AppDriver.idle();
        assertEquals(View.GONE, editor.findViewById(R.id.rcy_Color).getVisibility());

        editor.findViewById(R.id.llStickerOpacity).performClick();
        AppDriver.idle();
        assertTrue(editor.findViewById(R.id.fragment_Blur).isShown());
        editor.onBackPressed();
        AppDriver.idle();
        assertEquals(View.GONE, editor.findViewById(R.id.fragment_Blur).getVisibility());

        // Closing a panel leaves the sticker menu in state 0, where Back asks before exiting.
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
