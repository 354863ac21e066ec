// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): no UI; in onCreate it
// crops a centred rectangle of the requested aspect ratio from the source picture, writes it to
// the destination Uri and finishes with RESULT_OK (output Uri) or 96 (Throwable).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (source == null || destination == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }

            Bitmap picture;
            try (InputStream is = getContentResolver().openInputStream(source)) {
                if (is == null) throw new FileNotFoundException("Cannot open " + source);
                picture = BitmapFactory.decodeStream(is);
            }
            if (picture == null) throw new IOException("Cannot decode image " + source);

            float rx = 0, ry = 0;
            if (in.hasExtra(UCrop.EXTRA_ASPECT_RATIO_X)) {
                rx = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
                ry = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            } else if (in.hasExtra(UCrop.EXTRA_RATIO_XS)) {
                float[] xs = in.getFloatArrayExtra(UCrop.EXTRA_RATIO_XS);
                float[] ys = in.getFloatArrayExtra(UCrop.EXTRA_RATIO_YS);
                int index = in.getIntExtra(UCrop.EXTRA_RATIO_SELECTED, 0);
                if (index < 0 || index >= xs.length) {
                    throw new IllegalArgumentException("Index: " + index + " is not within the bounds of aspect ratio options ("
                            + xs.length + ")");
                }
                rx = xs[index];
                ry = ys[index];
            }

            int w = picture.getWidth(), h = picture.getHeight();
            int cw = w, ch = h;
            if (rx > 0 && ry > 0) {
                float ratio = rx / ry;
                if ((float) w / h > ratio) {
                    cw = Math.max(1, Math.min(w, Math.round(h * ratio)));
                } else {
                    ch = Math.max(1, Math.min(h, Math.round(w / ratio)));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);

            String formatName = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
            Bitmap.CompressFormat format = formatName == null
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
            int quality = in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90);
            try (OutputStream os = "file".equals(destination.getScheme())
                    ? new FileOutputStream(new File(destination.getPath()))
                    : getContentResolver().openOutputStream(destination)) {
                if (os == null) throw new FileNotFoundException("Cannot write " + destination);
                if (!cropped.compress(format, quality, os)) {
                    throw new IOException("Cannot compress image to " + destination);
                }
            }

            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Throwable t) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
        }
        finish();
    }
}
