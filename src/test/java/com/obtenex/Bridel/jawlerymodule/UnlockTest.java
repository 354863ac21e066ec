/*
 * Checks unlocking of locked items in the editor's lists. Tapping a locked row opens a dialog that
 * unlocks a block of eleven rows around it. Reopening the panel reloads the rows from the store,
 * which shows whether the unlock was saved or held only in memory. Some panels ask with a custom
 * yes/no dialog and others with an AlertDialog, and every test must end with no dialog still on
 * screen.
 */
package com.obtenex.Bridel.jawlerymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.jawlerymodule.adapter.BindiAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.CrawnAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.StickerAdapter;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 7: locked items open their adapter's unlock dialog and unlock the block around them. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /** Which rows of an open panel show the lock, as a string of 0 (open) and 1 (locked). */
    static String locks(OhhMainActivity editor, int recycler) {
        // Rows come in RecyclerView order, so character i is row i: fresh seeding gives eleven 0s
        // followed by nine 1s.
        StringBuilder shown = new StringBuilder();
        for (View lock : Editor.locks(editor, recycler)) {
            shown.append(lock.getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return shown.toString();
    }

    static void noDialogLeftShowing() {
        // Covers every dialog shown since the test began, using its class name as the failure
        // message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.getClass().getName(), dialog.isShowing());
        }
    }

    @Test
    public void yesNoDialogUnlocksElevenRowsAndTheyStayUnlocked() {
        OhhMainActivity editor = Editor.open();
        List<View> icons = Editor.panel(editor, R.id.llhair, R.id.rcy_hire);
        icons.get(11).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Un-Lock ?", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        AppDriver.idle();
        // Taking the eleven rows as 6 to 16 around the tapped row 11, with rows 0 to 10 already
        // open from seeding, leaves only rows 17 to 19 locked.
        assertEquals("00000000000000000111", locks(editor, R.id.rcy_hire));
        noDialogLeftShowing();

        editor.onBackPressed();
        AppDriver.idle();
        Editor.panel(editor, R.id.llhair, R.id.rcy_hire);
        // Reloaded from the store, the same string proves the yes answer was saved.
        assertEquals("00000000000000000111", locks(editor, R.id.rcy_hire));
    }

    @Test
    public void videoUnlockFallsBackThroughBothAdsAndLeavesNoSpinner() {
        OhhMainActivity editor = Editor.open();
        int[][] panels = {{R.id.llmooch, R.id.rcy_mooch}, {R.id.llglasses, R.id.rcy_glasses}};
        for (int[] panel : panels) {
            // The last item: the block of eleven is moved inside the list.
            Editor.panel(editor, panel[0], panel[1]).get(19).performClick();
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
            // The last dialog shown is a ProgressDialog, and noDialogLeftShowing then proves it
            // was dismissed.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            noDialogLeftShowing();
            // Moved inside the list, the block for row 19 covers 9 to 19, so with 0 to 10 already
            // open every row is open.
            assertEquals("00000000000000000000", locks(editor, panel[1]));
            editor.onBackPressed();
            AppDriver.idle();
        }
    }

    @Test
    public void notNowStillUnlocksTheBlockInMemoryOnly() {
        OhhMainActivity editor = Editor.open();
        Editor.panel(editor, R.id.llfun, R.id.rcy_fun).get(18).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        // Row 18's block also ends inside the list, so all twenty rows show open.
        assertEquals("00000000000000000000", locks(editor, R.id.rcy_fun));
        noDialogLeftShowing();

        editor.onBackPressed();
        AppDriver.idle();
        Editor.panel(editor, R.id.llfun, R.id.rcy_fun);
        // After the reload the seeded state is back, with rows 11 to 19 locked: Not now changed
        // the adapter's rows but not the store.
        assertEquals("00000000000111111111", locks(editor, R.id.rcy_fun));
    }

    @Test
    public void yesDialogsAtTheListEndUnlockAndSaveTheBlockInsideTheList() {
        OhhMainActivity editor = Editor.open();
        int[][] panels = {{R.id.llbeard, R.id.rcy_beard}, {R.id.llcap, R.id.rcy_cap}, {R.id.llturban, R.id.rcy_turban}};
        for (int[] panel : panels) {
            Editor.panel(editor, panel[0], panel[1]).get(19).performClick();
            // These three panels ask with the custom yes/no dialog instead of an AlertDialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            AppDriver.idle();
            assertEquals("00000000000000000000", locks(editor, panel[1]));
            editor.onBackPressed();
            AppDriver.idle();
            Editor.panel(editor, panel[0], panel[1]);
            // Still all open after the reload, so the yes answer saved the moved block.
            assertEquals("00000000000000000000", locks(editor, panel[1]));
            editor.onBackPressed();
            AppDriver.idle();
        }
    }

    /** What the video and interstitial callbacks run once an ad has been watched. */
    @Test
    public void watchedAdUnlockSavesTheBlockAtTheListEnd() {
        OhhMainActivity editor = Editor.open();
        StickerStore store = new StickerStore(editor);
        // Each adapter is built on fresh store rows outside any panel, so its writes show only
        // when a panel reloads; the assertions below show Mooch in rcy_mooch, Tatoo in rcy_fun and
        // Glass in rcy_glasses.
        new BindiAdapter(store.loadStickers("Mooch"), editor).saveAndUnlock(19);
        new CrawnAdapter(store.loadStickers("Tatoo"), editor).saveAndUnlock(19);
        new StickerAdapter(store.loadStickers("Glass"), editor).saveAndUnlock(19);
        int[][] panels = {{R.id.llmooch, R.id.rcy_mooch}, {R.id.llfun, R.id.rcy_fun}, {R.id.llglasses, R.id.rcy_glasses}};
        for (int[] panel : panels) {
            Editor.panel(editor, panel[0], panel[1]);
            assertEquals("00000000000000000000", locks(editor, panel[1]));
            editor.onBackPressed();
            AppDriver.idle();
        }
    }
}
