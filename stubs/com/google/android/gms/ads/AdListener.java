// Stand-in for the Google Mobile Ads class AdListener, with no network: every ad load reports a load error.
// Callers extend it and call super, so every method is concrete and empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Never called by this stand-in. */
    public void onAdLoaded() {}

    /** This stand-in always passes the no-fill code 3. */
    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}
}
