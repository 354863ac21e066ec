// Stand-in for the Facebook Audience Network interface AdListener, with no network: every ad load reports a load error.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    /** Never called by this stand-in. */
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
