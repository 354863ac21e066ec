// Stand-in for the uCrop library's entry point (com.yalantis.ucrop.UCrop): collects the crop
// request in an Intent's extras and starts UCropActivity for result (request code 69).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {
    static final int REQUEST_CROP = 69;
    static final int RESULT_ERROR = 96;

    static final String PREFIX = "com.yalantis.ucrop.";
    static final String EXTRA_INPUT_URI = PREFIX + "InputUri";
    static final String EXTRA_OUTPUT_URI = PREFIX + "OutputUri";
    static final String EXTRA_ERROR = PREFIX + "Error";
    static final String EXTRA_ASPECT_RATIO_X = PREFIX + "AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = PREFIX + "AspectRatioY";
    static final String EXTRA_COMPRESSION_FORMAT = PREFIX + "CompressionFormatName";
    static final String EXTRA_COMPRESSION_QUALITY = PREFIX + "CompressionQuality";
    static final String EXTRA_FLAG_A = PREFIX + "FlagA";
    static final String EXTRA_FLAG_B = PREFIX + "FlagB";
    static final String EXTRA_RATIO_SELECTED = PREFIX + "AspectRatioSelectedIndex";
    static final String EXTRA_RATIO_TITLES = PREFIX + "AspectRatioTitles";
    static final String EXTRA_RATIO_XS = PREFIX + "AspectRatioXs";
    static final String EXTRA_RATIO_YS = PREFIX + "AspectRatioYs";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** Output Uri of a successful crop, or null. */
    @SuppressWarnings("deprecation")
    public static Uri a(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Error of a failed crop (result code 96), or null. */
    @SuppressWarnings("deprecation")
    public static Throwable b(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        /** Compression quality, 0-100. */
        public void a(int quality) {
            bundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        /** First UI flag of the real crop screen; only kept. */
        public void a(boolean flag) {
            bundle.putBoolean(EXTRA_FLAG_A, flag);
        }

        /** Second UI flag of the real crop screen; only kept. */
        public void b(boolean flag) {
            bundle.putBoolean(EXTRA_FLAG_B, flag);
        }

        public void setAspectRatioOptions(int selectedIndex, AspectRatio... ratios) {
            String[] titles = new String[ratios.length];
            float[] xs = new float[ratios.length];
            float[] ys = new float[ratios.length];
            for (int i = 0; i < ratios.length; i++) {
                titles[i] = ratios[i].getTitle();
                xs[i] = ratios[i].getX();
                ys[i] = ratios[i].getY();
            }
            bundle.putInt(EXTRA_RATIO_SELECTED, selectedIndex);
            bundle.putStringArray(EXTRA_RATIO_TITLES, titles);
            bundle.putFloatArray(EXTRA_RATIO_XS, xs);
            bundle.putFloatArray(EXTRA_RATIO_YS, ys);
        }
    }
}
