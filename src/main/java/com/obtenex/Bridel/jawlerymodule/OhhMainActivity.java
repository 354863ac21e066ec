/*
 * An editing screen that shows a cropped photo and lets the user lay sticker images from
 * horizontal category lists over it, change a selected sticker's opacity, pick and crop a new
 * photo through the gallery and uCrop, and save the composed picture to external storage. onCreate
 * stores the activity and most views in static fields, so the static helpers (flyIn, flyOut,
 * switchView, addSticker, hideStickerControls) can reach them without an instance. onClick slides
 * the matching list in, fills it through loadCategory and records menuState and activeMenuView,
 * which handleBack reads to undo that step. Saving runs captureImage from SaveImageTask, which
 * draws the container's drawing cache into a new bitmap and passes it to saveBitmap. The banner
 * and the exit dialog's ad each fall back to another ad type when the first one fails to load.
 */
package com.obtenex.Bridel.jawlerymodule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.FacebookSdk;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.ads.InterstitialAdManager;
import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.jawleryActivityAll.FirstStartActivity;
import com.obtenex.Bridel.jawleryActivityAll.SaveImageActivity;
import com.obtenex.Bridel.jawlerymodule.adapter.ColorAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.BindiAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.CrawnAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.StickerAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.NativeStickerAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.MangalsutraAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.NeklessAdapter;
import com.obtenex.Bridel.jawlerymodule.adapter.TurbanAdapter;
import com.obtenex.Bridel.sticker.StickerView2;
import com.obtenex.Bridel.stickerView.StickerView;
import com.obtenex_Bridel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class OhhMainActivity extends AppCompatActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the StickerView2 children: addSticker appends to it and hideStickerControls walks its
     * children. It is static so the static helpers can reach it, and it stays null until onCreate
     * assigns it.
     */
    static RelativeLayout stickerContainer;
    /**
     * Set in onCreate to the same layout that loadBannerAd looks up again by R.id.adViewContainer
     * and fills with whichever ad loads.
     */
    static RelativeLayout adViewContainer;
    /**
     * The running instance, stored in onCreate. Static code uses it to start the picker and
     * cropper for a result, to show toasts and to look sticker views up by id.
     */
    static AppCompatActivity activity;
    /**
     * The list or panel that is currently slid in, or null when none is. onClick compares the
     * tapped target with it to choose between showView, switchViewAndTrack or no animation, and
     * handleBack slides it out and clears it.
     */
    public static View activeMenuView = null;
    public static View previousMenuView = null;
    /**
     * Records the last menu step for handleBack: 0 main menu, 1 Hair, 2 Glasses, 3 Bearde, 4 Cap,
     * 7 Fun, 11 Mooch, 14 Turban, 15 sticker menu, 16 opacity panel, 17 colour list. The values
     * are set in onClick and reset to 0 in handleBack.
     */
    static int menuState = 0;
    /**
     * Starts at 1 and goes up by one on every onClick call, whichever view was tapped.
     */
    public static int clickCount = 1;
    public static RecyclerView moochRecycler;
    public static RecyclerView turbanRecycler;
    public static LinearLayout recyclerContainer;
    public static LinearLayout mainMenuLayout;
    public static LinearLayout stickerMainMenuLayout;
    public static LinearLayout blurMenuLayout;
    public static ImageView mainImageView;
    public static RecyclerView hairRecyclerView;
    public static RecyclerView colorRecycler;
    public static RecyclerView beardRecycler;
    public static RecyclerView glassesRecycler;
    public static RecyclerView capRecycler;
    public static RecyclerView funRecycler;
    /**
     * The URI of the last picture returned by the picker, kept after onActivityResult hands it to
     * cropImage and loadImage.
     */
    public static Uri selectedImageUri;
    /**
     * The sticker most recently tapped, set by StickerTouchListener. onProgressChanged changes its
     * opacity; while it is null, that call throws inside a try and is ignored.
     */
    public static StickerView2 selectedSticker = null;
    /**
     * Chooses the uCrop settings in cropImage. onClick sets it to 1 before opening the gallery, so
     * a photo picked from this screen is cropped square.
     */
    public static int cropMode = 0;
    /**
     * One shared slot for the last loaded animation. Every slide helper overwrites it, so each
     * listener works with the animation passed to its callback rather than with this field.
     */
    private static Animation animation;
    /**
     * Assigned to this in onCreate; used to load animations, inflate the native ad card and start
     * FirstStartActivity from the exit dialog.
     */
    private static Context context;
    private static int stickerId;
    /**
     * The save button. onCreate gives it the ic_next icon, and every onClick and handleBack call
     * switches it to ic_true.
     */
    public static ImageView nextButton;
    public static ImageView resetButton;
    /**
     * Category buttons whose clicks onCreate routes to onClick; categoryMenuLayout is only looked
     * up.
     */
    LinearLayout categoryMenuLayout, beardLayout, hairLayout,
            glassesLayout, capLayout, funLayout, stickerOpacityLayout;
    LinearLayout stickerColorLayout;
    LinearLayout stickerLayout;
    LinearLayout moochLayout;
    LinearLayout turbanLayout;
    /**
     * Opacity slider; this activity is its listener, so each move reaches onProgressChanged.
     */
    SeekBar seekBar;
    TextView progressText;
    NativeAdLayout nativeAdContainer;
    LinearLayout templateContainer;
    LinearLayoutManager layoutManager;
    /**
     * Replaced with a new StickerStore on every loadCategory call.
     */
    StickerStore stickerStore;
    /**
     * The sticker list given to the latest adapter; each loadCategory call replaces it, and an
     * adapter built earlier keeps the list it was given.
     */
    ArrayList<StickerItem> items;
    /**
     * Colour values read from R.array.rainbownew for the colour list.
     */
    ArrayList<Integer> colors;
    /**
     * The native ad of the most recent exit dialog; loadNativeAd replaces it on each call.
     */
    NativeAd nativeAd;
    /**
     * Created by showProgress and dismissed by saveBitmap and hideProgress; null until
     * showProgress runs.
     */
    ProgressDialog progressDialog;
    /**
     * The square layout whose drawing cache captureImage copies into the saved bitmap.
     */
    RelativeLayout drawingViewContainer;
    /**
     * Display size measured in onCreate to size the drawing container; loadImage and
     * handleCropResult measure the display again into locals of the same names.
     */
    int screenWidth, screenHeight;
    /**
     * Rebuilt by each addSticker call with that call's drawable as the loading placeholder.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    public static StickerView stickerView;
    /**
     * Tag for the crop error log line in handleCropError.
     */
    private String logTag = "FirstStartActivity";

    /**
     * Plays the slide-out animation and hides the view once it ends. The animation is held in one
     * static field, but the listener clears only the animation that ended, so another animation
     * started meanwhile keeps its own listener.
     */
    public static void flyOut(final View view) {
        animation = AnimationUtils.loadAnimation(context,
                R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                anim.setAnimationListener(null);
                view.clearAnimation();
                // Hiding only after the animation ends lets the view stay on screen while it
                // slides out.
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns a value in the closed range min to max; for 1000000 and 5000000 nextInt gets bound
     * 4000001. max below min makes the bound zero or negative and nextInt throws.
     */
    private int randomInt(int min, int max) {
        final Random rand = new Random();
        return (rand.nextInt((max - min) + 1) + min);
    }

    /**
     * Starts this screen with the given URI set as the intent's data.
     */
    public static void launch(Context context, Uri uri) {
        final Intent intent = new Intent(context, OhhMainActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Adds a new sticker to stickerContainer: it configures the image loader with a placeholder
     * drawable, hides the controls of the stickers already there, then appends a fresh
     * StickerView2 with the next id and a click listener that selects it.
     */
    public static void addSticker(Drawable drawable) {

        // Image loader settings: three loader threads, one cached size per image in memory, file
        // names hashed with MD5, a disk cache of 52428800 bytes (50 MiB) and LIFO order, so the
        // newest request is served first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.diskCacheSize(52428800);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        ImageLoader.getInstance().init(config.build());

        // The drawable passed in is shown while an image loads; results are cached in memory and
        // on disk and decoded as ARGB_8888.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageOnLoading(drawable).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // Runs before the new sticker is added, so only the existing stickers lose their controls.
        hideStickerControls();
        // stickerId only ever counts up, so every sticker added while the class is loaded gets its
        // own id, which hideStickerControls relies on when it looks stickers up.
        stickerId = stickerId + 1;

        StickerView2 sticker = new StickerView2(activity, displayOptions, "nam");
        // New stickers start with opacity 255f, while onProgressChanged later sets values of
        // progress divided by 100.
        sticker.setOpacity(255f);
        sticker.setId(stickerId);
        stickerContainer.addView(sticker);
        // Tapping the sticker selects it, brings it to the front and hides controls through
        // StickerTouchListener.
        sticker.setOnClickListener(new StickerTouchListener(sticker));
    }

    /**
     * Opens uCrop on the picked image and writes the result to SampleCropImage.jpg in the app
     * cache, so each crop overwrites the previous file. cropMode picks the options; the result
     * comes back to onActivityResult.
     */
    private void cropImage(Uri uri) {
        String destinationFileName = "SampleCropImage.jpg";

        com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(uri,
                Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        switch (cropMode) {
            // default sits above case 0 and falls through to its break, so any value other than 1
            // to 5 behaves like 0: uCrop runs with its own default options.
            default:
            case 0:
                break;
            case 1:
                // Mode 1 locks the crop to a square and turns free-style cropping off.
                uCrop = uCrop.withAspectRatio(1.0F, 1.0F);

                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);

                uCrop = uCrop.withOptions(options);
                break;
            case 2:
                options = new com.yalantis.ucrop.UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);

                // The first argument is the index selected at start, so 2 opens on the third
                // choice, 1:2; all five choices are portrait.
                options.setAspectRatioOptions(2,
                        new com.yalantis.ucrop.model.AspectRatio("3:4", 3, 4),
                        new com.yalantis.ucrop.model.AspectRatio("9:16", 9, 16),
                        new com.yalantis.ucrop.model.AspectRatio("1:2", 1, 2),
                        new com.yalantis.ucrop.model.AspectRatio("3:7", 3, 7),
                        new com.yalantis.ucrop.model.AspectRatio("9:24", 9, 24));

                uCrop = uCrop.withOptions(options);
                break;
            case 3:
                options = new com.yalantis.ucrop.UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);

                // Same layout as mode 2 with each ratio turned sideways; index 2 opens on 2:1.
                options.setAspectRatioOptions(2,
                        new com.yalantis.ucrop.model.AspectRatio("4:3", 4, 3),
                        new com.yalantis.ucrop.model.AspectRatio("16:9", 16, 9),
                        new com.yalantis.ucrop.model.AspectRatio("2:1", 2, 1),
                        new com.yalantis.ucrop.model.AspectRatio("7:3", 7, 3),
                        new com.yalantis.ucrop.model.AspectRatio("24:9", 24, 9));

                uCrop = uCrop.withOptions(options);
                break;
            case 4:

                options = new com.yalantis.ucrop.UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                // Mode 4 is the only one that lets the user drag the crop frame freely.
                options.setFreeStyleCropEnabled(true);

                uCrop = uCrop.withOptions(options);
                break;
            case 5:

                options = new com.yalantis.ucrop.UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);

                // Mode 5 offers a single fixed 3:4 ratio, selected at index 0.
                options.setAspectRatioOptions(0,
                        new com.yalantis.ucrop.model.AspectRatio("3:4", 3, 4));

                uCrop = uCrop.withOptions(options);
                break;
        }
        // Started on the static activity, which is this instance once onCreate has run; uCrop
        // reports back with UCrop.REQUEST_CROP.
        uCrop.start(activity);
    }

    /**
     * Makes the view visible first and then plays the entering animation, so the view is on screen
     * for the whole slide; the end listener only clears the finished animation.
     */
    private static void showView(View view) {
        animation = AnimationUtils.loadAnimation(context,
                R.anim.holder_bottom_fast);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                anim.setAnimationListener(null);
                view.clearAnimation();

            }
        });
    }

    /**
     * Slides fromView out and, only once that animation has ended, hides it and slides toView in,
     * so the two never animate at the same time. activeMenuView is left unchanged, unlike
     * switchViewAndTrack.
     */
    public static void switchView(final View fromView, final View toView) {
        animation = AnimationUtils.loadAnimation(context,
                R.anim.holder_bottom_back_fast);
        fromView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                anim.setAnimationListener(null);
                fromView.clearAnimation();
                fromView.setVisibility(View.GONE);
                flyIn(toView);
                toView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Decodes the picked image into AdConfig.editBitmap and shrinks it to fit the display while
     * keeping its aspect ratio; an image already inside the display is left as it is.
     */
    private void loadImage(Uri resultUri) {

        if (resultUri != null) {

            try {
                AdConfig.editBitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), resultUri);

                Display display = getWindowManager().getDefaultDisplay();
                @SuppressWarnings("deprecation")
                int screenWidth = display.getWidth();
                @SuppressWarnings("deprecation")
                int screenHeight = display.getHeight();

                // A portrait image is fitted to the height first, then the width. For 3000x4000 on
                // a 1080x1920 display: the height step gives 1440x1920 (3000*1920/4000), the width
                // step then gives 1080x1440. Integer division drops any fraction.
                if (AdConfig.editBitmap.getHeight() > AdConfig.editBitmap.getWidth()) {

                    if (AdConfig.editBitmap.getHeight() > screenHeight) {
                        AdConfig.editBitmap = Bitmap.createScaledBitmap(
                                AdConfig.editBitmap, (AdConfig.editBitmap.getWidth() * screenHeight)
                                        / AdConfig.editBitmap.getHeight(), screenHeight, false);

                    }

                    if (AdConfig.editBitmap.getWidth() > screenWidth) {
                        AdConfig.editBitmap = Bitmap.createScaledBitmap(
                                AdConfig.editBitmap, screenWidth, (AdConfig.editBitmap.getHeight()
                                        * screenWidth) / AdConfig.editBitmap.getWidth(), false);

                    }
                } else {

                    if (AdConfig.editBitmap.getWidth() > screenWidth) {

                        AdConfig.editBitmap = Bitmap.createScaledBitmap(
                                AdConfig.editBitmap, screenWidth, (AdConfig.editBitmap.getHeight()
                                        * screenWidth) / AdConfig.editBitmap.getWidth(), false);

                    }

                    if (AdConfig.editBitmap.getHeight() > screenHeight) {

                        AdConfig.editBitmap = Bitmap.createScaledBitmap(
                                AdConfig.editBitmap, (AdConfig.editBitmap.getWidth() * screenHeight)
                                        / AdConfig.editBitmap.getHeight(), screenHeight, false);

                    }

                }

            } catch (IOException e) {
                // On a decoding error the assignment never happens, so editBitmap keeps whatever
                // it held before.
                e.printStackTrace();
            }


        } else {
            // A null URI gets only this toast; editBitmap is not touched.
            Toast.makeText(activity, "Cannot retrieve cropped image",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same as switchView, but records toView as activeMenuView when the animation ends. onClick
     * also sets activeMenuView right after calling this, so both assignments store the same
     * target.
     */
    public static void switchViewAndTrack(final View fromView, final View toView) {
        animation = AnimationUtils.loadAnimation(context,
                R.anim.holder_bottom_back_fast);
        fromView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                anim.setAnimationListener(null);
                fromView.clearAnimation();
                fromView.setVisibility(View.GONE);
                flyIn(toView);
                activeMenuView = toView;
                toView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads uCrop's output URI, decodes it into AdConfig.croppedBitmap, builds the thumbnail, fits
     * the bitmap to the display and shows it in mainImageView.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = com.yalantis.ucrop.UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                AdConfig.croppedBitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), resultUri);

                // croppedThumbnail is a tenth-size copy taken from the full-size crop before any
                // screen fitting; for a 2000x1500 crop it is 200x150, and a side under 10 pixels
                // becomes 0, which createScaledBitmap rejects.
                AdConfig.croppedThumbnail = Bitmap.createScaledBitmap(
                        AdConfig.croppedBitmap, ((AdConfig.croppedBitmap.getWidth() * 10) / 100),
                        ((AdConfig.croppedBitmap.getHeight() * 10) / 100), false);

                Display display = getWindowManager().getDefaultDisplay();
                @SuppressWarnings("deprecation")
                int screenWidth = display.getWidth();
                @SuppressWarnings("deprecation")
                int screenHeight = display.getHeight();

                // The same portrait and landscape fitting as in loadImage, applied to the crop
                // after the thumbnail has been taken.
                if (AdConfig.croppedBitmap.getHeight() > AdConfig.croppedBitmap.getWidth()) {

                    if (AdConfig.croppedBitmap.getHeight() > screenHeight) {
                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(
                                AdConfig.croppedBitmap, (AdConfig.croppedBitmap.getWidth() * screenHeight)
                                        / AdConfig.croppedBitmap.getHeight(), screenHeight, false);
                    }


                    if (AdConfig.croppedBitmap.getWidth() > screenWidth) {
                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(
                                AdConfig.croppedBitmap, screenWidth, (AdConfig.croppedBitmap.getHeight()
                                        * screenWidth) / AdConfig.croppedBitmap.getWidth(), false);
                    }
                } else {

                    if (AdConfig.croppedBitmap.getWidth() > screenWidth) {

                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(
                                AdConfig.croppedBitmap, screenWidth, (AdConfig.croppedBitmap.getHeight()
                                        * screenWidth) / AdConfig.croppedBitmap.getWidth(), false);

                    }

                    if (AdConfig.croppedBitmap.getHeight() > screenHeight) {
                        AdConfig.croppedBitmap = Bitmap.createScaledBitmap(
                                AdConfig.croppedBitmap, (AdConfig.croppedBitmap.getWidth() * screenHeight)
                                        / AdConfig.croppedBitmap.getHeight(), screenHeight, false);
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Cannot retrieve cropped image",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Reached only when decoding worked, so the view shows the new image.
            mainImageView.setImageBitmap(AdConfig.croppedBitmap);


        } else {
            Toast.makeText(activity, "Cannot retrieve cropped image",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs and shows the error uCrop attached to the result, or a generic toast when the result
     * carries none.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = com.yalantis.ucrop.UCrop.getError(result);
        if (cropError != null) {
            Log.e(logTag, "handleCropError: ", cropError);
            Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(activity, "Unexpected error", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Plays the entering animation without changing visibility; switchView and switchViewAndTrack
     * set toView to VISIBLE right after this call.
     */
    public static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(context,
                R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                anim.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Kept as a separate entry point; onClick calls it first, so every click hides the controls of
     * all stickers.
     */
    public static void resetSelection() {
        hideStickerControls();
    }

    public static void openGallery() {

        // use an intent to access the gallery
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // start the activity that corresponds to this intent
        // filtered as promised by the setType and addCategory calls
        // and give it a recognizable name "select picture":
        activity.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Tries three banner sources in turn: a Facebook banner, then on error a native banner ad,
     * then on its error an AdMob SMART_BANNER. Each one adds its view to the ad container only
     * when it has loaded.
     */
    private void loadBannerAd() {

        final RelativeLayout container = findViewById(R.id.adViewContainer);
        final AdView adView = new AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(com.facebook.ads.Ad ad,
                          com.facebook.ads.AdError adError) {

                // Reached only after the first banner fails, so the container has nothing from it
                // yet.
                NativeBannerAd nativeBannerAd = new NativeBannerAd(OhhMainActivity.this, AdConfig.fbNativeBannerId);

                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        try {
                            View bannerView = NativeBannerAdView.render(OhhMainActivity.this, nativeBannerAd,
                                        NativeBannerAdView.Type.HEIGHT_50);

                            Log.e("Native Ad","Loaded");
                            container.addView(bannerView);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad,
                                  com.facebook.ads.AdError nativeAdError) {

                        try {
                            final com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(
                                        OhhMainActivity.this);
                            adMobView
                                        .setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                            adMobView
                                        .setAdUnitId(AdConfig.admobBannerId);
                            com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();

                            // The request registers AdConfig.admobTestDeviceId as a test device.
                            adRequestBuilder.addTestDevice(AdConfig.admobTestDeviceId);
                            com.google.android.gms.ads.AdRequest adRequest = adRequestBuilder.build();
                            adMobView.loadAd(adRequest);

                            adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Removing the existing children first leaves the AdMob
                                        // banner as the only view in the container.
                                        container.removeAllViews();
                                        container.addView(adMobView);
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
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                    }
                });

                nativeBannerAd.loadAd();


            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                container.addView(adView);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

        });

        adView.loadAd();
    }

    /**
     * Walks stickerContainer's children, skips any that is not a StickerView2, fetches each
     * sticker again through its id and hides its controls. An empty container makes the loop do
     * nothing.
     */
    private static void hideStickerControls() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof StickerView2) {
                StickerView2 sticker = activity
                        .findViewById(stickerContainer.getChildAt(i).getId());
                sticker.hideControls();
            }
        }
    }

    /**
     * Writes the bitmap at quality 100 under the external storage folder Jawellary/Gallery, opens
     * SaveImageActivity with the full path, and registers the file with MediaStore. Returns the
     * file path, or an empty string when the write fails or a NullPointerException or
     * ParseException is caught.
     */
    public String saveBitmap(Bitmap bitmap, String fileName,
                             Bitmap.CompressFormat imageFormat) {

        try {
            String root = Environment.getExternalStorageDirectory().toString();
            // The whole image is compressed into memory at quality 100 before any file is opened;
            // MIME_TYPE is later recorded as image/jpeg whatever format was passed.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(imageFormat, 100, bytes);
            File myDir = new File(root + "/Jawellary/Gallery/");
            if (!myDir.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, the
                // FileOutputStream below fails and the null stream path handles it.
                myDir.mkdirs();
            }

            File imgFile = new File(myDir, fileName);
            try {
                // createNewFile returns false for an existing file; FileOutputStream then
                // truncates it, so a repeated name overwrites the earlier picture.
                imgFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            FileOutputStream fileStream = null;
            // in case imgFile does not exist we create an empty imgFile with
            // FileOutputStream
            try {
                fileStream = new FileOutputStream(imgFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try (FileOutputStream out = fileStream) {
                // If the stream could not be opened, fileStream is null here and the
                // NullPointerException falls through to the outer catch, which returns an empty
                // string without opening the next screen. A failed write does the same from here;
                // the stream is closed either way.
                out.write(bytes.toByteArray());

                Log.e("Success", "Final Image Saved - " + fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }


            // progressDialog comes from showProgress; if that never ran, this throws a
            // NullPointerException that the outer catch turns into an empty result.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AdConfig.finalBitmap = bitmap;

            // This screen is finished before SaveImageActivity starts; the FinalURI extra holds
            // the plain file path rather than a URI.
            finish();
            Intent intent = new Intent(activity, SaveImageActivity.class);
            String finalUri = root + "/Jawellary/Gallery/" + fileName;
            intent.putExtra("FinalURI", finalUri);
            startActivity(intent);

            ContentValues values = new ContentValues();
            String pattern = "dd/MM/yyyy";

            SimpleDateFormat sdf = new SimpleDateFormat(pattern);

            // parse declares ParseException, and that is the exception the second outer catch
            // handles.
            Date fbDate = sdf.parse("04/05/2010");

            String facebookDate = new SimpleDateFormat("MMMM dd, yyyy")
                    .format(fbDate);

            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
            // MediaStore expects seconds here, so the milliseconds are divided by 1000.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File folder = imgFile.getParentFile();
            String folderPath = folder.toString().toLowerCase();
            String folderName = folder.getName().toLowerCase();
            // The bucket id is the hash of the lowercased folder path and the bucket name is the
            // lowercased folder name, so every file saved here shares one bucket.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, folderPath.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folderName);
            values.put(MediaStore.Images.Media.SIZE, imgFile.length());

            // The _data column holds the absolute file path of the saved image.
            values.put("_data", imgFile.getAbsolutePath());

            // Registering the row lets MediaStore queries list the file without a media scan.
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            activity.finish();

            return imgFile.getPath();

        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Fills one horizontal list for the given category with a new layout manager and adapter. The
     * mapping is: Mooch to moochRecycler and BindiAdapter with key Mooch; Color to colorRecycler
     * with the colours of R.array.rainbownew; Hair to hairRecyclerView and MangalsutraAdapter;
     * Bearde with key Beard; Glasses with Glass; Cap with Hat; Fun with Tatoo; Turban with Turben.
     * Any other string does nothing.
     */
    public void loadCategory(String category) {
        stickerStore = new StickerStore(this);
        switch (category) {
            case "Mooch":
                // A new layout manager is made on every call because a RecyclerView needs one that
                // no other RecyclerView is using.
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                moochRecycler.setLayoutManager(layoutManager);
                items = new ArrayList<StickerItem>();
                items.addAll(stickerStore.loadStickers(category));
                BindiAdapter bindiAdapter = new BindiAdapter(items, activity);
                moochRecycler.setAdapter(bindiAdapter);
                break;

            case "Color":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                colorRecycler.setLayoutManager(layoutManager);

                colors = new ArrayList<Integer>();
                for (int color : getResources().getIntArray(R.array.rainbownew)) {
                    colors.add(color);
                }

                ColorAdapter colorAdapter = new ColorAdapter(colors, activity);
                colorRecycler.setAdapter(colorAdapter);
                break;
            case "Hair":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                hairRecyclerView.setLayoutManager(layoutManager);
                items = new ArrayList<StickerItem>();
                items.addAll(stickerStore.loadStickers(category));
                MangalsutraAdapter mangalsutraAdapter = new MangalsutraAdapter(items, activity);
                hairRecyclerView.setAdapter(mangalsutraAdapter);
                break;

            case "Bearde":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                beardRecycler.setLayoutManager(layoutManager);
                items = new ArrayList<StickerItem>();
                // The case label Bearde and the store key Beard differ; onClick passes Bearde.
                items.addAll(stickerStore.loadStickers("Beard"));
                NeklessAdapter neklessAdapter = new NeklessAdapter(items, activity);
                beardRecycler.setAdapter(neklessAdapter);
                break;
            case "Glasses":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                glassesRecycler.setLayoutManager(layoutManager);
                items = new ArrayList<StickerItem>();
                items.addAll(stickerStore.loadStickers("Glass"));
                StickerAdapter stickerAdapter = new StickerAdapter(items, activity);
                glassesRecycler.setAdapter(stickerAdapter);
                break;
            case "Cap":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                capRecycler.setLayoutManager(layoutManager);
                items = new ArrayList<StickerItem>();
                items.addAll(stickerStore.loadStickers("Hat"));
                NativeStickerAdapter nativeStickerAdapter = new NativeStickerAdapter(items, activity);
                capRecycler.setAdapter(nativeStickerAdapter);
                break;
            case "Fun":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                funRecycler.setLayoutManager(layoutManager);
                items = new ArrayList<StickerItem>();
                items.addAll(stickerStore.loadStickers("Tatoo"));
                CrawnAdapter crawnAdapter = new CrawnAdapter(items, activity);
                funRecycler.setAdapter(crawnAdapter);
                break;
            case "Turban":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                turbanRecycler.setLayoutManager(layoutManager);
                items = new ArrayList<StickerItem>();
                items.addAll(stickerStore.loadStickers("Turben"));
                TurbanAdapter turbanAdapter = new TurbanAdapter(items, activity);
                turbanRecycler.setAdapter(turbanAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the last menu step according to menuState and resets it to 0. A value not listed here
     * changes only the save button icon.
     */
    public void handleBack() {
        nextButton.setImageResource(R.drawable.ic_true);
        switch (menuState) {
            case 0:
                showExitDialog();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 11:
            case 14:
            case 15:
                menuState = 0;
                // Every list opened from the main or sticker menu goes back to the main menu, and
                // the list that was slid in slides out.
                switchView(stickerMainMenuLayout, mainMenuLayout);
                if (activeMenuView != null) {
                    flyOut(activeMenuView);
                }
                activeMenuView = null;
                break;
            case 16:
                // For 16 and 17 only the panel slides out; the sticker menu layout is not switched
                // back, and menuState becomes 0, so the next back press opens the exit dialog.
                menuState = 0;
                flyOut(blurMenuLayout);
                activeMenuView = null;
                break;
            case 17:
                menuState = 0;
                flyOut(colorRecycler);
                activeMenuView = null;
                break;
        }
    }

    /**
     * Shows a titleless dialog asking whether to leave, loads an ad into its containers, and on
     * Yes finishes this screen and opens FirstStartActivity with a slide transition. No only
     * dismisses it.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.netive_add);
        TextView messageText = dialog.findViewById(R.id.textView1);
        messageText.setText("Do you want to Exit ?");
        final Button noButton = dialog.findViewById(R.id.btn_no);
        final Button yesButton = dialog.findViewById(R.id.btn_yes);
        // These fields are set again for each dialog, so loadNativeAd's callbacks fill the
        // containers of the latest dialog.
        nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        templateContainer = dialog.findViewById(R.id.template_Container);

        loadNativeAd();

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
                context.startActivity(new Intent(context, FirstStartActivity.class));
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        dialog.show();
    }

    /**
     * Loads a Facebook native ad into the exit dialog; on success it fills a card layout with the
     * ad's fields, and on error it shows the template container and loads an AdMob medium
     * rectangle into it instead.
     */
    public void loadNativeAd() {
        try {

            nativeAd = new NativeAd(this, AdConfig.fbNativeAdId);

            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    try {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);
                        if (nativeAd != null) {
                            // Drops any views the ad object was registered with before the fresh
                            // card is registered below.
                            nativeAd.unregisterView();
                        }
                        CardView adView = (CardView) LayoutInflater.from(context)
                                .inflate(R.layout.main_frag_netive_add_cusom2, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);

                        // Create native UI using the ad metadata.
                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle =  adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia =  adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext =  adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody =  adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel =  adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction =  adView.findViewById(R.id.native_ad_call_to_action);

                        LinearLayout adChoicesContainer =  adView.findViewById(R.id.ad_choices_container);
                        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(OhhMainActivity.this, nativeAd, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);

                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE keeps the button's space in the layout when the ad has no call
                        // to action.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                        List<View> clickableViews = new ArrayList<View>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // Only the title and the call-to-action button are passed as clickable;
                        // the media view and icon are passed for the ad to fill.
                        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad,
                                  com.facebook.ads.AdError adError) {
                    nativeAdContainer.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);
                    try {

                        final com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(
                                context);
                        adMobView
                                .setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                        adMobView
                                .setAdUnitId(AdConfig.admobBannerId);
                        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();

                        adRequestBuilder.addTestDevice(AdConfig.admobTestDeviceId);
                        com.google.android.gms.ads.AdRequest adRequest = adRequestBuilder.build();
                        adMobView.loadAd(adRequest);

                        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    templateContainer.removeAllViews();
                                    templateContainer.addView(adMobView);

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
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                }

            });

            nativeAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the drawing container into a new ARGB_8888 bitmap of the same size, keeps it in
     * AdConfig.finalBitmap and saves it under a random name such as photox_1234567.jpg. Names can
     * repeat, and saveBitmap then writes over the older file.
     */
    public void captureImage() {
        // createBitmap runs outside the try, so a zero-sized container throws to the caller;
        // SaveImageTask's doInBackground catches it.
        Bitmap capturedBitmap = Bitmap.createBitmap(drawingViewContainer.getWidth(),
                drawingViewContainer.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(capturedBitmap);
            Bitmap drawingCache = drawingViewContainer.getDrawingCache();
            // A null drawing cache makes drawBitmap throw, which the catch below logs, so nothing
            // is saved.
            canvas.drawBitmap(drawingCache, 0, 0, null);

            AdConfig.finalBitmap = capturedBitmap;

            saveBitmap(capturedBitmap, "photox_" + randomInt(1000000, 5000000) + ".jpg",
                    Bitmap.CompressFormat.JPEG);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("TAG", "Image Created");

    }

    /**
     * Shows a progress dialog that the user can neither cancel nor dismiss by touching outside; it
     * stays until saveBitmap or hideProgress dismisses it.
     */
    public void showProgress() {

        progressDialog = new ProgressDialog(activity);

        progressDialog.setMessage("Loading ...");

        progressDialog.setIndeterminate(false);

        progressDialog.setCancelable(false);

        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach the picker and crop branches; a uCrop error is checked
        // separately below.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_OK) {
                // if we are here, everything processed successfully and we have an Uri data
                selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    // The crop screen is started before loadImage runs, so editBitmap holds the
                    // uncropped picture while croppedBitmap is only replaced once the crop result
                    // comes back.
                    cropImage(data.getData());
                    loadImage(selectedImageUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Request code 1 matches the one openGallery passes to startActivityForResult; the
            // picked image is sent to the cropper and also decoded straight away into
            // AdConfig.editBitmap.
            if (requestCode == 1) {
                // if we are here, everything processed successfully and we have an Uri data
                selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    cropImage(data.getData());
                    loadImage(selectedImageUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        // A result code of RESULT_ERROR is treated as a crop failure and is checked whatever the
        // request code was.
        if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        // Passed on last so that any fragment still receives the result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * super is not called, so back never closes the screen directly; in menuState 0 it opens the
     * exit dialog instead.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Routes every tap. The list buttons follow one pattern: with nothing slid in the list is
     * shown, with another list slid in that one slides out first, and tapping the list already
     * shown skips the animation; then the list is refilled through loadCategory and menuState is
     * set. For example, Hair then Glasses shows hairRecyclerView, then swaps it for
     * glassesRecycler.
     */
    @Override
    public void onClick(View view) {
        resetSelection();
        clickCount++;
        nextButton.setImageResource(R.drawable.ic_true);
        switch (view.getId()) {
            case R.id.llhair:
                if (activeMenuView == null)

                {
                    showView(hairRecyclerView);
                    activeMenuView = hairRecyclerView;
                } else if (activeMenuView != hairRecyclerView) {
                    switchViewAndTrack(activeMenuView, hairRecyclerView);
                    activeMenuView = hairRecyclerView;
                }
                loadCategory("Hair");

                menuState = 1;
                break;

            case R.id.llglasses:
                if (activeMenuView == null)

                {
                    showView(glassesRecycler);
                    activeMenuView = glassesRecycler;
                } else if (activeMenuView != glassesRecycler) {
                    switchViewAndTrack(activeMenuView, glassesRecycler);
                    activeMenuView = glassesRecycler;
                }
                loadCategory("Glasses");
                menuState = 2;
                break;

            case R.id.llbeard:

                if (activeMenuView == null)

                {
                    showView(beardRecycler);
                    activeMenuView = beardRecycler;
                } else if (activeMenuView != beardRecycler) {
                    switchViewAndTrack(activeMenuView, beardRecycler);
                    activeMenuView = beardRecycler;
                }
                loadCategory("Bearde");
                menuState = 3;
                break;

            case R.id.llcap:
                if (activeMenuView == null)

                {
                    showView(capRecycler);
                    activeMenuView = capRecycler;
                } else if (activeMenuView != capRecycler) {
                    switchViewAndTrack(activeMenuView, capRecycler);
                    activeMenuView = capRecycler;
                }
                loadCategory("Cap");
                menuState = 4;
                break;
            case R.id.llfun:
                if (activeMenuView == null)

                {
                    showView(funRecycler);
                    activeMenuView = funRecycler;
                } else if (activeMenuView != funRecycler) {
                    switchViewAndTrack(activeMenuView, funRecycler);
                    activeMenuView = funRecycler;
                }
                loadCategory("Fun");
                menuState = 7;
                break;
            case R.id.llmooch:
                if (activeMenuView == null)

                {
                    showView(moochRecycler);
                    activeMenuView = moochRecycler;
                } else if (activeMenuView != moochRecycler) {
                    switchViewAndTrack(activeMenuView, moochRecycler);
                    activeMenuView = moochRecycler;
                }
                loadCategory("Mooch");
                menuState = 11;
                break;
            case R.id.llturban:
                if (activeMenuView == null)

                {
                    showView(turbanRecycler);
                    activeMenuView = turbanRecycler;
                } else if (activeMenuView != turbanRecycler) {
                    switchViewAndTrack(activeMenuView, turbanRecycler);
                    activeMenuView = turbanRecycler;
                }
                loadCategory("Turban");
                menuState = 14;
                break;


            // Swaps the main menu for the sticker menu without touching activeMenuView, so a list
            // already slid in stays shown.
            case R.id.llSticker:
                menuState = 15;
                switchView(mainMenuLayout, stickerMainMenuLayout);
                break;
            case R.id.llStickerColor:
                if (activeMenuView == null)

                {
                    showView(colorRecycler);
                    activeMenuView = colorRecycler;
                } else if (activeMenuView != colorRecycler) {
                    switchViewAndTrack(activeMenuView, colorRecycler);
                    activeMenuView = colorRecycler;
                }

                loadCategory("Color");
                menuState = 17;
                break;
            case R.id.RL_Sticker:
                // Tapping the empty sticker area hides controls again; resetSelection at the top
                // has already done the same.
                hideStickerControls();
                break;
            case R.id.llStickerOpacity:
                if (activeMenuView == null)

                {
                    showView(blurMenuLayout);
                    activeMenuView = blurMenuLayout;
                } else if (activeMenuView != blurMenuLayout) {
                    switchViewAndTrack(activeMenuView, blurMenuLayout);
                    activeMenuView = blurMenuLayout;
                }
                // The opacity panel loads no list, so no loadCategory call is made here.
                menuState = 16;
                break;

            case R.id.imgReset:
                // Mode 1 makes the newly picked photo crop to a square.
                cropMode = 1;
                openGallery();
                break;
            case R.id.imgButtonImage:
                // Saving goes through the task so the progress dialog and the control hiding
                // happen before the capture.
                new SaveImageTask().execute();
                break;

            default:
                break;
        }

    }

    /**
     * Sets up the ad SDKs, stores the static instance and context, lays out the drawing area and
     * finds every view, wires the click and slider listeners and loads the banner. Everything
     * after the SDK calls sits in one try, so a failed lookup skips the rest of the setup and
     * leaves only a stack trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_next);
        FacebookSdk.sdkInitialize(this);
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(AdConfig.fbTestDeviceId);
        new InterstitialAdManager(OhhMainActivity.this);

        try {
            context = this;
            activity = this;

            drawingViewContainer = findViewById(R.id.drawing_view_container);
            adViewContainer = findViewById(R.id.adViewContainer);

            Display display = activity.getWindowManager().getDefaultDisplay();

            screenWidth = display.getWidth();

            screenHeight = display.getHeight();

            // The drawing area is a square as wide as the display with a top margin of a tenth of
            // that width; on a 1080-pixel-wide display that is 1080x1080 with a 108-pixel margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    screenWidth, screenWidth);
            layoutParams.setMargins(0, (screenWidth * 10) / 100, 0, 0);
            drawingViewContainer.setLayoutParams(layoutParams);
            // The drawing cache is enabled here so captureImage can read the composed picture
            // later.
            drawingViewContainer.setDrawingCacheEnabled(true);
            drawingViewContainer.buildDrawingCache();


            mainImageView = findViewById(R.id.MainImageView);

            // croppedBitmap must already be set before this screen opens; if it is null, the image
            // view just stays empty.
            mainImageView.setImageBitmap(AdConfig.croppedBitmap);
            categoryMenuLayout = findViewById(R.id.LL_menuHire);
            hairLayout = findViewById(R.id.llhair);
            glassesLayout = findViewById(R.id.llglasses);
            beardLayout = findViewById(R.id.llbeard);
            capLayout = findViewById(R.id.llcap);
            funLayout = findViewById(R.id.llfun);
            blurMenuLayout = findViewById(R.id.fragment_Blur);
            seekBar = findViewById(R.id.seekbar);
            progressText = findViewById(R.id.txtProgressValue);
            seekBar.setOnSeekBarChangeListener(this);
            moochLayout = findViewById(R.id.llmooch);
            stickerContainer = findViewById(R.id.RL_Sticker);
            turbanLayout = findViewById(R.id.llturban);
            stickerView = findViewById(R.id.sticker_view);
            hairRecyclerView = findViewById(R.id.rcy_hire);
            colorRecycler = findViewById(R.id.rcy_Color);
            beardRecycler = findViewById(R.id.rcy_beard);
            glassesRecycler = findViewById(R.id.rcy_glasses);
            capRecycler = findViewById(R.id.rcy_cap);
            funRecycler = findViewById(R.id.rcy_fun);
            moochRecycler = findViewById(R.id.rcy_mooch);
            turbanRecycler = findViewById(R.id.rcy_turban);
            recyclerContainer = findViewById(R.id.LL_Recycler);
            mainMenuLayout = findViewById(R.id.LL_MainMenu);
            stickerMainMenuLayout = findViewById(R.id.LL_StickerMainMenu);
            stickerLayout = findViewById(R.id.llSticker);
            stickerColorLayout = findViewById(R.id.llStickerColor);
            stickerOpacityLayout = findViewById(R.id.llStickerOpacity);
            hairLayout.setOnClickListener(this);
            glassesLayout.setOnClickListener(this);
            beardLayout.setOnClickListener(this);
            capLayout.setOnClickListener(this);
            funLayout.setOnClickListener(this);
            moochLayout.setOnClickListener(this);
            turbanLayout.setOnClickListener(this);
            stickerLayout.setOnClickListener(this);
            stickerColorLayout.setOnClickListener(this);
            stickerOpacityLayout.setOnClickListener(this);
            // Tapping the sticker container itself also reaches onClick, which hides all sticker
            // controls.
            stickerContainer.setOnClickListener(this);
            nextButton = findViewById(R.id.imgButtonImage);
            resetButton = findViewById(R.id.imgReset);

            resetButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setImageResource(R.drawable.ic_next);
            resetButton.setOnClickListener(this);
            resetButton.setImageResource(R.drawable.ic_gallery);
            nextButton.setOnClickListener(this);
            TextView headerName = findViewById(R.id.txtHeaderName);

            loadBannerAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the raw progress and sets the selected sticker's opacity to progress divided by 100,
     * so 40 gives 0.4f. The text is set first, so it still updates when no sticker is selected and
     * the opacity call throws.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            progressText.setText("" + progress);
            selectedSticker.setOpacity((float) progress / 100);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Click listener bound to one sticker: it makes that sticker the selection, draws it above its
     * siblings in the container, then hides the controls of every sticker, including this one.
     */
    static class StickerTouchListener implements View.OnClickListener {

        final StickerView2 sticker;

        StickerTouchListener(StickerView2 sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onClick(View view) {
            selectedSticker = sticker;
            sticker.bringToFront();
            hideStickerControls();
        }
    }

    /**
     * Runs the save off the main thread: onPreExecute shows the progress dialog and hides sticker
     * controls, doInBackground calls captureImage, and onPostExecute dismisses the dialog.
     */
    private class SaveImageTask extends AsyncTask {

        @Override
        protected String doInBackground(Object... params) {

            try {

                captureImage();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is always null, so hideProgress receives null.
            return null;

        }

        /**
         * Called from onPostExecute; the dialog may already have been dismissed by saveBitmap.
         */
        protected void hideProgress(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result) {
            hideProgress((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress();

            // The controls of every sticker are hidden on the main thread before captureImage runs
            // in doInBackground.
            hideStickerControls();

        }

    }
}
