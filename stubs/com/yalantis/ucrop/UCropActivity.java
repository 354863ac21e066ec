// Stand-in for uCrop's crop screen: it shows nothing and crops at once, in onCreate, the centre of
// the source picture to the ratio asked for (withAspectRatio, else the selected ratio option, else
// the whole picture), writes it to the destination in the format and quality given and finishes
// with RESULT_OK, or with RESULT_ERROR and the error when the crop cannot be made.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Uri destination = request.getParcelableExtra(UCrop.DESTINATION);
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream((Uri) request.getParcelableExtra(UCrop.SOURCE))) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (picture == null) {
                throw new IOException("the picked file is not a picture");
            }
            float x = request.getFloatExtra(UCrop.RATIO_X, 0), y = request.getFloatExtra(UCrop.RATIO_Y, 0);
            float[] ratios = request.getFloatArrayExtra(UCrop.RATIOS);
            if (x <= 0 && ratios != null) {
                int selected = request.getIntExtra(UCrop.SELECTED_RATIO, 0);
                if (selected < 0 || 2 * selected >= ratios.length) {
                    throw new IllegalArgumentException("selected aspect ratio " + selected + " is not one of the "
                            + ratios.length / 2 + " offered");
                }
                x = ratios[2 * selected];
                y = ratios[2 * selected + 1];
            }
            int width = picture.getWidth(), height = picture.getHeight();
            if (x > 0 && y > 0) {
                width = Math.min(width, Math.round(picture.getHeight() * x / y));
                height = Math.min(height, Math.round(picture.getWidth() * y / x));
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            String format = request.getStringExtra(UCrop.FORMAT);
            try (OutputStream out = getContentResolver().openOutputStream(destination)) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        request.getIntExtra(UCrop.QUALITY, 90), out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.DESTINATION, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERROR, e));
        }
        finish();
    }
}
