/*
 * Lists sticker thumbnails from the "earrings" asset folder with a lock badge on each row, and
 * passes unlocked stickers to OhhMainActivity when tapped. A tap on a row whose status is "1"
 * opens an unlock dialog instead. When the Facebook interstitial loads, its callback shows it and
 * calls saveAndUnlock; a Facebook error falls through to loadAdMobAd, whose callbacks either save
 * the block or only change the list. The row being unlocked reaches all these callbacks through
 * pendingPosition, which is set during the tap. saveAndUnlock writes to StickerStore, whereas
 * unlockNeighbors changes the in-memory list only.
 */
package com.obtenex.Bridel.jawlerymodule.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.FacebookSdk;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.ads.InterstitialAdManager;
import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.jawlerymodule.OhhMainActivity;
import com.obtenex.Bridel.jawlerymodule.StickerItem;
import com.obtenex_Bridel.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

    ArrayList<StickerItem> stickers;
    StickerStore stickerStore;
    Context context;
    /**
     * Both interstitials are recreated on each attempt and kept in fields so their listeners can
     * show them.
     */
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    boolean unlocked = false;
    public boolean adInProgress = false;
    /**
     * Adapter position of the last tapped row; the ad callbacks read it when loading finishes,
     * after the click handler has returned.
     */
    int pendingPosition = 0;

    public ProgressDialog progressDialog;


    public StickerAdapter(ArrayList<StickerItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        stickerStore = new StickerStore(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // Initialises the Facebook SDK, logs app activation and registers the configured test
        // device before any row can be tapped, so loadFacebookAd runs against an initialised SDK.
        FacebookSdk.sdkInitialize(context);
        com.facebook.appevents.AppEventsLogger.activateApp(context);
        com.facebook.ads.AdSettings.addTestDevice(AdConfig.fbTestDeviceId);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Opens the path relative to the assets root; a missing file is logged and null is returned,
     * and the stream is closed in every case.
     */
    public Drawable loadDrawable(String filePath) {
        Drawable drawable = null;
        try (InputStream inputStream = context.getAssets().open(filePath)) {
            drawable = Drawable.createFromStream(inputStream, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is needed because the adapter has no holder type; it holds because
        // inflateViewHolder creates only StickerViewHolder instances.
        bindSticker((StickerViewHolder) holder, position);
    }

    /**
     * Any exception during binding, or later in the click handler, is caught and logged so that
     * one bad row does not stop the list.
     */
    public void bindSticker(final StickerViewHolder holder, final int position) {

        try {
            // Only the exact string "0" hides the badge; a null status throws and is caught below.
            if (stickers.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }

            // Decoded on each bind; a null bitmap from a missing asset clears the icon instead of
            // leaving a recycled image.
            holder.icon.setImageBitmap(loadBitmap("earrings/" + stickers.get(position).getImageName() + ".webp"));
            // The position is kept as text: row 12 becomes "12" and is parsed back to 12 on the
            // tap.
            holder.icon.setTag(position + "");

            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Unlock prompt. "Un-Lock" shows the spinner and starts the Facebook
                        // video; "Not now" unlocks the same block without any video.
                        MaterialStyledDialog.Builder dialog = new MaterialStyledDialog.Builder(context)
                                .setHeaderDrawable(R.drawable.header)
                                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                                .setCancelable(true)
                                // Dialog title
                                .setTitle("Unlock Themes")
                                // Dialog body
                                .setDescription("Show Video Advertisement and Unlock 5 sunglasses Absolutely Free.")
                                // Button for action
                                .setPositiveText("Un-Lock")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {

                                        // The user cannot cancel the spinner; it closes when the
                                        // Facebook ad loads, or on either AdMob outcome after a
                                        // Facebook error.
                                        progressDialog.show();

                                        loadFacebookAd();

                                    }
                                }).setNegativeText("Not now")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        materialDialog.dismiss();
                                        // The captured position equals pendingPosition here, since
                                        // both come from the same bind of this view.
                                        unlockNeighbors(position);
                                        InterstitialAdManager.showOrLoad();
                                    }
                                });

                        // Set before the dialog opens, because the ad callbacks read it only after
                        // this handler has returned.
                        pendingPosition = Integer.parseInt(view.getTag().toString());

                        // Only "1", in any case, opens the dialog; any other status adds the
                        // sticker through OhhMainActivity, resets its selection and increments its
                        // public click counter.
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.show();
                        } else {

                            OhhMainActivity.addSticker(loadDrawable("earrings/" + stickers.get(position).getImageName() + ".webp"));
                            OhhMainActivity.resetSelection();
                            OhhMainActivity.clickCount++;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the asset cannot be opened, null is returned; the stream is closed after the decode.
     */
    public Bitmap loadBitmap(String filePath) {
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(filePath)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public StickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses sticker_card_row1; it is not attached to the
        // parent because RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);

        return new StickerViewHolder(itemView);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView lockIcon;

        public StickerViewHolder(View itemView) {
            super(itemView);

            this.icon = itemView.findViewById(R.id.imgStickerIcon);
            this.lockIcon = itemView.findViewById(R.id.img_lock);
        }
    }


    public void loadFacebookAd() {

        // A new interstitial replaces the field on each Un-Lock; results arrive only through the
        // listener below, and the load starts after it is attached.
        fbInterstitial = new InterstitialAd(context, AdConfig.fbInterstitialId);

        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // The unlock runs right after show is called, while the interstitial is on screen,
                // not when it is dismissed.
                fbInterstitial.show();
                try {
                    progressDialog.dismiss();
                    unlocked = true;
                    saveAndUnlock(pendingPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                // The spinner stays up here; loadAdMobAd dismisses it once AdMob answers.
                Log.e("FB", "Add Error");
                loadAdMobAd();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Clears the public adInProgress flag when the user closes the interstitial.
                adInProgress = false;
            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * Persists eleven ids (position and ±1 to ±5) under the "earrings" key and unlocks them in
     * memory. A position nearer than 5 to either end is moved inward first; for example, with 20
     * items, position 18 unlocks 9 to 19.
     */
    public void saveAndUnlock(int position){
        // Near either end of the list the block is moved inside it, so it still holds the item.
        position = Math.max(5, Math.min(position, stickers.size() - 6));
        // Ids are passed as strings in the order position, -1, +1, -2, +2 and so on up to ±5.
        stickerStore.saveUnlocked("earrings", "" + stickers.get(position).getId(), "" + stickers.get(position - 1).getId(), "" + stickers.get(position + 1).getId(), "" + stickers.get(position - 2).getId(), "" + stickers.get(position + 2).getId(),
                "" + stickers.get(position - 3).getId(), "" + stickers.get(position + 3).getId(), "" + stickers.get(position - 4).getId(), "" + stickers.get(position + 4).getId(), "" + stickers.get(position - 5).getId(), "" + stickers.get(position + 5).getId());

        // Clearing the status in memory lets the next bind hide the badges without reading the
        // store.
        stickers.get(position).setLockStatus("0");
        stickers.get(position - 1).setLockStatus("0");
        stickers.get(position + 1).setLockStatus("0");
        stickers.get(position - 2).setLockStatus("0");
        stickers.get(position + 2).setLockStatus("0");
        stickers.get(position - 3).setLockStatus("0");
        stickers.get(position + 3).setLockStatus("0");
        stickers.get(position - 4).setLockStatus("0");
        stickers.get(position + 4).setLockStatus("0");
        stickers.get(position - 5).setLockStatus("0");
        stickers.get(position + 5).setLockStatus("0");
        // Rebinds every row, not only the eleven changed ones.
        notifyDataSetChanged();
    }

    /**
     * Fallback for when the Facebook ad fails to load. Success unlocks with persistence, and an
     * AdMob load error unlocks in memory only, so the user is unlocked either way.
     */
    public void loadAdMobAd() {
        try {
            // A new AdMob interstitial is built for each fallback attempt.
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request marks the configured device as a test device.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();

        adMobInterstitial.loadAd(adRequest);

        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                // Shown before the unlock runs. showAdMobAd swallows any error, so the unlock
                // still happens.
                showAdMobAd();
                try {
                    progressDialog.dismiss();
                    unlocked = true;
                    saveAndUnlock(pendingPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The error code i is only passed to the superclass; every failure is handled the
                // same way.
                super.onAdFailedToLoad(i);

                Log.e("AM", "Add Error");

                try {
                    progressDialog.dismiss();
                    unlocked = true;
                    unlockNeighbors(pendingPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
    }

    /**
     * Same in-memory unlock range as saveAndUnlock, moved inward the same way, but nothing is
     * written to the store.
     */
    public void unlockNeighbors(int position){
        // Near either end of the list the block is moved inside it, so it still holds the item.
        position = Math.max(5, Math.min(position, stickers.size() - 6));
        // Example with 40 items and position 37: min(37, 34) is 34 and max(5, 34) is 34, so items
        // 29 to 39 are unlocked.
        stickers.get(position).setLockStatus("0");
        stickers.get(position - 1).setLockStatus("0");
        stickers.get(position + 1).setLockStatus("0");
        stickers.get(position - 2).setLockStatus("0");
        stickers.get(position + 2).setLockStatus("0");
        stickers.get(position - 3).setLockStatus("0");
        stickers.get(position + 3).setLockStatus("0");
        stickers.get(position - 4).setLockStatus("0");
        stickers.get(position + 4).setLockStatus("0");
        stickers.get(position - 5).setLockStatus("0");
        stickers.get(position + 5).setLockStatus("0");
        // Rebinds every row so the cleared badges disappear.
        notifyDataSetChanged();
    }


    /**
     * Shows the ad only when it has finished loading; otherwise, and on any exception, it returns
     * without effect.
     */
    public void showAdMobAd() {

        try {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }

        } catch (Exception e) {

        }
    }


}
