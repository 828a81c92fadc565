package com.meldavan.rihannanewalbum.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the lyrics database that ships in the app's assets. createDataBase() copies it to the
 * app's database path on first use, openDataBase() opens that copy, and each row is returned as a
 * list of its columns.
 */
public class DBHelper {

    /**
     * The same name is used for the asset and the database file, so the two must stay equal.
     */
    private static final String DB_NAME = "lyrics.db";
    private Context mContext;
    private SQLiteDatabase mDataBase;

    public DBHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the shipped database into place unless a copy is already there, which is left as it
     * is.
     */
    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        // An existing file is kept even when the shipped asset is newer or differs.
        if (dbFile.exists()) {
            return;
        }
        // The databases folder may not exist on a fresh install, and FileOutputStream fails
        // without it.
        dbFile.getParentFile().mkdirs();

        try (InputStream input = mContext.getAssets().open(DB_NAME);
             OutputStream output = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // read() returns at least one byte, or -1 at the end of the stream, so this loop stops
            // only at the end.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
    }

    /**
     * Opens the copy; called again while it is open, it keeps the open one.
     */
    public void openDataBase() {
        // Reopens after a close. An open handle is reused rather than leaked.
        if (mDataBase == null || !mDataBase.isOpen()) {
            String path = mContext.getDatabasePath(DB_NAME).getPath();
            // Without a create flag this throws when the file is missing, so createDataBase() must
            // run first. Writes through this handle fail.
            mDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    /**
     * Every album: id, name.
     */
    public ArrayList<ArrayList<Object>> getAlbum() {
        return getRows("SELECT id, name FROM album ORDER BY id", null);
    }

    /**
     * The songs of one album: id, title, artist.
     */
    public ArrayList<ArrayList<Object>> getSong(String id) {
        return getRows("SELECT id, title, artist FROM song WHERE album_id = ? ORDER BY id", new String[]{id});
    }

    /**
     * One song: id, title, artist, lyrics; empty when there is no such song.
     */
    public ArrayList<Object> getLyrics(String id) {
        ArrayList<ArrayList<Object>> rows = getRows("SELECT id, title, artist, lyrics FROM song WHERE id = ?", new String[]{id});
        return rows.isEmpty() ? new ArrayList<Object>() : rows.get(0);
    }

    private ArrayList<ArrayList<Object>> getRows(String sql, String[] args) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        // mDataBase is null until openDataBase() has run.
        Cursor cursor = mDataBase.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                ArrayList<Object> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as a String, so ids come back as "1", not 1.
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return rows;
    }
}
