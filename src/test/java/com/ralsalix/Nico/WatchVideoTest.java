/*
 * Tests for the video screen. One watch shows a five-point win dialog and credits points and the
 * watch count after twelve seconds. With a stored count of 17, the next watch reveals the bonus
 * layout and marks the round complete. The bonus pays 0.5 dollars once and sets a twelve-hour
 * break, and a second bonus click is refused.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("Moon Cash", Context.MODE_PRIVATE);

    /**
     * Unlike the MathQuizTest helper, this one returns only the dialog text and not the button
     * label.
     */
    private static String collect() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.wincointext)).getText().toString();
        dialog.findViewById(R.id.collectid).performClick();
        return text;
    }

    @Test
    public void watchingEarnsPointsAfterTwelveSeconds() {
        WatchVideo activity = Robolectric.buildActivity(WatchVideo.class).setup().get();
        activity.findViewById(R.id.watchads).performClick();
        assertEquals("Congratulation \n You Win 5 point", collect());
        // Exactly twelve seconds of looper time are enough for the credit to land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(5, prefs.getInt("point", 0));
        assertEquals(1, prefs.getInt("watchadscount", 0));
    }

    @Test
    public void afterSeventeenWatchesTheBonusPaysOnceThenBreaks() {
        // A stored count of 17 puts the screen one watch away from the bonus.
        prefs.edit().putInt("watchadscount", 17).commit();
        WatchVideo activity = Robolectric.buildActivity(WatchVideo.class).setup().get();
        // The bonus layout stays hidden until that watch.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutforbonus).getVisibility());
        activity.findViewById(R.id.watchads).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutforbonus).getVisibility());
        assertEquals(1, prefs.getInt("watchads_completed", 0));

        activity.findViewById(R.id.getbonus).performClick();
        assertEquals("Collect your \n $ 0.5  Bonus ! ", collect());
        long start = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // No dollar balance was stored beforehand, so the bonus alone gives 0.5.
        assertEquals(0.5f, prefs.getFloat("dollarcount", 0), 0.001f);
        long until = Long.parseLong(activity.getSharedPreferences("watchtime", Context.MODE_PRIVATE).getString("watchtime", "0"));
        // Only the lower bound is checked: the deadline is at least twelve hours after the collect
        // click.
        assertTrue(until >= start + 12 * 3600000L);

        // A second bonus click after the break is set is refused with a toast.
        activity.findViewById(R.id.getbonus).performClick();
        assertEquals("No more for now", ShadowToast.getTextOfLatestToast());
    }
}
