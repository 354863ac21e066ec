// Stand-in for uCrop's entry point (com.yalantis.ucrop.UCrop), no registry serves the library:
// it gathers the crop request in extras and opens this stand-in's crop screen, UCropActivity,
// for result (REQUEST_CROP); the screen answers RESULT_OK with the output Uri or RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String SOURCE = "source", DESTINATION = "destination", ERROR = "error";
    static final String RATIO_X = "ratioX", RATIO_Y = "ratioY", RATIOS = "ratios", SELECTED_RATIO = "selectedRatio";
    static final String FORMAT = "format", QUALITY = "quality";

    private final Bundle extras = new Bundle();

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.extras.putParcelable(SOURCE, source);
        crop.extras.putParcelable(DESTINATION, destination);
        return crop;
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(RATIO_X, x);
        extras.putFloat(RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    /** The cropped picture's Uri in a crop screen's result, or null. */
    public static Uri getOutput(Intent result) {
        // A null result gives null here; the library reads it without a check.
        return result == null ? null : (Uri) result.getParcelableExtra(DESTINATION);
    }

    /** The error in a crop screen's result (RESULT_ERROR), or null. */
    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(ERROR);
    }

    public static class Options {
        final Bundle extras = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            extras.putString(FORMAT, format.name());
        }

        /** Compression quality, 0 to 100. */
        public void setCompressionQuality(int quality) {
            extras.putInt(QUALITY, quality);
        }

        /** This crop screen shows no controls. */
        public void setHideBottomControls(boolean hide) {
        }

        /** This crop screen shows no controls. */
        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        /** The ratios offered, as x, y pairs, and the index of the one to crop to. */
        public void setAspectRatioOptions(int selected, AspectRatio... ratios) {
            float[] pairs = new float[ratios.length * 2];
            for (int i = 0; i < ratios.length; i++) {
                pairs[2 * i] = ratios[i].x;
                pairs[2 * i + 1] = ratios[i].y;
            }
            extras.putFloatArray(RATIOS, pairs);
            extras.putInt(SELECTED_RATIO, selected);
        }
    }
}
