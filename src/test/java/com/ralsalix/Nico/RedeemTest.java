/*
 * Tests for the Redeem screen. A valid request deducts the amount from the stored dollars, returns
 * home, and is written under "withdraw" in the Firebase Realtime Database. Every malformed request
 * shows a toast, stays on the screen and leaves the balance alone. The redeem helper resets the
 * balance to 10, picks a spinner position, fills the account and amount, and presses next.
 */
package com.ralsalix.Nico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("Moon Cash", Context.MODE_PRIVATE);

    private Redeem redeem(int method, String account, String amount) {
        // The balance is reset on every call, so each of the two calls in the first test starts
        // from 10, and the final balance is 10 - 6 = 4.
        prefs.edit().putFloat("dollarcount", 10f).commit();
        Redeem activity = Robolectric.buildActivity(Redeem.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(method);
        // Spinner selection callbacks arrive through the main looper. Idling lets them run before
        // the fields are filled; position 2 switches the account field to email input, as the
        // first test checks.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.paymentnumber)).setText(account);
        ((EditText) activity.findViewById(R.id.howmuchpayment)).setText(amount);
        activity.findViewById(R.id.nextbtn).performClick();
        return activity;
    }

    @Test
    public void redeemTakesTheDollarsAndStoresTheRequest() {
        // This first call only stores an earlier request, so two identical requests are expected
        // in the database.
        redeem(2, "rana.k@example.com", "6");
        Redeem activity = redeem(2, "rana.k@example.com", "6");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) activity.findViewById(R.id.paymentnumber)).getInputType());
        assertEquals("Withdrawals are reviewed and paid within three working days.",
                ((TextView) activity.findViewById(R.id.withdraw_notice)).getText().toString());
        assertEquals(4f, prefs.getFloat("dollarcount", 0), 0.001f);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Object[] stored = new Object[1];
        // The listener copies the whole "withdraw" node into a one-slot array, which lets the
        // anonymous class hand the value back.
        FirebaseDatabase.getInstance().getReference("withdraw")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        stored[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        Map<String, Object> request = Map.of("account", "rana.k@example.com", "amount", "6", "method", "Paypal", "status", "pending");
        // Only the child values are compared, as a list of two equal request maps, so the
        // generated child keys do not affect the result.
        assertEquals(List.of(request, request), new ArrayList<>(new TreeMap<>((Map<?, ?>) stored[0]).values()));
    }

    @Test
    public void redeemRefusesBadRequests() {
        // Each row holds a spinner position, account, amount and expected toast. Position 0 counts
        // as no method chosen, 4 is under the minimum of 5, and both 11 and 12345678901 exceed the
        // balance of 10.
        Object[][] cases = {
                {0, "", "", "Please Enter your Minimum Withdraw amount, account Number and Payment Method"},
                {0, "01712345678", "6", "Please Select a Payment Method.."},
                {1, "", "6", "Please Enter your account Number Where you want to receve money.."},
                {3, "01712345678", "", "Please Enter your Amount"},
                {4, "rana@example.com", "4", "Minimum Amount is 5"},
                {1, "01712345678", "11", "  Not enough Dollar found"},
                {1, "01712345678", "12345678901", "  Not enough Dollar found"},
        };
        for (Object[] c : cases) {
            Redeem activity = redeem((Integer) c[0], (String) c[1], (String) c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The balance stays at 10 after every refusal.
            assertEquals(10f, prefs.getFloat("dollarcount", 0), 0.001f);
        }
    }
}
