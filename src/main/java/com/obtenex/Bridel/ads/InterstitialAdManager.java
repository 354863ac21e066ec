package com.obtenex.Bridel.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Holds one Facebook and one AdMob interstitial in static fields shared by every caller. adLoaded
 * decides whether the next showOrLoad call tries to show or starts a load.
 */
public class InterstitialAdManager {

    private static InterstitialAd fbInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    static Context context;

    public static boolean adLoaded=false;

    public InterstitialAdManager(Context ctx) {
        context=ctx;
    }

    /**
     * When adLoaded is false, this call sets it and starts a Facebook load. A later call tries the
     * Facebook instance first, then AdMob, and clears the flag only inside a taken branch.
     * Exceptions are printed and swallowed, including those from a null field when no load has run
     * yet.
     */
    public static void showOrLoad(){
        if (adLoaded){
            try {
                if (fbInterstitial.b()) {
                    fbInterstitial.c();
                    adLoaded=false;
                } else if (adMobInterstitial.a()) {
                    adMobInterstitial.b();
                    adLoaded=false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Set before loading starts, so the next call tries to show even while the load is
            // still pending.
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
     * Reads the static context, so an InterstitialAdManager must have been constructed first. Each
     * call replaces the previous Facebook instance and its listener.
     */
    private static void loadFacebookAd() {
        fbInterstitial = new InterstitialAd(context, AdConfig.fbInterstitialId);
        fbInterstitial.a(new InterstitialAdListener() {

            @Override
            public void a(Ad ad) {
                Log.e("FB", "Add show");
            }

            // On a Facebook error, control passes to the AdMob path.
            @Override
            public void a(Ad ad, AdError adError) {
                Log.e("FB", "Add Error " + adError.b());
                InterstitialAdManager.reloadAdMob();
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            // Sets the flag and keeps the loaded fbInterstitial for the next showOrLoad call.
            @Override
            public void d(Ad ad) {
                Log.e("FB", "Add Loaded");
                adLoaded=true;
            }


            @Override
            public void e(Ad ad) {
                InterstitialAdManager.adLoaded=false;
            }
        });
        fbInterstitial.a();
    }

    private static void loadAdMobAd(){
        try {
            // If construction throws, the exception is only printed. The calls below then use the
            // earlier instance, or throw when there is none.
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest interstitialAdRequest = new AdRequest.Builder().b(AdConfig.admobRequestKeyword).build();
        adMobInterstitial.loadAd(interstitialAdRequest);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                adLoaded=false;
            }

            @Override
            public void b() {
                super.b();
            }

            // Re-arms the flag and restarts with Facebook, not AdMob.
            @Override
            public void c() {
                super.c();
                adLoaded=true;
                InterstitialAdManager.reloadFacebook();
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }


}
