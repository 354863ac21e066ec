package com.obtenex.Bridel;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.IOException;

/**
 * Robolectric answers MediaStore.Images.Media.getBitmap with a blank 100x100 bitmap; Android
 * decodes the picture. This shadow (named in robolectric.properties) runs Android's own code.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaStoreDecoding {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // @Direct calls Android's real method instead of this shadow, so the call does not loop
        // back here.
        return reflector(AndroidMedia.class).getBitmap(resolver, uri);
    }

    @ForType(MediaStore.Images.Media.class)
    interface AndroidMedia {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }
}
