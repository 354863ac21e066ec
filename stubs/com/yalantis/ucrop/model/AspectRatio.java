// Stand-in for uCrop's AspectRatio (com.yalantis.ucrop.model): a titled x:y crop ratio.
package com.yalantis.ucrop.model;

public class AspectRatio {
    final String title;
    final float x;
    final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    /** Read by UCrop.Options to put the ratio list into its Bundle. */
    public String getTitle() { return title; }
    public float getX() { return x; }
    public float getY() { return y; }
}
