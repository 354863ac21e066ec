/*
 * Shows a grid of sticker images from the app's nekless asset folder, each shown locked or
 * unlocked according to its lock-status string. Tapping an unlocked item sends it directly to
 * OhhMainActivity. Tapping a locked item opens a yes/no dialog, which starts loading a Facebook
 * native ad and shows an AdMob medium-rectangle banner instead if that ad fails. Choosing yes
 * unlocks eleven neighbouring stickers, saving them in the store and updating the in-memory list,
 * then rebinds all rows. The tap handler and the ad callbacks share fields for the dialog
 * containers, the current native ad and the pending position, so a newer tap redirects where older
 * callbacks draw and what yes unlocks.
 */
package com.obtenex.Bridel.jawlerymodule.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdChoicesView;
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
import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.jawlerymodule.OhhMainActivity;
import com.obtenex.Bridel.jawlerymodule.StickerItem;
import com.obtenex_Bridel.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NeklessAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps the caller's own list, not a copy. Lock changes made by unlockStickers are
     * therefore visible to every holder of the list.
     */
    ArrayList<StickerItem> stickers;
    Context context;
    /**
     * Replaced on every tap. onAdLoaded checks the ad it receives against this field, so ads
     * requested by earlier taps are skipped.
     */
    NativeAd nativeAd;
    /**
     * This field and templateContainer refer to views in the newest tap's dialog. The ad callbacks
     * read them at callback time.
     */
    com.facebook.ads.NativeAdLayout nativeAdContainer;
    LinearLayout templateContainer;
    public ProgressDialog progressDialog;
    StickerStore stickerStore;
    boolean unlocked=false;
    public boolean adInProgress =false;
    /**
     * Last tapped index, parsed from the icon's tag and read by the yes button.
     */
    int pendingPosition= 0;

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }


    /**
     * Besides storing its arguments, the constructor builds a spinner dialog that cannot be
     * cancelled, initialises the Facebook SDK and app-event logging, and registers a Facebook ads
     * test device.
     */
    public NeklessAdapter(ArrayList<StickerItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        stickerStore = new StickerStore(context);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        //Facebook Ads initializations
        FacebookSdk.sdkInitialize(this.context);
        AppEventsLogger.activateApp(this.context);
        AdSettings.addTestDevice(AdConfig.fbTestDeviceId);

    }

    /**
     * Opens the path under the assets folder. If opening fails, the trace is printed and null is
     * returned; OhhMainActivity.addSticker then receives that null.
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
        return createStickerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because createStickerViewHolder only ever returns a NeklessViewHolder.
        bindStickerView((NeklessViewHolder) holder, position);
    }

    /**
     * Binds the lock icon, image and tag of one row and attaches a new click listener. Exceptions
     * are printed and ignored, so a failing row may end up partly bound.
     */
    public void bindStickerView(final NeklessViewHolder holder, final int position) {
        try {
            // The lock is hidden only for the exact string "0". "1" and any other value show it,
            // and a null status throws into the outer catch.
            if (this.stickers.get(position).getLockStatus().equals("0")) {

                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }
            // The asset path is nekless/<imageName>.webp, so an image name n3 gives
            // nekless/n3.webp. If the file is missing, loadBitmap returns null and the view shows
            // no image.
            holder.icon.setImageBitmap(loadBitmap("nekless/" + this.stickers.get(position).getImageName() + ".webp"));
            // The position is saved as a string tag and parsed back to an int in the click
            // handler.
            holder.icon.setTag(position + "");
            holder.icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Every tap builds a dialog, even for an unlocked item, but only locked
                        // items show it.
                        final Dialog dialog = new Dialog(NeklessAdapter.this.context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.netive_add);
                        // Reassigning these shared fields redirects any pending ad callback from
                        // an earlier tap into this dialog.
                        templateContainer = dialog.findViewById(R.id.template_Container);
                        TextView textView = dialog.findViewById(R.id.textView1);
                        textView.setText("Do you want to Un-Lock ?");
                        Button yesButton = dialog.findViewById(R.id.btn_yes);
                        Button noButton = dialog.findViewById(R.id.btn_no);
                        nativeAdContainer = dialog.findViewById(R.id.native_ad_container);

                        // The ad load starts before the lock status is checked, so a request is
                        // also made for unlocked items whose dialog is never shown.
                        NeklessAdapter.this.loadNativeAd();
                        noButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    progressDialog.dismiss();
                                    unlocked=true;
                                    // Uses pendingPosition, not the bound position, so the value
                                    // set further down by this same click is the one unlocked.
                                    unlockStickers(pendingPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The dialog closes even when the unlock fails, since that failure
                                // is caught above.
                                dialog.dismiss();
                            }
                        });
                        // Must run before the dialog can be tapped, because the yes handler reads
                        // pendingPosition.
                        pendingPosition =Integer.parseInt(v.getTag().toString());
                        // The dialog opens only for "1", compared ignoring case. Every other
                        // status adds the sticker directly, even values other than "0" that showed
                        // the lock icon.
                        if (NeklessAdapter.this.stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.show();
                        } else {
                            // Passes the asset as a Drawable to the editor screen, resets its
                            // selection and increments its static click counter.
                            OhhMainActivity.addSticker(NeklessAdapter.this.loadDrawable("nekless/" + NeklessAdapter.this.stickers.get(position).getImageName() + ".webp"));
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
     * If the open fails, null is returned. The stream is closed after the decode.
     */
    public Bitmap loadBitmap(String filePath) {
        AssetManager assetManager = this.context.getAssets();
        try (InputStream inputStream = assetManager.open(filePath)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public NeklessViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds item views to itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new NeklessViewHolder(itemView);
    }

    /**
     * Holds one row's sticker image and the lock overlay on top of it.
     */
    public class NeklessViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView lockIcon;

        public NeklessViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.imgStickerIcon);
            this.lockIcon = itemView.findViewById(R.id.img_lock);
        }
    }
    /**
     * Creates a new Facebook native ad, keeps it in the shared field and loads it. The listener
     * fills the newest dialog's native container on success, or shows an AdMob banner on error.
     */
    public void loadNativeAd() {
        try {
            nativeAd = new NativeAd(NeklessAdapter.this.context, AdConfig.fbNativeAdId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad of an earlier tap that a later tap has replaced is dropped; the later
                    // ad fills the containers itself.
                    if (ad != nativeAd) {
                        return;
                    }
                    try {
                        // Making the native container visible and hiding the template container
                        // puts the Facebook ad in place of the fallback area.
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);

                        if (nativeAd != null) {
                            // Removes any previous view registration for this ad before the new
                            // registration below.
                            nativeAd.unregisterView();
                        }

                        // Add the Ad view into the ad container.
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Inflate the Ad view.
                        CardView adView = (CardView) inflater.inflate(R.layout.main_frag_netive_add_cusom, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);

                        // Add the AdOptionsView
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        // Clearing the container and adding at index 0 leaves exactly one
                        // AdChoices control.
                        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);

                        // Create native UI using the ad metadata.
                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // Without a call to action, the button becomes invisible but still
                        // reserves its space.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Specify the clickable areas.
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button respond to clicks. The
                        // media and icon views are given to registerViewForInteraction as separate
                        // arguments.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Any native-ad error switches the dialog to the template container, where an
                    // AdMob banner is loaded.
                    nativeAdContainer.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);
                    try {
                        final AdView adView = new AdView(NeklessAdapter.this.context);
                        // Medium rectangle is the fixed 300x250 dp banner size.
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AdConfig.admobBannerId);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AdConfig.admobTestDeviceId)
                                .build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    // Removing existing children first leaves the banner alone in
                                    // the container.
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

                // No action is taken on clicks, impressions or media downloads.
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
            // The load completes asynchronously. The callbacks use whatever nativeAdContainer and
            // templateContainer hold when they fire.
            nativeAd.loadAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Unlocks the selected sticker together with its neighbours.
    public void unlockStickers(int position) {
        // Near either end of the list the block is moved inside it, so it still holds the item.
        position = Math.max(5, Math.min(position, stickers.size() - 6));
        // All eleven ids (position and ±1 to ±5) are passed to the store, so all are persisted.
        stickerStore.saveUnlocked("nekless",(stickers.get(position).getId()) + "", (stickers.get(position - 1).getId()) + "", (stickers.get(position + 1).getId()) + "", (stickers.get(position - 2).getId()) + "", (stickers.get(position + 2).getId()) + "",
                (stickers.get(position - 3).getId()) + "", (stickers.get(position + 3).getId()) + "", (stickers.get(position - 4).getId()) + "", (stickers.get(position + 4).getId()) + "", (stickers.get(position - 5).getId()) + "", (stickers.get(position + 5).getId()) + "");
        // Clamping example with 20 stickers: a tap on 1 gives max(5, min(1, 14)) = 5, so items 0
        // to 10 unlock; a tap on 19 gives min(19, 14) = 14, so items 9 to 19 unlock. At least
        // eleven items are required. With fewer, get throws before the store is called, nothing is
        // saved, and the yes handler prints the error. Setting these statuses to "0" lets the
        // rebind show the unlocked icons straight away.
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
        // Rebinds every row, refreshing each lock icon, tag and click listener.
        notifyDataSetChanged();
    }
}
