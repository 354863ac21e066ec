/*
 * Lists sticker thumbnails decoded from the "taj" asset folder and marks each row with a lock
 * badge based on its lock status string. Tapping a row whose status is "1" opens a dialog that
 * loads a Facebook native ad, falling back to an AdMob banner, and the dialog's Yes button calls
 * unlockStickers. Tapping any other row passes the sticker's drawable to OhhMainActivity. The
 * tapped position reaches the Yes handler through pendingPosition, and the dialog's two ad
 * containers are kept in fields so the asynchronous ad callbacks can still reach them after
 * bindSticker returns. unlockStickers saves eleven neighbouring ids to StickerStore, clears their
 * status in the list and redraws the grid.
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

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.FacebookSdk;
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

public class NativeStickerAdapter extends RecyclerView.Adapter {

    /**
     * Holds the most recent native ad request; each tap that builds the dialog replaces it, and
     * onAdLoaded reads the ad's texts from it and registers the layout on it.
     */
    NativeAd nativeAd;
    boolean unlocked = false;
    public boolean adInProgress = false;
    /**
     * Adapter position of the last tapped row, parsed from the icon's tag; the Yes handler reads
     * it later, so it must be assigned before the dialog is shown.
     */
    int pendingPosition = 0;
    /**
     * Both containers belong to the most recently built dialog and are overwritten on every tap;
     * the ad callbacks read them when the load finishes.
     */
    LinearLayout templateContainer;
    NativeAdLayout nativeAdContainer;
    ArrayList<StickerItem> stickers;
    StickerStore stickerStore;
    Context context;
    public ProgressDialog progressDialog;

    public NativeStickerAdapter(ArrayList<StickerItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        stickerStore = new StickerStore(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // Runs before any row can be tapped, so the NativeAd requests made from the click handler
        // use an initialised SDK; the configured id is also registered as a test device.
        FacebookSdk.sdkInitialize(context);
        com.facebook.appevents.AppEventsLogger.activateApp(context);
        com.facebook.ads.AdSettings.addTestDevice(AdConfig.fbTestDeviceId);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Opens the path relative to the assets root; a missing or unreadable file is logged and null
     * is returned, and the stream is closed in both cases.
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
        // The adapter is declared without a holder type, so the cast is needed; it holds because
        // inflateViewHolder creates only NativeStickerViewHolder instances.
        bindSticker((NativeStickerViewHolder) holder, position);
    }

    /**
     * Any exception while binding, such as a null status, is caught and logged so that one bad row
     * does not stop the list.
     */
    public void bindSticker(final NativeStickerViewHolder holder, final int position) {

        try {
            // Only the exact string "0" hides the badge; any other string shows it.
            if (stickers.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }

            // Decoded on every bind; if the asset cannot be opened, loadBitmap returns null and
            // the icon is cleared rather than left showing a recycled image.
            holder.icon.setImageBitmap(loadBitmap("taj/" + stickers.get(position).getImageName() + ".webp"));
            // The position travels as text: row 7 is tagged "7" and parsed back to 7 in the click
            // handler.
            holder.icon.setTag(position + "");

            // Setting a new listener on each bind replaces the one a recycled view carried, so the
            // click always targets the row currently shown.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // A new dialog is built for each tap, and its containers are written into
                        // the shared fields before the ad is requested.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.netive_add);

                        templateContainer = dialog.findViewById(R.id.template_Container);

                        TextView textView = dialog.findViewById(R.id.textView1);

                        textView.setText("Do you want to Un-Lock ?");

                        Button yesButton = dialog.findViewById(R.id.btn_yes);
                        Button noButton = dialog.findViewById(R.id.btn_no);

                        nativeAdContainer = dialog.findViewById(R.id.native_ad_container);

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
                                try {
                                    // Dismissing the spinner works whether or not it is showing;
                                    // any exception from the unlock is logged and the dialog still
                                    // closes.
                                    progressDialog.dismiss();
                                    unlocked = true;
                                    unlockStickers(pendingPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });

                        pendingPosition = Integer.parseInt(view.getTag().toString());

                        // Only a status of "1", in any case, opens the dialog; any other value
                        // passes the sticker to OhhMainActivity, resets its selection and
                        // increments its public click counter.
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.show();
                        } else {
                            OhhMainActivity.addSticker(loadDrawable("taj/" + stickers.get(position).getImageName() + ".webp"));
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
     * Returns null when the asset cannot be opened, and BitmapFactory also returns null when the
     * bytes are not a decodable image; the stream is closed either way.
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

    /**
     * viewType is ignored, so every row uses sticker_card_row1; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    public NativeStickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);

        return new NativeStickerViewHolder(itemView);
    }

    public class NativeStickerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView lockIcon;

        public NativeStickerViewHolder(View itemView) {
            super(itemView);

            this.icon = itemView.findViewById(R.id.imgStickerIcon);
            this.lockIcon = itemView.findViewById(R.id.img_lock);
        }
    }

    /**
     * The native ad is shown in nativeAdContainer. On error, an AdMob banner goes into
     * templateContainer instead, and exactly one of the two is made visible.
     */
    public void loadNativeAd() {
        try {
            // The field is replaced before the listener is attached, so the identity check in
            // onAdLoaded compares against this newest request.
            nativeAd = new NativeAd(context, AdConfig.fbNativeAdId);

            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // The ad of an earlier tap that a later tap has replaced is dropped; the later
                    // ad fills the containers itself.
                    if (ad != nativeAd) {
                        return;
                    }
                    try {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);
                        if (nativeAd != null) {
                            // Clears any views registered on this ad before
                            // registerViewForInteraction below registers the new layout.
                            nativeAd.unregisterView();
                        }
                        // The container is passed as parent only for layout parameters; addView
                        // then attaches the card.
                        CardView adView = (CardView) LayoutInflater.from(context).inflate(R.layout.main_frag_netive_add_cusom, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);

                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        // The choices view is tied to this ad; its holder is emptied first so only
                        // one is shown.
                        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(context, nativeAd, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);

                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // With no call to action, the button keeps its space but is hidden, so the
                        // layout does not shift.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Only the title and the button are passed as clickable; the media and
                        // icon views go in as separate arguments.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    nativeAdContainer.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);
                    try {

                        // A medium-rectangle AdMob banner is built for each failure; it is placed
                        // in templateContainer only once it loads, replacing anything already
                        // there.
                        final AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AdConfig.admobBannerId);

                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(AdConfig.admobTestDeviceId).build();
                        adView.loadAd(adRequest);

                        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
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
     * Saves ids for position and ±1 to ±5 under "taj" and clears their lock. A position nearer
     * than 5 to either end of the list is moved inward first.
     */
    public void unlockStickers(int position) {
        // Near either end of the list the block is moved inside it, so it still holds the item.
        position = Math.max(5, Math.min(position, stickers.size() - 6));
        // Ids are passed as strings in the order position, -1, +1, -2, +2 and so on up to ±5.
        // Example with 30 items and position 2: min(2, 24) is 2, max(5, 2) is 5, so the ids of
        // items 0 to 10 are saved.
        stickerStore.saveUnlocked("taj", "" + stickers.get(position).getId(), "" + stickers.get(position - 1).getId(), "" + stickers.get(position + 1).getId(), "" + stickers.get(position - 2).getId(), "" + stickers.get(position + 2).getId(),
                "" + stickers.get(position - 3).getId(), "" + stickers.get(position + 3).getId(), "" + stickers.get(position - 4).getId(), "" + stickers.get(position + 4).getId(), "" + stickers.get(position - 5).getId(), "" + stickers.get(position + 5).getId());

        // Clearing the status in memory lets the next bind hide the badge without reading the
        // store again.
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


}
