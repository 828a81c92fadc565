/*
 * Runs DBHelper against a real SQLite copy of the asset, written into the Robolectric app
 * context's database path.
 */
package com.meldavan.rihannanewalbum.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createDataBaseLeavesAnExistingCopyAsItIs() throws Exception {
        // The first call puts the copy in place so it can be edited directly before the second
        // helper runs.
        new DBHelper(context).createDataBase();
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(context.getDatabasePath("lyrics.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Renaming album 1 marks the copy. If createDataBase overwrote it, getAlbum would return
        // the shipped name again.
        copy.execSQL("UPDATE album SET name = ? WHERE id = ?", new Object[]{"Changed", 1});
        copy.close();

        DBHelper helper = new DBHelper(context);
        helper.createDataBase();
        helper.openDataBase();
        assertEquals(List.of("1", "Changed"), helper.getAlbum().get(0));
    }

    @Test
    public void getSongReadsOnlyThatAlbumsSongs() throws Exception {
        DBHelper helper = new DBHelper(context);
        helper.createDataBase();
        helper.openDataBase();
        // A second open has to keep the existing connection, which the queries below still use.
        helper.openDataBase();

        assertEquals(List.of(List.of("4", "Moth Waltz", "Placeholder Band"), List.of("5", "Quiet Hedges", "Placeholder Band")),
                helper.getSong("2"));
        // An unknown album id gives an empty list, not an error.
        assertTrue(helper.getSong("99").isEmpty());
    }
}
