package com.obtenex.Bridel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's and the user's part for the tests and the start: opens the activities that the
 * app asks for, hands results back, lets time pass on the main looper and takes screenshots.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs what is due on the main looper, letting animations and posted ad callbacks finish. */
    public static void idle() {
        // Advances the paused looper's clock by one second, so anything posted with a longer delay
        // stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits (background tasks included) until the app asks for the next screen, and returns it. */
    public static Intent nextStarted() {
        // A wall-clock limit of 30 s, because background threads, not the looper, may be what
        // starts the screen. Polls every 5 ms.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no activity was started");
        // fail throws, so this is never reached.
        return null;
    }

    /** Opens the activity that an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        // Needs an explicit component; an intent naming only an action cannot be opened here.
        assertNotNull("intent names no activity", intent.getComponent());
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, resume and visible before the activity is returned.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens whatever screen the app asks for next. */
    public static <T extends Activity> T follow() {
        return open(nextStarted());
    }

    /** What the caller last started for a result, taken off Android's list of started screens. */
    public static ShadowActivity.IntentForResult askedForResult(Activity caller, int expectedRequest) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing was started for a result", asked);
        if (asked.requestCode != expectedRequest) {
            fail("request " + asked.requestCode + " instead of " + expectedRequest);
        }
        // The same start is also on the application's list. Taking it off keeps a later
        // nextStarted from returning it again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return asked;
    }

    /** Hands a result back for what the caller started, as the picker or settings screen would. */
    public static void answer(Activity caller, int expectedRequest, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(askedForResult(caller, expectedRequest).intent, resultCode, data);
        idle();
    }

    /** Opens the crop screen that the caller started (REQUEST_CROP) and hands its result back. */
    public static void crop(Activity caller) {
        Intent asked = askedForResult(caller, UCrop.REQUEST_CROP).intent;
        // The crop screen runs its whole lifecycle in setup, so its result is whatever it has set
        // by then.
        Activity cropScreen = Robolectric.buildActivity(classOf(asked), asked).setup().get();
        shadowOf(caller).receiveResult(asked, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture file as a gallery would hand it over: a JPEG of the given size. */
    public static Uri picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour, compressed as JPEG at quality 90 into a new temp file in the cache dir
        // on each call.
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        File file = File.createTempFile("picked", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Every descendant of a view with the given id, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself counts when its id matches.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(all(group.getChildAt(i), id));
            }
        }
        return found;
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out; createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. The target folder must already exist or the stream
        // fails to open.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
