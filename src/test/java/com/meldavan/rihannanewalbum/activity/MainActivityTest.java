/*
 * Checks MainActivity against the shipped data: the album list, the songs of a tapped album, that
 * list surviving recreation and giving way on Back, and the intent a song tap sends. Rows are
 * filled after a background load, so every test polls with waitForRows before asserting.
 */
package com.meldavan.rihannanewalbum.activity;

import static com.meldavan.rihannanewalbum.Screens.text;
import static com.meldavan.rihannanewalbum.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.meldavan.rihannanewalbum.R;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly resumed
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    /**
     * Looked up on every call because a replace or a recreation brings in a different
     * RecyclerView.
     */
    private RecyclerView list() {
        return (RecyclerView) controller.get().findViewById(R.id.recycler_view);
    }

    /** Waits until the list shows this many rows, the first with this text in the view of that id. */
    private void waitForRows(int count, int id, String first) throws InterruptedException {
        // Matching the count and the first row's text tells the new list from the old one. For
        // example, two rows starting with "Moth Waltz" can only be album 2's songs.
        waitFor(() -> list().getChildCount() == count && first.equals(text(list().getChildAt(0), id)));
    }

    @Test
    public void startShowsEveryAlbum() throws Exception {
        waitForRows(3, R.id.album, "Paper Harbour");
        assertEquals("1", text(list().getChildAt(0), R.id.album_id));
        assertEquals("Night Garden", text(list().getChildAt(1), R.id.album));
        assertEquals("Salt and Signal", text(list().getChildAt(2), R.id.album));
    }

    @Test
    public void tappingAnAlbumShowsItsSongsUntilBack() throws Exception {
        waitForRows(3, R.id.album, "Paper Harbour");
        list().getChildAt(1).performClick();
        waitForRows(2, R.id.song, "Moth Waltz");
        assertEquals("4", text(list().getChildAt(0), R.id.lyrics_id));
        assertEquals("Placeholder Band", text(list().getChildAt(0), R.id.by));
        assertEquals("Quiet Hedges", text(list().getChildAt(1), R.id.song));

        // recreate() rebuilds the activity from saved state, so the songs must come from the
        // restored fragment and not from a new FragmentAlbum.
        controller.recreate();
        waitForRows(2, R.id.song, "Moth Waltz");

        // Pops the back-stack entry that onAlbumSelected added.
        controller.get().onBackPressed();
        waitForRows(3, R.id.album, "Paper Harbour");
    }

    @Test
    public void returningWhileSongsLoadListsEachSongOnce() throws Exception {
        waitForRows(3, R.id.album, "Paper Harbour");
        list().getChildAt(0).performClick();
        // Runs the posted transaction so the song fragment has begun loading before the lifecycle
        // cycles.
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping and restarting while the load is in flight could add rows twice. Expecting 3
        // songs rather than 6 checks that each song is listed once.
        controller.pause().stop().restart().start().resume();

        CountDownLatch loaded = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so when this task counts down, every
        // task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await();
        waitForRows(3, R.id.song, "Tin Boats");
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void tappingASongOpensItsLyrics() throws Exception {
        waitForRows(3, R.id.album, "Paper Harbour");
        list().getChildAt(0).performClick();
        waitForRows(3, R.id.song, "Tin Boats");
        // Row 2 of album 1's list; its id is "3", as asserted below.
        list().getChildAt(2).performClick();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ScrollingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("id"));
    }
}
