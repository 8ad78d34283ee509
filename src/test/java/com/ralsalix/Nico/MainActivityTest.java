/*
 * Robolectric tests for the home screen. They cover the sign-in redirect, the offline warning, the
 * balance display and button routing, slider contents and adapter edits, and the break rule in
 * openAfterBreak. All tests share the "Moon Cash" preferences through one field. signedInHome sets
 * the login flag before building the activity, so onCreate gets past the redirect.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalix.Nico.model.SliderItem;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("Moon Cash", Context.MODE_PRIVATE);

    private MainActivity signedInHome() {
        prefs.edit().putBoolean("islogin", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null instead of throwing when nothing was started, so tests can assert that a click
     * was refused.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void signedOutStartOpensSignIn() {
        // No login flag is written here, so onCreate takes the redirect branch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SignIn.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartTellsTheUser() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks both network types unavailable (0 and 1, mobile and Wi-Fi in ConnectivityManager):
        // type 0 gets no info and type 1 gets disconnected info.
        for (int type = 0; type <= 1; type++) {
            shadowOf(cm).setNetworkInfo(type, type == 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        signedInHome();
        // The warning is expected even though the user is signed in, because startup does not stop
        // on it.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsBalanceAndOpensEachScreen() {
        // 2.5f checks that the "##.##" format yields "2.5", not "2.50".
        prefs.edit().putInt("point", 40).putFloat("dollarcount", 2.5f).commit();
        int[] buttons = {R.id.btn_mathquiz, R.id.btn_watchvideo, R.id.btn_redeem, R.id.btn_invite};
        Class<?>[] screens = {MathQuiz.class, WatchVideo.class, Redeem.class, Invite.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh home is built for each button because every click finishes the previous one.
            MainActivity home = signedInHome();
            // No toast here shows that Robolectric's default network state counts as online.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals("40", ((TextView) home.findViewById(R.id.tv_point)).getText().toString());
            assertEquals("2.5", ((TextView) home.findViewById(R.id.tv_dollar)).getText().toString());
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void sliderShowsItsPagesAndFollowsChanges() throws InterruptedException {
        SliderView slider = signedInHome().findViewById(R.id.imageSlider);
        // Three children match the three pages added in onCreate.
        assertEquals(3, slider.getChildCount());
        ImageView image = slider.getChildAt(0).findViewById(R.id.iv_auto_image_slider);
        // The image may load asynchronously. The loop polls up to 100 times, sleeping 50 ms and
        // idling the main looper each time, so it waits about 5 seconds at most.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());

        SliderAdapterExample adapter = new SliderAdapterExample(slider.getContext());
        slider.setSliderAdapter(adapter);
        adapter.renewItems(new ArrayList<>(Arrays.asList(
                new SliderItem("first", String.valueOf(R.drawable.slider_one)),
                new SliderItem("second", String.valueOf(R.drawable.slider_two)))));
        adapter.addItem(new SliderItem("third", String.valueOf(R.drawable.slider_three)));
        // Trace: renewItems gives [first, second], addItem makes [first, second, third], and
        // deleteItem(0) leaves [second, third]. That is two children, and child 1 is "third".
        adapter.deleteItem(0);
        assertEquals(2, slider.getChildCount());
        TextView description = slider.getChildAt(1).findViewById(R.id.tv_auto_image_slider);
        assertEquals("third", description.getText().toString());
        slider.getChildAt(1).performClick();
        // Clicking a page toasts its position, here 1.
        assertEquals("This is item in position 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void breaksKeepScreensShutThenStartANewRound() {
        // The counters are non-zero so the test can tell whether the break expiry reset them.
        prefs.edit().putInt("mathcount", 18).putInt("watchadscount", 17)
                .putInt("watchads_completed", 1).putInt("install_completed", 1).commit();
        long now = System.currentTimeMillis();
        // Deadlines one minute ahead keep both screens shut.
        setBreak("mathtime", now + 60000);
        setBreak("watchtime", now + 60000);
        MainActivity home = signedInHome();
        home.findViewById(R.id.btn_mathquiz).performClick();
        home.findViewById(R.id.btn_watchvideo).performClick();
        // Neither click started an activity, and the math counter below is untouched.
        assertNull(next(home));
        assertEquals("Take a break, come back later", ShadowToast.getTextOfLatestToast());
        assertEquals(18, prefs.getInt("mathcount", -1));

        // now - 1 has already passed, so the next click resets the counters and opens the screen.
        setBreak("mathtime", now - 1);
        setBreak("watchtime", now - 1);
        home.findViewById(R.id.btn_mathquiz).performClick();
        assertEquals(MathQuiz.class.getName(), next(home));
        assertEquals(0, prefs.getInt("mathcount", -1));
        // The math click finished the old home, so a new one is built for the video button.
        home = signedInHome();
        home.findViewById(R.id.btn_watchvideo).performClick();
        assertEquals(WatchVideo.class.getName(), next(home));
        for (String count : new String[] {"watchadscount", "watchads_completed", "install_completed"}) {
            assertEquals(count, 0, prefs.getInt(count, -1));
        }
    }

    /**
     * The deadline is stored as a string under a key equal to the file name, matching how
     * openAfterBreak reads it.
     */
    private void setBreak(String name, long until) {
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit().putString(name, "" + until).commit();
    }
}
