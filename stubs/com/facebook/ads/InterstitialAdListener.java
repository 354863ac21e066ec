// Stand-in for the Facebook Audience Network interface InterstitialAdListener, with no network: every ad load reports a load error.
package com.facebook.ads;

public interface InterstitialAdListener {
    /** Loaded (never called by this stand-in). */
    void a(Ad ad);

    /** Load failed. */
    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
