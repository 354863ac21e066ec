/*
 * Binds each StickerItem of the piercing category to a card, drawing it from
 * assets/piercing/<name>.webp and showing a lock icon unless its status is "0". Tapping an
 * unlocked card hands a newly loaded drawable to OhhMainActivity's static addSticker, then calls
 * resetSelection and raises clickCount. Tapping a locked card opens a yes/no dialog whose yes
 * calls unlockStickers. That method flips an eleven-row block in the list the adapter was given,
 * writes the same ids through StickerStore and redraws every card. The adapter edits that list in
 * place, so whoever passed it in sees the new lock flags.
 */
package com.obtenex.Bridel.jawlerymodule.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.Bridel.data.StickerStore;
import com.obtenex.Bridel.jawlerymodule.OhhMainActivity;
import com.obtenex.Bridel.jawlerymodule.StickerItem;
import com.obtenex_Bridel.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * List of the piercing stickers. Unlocked rows add the sticker to the editor; locked rows open the
 * yes/no unlock dialog, whose yes unlocks a block around the row and saves it.
 */
public class TurbanAdapter extends RecyclerView.Adapter<TurbanAdapter.TurbanViewHolder> {

    ArrayList<StickerItem> stickers;
    Context context;
    /**
     * Opens the same database file; saveUnlocked maps "piercing" to the Turben table, the seventh
     * entry in StickerStore's paired arrays.
     */
    StickerStore stickerStore;

    public TurbanAdapter(ArrayList<StickerItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        stickerStore = new StickerStore(context);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Returns null when the asset can't be opened, which leaves the ImageView empty;
     * try-with-resources closes the stream either way.
     */
    public Drawable loadDrawable(String filePath) {
        try (InputStream inputStream = context.getAssets().open(filePath)) {
            return Drawable.createFromStream(inputStream, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public TurbanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TurbanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false));
    }

    @Override
    public void onBindViewHolder(TurbanViewHolder holder, final int position) {
        // Built once per bind and reused by the click listener, so the sticker added is the one
        // shown on the card.
        final String path = "piercing/" + stickers.get(position).getImageName() + ".webp";
        holder.lockIcon.setVisibility(stickers.get(position).getLockStatus().equals("0") ? View.GONE : View.VISIBLE);
        holder.icon.setImageDrawable(loadDrawable(path));
        holder.icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The case-insensitive check for "1" is the only path to the dialog; a locked row
                // never reaches addSticker.
                if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                    showUnlockDialog(position);
                } else {
                    // Decodes the asset again instead of reusing the card's drawable, so the
                    // editor gets its own Drawable object.
                    OhhMainActivity.addSticker(loadDrawable(path));
                    OhhMainActivity.resetSelection();
                    OhhMainActivity.clickCount++;
                }
            }
        });
    }

    void showUnlockDialog(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.netive_add);
        ((TextView) dialog.findViewById(R.id.textView1)).setText("Do you want to Un-Lock ?");
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlocking and saving happen before the dialog closes; the No button only
                // dismisses it.
                unlockStickers(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlocks the row and five on each side and saves them all, as the other category adapters
     * do; near either end of the list the block is moved inside it.
     */
    public void unlockStickers(int position) {
        // Clamps the block's centre to the range 5 to size-6 so rows centre-5 to centre+5 stay
        // inside the list. With 30 rows, tapping row 2 unlocks rows 0 to 10, and tapping row 28
        // unlocks rows 19 to 29.
        position = Math.max(5, Math.min(position, stickers.size() - 6));
        ArrayList<String> ids = new ArrayList<>();
        for (int i = position - 5; i <= position + 5; i++) {
            stickers.get(i).setLockStatus("0");
            ids.add(stickers.get(i).getId() + "");
        }
        // Ids go as strings because saveUnlocked binds each one as the selection argument of its
        // own UPDATE.
        stickerStore.saveUnlocked("piercing", ids.toArray(new String[0]));
        // Rebinds every card so the lock icons of all eleven rows disappear.
        notifyDataSetChanged();
    }

    public class TurbanViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView lockIcon;

        public TurbanViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgStickerIcon);
            lockIcon = itemView.findViewById(R.id.img_lock);
        }
    }
}
