/*
 * Opens each of the four secondary screens twice. One copy is left through its on-screen back
 * button and the other through a system back key press; both must start MainActivity and finish
 * themselves.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backButtonAndSystemBackReturnHome() {
        for (Class<? extends Activity> screen : java.util.List.of(MathQuiz.class, WatchVideo.class, Redeem.class, Invite.class)) {
            Activity byButton = Robolectric.buildActivity(screen).setup().get();
            byButton.findViewById(R.id.backbtn).performClick();
            Activity bySystem = Robolectric.buildActivity(screen).setup().get();
            // A down and an up event are sent as a pair, as a real key press would produce.
            bySystem.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            bySystem.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            for (Activity activity : new Activity[] {byButton, bySystem}) {
                // The screen's simple name is the failure message, so a failing iteration names
                // the screen it was testing.
                assertEquals(screen.getSimpleName(), MainActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                assertTrue(activity.isFinishing());
            }
        }
    }
}
