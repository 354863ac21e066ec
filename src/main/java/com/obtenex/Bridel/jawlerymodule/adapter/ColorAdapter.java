/*
 * Shows one square per colour int from the given list and paints each tile's background with that
 * colour. Tapping a tile applies its colour to OhhMainActivity.selectedSticker, resets the
 * selection and increments clickCount. Errors during binding or tapping are printed and otherwise
 * ignored.
 */
package com.obtenex.Bridel.jawlerymodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtenex.Bridel.jawlerymodule.OhhMainActivity;
import com.obtenex_Bridel.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Colour ints in display order, the caller's own list; the position indexes straight into it.
     */
    ArrayList<Integer> colors;
    Context context;


    public ColorAdapter(ArrayList<Integer> colors, Context context) {
        this.colors = colors;
        this.context=context;

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor((ColorViewHolder) holder, position);


    }

    /**
     * The click listener captures this bind's position, and each rebind replaces it, so recycled
     * rows stay correct.
     */
    public void bindColor(ColorViewHolder holder, final int position) {

        try {
            holder.icon.setBackgroundColor(colors.get(position));
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    try {
                        // If selectedSticker is null, this throws before resetSelection and
                        // clickCount++ run, and the catch only prints it.
                        OhhMainActivity.selectedSticker.setColor(colors.get(position));
                        OhhMainActivity.resetSelection();

                        OhhMainActivity.clickCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ColorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // Uses color_card_row; the swatch reuses the imgStickerIcon id.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_card_row, parent, false);
        return new ColorViewHolder(itemView);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public ColorViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.imgStickerIcon);

        }

    }

}
