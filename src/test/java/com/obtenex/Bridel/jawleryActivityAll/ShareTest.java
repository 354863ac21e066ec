/*
 * Opens the save screen on a fixed saved-file path and checks what each button starts. Share
 * buttons must start a chooser wrapping an ACTION_SEND whose stream is that file, targeted at one
 * package or at none. The other two buttons must open the home and saved-pictures screens. Started
 * intents are popped one at a time from the application's queue, so the checks follow the order of
 * the taps.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.obtenex.Bridel.AppDriver;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 11: the save screen shares the saved file to each app, or through the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Passed as the FinalURI extra; chooserShare compares the shared stream to this same path as a
     * file Uri.
     */
    static final String SAVED = "/sdcard/Jawellary/Gallery/photox_1234567.jpg";

    static SaveImageActivity saveScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveImageActivity.class).putExtra("FinalURI", SAVED);
        SaveImageActivity screen = Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
        AppDriver.idle();
        return screen;
    }

    /** The chooser that a tap opened, checked to carry the saved file; returns the share inside. */
    static Intent chooserShare() {
        // Takes the next started intent off the queue, so each call checks exactly one tap.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(SAVED)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        return share;
    }

    @Test
    public void eachShareButtonSendsTheSavedFile() {
        SaveImageActivity screen = saveScreen();
        int[] buttons = {R.id.imgWhatsup, R.id.imgInsta, R.id.imgSnapchat};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.snapchat.android"};
        // buttons[i] must target apps[i]; the two arrays are paired by index.
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(apps[i], chooserShare().getPackage());
        }
        screen.findViewById(R.id.imgMoreApp).performClick();
        // More apps gives an untargeted share, and the null after it proves the four taps started
        // nothing else.
        assertNull(chooserShare().getPackage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void facebookWithoutItsAppOpensOnlyTheChooser() {
        SaveImageActivity screen = saveScreen();
        screen.findViewById(R.id.imgfacebook).performClick();
        // The share carries no package, and the next check proves nothing else was started after
        // the chooser.
        assertNull(chooserShare().getPackage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeAndPictureLeadOn() {
        // Each tap gets its own freshly built save screen.
        saveScreen().findViewById(R.id.imgButtonImage).performClick();
        assertEquals(FirstStartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        saveScreen().findViewById(R.id.BackImage).performClick();
        assertEquals(MySavedActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
