/*
 * Lets the user ask for a cash-out from a balance kept in local preferences. onCreate wires the
 * views, listens to the database root for the notice text and the minimum amount, shows the stored
 * balance, and maps spinner positions to a payment method. The next button validates the input and
 * calls changeData. changeData deducts the amount from the stored balance and only then calls
 * addData, which writes a pending request under "withdraw" and returns to MainActivity.
 */
package com.ralsalix.Nico;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class Redeem extends AppCompatActivity {
    EditText paymentnumber, howmuchpayment;
    TextView textViewCoins, withdraw_notice;
    RadioButton radioButton;
    RadioGroup radioGroup;
    int number = 0;
    Button nextbtn;
    String paymentmethod;
    /**
     * Stays 0 until a spinner entry other than position 0 is chosen; the next button treats 0 as
     * "no method selected".
     */
    int selectedId;
    float dollar;
    ImageView backbtn;
    Spinner spinner;
    private TextView tvdollar;
    String referencenumber;
    /**
     * Holds 0 until the first database snapshot arrives, so a click before then lets any amount of
     * at least 0 pass the minimum check.
     */
    int minimum_withdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        spinner = findViewById(R.id.spinner);
        paymentnumber = findViewById(R.id.paymentnumber);
        howmuchpayment = findViewById(R.id.howmuchpayment);
        nextbtn = findViewById(R.id.nextbtn);
        backbtn = findViewById(R.id.backbtn);
        tvdollar = findViewById(R.id.tvdollar);
        withdraw_notice = findViewById(R.id.withdraw_notice);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The listener is on the database root, so it fires once with the current data and again
        // on every later change while this activity lives, keeping the notice and minimum current.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                withdraw_notice.setText("" + snapshot.child("withdraw_notice").getValue());
                // The value is turned into text before parsing, so the stored value may be a
                // number or a numeric string.
                minimum_withdraw = Integer.parseInt("" + snapshot.child("Minimum_withdraw").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // The balance lives under "dollarcount" in the "Moon Cash" preferences. The pattern
        // "##.##" keeps at most two decimals and drops trailing zeros, so 3.5 shows as " 3.5" and
        // 0 as " 0".
        final SharedPreferences sharedPreferences = getSharedPreferences("Moon Cash", MODE_PRIVATE);
        dollar = sharedPreferences.getFloat("dollarcount", 0);
        tvdollar.setText(" " + new DecimalFormat("##.##").format(sharedPreferences.getFloat("dollarcount", 0)));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Position 0 sets nothing, so picking it keeps whichever method was chosen before,
                // or 0 if none was.
                if (pos == 1) {
                    selectedId = 1;
                    paymentmethod = "Bikash";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (pos == 2) {
                    selectedId = 2;
                    paymentmethod = "Paypal";
                    paymentnumber.setHint("Enter your paypal email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (pos == 3) {
                    selectedId = 3;
                    paymentmethod = "Paytm";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (pos == 4) {
                    selectedId = 4;
                    paymentmethod = "Coinbase";
                    paymentnumber.setHint("Enter your coinbase email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                number++;
                String paynumber = paymentnumber.getText().toString();
                String ampayment = howmuchpayment.getText().toString();

                // The checks run in order and only the first failing one shows a message; the
                // all-empty case is tested first so it gets the combined message.
                if (TextUtils.isEmpty(paynumber) && TextUtils.isEmpty(ampayment) && selectedId == 0) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                } else if (selectedId == 0) {
                    MDToast.makeText(getApplicationContext(), "Please Select a Payment Method..", MDToast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(paynumber)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ampayment)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                } else if (!(Float.parseFloat(ampayment) >= minimum_withdraw)) {
                    MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, MDToast.LENGTH_SHORT).show();
                } else {
                    // Any exception thrown from changeData or addData is shown in a toast instead
                    // of ending the activity.
                    try {
                        changeData();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }

    /**
     * Re-reads the balance from preferences rather than using the dollar field. With a balance of
     * 5.0 and an amount of "3", it stores 2.0 and calls addData; an amount of 6 leaves the balance
     * unchanged and shows a message.
     */
    public void changeData() {
        final SharedPreferences sharedPreferences = getSharedPreferences("Moon Cash", MODE_PRIVATE);
        float dollarcount = sharedPreferences.getFloat("dollarcount", 0);
        float selectedamount = Float.parseFloat(howmuchpayment.getText().toString());

        if (dollarcount >= selectedamount) {
            Log.i("Redeem", dollarcount + "selected amount   " + selectedamount);
            SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
            // The balance is written before the request is sent; apply updates the in-memory
            // preferences at once and writes to disk in the background.
            editor.putFloat("dollarcount", dollarcount - selectedamount);
            editor.apply();
            addData();
        } else {
            MDToast.makeText(getApplicationContext(), "  Not enough Dollar found", MDToast.LENGTH_SHORT).show();

        }
    }

    public void addData() {
        // push creates a new unique child under "withdraw", and the four fields are set as
        // separate writes. The amount is stored as the typed text, for example "3", not as a
        // number.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("withdraw").push();
        reference.child("account").setValue(paymentnumber.getText().toString());
        reference.child("amount").setValue(howmuchpayment.getText().toString());
        reference.child("method").setValue(paymentmethod);
        reference.child("status").setValue("pending");

        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", MDToast.LENGTH_SHORT).show();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back always opens a new MainActivity and closes this screen instead of simply popping it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
