package com.obtenex.Bridel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtenex.Bridel.jawlerymodule.StickerItem;

import java.util.ArrayList;

/**
 * SQLite store of the sticker lists. SplashActivity seeds one table per category; the editor's
 * adapters read a table back and save unlocked rows.
 */
public class StickerStore extends SQLiteOpenHelper {

    public static final String DB_NAME = "stickers.db";

    /**
     * Tables in the order SplashActivity seeds them, beside the category that fills each one.
     */
    static final String[] TABLES = {"Hair", "Beard", "Glass", "Hat", "Mooch", "Tatoo", "Turben"};
    /**
     * Paired by index: CATEGORIES[i] fills TABLES[i], so "crawn" lands in Tatoo and "piercing" in
     * Turben. Both arrays must keep the same length and order.
     */
    static final String[] CATEGORIES = {"mangalsutra", "nekless", "earrings", "taj", "bindi", "crawn", "piercing"};

    public StickerStore(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising the version leaves the existing
        // tables as they are.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // AUTOINCREMENT ids follow insert order, which loadStickers sorts by. LockFlag holds
            // the text "0" or "1".
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, DirName TEXT, LockFlag TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Rows in all tables together; 0 means nothing has been seeded yet.
     */
    public int getRowCount() {
        SQLiteDatabase db = getReadableDatabase();
        int count = 0;
        for (String table : TABLES) {
            // COUNT(*) always yields one row, so moveToFirst only guards against a failed query.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
            if (cursor.moveToFirst()) {
                count += cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * The table's stickers in the order they were seeded, each with its saved lock flag.
     */
    public ArrayList<StickerItem> loadStickers(String table) {
        ArrayList<StickerItem> items = new ArrayList<>();
        // The table name goes into the SQL as given, so it must be one of TABLES.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, DirName, LockFlag FROM " + table + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            items.add(new StickerItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return items;
    }

    /**
     * Sets LockFlag to "0" for the given row ids in the table that the category was seeded into.
     */
    public void saveUnlocked(String category, String... ids) {
        String table = null;
        // The match ignores case, and there is no break, so the last matching category decides the
        // table.
        for (int i = 0; i < CATEGORIES.length; i++) {
            if (CATEGORIES[i].equalsIgnoreCase(category)) {
                table = TABLES[i];
            }
        }
        if (table == null) {
            // An unknown category saves nothing and raises no error.
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LockFlag", "0");
        // One update per id. An id not present in the table changes nothing, and no ids means no
        // writes.
        for (String id : ids) {
            db.update(table, values, "id = ?", new String[]{id});
        }
    }
}
