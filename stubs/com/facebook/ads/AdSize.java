// Stand-in for the Facebook Audience Network class AdSize, with no network: every ad load reports a load error.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {}
}
