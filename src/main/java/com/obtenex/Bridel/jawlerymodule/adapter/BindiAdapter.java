/*
 * Shows a grid of bindi stickers read from the app's assets, with a lock badge on each tile that
 * follows the item's lock status string. Tapping an unlocked tile passes its drawable to
 * OhhMainActivity. Tapping a locked tile opens a dialog: accepting shows a spinner and tries a
 * Facebook interstitial, falling back to AdMob, while declining unlocks in memory and hands off to
 * InterstitialAdManager. The tapped index waits in pendingPosition, so the ad callbacks, which run
 * later, know which block of eleven items to unlock and, on a loaded ad, to save through
 * StickerStore under "bindi". The item list is the caller's own object and is changed in place.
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
import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.ads.InterstitialAdManager;
import com.obtenex.Bridel.jawlerymodule.OhhMainActivity;
import com.obtenex.Bridel.jawlerymodule.StickerItem;
import com.obtenex_Bridel.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BindiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Items in display order; adapter positions index straight into this list, and the unlock
   * methods set lock status on these same objects.
   */
  ArrayList<StickerItem> stickers;
  Context context;
  boolean unlocked = false;
  public boolean adInProgress = false;
  private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
  private InterstitialAd fbInterstitial;
  /**
   * Public so callers can reach the spinner; because it is not cancelable, inside this class only
   * the three ad callbacks below dismiss it.
   */
  public ProgressDialog progressDialog;
  /**
   * Index of the last tapped tile, set on every tap before the dialog shows; the ad callbacks read
   * it only when loading ends, so a second tap in between changes which block they unlock.
   */
  int pendingPosition = 0;
  StickerStore stickerStore;

  /**
   * Builds the spinner here because it needs the Context; it also initialises the Facebook SDK and
   * app-event logging, and registers the AdConfig test device, each time an adapter is built.
   */
  public BindiAdapter(ArrayList<StickerItem> stickers, Context context) {
    this.stickers = stickers;
    this.context = context;
    stickerStore = new StickerStore(context);
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("Loading Video AD...");
    progressDialog.setTitle("Advertisement");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(false);

    FacebookSdk.sdkInitialize(context);
    com.facebook.appevents.AppEventsLogger.activateApp(context);
    com.facebook.ads.AdSettings.addTestDevice(AdConfig.fbTestDeviceId);
  }

  @Override public int getItemCount() {
    return this.stickers.size();
  }

  /**
   * Decodes an asset path into a Drawable for placing on the canvas; on an IOException it prints
   * the error and returns null, and the caller passes that null on to OhhMainActivity.addSticker
   * unchanged.
   */
  public Drawable loadDrawable(String filePath) {
    Drawable drawable = null;
    try (InputStream inputStream = this.context.getAssets().open(filePath)) {
      drawable = Drawable.createFromStream(inputStream, null);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return drawable;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever returns a BindiViewHolder.
    bindItem((BindiViewHolder) holder, position);
  }

  /**
   * The click listener captures this bind's position; every rebind installs a new listener, so a
   * recycled holder always acts on its current item.
   */
  public void bindItem(BindiViewHolder holder, final int position) {
    try {
      // "0" means unlocked, "1" means locked
      if (stickers.get(position).getLockStatus().equals("0")) {
        holder.lockIcon.setVisibility(View.GONE);
      } else {
        holder.lockIcon.setVisibility(View.VISIBLE);
      }
      // Asset path is bindi/<imageName>.webp; a missing file gives a null bitmap and an empty
      // tile.
      holder.icon.setImageBitmap(loadBitmap("bindi/" + stickers.get(position).getImageName() + ".webp"));
      // Position is kept as a string tag and parsed back into pendingPosition on click.
      holder.icon.setTag("" + position);
      holder.icon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          try {
            // The dialog is built on every tap, but it is shown only for a locked item.
            MaterialStyledDialog.Builder dialog = new MaterialStyledDialog.Builder(context).setHeaderDrawable(R.drawable.header)
                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                .setCancelable(true)
                .setTitle("Unlock Themes")
                .setDescription("Show Video Advertisement and Unlock 5 mooch Absolutely Free.")
                .setPositiveText("Un-Lock")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override public void onClick(MaterialDialog materialDialog, DialogAction action) {

                    // The spinner stays up until a load callback in loadFacebookAd or loadAdMobAd
                    // dismisses it.
                    progressDialog.show();
                    loadFacebookAd();
                  }
                })
                .setNegativeText("Not now")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                  @Override public void onClick(MaterialDialog materialDialog, DialogAction action) {
                    materialDialog.dismiss();
                    // Declining the video still unlocks the neighbours in memory, then shows or
                    // loads an interstitial. Nothing is written to stickerStore on this path.
                    unlockNeighbors(position);
                    InterstitialAdManager.showOrLoad();
                  }
                });
            // Set before the dialog shows, so the ad callbacks started from it see this tile's
            // index.
            pendingPosition = Integer.parseInt(view.getTag().toString());
            // Only "1", in any case, opens the dialog; any other value, even one that is not "0"
            // and so shows the badge, falls through to adding the sticker.
            if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
              dialog.show();
            } else {

              // Decodes the same asset again, as a Drawable this time, adds it through
              // OhhMainActivity, resets the selection and counts the click.
              OhhMainActivity.addSticker(loadDrawable("bindi/" + stickers.get(position).getImageName() + ".webp"));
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
   * On an open failure it returns null, so the icon shows nothing. The stream is closed after the
   * decode.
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

  public BindiViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

    // Inflated without attaching to the parent; RecyclerView attaches the row itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
    return new BindiViewHolder(itemView);
  }

  /**
   * Holds the sticker image and the lock badge, both found in sticker_card_row1.
   */
  public class BindiViewHolder extends RecyclerView.ViewHolder {
    ImageView icon, lockIcon;

    public BindiViewHolder(View itemView) {
      super(itemView);

      icon = itemView.findViewById(R.id.imgStickerIcon);
      lockIcon = itemView.findViewById(R.id.img_lock);
    }
  }

  /**
   * Builds a new Facebook interstitial on each request, replacing the field; its listener carries
   * the rest of the unlock.
   */
  public void loadFacebookAd() {
    fbInterstitial = new InterstitialAd(this.context, AdConfig.fbInterstitialId);
    fbInterstitial.setAdListener(new InterstitialAdListener() {
      @Override public void onAdLoaded(com.facebook.ads.Ad ad) {
        // The unlock and save follow show() at once rather than waiting for
        // onInterstitialDismissed.
        fbInterstitial.show();
        try {
          progressDialog.dismiss();
          unlocked = true;

          saveAndUnlock(pendingPosition);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Falls back to AdMob when the Facebook ad fails
      @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        Log.e("FB", "Add Error");
        loadAdMobAd();
      }

      @Override public void onAdClicked(com.facebook.ads.Ad ad) {

      }

      @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {

      }

      @Override public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

      }

      @Override public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        // Clears adInProgress. Nothing in this class ever sets it to true.
        adInProgress = false;
      }
    });
    // Loading is asynchronous; the outcome arrives in the listener above.
    fbInterstitial.loadAd();
  }

  /**
   * Saves the ids of position-5 through position+5 and clears their lock, so all eleven stay
   * unlocked after the data is reloaded. A position nearer than 5 to either end is moved inward
   * first. Example: position 10 saves and clears 5..15; in a list of 20, position 18 clears 9..19.
   */
  public void saveAndUnlock(int position) {
    // Near either end of the list the block is moved inside it, so it still holds the item.
    position = Math.max(5, Math.min(position, stickers.size() - 6));
    // Passes the category key and eleven ids as strings, the centre first and then pairs working
    // outward. At least eleven items are needed: with eight, the clamp gives min(pos, 2) = 2, then
    // max(5, 2) = 5, and index 10 is past the end, so get throws before anything is saved.
    stickerStore.saveUnlocked("bindi", stickers.get(position).getId() + "", stickers.get(position - 1).getId() + "", stickers.get(position + 1).getId() + "",
        stickers.get(position - 2).getId() + "", stickers.get(position + 2).getId() + "", stickers.get(position - 3).getId() + "", stickers.get(position + 3).getId() + "",
        stickers.get(position - 4).getId() + "", stickers.get(position + 4).getId() + "", stickers.get(position - 5).getId() + "", stickers.get(position + 5).getId() + "");

    // Sets the same eleven items to "0" in memory, so the badges clear without reloading the data.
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
    // Redraws every row so all eleven badges update, whichever block the clamp chose.
    notifyDataSetChanged();
  }

  /**
   * Runs only after a Facebook error; the spinner from the accept button is still showing and is
   * dismissed in both outcomes below.
   */
  public void loadAdMobAd() {
    try {
      adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this.context);
      adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The request carries the AdMob test device id from AdConfig.
    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
    adMobInterstitial.loadAd(adRequest);
    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
      @Override public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("AM", "Add Loaded");
        // Shows the ad if isLoaded reports it ready, then unlocks and saves as the Facebook path
        // does.
        showAdMobAd();
        try {
          progressDialog.dismiss();
          unlocked = true;
          saveAndUnlock(pendingPosition);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // A load error still unlocks the neighbours in memory, without saving, and dismisses the
      // progress dialog.
      @Override public void onAdFailedToLoad(int i) {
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

      @Override public void onAdOpened() {
        super.onAdOpened();
      }

      @Override public void onAdClosed() {
        super.onAdClosed();
      }

      @Override public void onAdLeftApplication() {
        super.onAdLeftApplication();
      }
    });
  }

  /**
   * Same index pattern as saveAndUnlock (position-5 through position+5, moved inward near the
   * ends), but in memory only.
   */
  public void unlockNeighbors(int position) {
    // Near either end of the list the block is moved inside it, so it still holds the item.
    position = Math.max(5, Math.min(position, stickers.size() - 6));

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
    notifyDataSetChanged();
  }

  /**
   * Any exception from isLoaded or show, including one from a null field, is swallowed without
   * logging.
   */
  public void showAdMobAd() {
    try {
      if (adMobInterstitial.isLoaded()) {
        adMobInterstitial.show();
      }
    } catch(Exception ex) {}

  }
}
