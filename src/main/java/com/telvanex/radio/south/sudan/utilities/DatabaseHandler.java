/*
 * Keeps favourite radios in one SQLite table keyed by its first column, so adding the same radio
 * again replaces its row instead of duplicating it. addRadio writes the radio's id, name, genre,
 * image URL and stream URL into the five columns in that order, and query reads them back by
 * position into the five-argument Radio constructor, so both orders must stay in step.
 */
package com.telvanex.radio.south.sudan.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvanex.radio.south.sudan.models.Radio;

import java.util.ArrayList;

/** The favourite radios, kept in a local SQLite database under the radio's first field (its id). */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE = "favourites";
    /**
     * Order matters: query passes column i as the Radio constructor's argument i.
     */
    private static final String[] COLUMNS = {"name", "stream_url", "image_url", "frequency", "city"};

    public DatabaseHandler(Context context) {
        super(context, "radios.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, stream_url TEXT, image_url TEXT, frequency TEXT, city TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored favourites are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addRadio(Radio radio) {
        ContentValues values = new ContentValues();
        values.put("name", radio.id);
        values.put("stream_url", radio.name);
        values.put("image_url", radio.genre);
        values.put("frequency", radio.imageUrl);
        values.put("city", radio.streamUrl);
        // CONFLICT_REPLACE deletes the row with the same key and inserts a new one, so a re-added
        // radio moves to the end of the rowid order.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeRadio(Radio radio) {
        // Removing an id that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "name = ?", new String[]{radio.id});
    }

    public ArrayList<Radio> getAllRadios() {
        return query(null, null);
    }

    public ArrayList<Radio> getFavoritesById(String id) {
        // At most one radio comes back, because the first column is the primary key; an empty list
        // means the radio is not a favourite.
        return query("name = ?", new String[]{id});
    }

    private ArrayList<Radio> query(String selection, String[] args) {
        ArrayList<Radio> radios = new ArrayList<>();
        // Ordering by rowid gives insertion order; try-with-resources closes the cursor even when
        // a read throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                radios.add(new Radio(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return radios;
    }
}
