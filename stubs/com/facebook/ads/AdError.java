// Stand-in for the Facebook Audience Network class AdError, with no network: every ad load reports a load error.
package com.facebook.ads;

public class AdError {
    static final String NO_FILL = "No fill: no ad network";

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
