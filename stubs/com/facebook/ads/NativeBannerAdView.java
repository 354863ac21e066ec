// Stand-in for the Facebook Audience Network class NativeBannerAdView, with no network: every ad load reports a load error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeBannerAdView {
    public enum Type { HEIGHT_50 }

    private NativeBannerAdView() {}

    /** Renders a native banner: an empty view, since no ad ever loads. */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
