// Stand-in for the Facebook Audience Network class NativeAd, with no network: every ad load reports a load error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {}

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads: posts a load error to the listener set at the time the post runs. */
    public void h() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError(AdError.NO_FILL));
        });
    }

    /** Unregisters the views: none are ever registered. */
    public void u() {}

    /** Has call to action: never, nothing loads. */
    public boolean k() {
        return false;
    }

    /** Headline. */
    public String n() {
        return "";
    }

    /** Body text. */
    public String o() {
        return "";
    }

    /** Call-to-action text. */
    public String p() {
        return "";
    }

    /** Social context. */
    public String q() {
        return "";
    }

    /** Sponsored label. */
    public String r() {
        return "";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {}
}
