/*
 * Opens ScrollingActivity straight from an intent carrying a song id, as MainActivity does. It
 * checks what the screen shows, its parent activity, its share action and the counter it keeps in
 * preferences.
 */
package com.meldavan.rihannanewalbum.activity;

import static com.meldavan.rihannanewalbum.Screens.text;
import static com.meldavan.rihannanewalbum.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;

import com.meldavan.rihannanewalbum.R;
import com.meldavan.rihannanewalbum.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {

    private Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrollingActivity.class).putExtra("id", id);
        // setup() takes each new activity through create, start and resume.
        return Robolectric.buildActivity(ScrollingActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheChosenSongsTitleArtistAndLyrics() throws Exception {
        Activity first = open("2");
        waitFor(() -> "Lantern Street".equals(text(first.getWindow().getDecorView(), R.id.song)));
        assertEquals("Placeholder Band", text(first.getWindow().getDecorView(), R.id.by));
        assertTrue(text(first.getWindow().getDecorView(), R.id.lyrics).startsWith("Down the lantern street"));

        // A second opening with another id shows the screen follows the id it is given, not a
        // fixed song.
        Activity second = open("7");
        waitFor(() -> "Lighthouse Code".equals(text(second.getWindow().getDecorView(), R.id.song)));
        assertEquals("Placeholder Band feat. B. Example", text(second.getWindow().getDecorView(), R.id.by));
        // NavUtils reads the parent from the manifest, so Up leads to MainActivity.
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(second));
    }

    @Test
    public void shareOffersTheAppsStoreLink() {
        Activity activity = open("1");
        // clickMenuItem calls the activity's menu handler directly without showing the menu.
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent carries the intent it offers under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.meldavan.rihannanewalbum",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyFourthOpeningResetsTheInterstitialTrigger() throws Exception {
        // Four openings should leave the stored "trigger" at 1, 2, 3 and then 0, so it goes back
        // to 0 on every fourth opening. Each value is polled because it may be written after setup
        // returns, and preferences persist across the activities within the test.
        for (int expected : new int[]{1, 2, 3, 0}) {
            Activity activity = open("1");
            waitFor(() -> Utils.loadPreferences("trigger", activity) == expected);
        }
    }
}
