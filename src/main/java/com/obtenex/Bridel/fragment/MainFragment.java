/*
 * Builds the main menu screen. It inflates the layout, starts the Facebook SDK, wires the gallery
 * and saved-work buttons and fills two ad slots. The banner slot tries a Facebook banner, then a
 * Facebook native banner, then an AdMob smart banner, and each step starts only from the error
 * callback of the one before. The native slot fills a card with a Facebook native ad. On error it
 * shows an AdMob medium rectangle in the template container. A tap on saved work opens a dialog
 * that can't be cancelled and loads a Facebook interstitial with an AdMob fallback. The dismiss,
 * close and AdMob-failure callbacks leave for MySavedActivity.
 */
package com.obtenex.Bridel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.jawleryActivityAll.FirstStartActivity;
import com.obtenex.Bridel.jawleryActivityAll.MySavedActivity;
import com.obtenex_Bridel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for both menu buttons itself. The context field is set only in onCreateView, and
 * every ad loader here builds from it.
 */
public class MainFragment extends Fragment implements View.OnClickListener{


    LinearLayout mainMenu;
    ImageView galleryButton,  myWorkButton;
    RelativeLayout adViewContainer;
    Context context;
    ProgressDialog progressDialog;

    /**
     * Each call makes a new dialog that can't be cancelled and stores it in progressDialog. Only
     * the interstitial callbacks that leave for MySavedActivity dismiss it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("please wait.");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }



    /**
     * Finds the views in the inflated root and then starts both ad loads. It has to run after
     * context is set, because the loaders create views and ads from it.
     */
    private void initViews(View parent) {
        templateContainer = parent.findViewById(R.id.template_Container);
        nativeAdContainer = parent.findViewById(R.id.native_ad_container);

        mainMenu= parent.findViewById(R.id.LL_MainMenu);
        galleryButton = parent.findViewById(R.id.imggallery);
        myWorkButton = parent.findViewById(R.id.imgmywork);
        galleryButton.setOnClickListener(this);

        myWorkButton.setOnClickListener(this);
        adViewContainer = parent.findViewById(R.id.adViewContainer);
        loadBannerAd(parent);
        loadNativeAd();
    }



    /**
     * Banner fallback chain. Each fallback is created inside the error callback of the step
     * before, so only one request is active at a time, and all of them add into the same
     * container. Trace: a Facebook banner error leads to a native banner request; a native banner
     * error leads to an AdMob smart banner request.
     */
    private void loadBannerAd(View parent){
        try {
            // Kept in a final local so the anonymous listeners below can capture it.
            final RelativeLayout adContainer = parent.findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView bannerView = new com.facebook.ads.AdView(context, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // The banner is attached only once it has content, so after an error the
                    // container is still empty for the fallback.
                    adContainer.addView(bannerView);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // First fallback: a native banner using fbNativeBannerId, built with
                    // getActivity() rather than the context field.
                    final NativeBannerAd nativeBannerAd = new NativeBannerAd(getActivity(), AdConfig.fbNativeBannerId);
                    nativeBannerAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // Renders the SDK's height-50 native banner template. An exception
                                // from render or addView is swallowed and the container stays as
                                // it was.
                                View adView = NativeBannerAdView.render(getActivity(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50);
                                Log.e("Native Ad", "Loaded");
                                adContainer.addView(adView);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError nativeAdError) {
                            try {
                                // Last fallback: an AdMob smart banner, requested with the
                                // configured AdMob test device.
                                final AdView adView = new AdView(context);
                                adView.setAdSize(AdSize.SMART_BANNER);
                                adView.setAdUnitId(AdConfig.admobBannerId);
                                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
                                adView.loadAd(adRequest);
                                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        try{
                                            // Clearing first leaves the AdMob view as the only
                                            // child of the container.
                                            adContainer.removeAllViews();
                                            adContainer.addView(adView);
                                        }catch (Exception e){e.printStackTrace();}
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }
                    });
                    nativeBannerAd.loadAd();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Starts the chain. Every later step runs in the callbacks above, after this method
            // has returned.
            bannerView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Area for the AdMob medium rectangle fallback. Its visibility is always set opposite to
     * nativeAdContainer.
     */
    LinearLayout templateContainer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        final View root = inflater.inflate(R.layout.fragment_main1, container, false);
        try {
            // SDK setup runs before initViews because initViews creates ad views. An exception
            // here also skips initViews, so the buttons stay unwired.
            com.facebook.FacebookSdk.sdkInitialize(getActivity());
            com.facebook.appevents.AppEventsLogger.activateApp(getActivity());
            com.facebook.ads.AdSettings.addTestDevice(AdConfig.fbTestDeviceId);
            context=getActivity();
            initViews(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Shows the AdMob interstitial only once isLoaded reports true. A null field or any SDK
     * exception is ignored without a message.
     */
    public void showAdMobInterstitial() {
        try {
            if (adMobInterstitial.isLoaded())
                adMobInterstitial.show();
        } catch (Exception e) {
        }
    }

    NativeAdLayout nativeAdContainer;
    NativeAd nativeAd;
    /**
     * Requests a Facebook native ad. On success a card in nativeAdContainer is filled. On error
     * the areas swap and an AdMob medium rectangle is requested for templateContainer.
     */
    public void loadNativeAd() {

               try {
                nativeAd = new NativeAd(getActivity(), AdConfig.fbNativeAdId);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // The visibility swap happens first, so the fallback area is hidden
                            // even if filling the card below fails.
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            templateContainer.setVisibility(View.GONE);
                            // Drops any earlier view registration before the new card is
                            // registered at the end.
                            if(nativeAd!=null)
                            nativeAd.unregisterView();
                            // The card is inflated unattached and then added. The container is not
                            // cleared first, so each successful load adds another card.
                            CardView adView = (CardView) LayoutInflater.from(context).inflate(R.layout.main_frag_netive_add_cusom2, nativeAdContainer, false);
                            nativeAdContainer.addView(adView);
                            // Add the AdChoices icon
                            AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd,
                                    nativeAdContainer);
                            // The container is cleared and the AdChoices view is put at index 0,
                            // so only one AdChoices icon shows.
                            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                            adChoicesContainer.removeAllViews();
                            adChoicesContainer.addView(adChoicesView, 0);

                            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                            TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                            // The title shows the advertiser name. The call-to-action becomes
                            // INVISIBLE, not GONE, when it is absent, so the card keeps its
                            // layout.
                            nativeAdTitle.setText(nativeAd.getAdvertiserName());
                            nativeAdBody.setText(nativeAd.getAdBodyText());
                            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                            // Only the title and the call-to-action respond to clicks. The media
                            // and icon views are passed on their own to
                            // registerViewForInteraction.
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdTitle);
                            clickableViews.add(nativeAdCallToAction);
                            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                        }catch (Exception e){e.printStackTrace();}

                    }



                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The reverse of the swap in onAdLoaded: hides the native card area and
                        // shows the template area for the AdMob view.
                        nativeAdContainer.setVisibility(View.GONE);
                        templateContainer.setVisibility(View.VISIBLE);
                        try {
                            final AdView adView = new AdView(context);
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(AdConfig.admobBannerId);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try{
                                        // Clearing first leaves the AdMob rectangle as the only
                                        // child of the template area.
                                        templateContainer.removeAllViews();
                                        templateContainer.addView(adView);
                                    }catch (Exception e){e.printStackTrace();}
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * These fields are static, so all MainFragment instances share them, and each load replaces
     * them.
     */
    private static InterstitialAd fbInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;


    /**
     * Shows the Facebook interstitial as soon as it loads. On error it hands over to
     * loadAdMobInterstitial, so only one network's interstitial is requested at a time.
     */
    public void loadFacebookInterstitial() {
        fbInterstitial = new InterstitialAd(context, AdConfig.fbInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                fbInterstitial.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                loadAdMobInterstitial();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal leaves this screen: the activity finishes, MySavedActivity opens with
                // a slide transition, and the dialog from showProgressDialog is closed.
                getActivity().finish();
                MainFragment.this.startActivity(new Intent(getActivity(), MySavedActivity.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                progressDialog.dismiss();
            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * AdMob fallback. An exception while building the ad is printed. Any exception from the
     * request or listener setup below is dropped, and then none of the navigation callbacks run.
     */
    public void loadAdMobInterstitial() {
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final AdRequest interstitialAdRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
        try {
            adMobInterstitial.loadAd(interstitialAdRequest);


            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shows through showAdMobInterstitial, which checks isLoaded again.
                    showAdMobInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AM", "Add Error");
                    // A failed load leaves the screen in the same way as a closed ad. Trace:
                    // Facebook error, then AdMob failure, and the user still reaches
                    // MySavedActivity, having seen no ad.
                    getActivity().finish();
                    MainFragment.this.startActivity(new Intent(getActivity(), MySavedActivity.class));
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    progressDialog.dismiss();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the AdMob ad finishes the activity, opens MySavedActivity and
                    // dismisses the dialog, in the same steps as the Facebook dismissal.
                    getActivity().finish();
                    MainFragment.this.startActivity(new Intent(getActivity(), MySavedActivity.class));
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    progressDialog.dismiss();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        n();
        switch (v.getId()) {
            case R.id.imggallery:
                // Both static crop values are assigned before openImagePicker, so they are in
                // place when it runs.
                FirstStartActivity.lastCropType = 1;
                FirstStartActivity.cropAspectMode=1;
                FirstStartActivity.openImagePicker();

                break;
            case R.id.imgmywork:
                // The dialog is shown before the interstitial chain starts, and only that chain's
                // navigation callbacks dismiss it.
                showProgressDialog();
                loadFacebookInterstitial();

                break;
        }
    }
}
