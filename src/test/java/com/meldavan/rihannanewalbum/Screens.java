package com.meldavan.rihannanewalbum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: waits out a screen's one-second background load, and reads a view's text.
 */
public final class Screens {

    public static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Gives up after 200 rounds of 50 ms. Sleeping lets the background thread work, and
        // idleFor moves the main looper's clock so posted and delayed results run.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop, so a load that finishes in the last round still
        // passes.
        assertTrue("the screen did not load in time", shown.getAsBoolean());
    }

    /** The text of the view with that id under root, or null when root has no such view. */
    public static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
