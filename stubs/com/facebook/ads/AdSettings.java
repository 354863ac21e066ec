// Stand-in for the Facebook Audience Network class AdSettings, with no network: every ad load reports a load error.
// Adding a test device does nothing.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {}

    public static void addTestDevice(String deviceId) {}
}
