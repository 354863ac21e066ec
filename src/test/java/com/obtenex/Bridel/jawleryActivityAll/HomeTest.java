/*
 * Checks the home screen under Robolectric: its menu fragment, the ad slots with nothing loaded,
 * the exit dialog's two buttons, and that recreating the activity leaves a single menu fragment.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.Bridel.AppDriver;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the home screen's menu, its quiet ad fallbacks and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void menuShowsAndBackAsksBeforeExiting() {
        FirstStartActivity home = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
        // Lets posted callbacks run before the ad slots are checked.
        AppDriver.idle();
        View fragment = home.findViewById(R.id.MainContainer);
        assertTrue(fragment.findViewById(R.id.imggallery).isShown());
        assertTrue(fragment.findViewById(R.id.imgmywork).isShown());
        // No ad loads here: the native slot gives way to its template and no banner is added.
        assertEquals(View.GONE, fragment.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.template_Container).getVisibility());
        // An empty adViewContainer means no banner view was added.
        assertEquals(0, ((ViewGroup) fragment.findViewById(R.id.adViewContainer)).getChildCount());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit ?", ((TextView) exit.findViewById(R.id.textView1)).getText().toString());
        // No closes the dialog and leaves the activity running.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // A second back press opens a new dialog, and getLatestDialog returns that one rather than
        // the closed first dialog.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedHomeKeepsOneMenu() {
        ActivityController<FirstStartActivity> controller = Robolectric.buildActivity(FirstStartActivity.class).setup();
        // Recreation runs the destroy and create cycle on a new instance, so a menu fragment added
        // twice would show up as a count of two.
        controller.recreate();
        AppDriver.idle();
        FirstStartActivity home = controller.get();
        assertEquals(1, home.getFragmentManager().getFragments().size());
        // Counts imggallery views across the whole container tree, so a duplicated menu layout
        // fails even when the fragment count is one.
        assertEquals(1, AppDriver.all(home.findViewById(R.id.MainContainer), R.id.imggallery).size());
    }
}
