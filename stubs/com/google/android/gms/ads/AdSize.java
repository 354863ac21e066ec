// Stand-in for the Google Mobile Ads class AdSize, with no network: every ad load reports a load error.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize e = new AdSize();
    public static final AdSize g = new AdSize();

    private AdSize() {}
}
