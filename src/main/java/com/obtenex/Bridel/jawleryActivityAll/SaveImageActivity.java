/*
 * Final screen after an image is saved: it shows AdConfig.finalBitmap and offers share buttons for
 * the file whose path is in the "FinalURI" extra. onClick sends each share button through an
 * ACTION_SEND intent. Some buttons pin a target package and, in certain failure cases, fall back
 * to shareImage's general chooser. Navigation buttons finish this activity and start
 * FirstStartActivity or MySavedActivity. The native ad loads with an AdMob banner fallback, and an
 * interstitial is requested on entry. The static flyIn uses the static context set in onCreate, so
 * an instance must have been created before flyIn is called.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdIconView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.ads.InterstitialAdManager;
import com.obtenex_Bridel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Final screen after an image is saved. It shows AdConfig.finalBitmap and shares the file at the
 * "FinalURI" extra to chosen apps.
 */
public class SaveImageActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView whatsappButton, facebookButton, instagramButton, backImage, snapchatButton, moreAppButton;
    LinearLayout previewContainer;
    /**
     * Shared by every flyIn call; each call replaces it with a newly loaded animation.
     */
    private static Animation animation;
    /**
     * Static context used by flyIn; it holds a reference to the last created instance of this
     * activity.
     */
    private static Context context;
    /**
     * Holds the "FinalURI" path that every share path in onClick and shareImage reads.
     */
    Bundle extras;
    com.facebook.ads.NativeAdLayout adContainer;
    /**
     * Assigned in loadNativeAd and read by the listener callbacks through this field.
     */
    com.facebook.ads.NativeAd nativeAd ;
    LinearLayout templateContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_final_image);

        adContainer =  findViewById(R.id.native_ad_container);
        templateContainer = findViewById(R.id.template_Container);

        // Runs before loadNativeAd, so the ad request is built after the SDK is initialised and
        // the test device is registered.
        com.facebook.FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(AdConfig.fbTestDeviceId);

        loadNativeAd();

        // The constructor runs before the static showOrLoad call; the instance it creates is not
        // kept in any field.
        new InterstitialAdManager(this);
        InterstitialAdManager.showOrLoad();


        int width = this.getWindowManager().getDefaultDisplay().getWidth();

        whatsappButton = findViewById(R.id.imgWhatsup);
        facebookButton = findViewById(R.id.imgfacebook);
        instagramButton = findViewById(R.id.imgInsta);
        snapchatButton = findViewById(R.id.imgSnapchat);
        moreAppButton = findViewById(R.id.imgMoreApp);
        previewContainer = findViewById(R.id.LL_PreviewImage);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        snapchatButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        ImageView homeButton = findViewById(R.id.imgButtonImage);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(this);

        TextView headerText = findViewById(R.id.txtHeaderName);

        extras = getIntent().getExtras();


        backImage = findViewById(R.id.BackImage);
        backImage.setOnClickListener(this);
        // flyIn loads its animation from this static field, so it has to be set before any flyIn
        // call.
        context = this;

        try {
            // A null bitmap leaves the image view empty rather than throwing.
            backImage.setImageBitmap(AdConfig.finalBitmap);



            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the native ad loader: a native ad fills adContainer on success, and on error
     * templateContainer shows an AdMob medium rectangle instead.
     */
    public void loadNativeAd() {
        try {
            nativeAd = new com.facebook.ads.NativeAd(this, AdConfig.fbNativeAdId);
            nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    try {
                        adContainer.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);

                        // Clears any earlier registration before registerViewForInteraction is
                        // called again below.
                        if(nativeAd!=null)
                            nativeAd.unregisterView();

                        // Inflated without attaching, then added to adContainer by the next call.
                        CardView adView = (CardView) LayoutInflater.from(SaveImageActivity.this)
                                .inflate(R.layout.main_frag_netive_add_cusom2, adContainer, false);

                        adContainer.addView(adView);


                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        // The container is emptied first, so only one AdChoices view is present,
                        // at index 0.
                        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(SaveImageActivity.this, nativeAd, adContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);

                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE keeps the button's layout space when the ad has no call to
                        // action.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                        // Only the title and the call-to-action button are registered as clickable
                        // views.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

                    // Fall back to an AdMob banner when the native ad fails
                    adContainer.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);

                    try {
                        // Final so the load listener can place this same view into
                        // templateContainer.
                        final AdView bannerView = new AdView(SaveImageActivity.this);
                        bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        bannerView.setAdUnitId(AdConfig.admobBannerId);
                        bannerView.loadAd(new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build());

                        // On load, the listener replaces whatever templateContainer holds with the
                        // banner.
                        bannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    templateContainer.removeAllViews();
                                    templateContainer.addView(bannerView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }
            });

            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Finishes this screen and then opens FirstStartActivity with a slide transition;
        // overridePendingTransition comes after startActivity so that it applies to that launch.
        super.onBackPressed();

        finish();
        startActivity(new Intent(SaveImageActivity.this, FirstStartActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.BackImage:

                // Finishing before starting the next screen means that pressing back there does
                // not return here.
                finish();

                startActivity(new Intent(SaveImageActivity.this, MySavedActivity.class));

                break;
            case R.id.imgButtonImage:
                finish();
                startActivity(new Intent(SaveImageActivity.this, FirstStartActivity.class));

                break;

            // Opens the general chooser with no target app pinned.
            case R.id.imgMoreApp:

                shareImage();

                break;
            // Each share case reads "FinalURI" from extras. If it is missing, toString throws and
            // the catch logs it and ends the tap with nothing shown.
            case R.id.imgInsta:
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("*/*");
                    // With the package pinned, the chooser can only resolve to that one app. If it
                    // is not installed, ActivityNotFoundException shows a toast and then falls
                    // back to the general chooser in shareImage.
                    sendIntent.setPackage("com.instagram.android");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ this.getPackageName() );
                    String imagePath = extras.get("FinalURI").toString();
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    try {
                        startActivity(Intent.createChooser(sendIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(SaveImageActivity.this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();

                        shareImage();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Instead of pinning a package up front, this case asks PackageManager which
            // activities accept the intent and then chooses among them.
            case R.id.imgfacebook:

                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("*/*");

                    String imagePath = extras.get("FinalURI").toString();
                    Uri imageUri = Uri.fromFile(new File(imagePath));

                    share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ this.getPackageName() );
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);

                    PackageManager pm = this.getPackageManager();
                    // Flags of 0 return every activity that matches the intent, with no filtering.
                    List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
                    boolean facebookAppFound = false;
                    for (final ResolveInfo app : activityList) {
                        // Takes the first handler whose lowercased package name starts with the
                        // prefix, pins the intent to it, and stops the loop at that match.
                        if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                            share.setPackage(app.activityInfo.packageName);
                            facebookAppFound = true;
                            break;
                        }
                    }

                    // With no match, only the general chooser opens.
                    if (!facebookAppFound) {
                        shareImage();
                    } else {
                        // Starts the pinned intent directly, without a chooser.
                        startActivity(share);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Unlike the Instagram and Snapchat cases, a missing target app here only shows a
            // toast and does not fall back to shareImage.
            case R.id.imgWhatsup:

                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("*/*");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ this.getPackageName() );
                    String imagePath = extras.get("FinalURI").toString();
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    try {
                        startActivity(Intent.createChooser(sendIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(SaveImageActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.imgSnapchat:
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("*/*");
                    sendIntent.setPackage("com.snapchat.android");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ this.getPackageName() );
                    // Same path-to-file-Uri conversion as the other share cases.
                    String imagePath = extras.get("FinalURI").toString();
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    try {
                        startActivity(Intent.createChooser(sendIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(SaveImageActivity.this, "Snapchat have not been installed.", Toast.LENGTH_LONG).show();

                        // Falls back to the general chooser after the toast, as the Instagram case
                        // does.
                        shareImage();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Loads holder_bottom_fast through the static context, starts it on the view, and then
     * attaches an end listener to that same animation.
     */
    public static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(context, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the listener from the shared static animation so a later flyIn call
                // does not keep this view's listener.
                SaveImageActivity.animation.setAnimationListener(null);
                // Clears the finished animation from the view and then makes the view visible, so
                // a caller can keep the view hidden until the animation ends.
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * General share path, also used as the fallback from onClick. It attaches the "FinalURI" file
     * with a text line that names this app's package; any failure, including a missing extra, is
     * printed and nothing opens.
     */
    private void shareImage() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ this.getPackageName() );
            String imagePath = extras.get("FinalURI").toString();
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(shareIntent, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
