// Stand-in for the Facebook SDK class AppEventsLogger, with no network: every ad load reports a load error.
// Activating does nothing; no events are sent.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Context context) {}
}
