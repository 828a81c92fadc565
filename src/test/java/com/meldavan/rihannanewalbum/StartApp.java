/*
 * Drives the real screens in one Robolectric test. It waits after each step for the background
 * load to fill the screen before reading it, and show and save print the rows and write the PNG
 * for each stage. A position outside the list ends the run early with a message rather than a
 * failed assertion.
 */
package com.meldavan.rihannanewalbum;

import static com.meldavan.rihannanewalbum.Screens.text;
import static com.meldavan.rihannanewalbum.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldavan.rihannanewalbum.activity.MainActivity;
import com.meldavan.rihannanewalbum.activity.ScrollingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app through Robolectric as a user would, tapping the
 * album at position -Dalbum and then the song at position -Dsong (both from 0), and prints each
 * screen and saves it as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // setupActivity takes the activity through create, start and resume, so FragmentAlbum is
        // in place but its rows arrive later, hence the wait.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> list(main).getChildCount() > 0);
        show(main, "albums", R.id.album_id, R.id.album);
        // Integer.getInteger reads a system property, such as -Dalbum=2, and falls back to 0 when
        // it is missing or not a number.
        if (!tap(main, Integer.getInteger("album", 0), "album")) {
            return;
        }

        // Just after the tap the list may still hold album rows, which have no R.id.lyrics_id
        // view. Waiting for that view on the first row shows the song list has replaced them.
        waitFor(() -> list(main).getChildCount() > 0 && list(main).getChildAt(0).findViewById(R.id.lyrics_id) != null);
        show(main, "songs", R.id.lyrics_id, R.id.song, R.id.by);
        if (!tap(main, Integer.getInteger("song", 0), "song")) {
            return;
        }

        // Robolectric records the started intent instead of launching it. Building
        // ScrollingActivity from that same intent hands it the song id MainActivity put in.
        Activity lyrics = Robolectric.buildActivity(ScrollingActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        View screen = lyrics.getWindow().getDecorView();
        // text() returns null for an absent view, so this wait relies on the lyrics layout having
        // R.id.song.
        waitFor(() -> !text(screen, R.id.song).isEmpty());
        System.out.println(text(screen, R.id.song) + "\nby " + text(screen, R.id.by) + "\n\n" + text(screen, R.id.lyrics));
        save(lyrics, "lyrics");
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** Taps the row at that position, or says there is none. */
    private static boolean tap(Activity activity, int position, String what) {
        RecyclerView list = list(activity);
        // getChildCount counts only attached row views, not adapter items. A position past what is
        // laid out is therefore reported as missing even if the list holds more items.
        if (position < 0 || position >= list.getChildCount()) {
            System.out.println("There is no " + what + " at position " + position + ": the list has "
                    + list.getChildCount() + " rows, from 0.");
            return false;
        }
        list.getChildAt(position).performClick();
        return true;
    }

    private static void show(Activity activity, String name, int... ids) throws Exception {
        System.out.println("== " + name);
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder(i + ":");
            for (int id : ids) {
                // StringBuilder.append of a null String writes "null", so a row lacking one of the
                // ids still prints.
                row.append("  ").append(text(list.getChildAt(i), id));
            }
            System.out.println(row);
        }
        save(activity, name);
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, as setup() leaves it. A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved target/" + name + ".png)\n");
    }
}
