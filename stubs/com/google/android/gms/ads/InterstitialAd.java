// Stand-in for the Google Mobile Ads class InterstitialAd, with no network: every ad load reports a load error.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Posts a load error to the listener set at the time the post runs (callers set it after loadAd). */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(AdRequest.NO_FILL);
        });
    }

    /** Never: nothing loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing to show. */
    public void show() {}
}
