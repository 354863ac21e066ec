// Stand-in for the Facebook Audience Network interface AdListener, with no network: every ad load reports a load error.
package com.facebook.ads;

public interface AdListener {
    /** Load failed. */
    void a(Ad ad, AdError adError);

    /** Loaded (never called by this stand-in). */
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
