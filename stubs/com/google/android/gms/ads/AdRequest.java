// Stand-in for the Google Mobile Ads class AdRequest, with no network: every ad load reports a load error.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code passed to AdListener.onAdFailedToLoad when there is no ad to serve. */
    static final int NO_FILL = 3;

    private AdRequest() {}

    public static final class Builder {
        /** Ignored: nothing is requested. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
