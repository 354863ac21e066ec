// Stand-in for the Facebook Audience Network interface NativeAdListener, with no network: every ad load reports a load error.
package com.facebook.ads;

public interface NativeAdListener {
    /** Loaded (never called by this stand-in). */
    void a(Ad ad);

    /** Load failed. */
    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
