// Stand-in for the Facebook Audience Network class InterstitialAd, with no network: every ad load reports a load error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads: posts a load error to the listener set at the time the post runs. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError(AdError.NO_FILL));
        });
    }

    /** Never: nothing loads. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing to show. */
    public boolean show() {
        return false;
    }
}
