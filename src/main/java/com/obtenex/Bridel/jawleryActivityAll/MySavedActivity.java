/*
 * Shows the saved images from the Jawellary/Gallery folder on external storage in a three-column
 * grid of square thumbnails. The files are read once in onCreate and reversed from the order
 * listFiles returns. Tapping a thumbnail opens PreviewActivity with that file's name. When the
 * folder is empty or missing, a no-data layout appears instead of the grid. Tapping that layout,
 * the home button or back returns to FirstStartActivity, and back also loads an interstitial ad
 * that is shown as soon as it loads.
 */
package com.obtenex.Bridel.jawleryActivityAll;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex_Bridel.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class MySavedActivity extends AppCompatActivity implements View.OnClickListener {


    private RecyclerView recyclerView;

    Activity hostActivity;
    LinearLayout noDataLayout;

    /**
     * One grid entry: the file URI the thumbnail loads and the bare file name passed to the
     * preview.
     */
    class GalleryItem {
        Uri fileUri;
        String fileName;
    }

    /**
     * Filled once by loadGalleryFiles in onCreate; the adapter reads it by position, so its order
     * is the grid order.
     */
    public ArrayList<GalleryItem> galleryItems;
    /**
     * The display width in pixels. Each thumbnail is a square of screenWidth / 3, so a 1080 px
     * screen gives 360 px cells to match the three columns.
     */
    int screenWidth;
    public static ProgressDialog loadingDialog;




    /**
     * listFiles returns null when the folder does not exist. files.length then throws the
     * NullPointerException caught below, which shows the no-data layout. An empty folder skips the
     * loop, and onCreate shows the same layout.
     */
    private void loadGalleryFiles() {
        try {
            String path = Environment.getExternalStorageDirectory().toString()+"/Jawellary/Gallery";
            File directory = new File(path);
            File[] files = directory.listFiles();
            String columns[] = {MediaStore.Images.Media.DATA};

            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    try {
                        Date lastModified = new Date(files[i].lastModified());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                        String formattedDate = formatter.format(lastModified);
                        GalleryItem item = new GalleryItem();
                        item.fileName = files[i].getName();
                        item.fileUri = Uri.fromFile(files[i]);
                        galleryItems.add(item);
                    } catch (Exception e) {
                        // A failure on one file skips only that file; the rest are still added.
                        e.printStackTrace();
                    }
                }
            }
        } catch (NullPointerException e) {
            noDataLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it stays until hideLoading
     * dismisses it.
     */
    public void showLoading(){
        loadingDialog = new ProgressDialog(MySavedActivity.this);
        loadingDialog.setMessage("Loading ...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Expects showLoading to have run first; loadingDialog is static and holds the last dialog
     * created.
     */
    public void hideLoading(){
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Interstitial Ad
    private static InterstitialAd interstitialAd;
    /**
     * Creates an interstitial, requests it with the AdMob test device registered, and shows it
     * from onAdLoaded as soon as it arrives. It is called from onBackPressed after this activity
     * has been finished.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(MySavedActivity.this);
            interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
        try {
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // The ad is shown on load, so the caller does not call showInterstitialAd
                    // itself.
                    showInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AM", "Add Error");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ad only once it has loaded; any exception, such as a null ad, is swallowed.
     */
    public void showInterstitialAd() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        // The activity is finished and a new FirstStartActivity is started, rather than going back
        // through the stack.
        finish();
        startActivity(new Intent(MySavedActivity.this,FirstStartActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdConfig.fbTestDeviceId);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        ImageView imgReset = findViewById(R.id.imgReset);
        ImageView addButton = findViewById(R.id.imgButtonAdd);
        addButton.setVisibility(View.GONE);
        imgReset.setVisibility(View.GONE);

        ImageView homeButton =  findViewById(R.id.imgButtonImage);
        // The header's image button is reused as a home button, handled by the imgButtonImage case
        // in onClick.
        homeButton.setImageResource(R.drawable.ic_home);
        homeButton.setColorFilter(getResources().getColor(R.color.gray_black));
        homeButton.setOnClickListener(this);

        LinearLayout doneButton = findViewById(R.id.LL_Done);
        doneButton.setVisibility(View.VISIBLE);

        TextView headerText = findViewById(R.id.txtHeaderName);
        headerText.setText("My Creation");

        hostActivity = this;
        noDataLayout = findViewById(R.id.LL_NoDataFound);
        noDataLayout.setOnClickListener(this);

        // The loading dialog is shown before the folder is read and hidden in both branches below.
        showLoading();
        galleryItems = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Three columns match the screenWidth / 3 cell size set in bindImage.
        gridLayoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout bannerContainer = findViewById(R.id.RL_BannerAd);

        loadGalleryFiles();
        // Reverses the order listFiles returned; the platform does not define that order.
        Collections.reverse(galleryItems);

        if (galleryItems.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            noDataLayout.setVisibility(View.GONE);
            adapter = new GalleryAdapter();
            recyclerView.setAdapter(adapter);
            hideLoading();

        }
    }

    @Override
    public void onClick(View v) {
        // Both cases do the same thing: close the gallery and open a new FirstStartActivity.
        switch (v.getId()) {

            case R.id.LL_NoDataFound:
                finish();
                startActivity(new Intent(MySavedActivity.this,FirstStartActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.imgButtonImage:
                finish();
                startActivity(new Intent(MySavedActivity.this, FirstStartActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

        }
    }


    /**
     * A single-view-type adapter whose holders are ImageViewHolder, so the cast in
     * onBindViewHolder always holds.
     */
    class GalleryAdapter extends RecyclerView.Adapter {


        @Override
        public int getItemCount() {
            return galleryItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImage((ImageViewHolder) holder, position);
        }

        public void bindImage(final ImageViewHolder holder, int position) {
            // Each bind sets a square cell of a third of the screen width.
            holder.thumbnail.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 3, screenWidth / 3));

            Log.e("position", "" + position);
            if (position == 4) {
                holder.thumbnail.setImageURI(galleryItems.get(position).fileUri);
            } else {
                holder.thumbnail.setImageURI(galleryItems.get(position).fileUri);

            }
            // The position is stored as a string tag because the click listener is set once per
            // holder, and the holder is reused for other positions.
            holder.thumbnail.setTag("" + position);
        }

        public ImageViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view_row, parent, false);
            return new ImageViewHolder(rowItem);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder
        {
            ImageView thumbnail;

            public ImageViewHolder(final View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.ThemePreviewImage);
                // Reads the position back from the tag at click time to find the current item's
                // file name for the preview.
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MySavedActivity.this, PreviewActivity.class);
                        intent.putExtra("FileName", "" + galleryItems.get(Integer.parseInt(v.getTag().toString())).fileName);
                        startActivity(intent);
                        hostActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });
            }
        }
    }

    private RecyclerView.Adapter adapter;
    private GridLayoutManager gridLayoutManager;
}
