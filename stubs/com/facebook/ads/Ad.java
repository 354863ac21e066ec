// Stand-in for the Facebook Audience Network interface Ad, with no network: every ad load reports a load error.
// Implemented by the ad classes, which pass themselves to their listeners.
package com.facebook.ads;

public interface Ad {}
