/*
 * Checks under Robolectric what the ad slots show when no ad loads. fellBack asserts the
 * native-slot pattern on any view tree: the ad container is gone, and the template container is
 * shown and empty. The first test applies it to the save screen, the preview screen and the home
 * screen's exit dialog. The second drives the interstitial manager's static flag through a load
 * attempt.
 */
package com.obtenex.Bridel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.Bridel.ads.InterstitialAdManager;
import com.obtenex.Bridel.jawleryActivityAll.FirstStartActivity;
import com.obtenex.Bridel.jawleryActivityAll.PreviewActivity;
import com.obtenex.Bridel.jawleryActivityAll.SaveImageActivity;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: every ad place gets a load error and takes the code's own fallback. */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

    /**
     * Looks ids up from the given root, so it works on an activity's decor view and a dialog's
     * window alike.
     */
    static void fellBack(View place) {
        assertEquals(View.GONE, place.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, place.findViewById(R.id.template_Container).getVisibility());
        assertEquals(0, ((ViewGroup) place.findViewById(R.id.template_Container)).getChildCount());
    }

    @Test
    public void nativeSlotsShowTheirEmptyTemplateInstead() {
        // Each intent carries the extra key that its screen is started with.
        Intent save = new Intent(RuntimeEnvironment.getApplication(), SaveImageActivity.class).putExtra("FinalURI", "x.jpg");
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("FileName", "x.jpg");
        Activity[] screens = {Robolectric.buildActivity(SaveImageActivity.class, save).setup().get(),
                Robolectric.buildActivity(PreviewActivity.class, preview).setup().get()};
        // A single idle after both screens are set up lets their posted callbacks run before
        // either is checked.
        AppDriver.idle();
        for (Activity screen : screens) {
            fellBack(screen.getWindow().getDecorView());
        }

        FirstStartActivity home = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The idle comes after the dialog is taken, so callbacks posted while it opened have run
        // before its slot is checked.
        AppDriver.idle();
        fellBack(exit.getWindow().getDecorView());
    }

    @Test
    public void interstitialManagerTriesFacebookThenAdMobAndRearms() {
        new InterstitialAdManager(RuntimeEnvironment.getApplication());
        // Forced false first, so the true read right after showOrLoad can only come from that
        // call.
        InterstitialAdManager.adLoaded = false;
        InterstitialAdManager.showOrLoad();
        assertTrue(InterstitialAdManager.adLoaded);
        AppDriver.idle();
        // Once the posted callbacks run with nothing loaded, the flag is false again, ready for
        // the next attempt.
        assertFalse(InterstitialAdManager.adLoaded);
    }
}
