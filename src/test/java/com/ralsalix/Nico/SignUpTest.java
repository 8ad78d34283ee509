/*
 * Tests for the sign-up screen. A complete form with matching passwords and the box ticked stores
 * the name, phone, password, a referral code and the registered flag in "Moon Cash", then opens
 * SignIn. Each incomplete or invalid form is refused with a toast and starts nothing. The helper
 * fills all five fields, setting the referral field only when a name is given, and presses the
 * sign-up button.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private SignUp signUp(String name, String phone, String password, String again, boolean checked) {
        SignUp activity = Robolectric.buildActivity(SignUp.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_email)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_cnfpassword)).setText(again);
        ((EditText) activity.findViewById(R.id.et_refercode)).setText(name.isEmpty() ? "" : "FRIEND1");
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(checked);
        activity.findViewById(R.id.btn_signup).performClick();
        return activity;
    }

    @Test
    public void signUpKeepsTheAccountAndOpensSignIn() {
        SignUp activity = signUp("Rana", "01712345678", "secret1", "secret1", true);
        SharedPreferences prefs = activity.getSharedPreferences("Moon Cash", Context.MODE_PRIVATE);
        assertEquals("Rana", prefs.getString("name", null));
        assertEquals("01712345678", prefs.getString("email", null));
        assertEquals("secret1", prefs.getString("cnfpassword", null));
        // The stored refer code equals the phone number, not the entered "FRIEND1".
        assertEquals("01712345678", prefs.getString("refercode", null));
        assertTrue(prefs.getBoolean("isregistered", false));
        assertEquals(SignIn.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRefusesBadInput() {
        // Rows hold name, phone, password, confirmation and expected toast. A password mismatch
        // and a three-character password share one message; a seven-digit phone gets a different
        // one.
        String[][] cases = {
                {"", "", "", "", "Please input all the fields"},
                {"", "01712345678", "secret1", "secret1", "Please input all the fields"},
                {"Rana", "01712345678", "secret1", "secret2", "Please Enter A Valid phone number And Password"},
                {"Rana", "01712345678", "abc", "abc", "Please Enter A Valid phone number And Password"},
                {"Rana", "0171234", "secret1", "secret1", "Plese enter a valid phone number"},
        };
        for (String[] c : cases) {
            SignUp activity = signUp(c[0], c[1], c[2], c[3], true);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // An unticked box is refused, and the registered flag stays false.
        SignUp activity = signUp("Rana", "01712345678", "secret1", "secret1", false);
        assertEquals("Plese check the box", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSharedPreferences("Moon Cash", Context.MODE_PRIVATE).getBoolean("isregistered", false));
    }

    @Test
    public void helpLinksOpenTheDatabaseLinks() {
        SignUp activity = Robolectric.buildActivity(SignUp.class).setup().get();
        activity.findViewById(R.id.needhelp1).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        // Help links open as ACTION_VIEW intents carrying the address as data.
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://example.com/help", help.getDataString());
        activity.findViewById(R.id.howtouse1).performClick();
        assertEquals("https://example.com/how-to-work", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
