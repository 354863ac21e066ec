/*
 * Shows one saved gallery image full screen and lets the user share it. onCreate starts the ad
 * request, opens a blocking progress dialog and sets up the header. It then calls loadImage, which
 * builds a path under external storage from the "FileName" extra, displays the file if it exists
 * and closes the dialog. The done button goes through onClick to shareImage, which sends that same
 * path to a system chooser. loadNativeAd runs on its own: on success it fills adContainer with a
 * native ad, and on error it hides that container and shows an AdMob medium rectangle in
 * templateContainer instead.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex_Bridel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    Bundle extras;
    ImageView previewImage;
    View header;

    FrameLayout mainContainer;
    LinearLayout doneButton, templateContainer;
    ImageView shareButton;
    TextView headerText;
    com.facebook.ads.NativeAdLayout adContainer;

    /**
     * Assigned in loadNativeAd and read by the listener callbacks through this field, not through
     * their Ad parameter.
     */
    com.facebook.ads.NativeAd nativeAd ;

    int index = 0;

    /**
     * Static, so every new instance's showProgress overwrites the single shared reference that
     * hideProgress later reads.
     */
    public static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_fullview);

        adContainer =  findViewById(R.id.native_ad_container);
        templateContainer = findViewById(R.id.template_Container);

        // Runs before loadNativeAd, so the SDK is initialised and the test device registered
        // before the ad request is built.
        com.facebook.FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(AdConfig.fbTestDeviceId);

        // loadNativeAd returns once loadAd is issued; its results arrive later through the
        // listener, so the dialog shown next does not wait for the ad.
        loadNativeAd();
        showProgress();


        doneButton = findViewById(R.id.LL_Done);
        headerText = findViewById(R.id.txtHeaderName);
        shareButton = findViewById(R.id.imgButtonImage);

        doneButton.setVisibility(View.VISIBLE);
        headerText.setText("My Gallery ");
        headerText.setTextSize(16);
        headerText.setGravity(Gravity.CENTER);
        shareButton.setImageResource(R.drawable.ic_share);
        shareButton.setColorFilter(getResources().getColor(R.color.gray_black));



        // Must be read before loadImage, because both loadImage and shareImage build their file
        // path from this bundle.
        extras = getIntent().getExtras();
        previewImage = findViewById(R.id.imgGallerImageView);
        header = findViewById(R.id.header);
        mainContainer = findViewById(R.id.MainContainer);

        FrameLayout bannerContainer = findViewById(R.id.BannerContainer);
        // Runs after showProgress because it ends with hideProgress, which dereferences the static
        // dialog that showProgress creates.
        loadImage();

        doneButton.setOnClickListener(this);
        // onTouch returns false, so this listener never consumes touches on the image.
        previewImage.setOnTouchListener(this);
    }
    /**
     * The path is the external storage root plus "/Jawellary/Gallery/" plus the string form of the
     * "FileName" extra; for example, "a.jpg" resolves to "<root>/Jawellary/Gallery/a.jpg". If the
     * file is absent the view is left unchanged, and the dialog is dismissed in both cases.
     */
    private void loadImage() {

        String storagePath = Environment.getExternalStorageDirectory().toString();
        File imageFile = new File(storagePath+"/Jawellary/Gallery/"+extras.get("FileName"));

        if(imageFile.exists()){
            previewImage.setImageURI(Uri.fromFile(imageFile));
        }


        hideProgress();
    }
    /**
     * Rebuilds the same path as loadImage but does not check that the file exists. It attaches the
     * file as a file Uri together with a text line that includes this app's package name, and the
     * chooser lets the user pick any app that accepts the wildcard type.
     */
    private void shareImage() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ this.getPackageName() );
        String storagePath = Environment.getExternalStorageDirectory().toString();
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(storagePath+"/Jawellary/Gallery/" + extras.get("FileName"))));
        startActivity(Intent.createChooser(shareIntent, "Share Image!"));
    }

    @Override
    public void onClick(View v) {
        // Only the done button is handled; any other view id falls through and does nothing.
        switch (v.getId()) {


            case R.id.LL_Done:

                shareImage();

                break;

        }

    }

    /**
     * The whole setup is wrapped in a try, so if the ad object fails to build, the stack trace is
     * printed and the screen runs without any ad.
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
                        // called again further down; on the first load there is nothing
                        // registered.
                        if(nativeAd!=null)
                            nativeAd.unregisterView();

                        // Inflated with attachToRoot false so that the next line can add it to
                        // adContainer explicitly.
                        CardView adView = (CardView) LayoutInflater.from(PreviewActivity.this)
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
                        // The container is emptied first, so the AdChoices view is always its only
                        // child, at index 0.
                        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(PreviewActivity.this, nativeAd, adContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);

                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // the ad has no call to action.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                        // Only the title and the call-to-action button react to clicks; the media
                        // and icon views are passed to the SDK separately.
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
                        // Declared final so the inner listener can add this same view to
                        // templateContainer once it loads.
                        final AdView bannerView = new AdView(PreviewActivity.this);
                        bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        bannerView.setAdUnitId(AdConfig.admobBannerId);
                        bannerView.loadAd(new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build());

                        // Attached after loadAd is called; on load it clears templateContainer and
                        // adds the banner, so at most one banner is shown.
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

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so only hideProgress can
     * close it.
     */
    public void showProgress() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }
    public void hideProgress() {

        // The isShowing check makes repeated calls harmless, but showProgress must already have
        // created the dialog.
        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
