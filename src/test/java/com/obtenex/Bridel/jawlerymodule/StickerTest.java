/*
 * Puts a sticker on the editor's photo by tapping the first hair item, then works it through its
 * own child views. The picture drags it, the right handle resizes it, the rotate handle turns it,
 * flip mirrors it and close removes it. A second test recolours and fades the selected sticker
 * through the sticker menu's colour and opacity panels. addFirstMangalsutra is also used by
 * ReplaceAndSaveTest, and selection is read from the static OhhMainActivity.selectedSticker.
 */
package com.obtenex.Bridel.jawlerymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.sticker.StickerView2;
import com.obtenex_Bridel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 6 and 8: a sticker put on the photo, handled with its handles, recoloured and faded. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Item 0 of the hair list is below the seeded lock boundary at 11, so one tap adds a sticker
     * with no unlock dialog; RL_Sticker must then hold exactly one child.
     */
    static StickerView2 addFirstMangalsutra(OhhMainActivity editor) {
        List<View> icons = Editor.panel(editor, R.id.llhair, R.id.rcy_hire);
        icons.get(0).performClick();
        AppDriver.idle();
        ViewGroup stickers = editor.findViewById(R.id.RL_Sticker);
        assertEquals(1, stickers.getChildCount());
        return (StickerView2) stickers.getChildAt(0);
    }

    /**
     * Sends a single gesture as down, one move and up, sharing one down time with 10 ms between
     * events, so the handler sees the whole offset in one move.
     */
    static void drag(View handle, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void tappedItemBecomesAStickerThatMovesResizesRotatesFlipsAndCloses() {
        OhhMainActivity editor = Editor.open();
        StickerView2 sticker = addFirstMangalsutra(editor);
        ImageView picture = sticker.findViewById(R.id.stikerimage);
        assertNotNull(picture.getDrawable());
        // Adding clears the selection: the handles are hidden until the sticker is touched.
        assertEquals(View.GONE, sticker.findViewById(R.id.close).getVisibility());

        sticker.performClick();
        assertSame(sticker, OhhMainActivity.selectedSticker);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin;
        // Moves by +40 in x and −20 in y, and the margins must shift by the same amounts.
        drag(picture, 300, 300, 340, 280);
        AppDriver.idle();
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.close).getVisibility());
        assertEquals(left + 40, params.leftMargin);
        assertEquals(top - 20, params.topMargin);

        int width = sticker.getWidth();
        // A 30 px drag on the right handle must widen the layout width by 60, twice the drag.
        drag(sticker.findViewById(R.id.right), 500, 500, 530, 500);
        assertEquals(width + 60, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).width);

        // The drag from (900, 600) to (600, 900) only has to leave some rotation; the angle itself
        // is not checked.
        drag(sticker.findViewById(R.id.rotate), 900, 600, 600, 900);
        assertNotEquals(0f, sticker.getRotation(), 0.01f);

        sticker.findViewById(R.id.flip).performClick();
        // Flip mirrors only the picture, by setting its scaleX to −1, not the whole sticker.
        assertEquals(-1f, picture.getScaleX(), 0f);
        // Clicks while frozen change nothing and are not counted: the next one restores.
        sticker.setFreeze(true);
        sticker.findViewById(R.id.flip).performClick();
        sticker.findViewById(R.id.flip).performClick();
        sticker.setFreeze(false);
        sticker.findViewById(R.id.flip).performClick();
        assertEquals(1f, picture.getScaleX(), 0f);

        sticker.findViewById(R.id.close).performClick();
        // Close takes the sticker view out of RL_Sticker.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.RL_Sticker)).getChildCount());
    }

    @Test
    public void colorPanelRecoloursAndOpacityPanelFadesTheSelectedSticker() {
        OhhMainActivity editor = Editor.open();
        StickerView2 sticker = addFirstMangalsutra(editor);
        sticker.performClick();
        ImageView picture = sticker.findViewById(R.id.stikerimage);
        // A new picture before any colour is chosen keeps its own colours.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Drawn into an 8 × 8 bitmap with bounds that fill it, the centre pixel stays pure red, so
        // no colour filter is applied yet.
        sticker.setImage(red);
        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.getDrawable().setBounds(0, 0, 8, 8);
        picture.getDrawable().draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(4, 4));

        editor.findViewById(R.id.llSticker).performClick();
        AppDriver.idle();
        editor.findViewById(R.id.llStickerColor).performClick();
        AppDriver.idle();
        List<View> swatches = AppDriver.all(editor.findViewById(R.id.rcy_Color), R.id.imgStickerIcon);
        // The panel has one swatch for each entry of the rainbownew array.
        int[] colors = editor.getResources().getIntArray(R.array.rainbownew);
        assertEquals(colors.length, swatches.size());
        swatches.get(2).performClick();
        // The chosen colour is kept as the picture's tag and applied as a LightingColorFilter.
        assertEquals(colors[2], picture.getTag());
        assertTrue(picture.getDrawable().getColorFilter() instanceof LightingColorFilter);

        // Back closes the colour panel so the opacity item can be reached.
        editor.onBackPressed();
        AppDriver.idle();
        editor.findViewById(R.id.llStickerOpacity).performClick();
        AppDriver.idle();
        SeekBar seekBar = editor.findViewById(R.id.seekbar);
        // setProgress runs the listener: 40 is shown as "40" and sets alpha to 40 / 100 = 0.4.
        seekBar.setProgress(40);
        assertEquals("40", ((TextView) editor.findViewById(R.id.txtProgressValue)).getText().toString());
        assertEquals(0.4f, picture.getAlpha(), 0.001f);
    }
}
