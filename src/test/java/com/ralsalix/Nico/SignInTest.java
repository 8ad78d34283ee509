/*
 * Tests for the sign-in screen against the account that sign-up stores in "Moon Cash". The
 * matching phone and password with the box ticked sets the login flag and opens home. Each missing
 * or wrong entry, a never-registered account, or an unticked box gets its own toast. A third test
 * follows the three web links and the create-account link.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("Moon Cash", Context.MODE_PRIVATE);

    /**
     * Writes what SignUp leaves behind: the phone number under "email", the password under
     * "cnfpassword", and the registered flag, as SignUpTest also checks.
     */
    private void signedUp() {
        prefs.edit().putString("email", "01712345678").putString("cnfpassword", "secret1")
                .putBoolean("isregistered", true).commit();
    }

    private SignIn signIn(String phone, String password, boolean checked) {
        SignIn activity = Robolectric.buildActivity(SignIn.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkbox_for_accept)).setChecked(checked);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void signInWithTheSignUpPairOpensHome() {
        signedUp();
        SignIn activity = signIn("01712345678", "secret1", true);
        assertTrue(prefs.getBoolean("islogin", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInRefusesBadInput() {
        // Before signedUp runs nothing is registered, so even the correct pair is refused.
        signIn("01712345678", "secret1", true);
        assertEquals("Please SignUp First", ShadowToast.getTextOfLatestToast());
        signedUp();
        String[][] cases = {
                {"", "", "Please Enter your Login Phone and Password"},
                {"", "secret1", "Please Enter your Login Phone"},
                {"01712345678", "", "Please Enter your Login Password"},
                {"01712345678", "wrong12", "Email and Password Not Matched"},
        };
        // Every case has the box ticked, so each toast comes from the field checks and no activity
        // starts.
        for (String[] c : cases) {
            SignIn activity = signIn(c[0], c[1], true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The correct pair with the box unticked is still refused, and the login flag stays false.
        signIn("01712345678", "secret1", false);
        assertEquals("Please Check The Box", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("islogin", false));
    }

    @Test
    public void linksOpenSignUpAndTheDatabaseLinks() {
        SignIn activity = Robolectric.buildActivity(SignIn.class).setup().get();
        int[] links = {R.id.privacy, R.id.needhelp, R.id.howtouse};
        // The links are clicked in order, and each started intent's data must equal the matching
        // address.
        String[] urls = {"https://example.com/privacy", "https://example.com/help", "https://example.com/how-to-work"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(urls[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        activity.findViewById(R.id.create_account).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
