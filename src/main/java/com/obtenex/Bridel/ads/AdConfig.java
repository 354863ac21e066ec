/*
 * Holds process-wide mutable static state: Bitmap slots and the Facebook and AdMob unit and
 * test-device identifiers that InterstitialAdManager and MainFragment read when they build ads and
 * requests.
 */
package com.obtenex.Bridel.ads;

import android.graphics.Bitmap;

public final class AdConfig {

    static String placeholderKey = "";

   /**
    * Each Bitmap starts null, so any reader must handle null until other code assigns it.
    */
   public static Bitmap croppedBitmap = null;
   public static Bitmap finalBitmap = null;
   public static Bitmap croppedThumbnail = null;
   public static Bitmap editBitmap = null;

   public static String fbBannerId = "YOUR_FB_BANNER_PLACEMENT_ID";
   public static String fbInterstitialId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
   public static String admobBannerId = "YOUR_ADMOB_BANNER_UNIT_ID";
   public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
   public static String fbTestDeviceId = "";

   public static String fbNativeBannerId = "";
   public static String fbNativeAdId =  "YOUR_FB_NATIVE_PLACEMENT_ID";

   public static String extraIdD = "";
   public static String admobTestDeviceId = "";


}
