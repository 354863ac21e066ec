/*
 * Shows full-screen ads from Facebook first and AdMob second, using only static state: one
 * context, one interstitial of each network, and the adLoaded flag. The constructor stores the
 * context, so it must run before showOrLoad. Without a load in progress, showOrLoad starts a
 * Facebook load. Later calls show whichever ad is ready. A Facebook error moves the load to AdMob.
 * When an AdMob ad closes, a Facebook load starts again, so loads and shows take turns across
 * calls.
 */
package com.obtenex.Bridel.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdManager {

    private static InterstitialAd fbInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    static Context context;

    /**
     * Set true when a load is requested, a Facebook ad is displayed or an AdMob ad closes. Cleared
     * after a show, a Facebook dismissal or an AdMob load failure. When true, showOrLoad tries to
     * show instead of load.
     */
    public static boolean adLoaded=false;

    /**
     * Writes the static context shared by every instance; each new instance replaces it.
     */
    public InterstitialAdManager(Context ctx) {
        context=ctx;
    }

    /**
     * Trace: the first call with adLoaded false sets it true and starts a Facebook load, showing
     * nothing. The next call checks Facebook, then AdMob, and clears the flag after a show. If
     * neither is loaded, the flag stays true, so later calls keep checking without loading again.
     * Exceptions are printed and the flag is left as it was.
     */
    public static void showOrLoad(){
        if (adLoaded){
            try {
                if (fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                    adLoaded=false;
                } else if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    adLoaded=false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            adLoaded=true;
            loadFacebookAd();
        }
    }


    static void reloadFacebook(){
        loadFacebookAd();
    }
    static void reloadAdMob(){
        loadAdMobAd();
    }

    /**
     * Creates a new Facebook interstitial on each call and replaces the field, so showOrLoad
     * always checks the newest one. Results arrive later through the listener.
     */
    private static void loadFacebookAd() {
        fbInterstitial = new InterstitialAd(context, AdConfig.fbInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add show");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error " + adError.getErrorMessage());
                // Falls back to AdMob but leaves adLoaded unchanged, so a later showOrLoad can
                // show the AdMob ad once it is loaded.
                InterstitialAdManager.reloadAdMob();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Sets the flag once the ad is on screen; the shown fbInterstitial is kept until the next load.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB", "Add Loaded");
                adLoaded=true;
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleared after dismissal, so the next showOrLoad starts a new Facebook load.
                InterstitialAdManager.adLoaded=false;
            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * Exceptions from building the AdMob interstitial are only printed, and the request below is
     * still sent.
     */
    private static void loadAdMobAd(){
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest interstitialAdRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
        adMobInterstitial.loadAd(interstitialAdRequest);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AM", "Add Error");
                // Clearing the flag makes the next showOrLoad start over with a Facebook load.
                adLoaded=false;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Sets the flag and starts a Facebook load at once, so the next showOrLoad tries
                // to show that ad instead of loading.
                adLoaded=true;
                InterstitialAdManager.reloadFacebook();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }


}
