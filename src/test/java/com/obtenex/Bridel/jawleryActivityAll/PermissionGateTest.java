/*
 * Drives the permission activity that comes before the splash, which asks for camera, write
 * storage and read storage with request code 100. Robolectric records that request as an intent
 * started for a result, which askedForAll reads back, and the tests feed answers by calling
 * onRequestPermissionsResult directly. The cases are a full grant, a partial denial, and the
 * rationale dialog with its grant and cancel buttons. The last case is a return from the app
 * settings screen under request code 101, which the gate opens when the permissionStatus
 * preferences hold true under the camera key.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.obtenex.Bridel.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the permission gate in front of the splash. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {

    /**
     * Order matters, because askedForAll compares the requested names as an array, position by
     * position.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
            PackageManager.PERMISSION_GRANTED};

    /** Checks that the gate has asked Android for the three permissions with request 100. */
    static void askedForAll(jawleryPermisionsActivity gate) {
        // askedForResult also drains the application's list of started activities, so a later
        // nextStarted sees only what comes after.
        Intent asked = AppDriver.askedForResult(gate, 100).intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertArrayEquals(PERMISSIONS, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }

    @Test
    public void firstRunAsksAndAnAnswerGrantingAllGoesToSplash() {
        jawleryPermisionsActivity gate = Robolectric.buildActivity(jawleryPermisionsActivity.class).setup().get();
        askedForAll(gate);

        // Granted on the application before the callback, so any check the gate makes against the
        // system agrees with the results array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        gate.onRequestPermissionsResult(100, PERMISSIONS, GRANTED);
        assertEquals(SplashActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aDenialToastsAndStays() {
        jawleryPermisionsActivity gate = Robolectric.buildActivity(jawleryPermisionsActivity.class).setup().get();
        askedForAll(gate);
        // One denial in the middle is enough for the toast; nothing is started and the gate stays
        // open.
        gate.onRequestPermissionsResult(100, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void rationaleDialogGrantAsksAgainAndCancelCloses() {
        // A rationale flag on camera alone makes the gate show its dialog before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        jawleryPermisionsActivity gate = Robolectric.buildActivity(jawleryPermisionsActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Multiple Permissions", shadowOf(dialog).getTitle().toString());
        // Nothing has been requested while the dialog is up.
        assertNull(shadowOf(gate).getNextStartedActivityForResult());
        // Positive asks Android for all three permissions and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        askedForAll(gate);
        assertFalse(dialog.isShowing());

        // With the rationale flag still set, a camera denial brings the dialog back.
        gate.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        // Negative closes the dialog without starting any screen.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertFalse(again.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backFromAppSettingsWithCameraGrantedGoesToSplash() {
        // A true value under the camera key makes the gate's dialog button open the app settings
        // screen instead of asking again.
        RuntimeEnvironment.getApplication().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)
                .edit().putBoolean(Manifest.permission.CAMERA, true).commit();
        jawleryPermisionsActivity gate = Robolectric.buildActivity(jawleryPermisionsActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent settings = AppDriver.askedForResult(gate, 101).intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The gate goes to the splash even though the result is RESULT_CANCELED, because camera is
        // now granted.
        shadowOf(gate).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(SplashActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
