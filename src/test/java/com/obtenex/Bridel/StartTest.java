/*
 * Drives the app from its manifest launch intent through each screen it starts until the home
 * screen, printing each class name along the way. Permissions are granted before launch so the
 * gate lets the app through without a prompt. AppDriver.follow waits up to 30 seconds for each
 * next screen and fails the test if none starts, so a stall anywhere ends the loop. At home the
 * test checks the menu fragment's views and writes a screenshot.
 */
package com.obtenex.Bridel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obtenex.Bridel.jawleryActivityAll.FirstStartActivity;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start: the manifest's launcher activity with the three permissions allowed, then every
 * screen the app asks for until it rests on the home screen, whose screenshot is saved under
 * target/. `mvn test -Dtest=StartTest` runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesThroughSplashToHomeMenu() throws Exception {
        // Granted on the application before any activity exists, so the gate's first check already
        // sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppDriver.open(launch);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // The first screen is tested too, so a launcher that is already FirstStartActivity skips
        // the loop.
        while (!(screen instanceof FirstStartActivity)) {
            screen = AppDriver.follow();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
        }
        // The menu is looked up inside MainContainer, so the test fails if the menu layout sits
        // anywhere else.
        View menu = screen.findViewById(R.id.MainContainer).findViewById(R.id.LL_MainMenu);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imggallery).getVisibility());
        assertTrue(menu.isShown());
        assertTrue(screen.findViewById(R.id.imgmywork).isShown());
        // The path is relative to the working directory, under target.
        File shot = AppDriver.screenshot(screen, "start-screen.png");
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
