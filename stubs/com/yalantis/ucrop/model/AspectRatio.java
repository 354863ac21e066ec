// Stand-in for uCrop's AspectRatio (com.yalantis.ucrop.model): a named x:y crop ratio.
package com.yalantis.ucrop.model;

/**
 * Unlike uCrop's AspectRatio, this stub is not Parcelable.
 */
public class AspectRatio {
    public final String title;
    public final float x, y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }
}
