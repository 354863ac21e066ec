// Stand-in for the Facebook Audience Network class AdSize, with no network: every ad load reports a load error.
package com.facebook.ads;

public final class AdSize {
    /** Banner, 50 high. */
    public static final AdSize c = new AdSize();

    private AdSize() {}
}
