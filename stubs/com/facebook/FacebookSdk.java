// Stand-in for the Facebook SDK class FacebookSdk, with no network: every ad load reports a load error.
// Initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {}
}
