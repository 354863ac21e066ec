// Stand-in for the Facebook Audience Network interface InterstitialAdListener, with no network: every ad load reports a load error.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
