/*
 * Writes small JPEGs into the Jawellary/Gallery folder on external storage, then checks the My
 * Creation grid and the preview screen that read from that folder. The first test goes from home
 * through the waiting dialog to the grid, checks its layout, and checks that the first cell opens
 * the last file in the folder listing. The second test covers a gallery with no pictures written,
 * and the third opens the preview on a saved file and checks its share chooser.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.obtenex.Bridel.AppDriver;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Jobs 12 and 13: My Creation's grid of saved pictures and the preview of one of them. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Writes count 60x60 pictures named photox_100000<i>.jpg, raising the red level by 40 per
     * index. It returns the folder in listFiles order, which need not follow the names, and the
     * tests compare against that order.
     */
    static File[] savePictures(int count) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Jawellary/Gallery");
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 100, 150));
            try (FileOutputStream out = new FileOutputStream(new File(folder, "photox_100000" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return folder.listFiles();
    }

    @Test
    public void myWorkGoesThroughTheAdFallbackToTheGridInReverseListingOrder() throws Exception {
        File[] listing = savePictures(4);
        FirstStartActivity home = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
        AppDriver.idle();
        home.findViewById(R.id.imgmywork).performClick();
        // The latest dialog is the waiting one that the tap shows before the gallery starts.
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        MySavedActivity gallery = AppDriver.follow();
        // Once the gallery is started, home is finishing and the waiting dialog is gone.
        assertTrue(home.isFinishing());
        assertFalse(waiting.isShowing());

        List<View> cells = AppDriver.all(gallery.findViewById(R.id.recycler_view), R.id.ThemePreviewImage);
        assertEquals(4, cells.size());
        assertEquals(View.GONE, gallery.findViewById(R.id.LL_NoDataFound).getVisibility());
        // Cells 0 and 1 share a row, and cell 3 starts the next row under cell 0, so the grid has
        // three columns.
        int[] first = new int[2], second = new int[2], fourth = new int[2];
        cells.get(0).getLocationOnScreen(first);
        cells.get(1).getLocationOnScreen(second);
        cells.get(3).getLocationOnScreen(fourth);
        assertEquals(first[1], second[1]);
        assertTrue(second[0] > first[0]);
        assertEquals(first[0], fourth[0]);
        assertTrue(fourth[1] > first[1]);
        // A drawable on the first cell shows that a picture was decoded into it.
        assertNotNull(((ImageView) cells.get(0)).getDrawable());

        cells.get(0).performClick();
        Intent preview = AppDriver.nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The first cell holds the last listed file, so the grid runs in reverse listing order.
        assertEquals(listing[3].getName(), preview.getStringExtra("FileName"));
    }

    @Test
    public void noSavedPicturesShowTheNoDataViewWhoseTapGoesHome() {
        // No pictures are written in this test, so the no-data view is expected to show.
        MySavedActivity gallery = Robolectric.buildActivity(MySavedActivity.class).setup().get();
        View noData = gallery.findViewById(R.id.LL_NoDataFound);
        assertTrue(noData.isShown());
        noData.performClick();
        assertEquals(FirstStartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void previewShowsThePictureAndSharesIt() throws Exception {
        File picture = savePictures(1)[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("FileName", picture.getName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.imgGallerImageView)).getDrawable());
        // By the end of setup the static progressDialog is no longer showing.
        assertFalse(PreviewActivity.progressDialog.isShowing());

        preview.findViewById(R.id.LL_Done).performClick();
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose stream must be the file URI of the saved
        // picture.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
