/*
 * Shows the user's stored referral code and shares an invitation text through the system share
 * sheet. A listener on the database root fills in a how-to link for that text. The code itself is
 * read once from local shared preferences. Leaving the screen always goes back to MainActivity.
 */
package com.ralsalix.Nico;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Invite extends AppCompatActivity {
    ImageView backbtn;

    TextView tv_refercode;
    Button btn_refernow;
    /**
     * how_to_work_link stays null until the first snapshot arrives, and Java string concatenation
     * then writes "null" into the shared text.
     */
    String how_to_work_link,refercode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        backbtn = findViewById(R.id.backbtn);

        tv_refercode = findViewById(R.id.tv_refercode);
        btn_refernow = findViewById(R.id.btn_refernow);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        final DatabaseReference databaseReference = database.getReference();
        // Nothing here removes this listener, so it runs again on every change under the root and
        // keeps the link current. Errors are ignored.
        databaseReference.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

               how_to_work_link = String.valueOf(dataSnapshot.child("how_to_work_link").getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        SharedPreferences sharedPreferences =
                getSharedPreferences("Moon Cash", Context.MODE_PRIVATE);
        // If no code has been saved this is an empty string, so both the label and the message
        // show no code.
        refercode = sharedPreferences.getString("refercode", "");
        tv_refercode.setText(refercode);



        btn_refernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text is built when the button is tapped, so it holds the link and code as
                // they are at that moment. getPackageName() points the store link at this
                // installed app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDD25\uD83D\uDD25The best mobile app for online income. " +
                        "\n\uD83D\uDD25\uD83D\uDD25Earn $1-$20 per month by play spin.\n\n" +
                        "\uD83D\uDC49Every day payment every day.\n\uD83D\uDC49" +
                        "Earn money by play spin.\n\uD83D\uDC49Earn money by watching video\n" +
                        "\uD83D\uDC49Refer and earn daily 5+$\n\uD83D\uDC49Daily payment \n\uD83D\uDC49Payment Method Paypal,Paytm,BKash,Coinbase" +
                        "\n\n\uD83C\uDFAFDownload Now: https://play.google.com/store/apps/details?id="+getPackageName()+
                        "\n\n\uD83D\uDEA8Important Notice: Don’t Break any rules. Give 5 star rating otherwise you will not get payment"+
                        "\n\nHow to work:"+how_to_work_link+
                        "\n\n\nUsed My Refer Code:"+refercode);

                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });



    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }
}
