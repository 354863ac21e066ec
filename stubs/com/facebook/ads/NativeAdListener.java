// Stand-in for the Facebook Audience Network interface NativeAdListener, with no network: every ad load reports a load error.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
