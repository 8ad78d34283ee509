/*
 * Checks that Invite shows the referral code saved in the shared preferences. It also checks that
 * the refer button sends a share intent whose text holds the store link for this package and a
 * how-to link, and ends with that code.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void referNowSharesTheStoreLinkHowToAndCode() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Moon Cash", Context.MODE_PRIVATE)
                .edit().putString("refercode", "01712345678").commit();
        Invite activity = Robolectric.buildActivity(Invite.class).setup().get();
        assertEquals("01712345678", ((TextView) activity.findViewById(R.id.tv_refercode)).getText().toString());
        activity.findViewById(R.id.btn_refernow).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.ralsalix.Nico"));
        assertTrue(text.contains("How to work:https://example.com/how-to-work"));
        // endsWith pins the code as the last part of the shared text, after both links.
        assertTrue(text.endsWith("Used My Refer Code:01712345678"));
    }
}
