/*
 * Checks two editor exits. The gallery button requests a new photo with request code 1, and after
 * the crop it replaces the editor's image at its cropped size. The next button writes the drawing
 * area as a JPEG under external storage, registers it with the media store and opens the save
 * screen on its path. The static OhhMainActivity.cropMode chooses the aspect ratio and is set back
 * to 1 after use.
 */
package com.obtenex.Bridel.jawlerymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.jawleryActivityAll.SaveImageActivity;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

/** Jobs 9 and 10: a new photo from the editor's gallery button, and saving the drawing area. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceAndSaveTest {

    /**
     * Throws ClassCastException if the view's drawable is not a BitmapDrawable.
     */
    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void galleryButtonCropsANewPhotoIntoTheEditor() throws Exception {
        OhhMainActivity editor = Editor.open();
        editor.findViewById(R.id.imgReset).performClick();
        AppDriver.answer(editor, 1, Activity.RESULT_OK, new Intent().setData(AppDriver.picture(800, 1200)));
        AppDriver.crop(editor);
        Bitmap photo = shown(editor, R.id.MainImageView);
        // An 800 × 1200 picture cropped square keeps the shorter side, 800, and the open editor
        // shows it at that size rather than at the 1080 seen after the home screen's pick.
        assertEquals(800, photo.getWidth());
        assertEquals(800, photo.getHeight());

        // The portrait preset selects its only ratio, 3:4.
        editor.findViewById(R.id.imgReset).performClick();
        // A 3:4 crop of an 800 × 800 picture keeps the full height of 800 and gives a width of
        // 600.
        OhhMainActivity.cropMode = 5;
        AppDriver.answer(editor, 1, Activity.RESULT_OK, new Intent().setData(AppDriver.picture(800, 800)));
        AppDriver.crop(editor);
        // Reset to 1 so the static mode does not carry into other tests.
        OhhMainActivity.cropMode = 1;
        photo = shown(editor, R.id.MainImageView);
        assertEquals(600, photo.getWidth());
        assertEquals(800, photo.getHeight());
    }

    @Test
    public void nextButtonSavesTheDrawingAreaAndOpensTheSaveScreen() throws Exception {
        // Taken in seconds before the editor opens, as the lower bound for DATE_ADDED.
        long now = System.currentTimeMillis() / 1000;
        OhhMainActivity editor = Editor.open();
        StickerTest.addFirstMangalsutra(editor);
        editor.findViewById(R.id.imgButtonImage).performClick();
        SaveImageActivity saved = AppDriver.follow();
        assertTrue(editor.isFinishing());

        File file = new File(saved.getIntent().getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Jawellary/Gallery"), file.getParentFile());
        // The name must be photox_ followed by exactly seven digits and .jpg.
        assertTrue(file.getName().matches("photox_\\d{7}\\.jpg"));
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        jpeg.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        // The saved JPEG matches the 1080 × 1080 photo the editor was opened with.
        assertEquals(1080, jpeg.outWidth);
        assertEquals(1080, jpeg.outHeight);
        // This is the same object, not just equal pixels: the save screen shows
        // AdConfig.finalBitmap itself.
        assertSame(AdConfig.finalBitmap, shown(saved, R.id.BackImage));

        // The file is registered with the media store as added now, in seconds.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(editor.getContentResolver()).getInsertStatements();
        // Waits up to about 5 s (500 × 10 ms) for the media store insert, so it need not have
        // happened before the save screen opened; if none arrives, get(0) fails the test.
        for (int i = 0; i < 500 && inserts.isEmpty(); i++) {
            Thread.sleep(10);
        }
        long added = inserts.get(0).getContentValues().getAsLong(MediaStore.Images.Media.DATE_ADDED);
        assertTrue(added >= now && added <= System.currentTimeMillis() / 1000);
    }
}
