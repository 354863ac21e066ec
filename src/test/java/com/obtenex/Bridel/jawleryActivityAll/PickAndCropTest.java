/*
 * Runs the home screen's gallery flow under Robolectric. A tap on the gallery button requests a
 * chooser for images with request code 1, and the test answers it with a generated picture of a
 * chosen size. AppDriver.crop then runs the crop screen. The result is checked twice: as the JPEG
 * written to the cache directory and as the bitmap the editor shows. Each test starts with home(),
 * so the picker is always already requested.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.jawlerymodule.OhhMainActivity;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 4: Gallery picks a photo, crops it square and opens it in the editor. */
@RunWith(RobolectricTestRunner.class)
public class PickAndCropTest {

    /**
     * Idles after setup so posted startup work is done before the click, and the click issues the
     * picker request that the tests answer.
     */
    FirstStartActivity home() {
        FirstStartActivity home = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
        AppDriver.idle();
        home.findViewById(R.id.imggallery).performClick();
        return home;
    }

    @Test
    public void pickedPhotoIsCroppedSquareAndOpensFittedInTheEditor() throws Exception {
        FirstStartActivity home = home();
        ShadowActivity.IntentForResult picker = AppDriver.askedForResult(home, 1);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The chooser wraps the real pick intent in EXTRA_INTENT, so the MIME type is checked on
        // the inner intent.
        assertEquals("image/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(AppDriver.picture(1600, 1200)));

        AppDriver.crop(home);
        File cropped = new File(home.getCacheDir(), "SampleCropImage.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decode: decodeFile returns null here and only fills outWidth and outHeight
        // from the file header.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        // A 1600 × 1200 picture cropped square keeps the shorter side, giving 1200 × 1200.
        assertEquals(1200, size.outWidth);
        assertEquals(1200, size.outHeight);

        OhhMainActivity editor = AppDriver.follow();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.MainImageView)).getDrawable()).getBitmap();
        // The 1200 square reaches the editor scaled to 1080 × 1080.
        assertEquals(1080, shown.getWidth());
        assertEquals(1080, shown.getHeight());
    }

    @Test
    public void portraitPresetCropsToItsOnlyRatio() throws Exception {
        FirstStartActivity home = home();
        // Mode 5 on a 400 × 300 picture keeps the full height of 300 and takes 3/4 of it as width,
        // giving 225.
        FirstStartActivity.cropAspectMode = 5;
        AppDriver.answer(home, 1, Activity.RESULT_OK, new Intent().setData(AppDriver.picture(400, 300)));
        AppDriver.crop(home);
        // Set back to 1 so the static mode does not carry into other tests.
        FirstStartActivity.cropAspectMode = 1;
        Bitmap cropped = BitmapFactory.decodeFile(new File(home.getCacheDir(), "SampleCropImage.jpg").getPath());
        assertEquals(225, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        assertEquals(OhhMainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void cropErrorAndEmptyPickToast() throws Exception {
        FirstStartActivity home = home();
        // A picked file that is gone: the crop screen answers with an error.
        Uri picked = Uri.fromFile(new File(home.getCacheDir(), "gone.jpg"));
        AppDriver.answer(home, 1, Activity.RESULT_OK, new Intent().setData(picked));
        AppDriver.crop(home);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.jpg"));
        // No editor was started after the failed crop.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        home.findViewById(R.id.imggallery).performClick();
        AppDriver.answer(home, 1, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot Retrieve Selected Image", ShadowToast.getTextOfLatestToast());
        // Null means the empty answer led to no further request for a result, so no crop screen
        // opened.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
