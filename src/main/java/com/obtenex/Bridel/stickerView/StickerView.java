package com.obtenex.Bridel.stickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The editor layout's sticker_view placeholder; stickers themselves are StickerView2 views.
 */
public class StickerView extends View {

    public StickerView(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one the layout inflater uses to create the view from
     * XML.
     */
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
