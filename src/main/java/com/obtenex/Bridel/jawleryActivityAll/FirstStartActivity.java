/*
 * Hosts the main fragment and turns a picked or camera-captured image into a cropped bitmap for
 * the editor. An image result (picker request 1 or capture request 100) is sent to uCrop, with
 * aspect options chosen by the static cropAspectMode. The same source is also decoded into
 * AdConfig.editBitmap. When uCrop returns, handleCropResult decodes the crop, scales it to fit the
 * screen, stores it in the AdConfig bitmaps and hands the crop URI to OhhMainActivity. The static
 * currentActivity must be set by onCreate before openImagePicker, startCrop or the error toasts
 * run. Back opens an exit dialog that loads a Facebook native ad, falling back to an AdMob banner
 * if that fails.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.ads.InterstitialAdManager;
import com.obtenex.Bridel.fragment.MainFragment;
import com.obtenex.Bridel.jawlerymodule.OhhMainActivity;
import com.obtenex_Bridel.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirstStartActivity extends AppCompatActivity{
    /**
     * Set in onCreate and used by the static openImagePicker, by uCrop.start and by the toasts;
     * while it is still null, openImagePicker throws a NullPointerException.
     */
    static AppCompatActivity currentActivity;
    public static int lastCropType = 0;
    /**
     * Selects the case in startCrop: 1 square, 2 portrait ratios, 3 landscape ratios, 4
     * free-style, 5 fixed 3:4. Any other value skips withOptions, so uCrop runs with its default
     * options.
     */
    public static int cropAspectMode = 0;
    /**
     * startCrop and loadScaledBitmap read captureUri when a request 100 result arrives;
     * selectedImageUri keeps the last URI picked with request 1 or -1.
     */
    public static Uri captureUri,selectedImageUri;
    public static int selectionState = 0;


    private String logTag = "FirstStartActivity";
    LinearLayout templateContainer;
    NativeAdLayout nativeAdContainer;

    /**
     * Every crop writes to the same file in the app cache directory, so each crop replaces the
     * previous output.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = "SampleCropImage.jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        UCrop.Options options = new UCrop.Options();

        switch (cropAspectMode){
            case 1:
                // Locks the crop frame to 1:1 through withAspectRatio. This case reuses the
                // options object created above instead of making a new one.
                uCrop = uCrop.withAspectRatio(1, 1);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uCrop = uCrop.withOptions(options);
                break;

            case 2:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                // The first argument is the index of the ratio selected at start, so index 2 opens
                // on 1:2 out of these five portrait ratios.
                options.setAspectRatioOptions(2, new AspectRatio("3:4", 3, 4), new AspectRatio("9:16", 9, 16),
                        new AspectRatio("1:2", 1, 2), new AspectRatio("3:7", 3, 7),
                        new AspectRatio("9:24", 9, 24));
                uCrop = uCrop.withOptions(options);
               break;

            case 3:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                // Index 2 selects 2:1 here, the landscape mirror of the list in case 2.
                options.setAspectRatioOptions(2, new AspectRatio("4:3", 4, 3), new AspectRatio("16:9", 16, 9),
                        new AspectRatio("2:1", 2, 1), new AspectRatio("7:3", 7, 3),
                        new AspectRatio("24:9", 24, 9));
                uCrop = uCrop.withOptions(options);
               break;

            case 4:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                // Free-style lets the user drag the frame to any ratio; no ratio list is given, so
                // uCrop's own defaults apply.
                options.setFreeStyleCropEnabled(true);
                uCrop = uCrop.withOptions(options);
               break;

            case 5:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                // Only one ratio is passed, so the selected index is 0. Keep this pair in mind
                // when editing the list.
                options.setAspectRatioOptions(0, new AspectRatio("3:4", 3, 4));
                uCrop = uCrop.withOptions(options);
                break;
        }

        // uCrop reports back through onActivityResult on currentActivity, with request code REQUEST_CROP
        // on success or result code RESULT_ERROR on error.
        uCrop.start(currentActivity);

    }

    /**
     * Decodes the full image into AdConfig.editBitmap, then shrinks it to fit the display while
     * keeping its aspect ratio; smaller images are never enlarged. It runs right after startCrop,
     * so it decodes the source image while the crop screen opens, and handleCropResult later
     * overwrites editBitmap with the crop.
     */
    private void loadScaledBitmap(Uri selectedImageUri) {
        if (selectedImageUri != null) {
            try {
                AdConfig.editBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();

                // Portrait images fit height first and then width; others, squares included, fit
                // width first. The second check sees the already-scaled bitmap.
                if(AdConfig.editBitmap.getHeight() > AdConfig.editBitmap.getWidth()){

                    if(AdConfig.editBitmap.getHeight() > screenHeight) {
                        // Worked example on a 1080x1920 display with a 3000x4000 image: width =
                        // 3000*1920/4000 = 1440, giving 1440x1920. The width check then gives
                        // height = 1920*1080/1440 = 1440, for a final 1080x1440. Integer division
                        // truncates, so a side can come out one pixel short.
                        int scaledWidth = AdConfig.editBitmap.getWidth() * screenHeight / AdConfig.editBitmap.getHeight();
                        AdConfig.editBitmap = Bitmap.createScaledBitmap(AdConfig.editBitmap, scaledWidth, screenHeight, false);
                    }

                    if(AdConfig.editBitmap.getWidth() > screenWidth){
                        int scaledHeight = AdConfig.editBitmap.getHeight() * screenWidth / AdConfig.editBitmap.getWidth();
                        AdConfig.editBitmap = Bitmap.createScaledBitmap(AdConfig.editBitmap, screenWidth, scaledHeight, false);
                    }

                }else{

                    if(AdConfig.editBitmap.getWidth() > screenWidth){
                        int scaledHeight = AdConfig.editBitmap.getHeight() * screenWidth / AdConfig.editBitmap.getWidth();
                        AdConfig.editBitmap = Bitmap.createScaledBitmap(AdConfig.editBitmap, screenWidth, scaledHeight, false);
                    }

                    if(AdConfig.editBitmap.getHeight() > screenHeight) {
                        int scaledWidth = AdConfig.editBitmap.getWidth() * screenHeight / AdConfig.editBitmap.getHeight();
                        AdConfig.editBitmap = Bitmap.createScaledBitmap(AdConfig.editBitmap, scaledWidth, screenHeight, false);
                    }

                }

            } catch (IOException e) {
                // If decoding fails, editBitmap keeps whatever bitmap it held before and no
                // message is shown.
                e.printStackTrace();
            }
        } else
            Toast.makeText(currentActivity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs for a successful REQUEST_CROP result. It reads the crop file uCrop wrote, builds a
     * thumbnail, scales the crop to the screen the same way as loadScaledBitmap, then opens the
     * editor.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {

                AdConfig.croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                // The thumbnail is 10% of each side of the unscaled crop, with integer division: a
                // 1200x1600 crop gives 120x160.
                AdConfig.croppedThumbnail = Bitmap.createScaledBitmap(AdConfig.croppedBitmap, (AdConfig.croppedBitmap.getWidth() * 10) / 100, (AdConfig.croppedBitmap.getHeight() * 10) / 100, false);


                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();

                // Same fit-to-screen rule as loadScaledBitmap, applied to croppedBitmap. For
                // example, a 2000x1000 crop on a 1080x1920 display takes the else branch and
                // becomes 1080x540.
                if(AdConfig.croppedBitmap.getHeight() > AdConfig.croppedBitmap.getWidth()){

                    if(AdConfig.croppedBitmap.getHeight() > screenHeight) {
                        int scaledWidth = AdConfig.croppedBitmap.getWidth() * screenHeight / AdConfig.croppedBitmap.getHeight();
                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(AdConfig.croppedBitmap, scaledWidth, screenHeight, false);
                    }

                    if(AdConfig.croppedBitmap.getWidth() > screenWidth){
                        int scaledHeight = AdConfig.croppedBitmap.getHeight() * screenWidth / AdConfig.croppedBitmap.getWidth();
                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(AdConfig.croppedBitmap, screenWidth, scaledHeight, false);
                    }

                }else{

                    if(AdConfig.croppedBitmap.getWidth() > screenWidth){
                        int scaledHeight = AdConfig.croppedBitmap.getHeight() * screenWidth / AdConfig.croppedBitmap.getWidth();
                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(AdConfig.croppedBitmap, screenWidth, scaledHeight, false);
                    }

                    if(AdConfig.croppedBitmap.getHeight() > screenHeight) {
                        int scaledWidth = AdConfig.croppedBitmap.getWidth() * screenHeight / AdConfig.croppedBitmap.getHeight();
                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(AdConfig.croppedBitmap, scaledWidth, screenHeight, false);
                    }

                }



            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(currentActivity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
                // Returning here skips the editBitmap assignment and the launch, so the editor
                // only opens with a fully decoded crop.
                return;
            }

            // Reached only when decoding worked, so editBitmap gets the new croppedBitmap.
            AdConfig.editBitmap = AdConfig.croppedBitmap;
           // The editor gets the URI of the cache crop file; the decoded bitmaps travel through
           // the static AdConfig fields.
           OhhMainActivity.launch(currentActivity, resultUri);

            overridePendingTransition(R.anim.right_in, R.anim.left_out);

            // This activity closes half a second after the editor is started, so it does not
            // remain behind the editor.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },500);

        } else
            Toast.makeText(currentActivity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a RESULT_ERROR from uCrop. It shows uCrop's error message when one is attached, or a
     * generic text otherwise.
     */
    private void handleCropError(Intent result) {
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(logTag, "handleCropError: ", cropError);
            Toast.makeText(currentActivity, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(currentActivity, "Unexpected error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a chooser of apps that can open image content. Request code 1 is the one
     * onActivityResult matches to start the crop.
     */
    public static void openImagePicker(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        currentActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Each loadNativeAd call replaces this with a new instance, and its listener reads the field,
     * not the local ad.
     */
    NativeAd nativeAd;

    /**
     * Each back press builds a new dialog and loads a new ad. The two container fields are pointed
     * at this dialog's views, so the ad callbacks fill the latest dialog. Only Yes finishes the
     * activity.
     */
    public void showExitDialog() {


        final Dialog dialog = new Dialog(FirstStartActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.netive_add);

        TextView messageText = dialog.findViewById(R.id.textView1);
        messageText.setText("Do you want to Exit ?");

        Button yesButton = dialog.findViewById(R.id.btn_yes);
        Button noButton = dialog.findViewById(R.id.btn_no);

        templateContainer = dialog.findViewById(R.id.template_Container);
        nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        // Must follow the two lookups above, because both ad callbacks read templateContainer and
        // nativeAdContainer.
        loadNativeAd();

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();

    }

    // Load native ad
    public void loadNativeAd() {
        try {

            nativeAd = new NativeAd(FirstStartActivity.this, AdConfig.fbNativeAdId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // A loaded native ad replaces the fallback area: the native container is
                        // shown and the template container is hidden.
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);
                        if(nativeAd != null){
                            // Clears earlier view registrations of this ad before
                            // registerViewForInteraction binds the new card below.
                            nativeAd.unregisterView();
                        }

                        // Create native UI using the ad metadata.
                        CardView adUiContainer = (CardView) LayoutInflater.from(FirstStartActivity.this)
                                .inflate(R.layout.main_frag_netive_add_cusom, nativeAdContainer, false);
                        // The card is inflated without attaching so it takes its layout params
                        // from the container, then added by hand; it is added to any children
                        // already there.
                        nativeAdContainer.addView(adUiContainer);
                        AdIconView nativeAdIcon = adUiContainer.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adUiContainer.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adUiContainer.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adUiContainer.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adUiContainer.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adUiContainer.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = adUiContainer.findViewById(R.id.native_ad_call_to_action);

                        LinearLayout adChoicesContainer = adUiContainer.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(FirstStartActivity.this, nativeAd, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE, not GONE, keeps the button's space in the card when the ad
                        // has no call to action.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                        // Register the Title and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // Only the title and the call-to-action button react to clicks; the media
                        // and icon views are passed so the SDK can fill them.
                        nativeAd.registerViewForInteraction(adUiContainer, nativeAdMedia, nativeAdIcon, clickableViews);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // On a native ad error, the dialog falls back to an AdMob medium rectangle
                    // (300x250) banner in the template container.
                    nativeAdContainer.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);
                    try {
                        final AdView adView = new AdView(FirstStartActivity.this);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AdConfig.admobBannerId);

                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
                        adView.loadAd(adRequest);

                        adView.setAdListener(new AdListener(){

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {

                                    // The banner replaces the container's contents only once it
                                    // has loaded; until then the template container shows its
                                    // layout.
                                    templateContainer.removeAllViews();
                                    templateContainer.addView(adView);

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
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });

            nativeAd.loadAd();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes every returned result. A camera result (100) and a picked image (1 or -1) start a
     * crop, a finished crop (REQUEST_CROP) opens the editor, and a uCrop failure shows its error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The crop starts from the capture URI, and the same URI is decoded into
                // editBitmap while the crop screen is open.
                startCrop(captureUri);
                loadScaledBitmap(captureUri);
            } else if (resultCode == RESULT_CANCELED)
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }

        // The picker (1) and crop (REQUEST_CROP) results are only handled when the result is OK. The
        // crop error is checked on its own below, because uCrop returns RESULT_ERROR.
        if (resultCode == RESULT_OK) {
            if (requestCode==-1) {
                // The assignment stores the picked URI in the static field before the null check.
                if ((selectedImageUri = data.getData()) != null) {
                    startCrop(data.getData());
                    loadScaledBitmap(selectedImageUri);
                } else
                    Toast.makeText(currentActivity, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
            }

            // The else-if below belongs to this check, so a REQUEST_CROP result is handled only
            // when the request code is not 1.
            if (requestCode==1) {
                if ((selectedImageUri = data.getData()) != null) {
                    startCrop(data.getData());
                    loadScaledBitmap(selectedImageUri);
                } else
                    Toast.makeText(currentActivity, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
            }

            else if (requestCode==UCrop.REQUEST_CROP)
                handleCropResult(data);

        }

        // Checked apart from the request code, because uCrop returns RESULT_ERROR and the
        // RESULT_OK block above never sees it.
        if (resultCode==UCrop.RESULT_ERROR)
            handleCropError(data);

        // Called last, so the framework and fragments still receive the result after this activity
        // has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back never closes the activity directly; it only opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Facebook SDK is initialised before app events are logged and before the test device
        // is registered for ads.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdConfig.fbTestDeviceId);

        // Must be set before the fragment is added, since the static picker and crop methods go
        // through this reference.
        currentActivity=this;

        // The manager is built with this activity, and no reference to it is kept here.
        new InterstitialAdManager(this);
        // The main fragment is added on the first creation only; a recreated activity gets it
        // back from the saved state.
        if (savedInstanceState == null) {
            MainFragment mainFragment= new MainFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.MainContainer, mainFragment).commit();
        }

    }
}
