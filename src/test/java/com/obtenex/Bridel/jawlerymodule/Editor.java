package com.obtenex.Bridel.jawlerymodule;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.obtenex.Bridel.AppDriver;
import com.obtenex.Bridel.ads.AdConfig;
import com.obtenex.Bridel.jawleryActivityAll.SplashActivity;
import com.obtenex_Bridel.R;

import org.robolectric.Robolectric;

import java.util.List;

/** Opens the editor as the app does after a crop: seeded store, a cropped photo in AdConfig. */
final class Editor {

    private Editor() {
    }

    /**
     * The splash run seeds the sticker store. Taking its home intent off the queue means later
     * checks see only the editor's own starts.
     */
    static OhhMainActivity open() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppDriver.nextStarted();
        // 1080×1080 is the size a crop leaves after the editor fits it, and the size the save test
        // expects back.
        Bitmap photo = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 140, 200));
        AdConfig.croppedBitmap = photo;
        // The editor keeps its menu state in static fields; a new process starts them empty.
        OhhMainActivity.activeMenuView = null;
        OhhMainActivity.menuState = 0;
        OhhMainActivity.selectedSticker = null;
        OhhMainActivity editor = Robolectric.buildActivity(OhhMainActivity.class).setup().get();
        AppDriver.idle();
        return editor;
    }

    /** Taps a menu item and returns the sticker icons of the panel that slides in. */
    static List<View> panel(OhhMainActivity editor, int menuItem, int recycler) {
        editor.findViewById(menuItem).performClick();
        AppDriver.idle();
        return AppDriver.all(editor.findViewById(recycler), R.id.imgStickerIcon);
    }

    /**
     * The lock badges of a panel already opened with panel(), in list order.
     */
    static List<View> locks(OhhMainActivity editor, int recycler) {
        return AppDriver.all(editor.findViewById(recycler), R.id.img_lock);
    }
}
