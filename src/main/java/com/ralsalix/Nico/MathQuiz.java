/*
 * Runs an addition quiz that awards points per correct answer and, on the last allowed answer, a
 * dollar bonus. Progress is kept in shared preferences. Remote values (points per answer, bonus
 * amount, cool-down hours) come from a database listener, and onResume reloads the stored
 * counters. A correct answer opens a dialog whose collect button starts a timer. The reward is
 * only added and saved in that timer's onFinish. While a timer runs, the submit button is disabled
 * and shows the seconds left. Back always returns to MainActivity and cancels a running timer.
 */
package com.ralsalix.Nico;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class MathQuiz extends AppCompatActivity {
    ImageView backbtn;
    private TextView math1, math2;
    private EditText inputid;
    private Button submitid;
    /**
     * random1 and random2 are the operands on screen. point holds the stored point total between
     * reload and save.
     */
    int random1, random2, point;
    float dollarcount,dollar_for_install;
    double pointcount;
    CountDownTimer countDownTimer;
    /**
     * Set on every tick and cleared in onFinish, so onBackPressed knows whether a timer needs
     * cancelling.
     */
    boolean isRunning = false;
    private TextView tv_mathcount;
    /**
     * mathcount counts rewarded answers and picks the dialog: 0–16 give points, 17 gives the
     * bonus, 18 or more gives nothing. math_point is the remote points per answer.
     */
    int mathcount,math_point;
    /**
     * Cool-down length in hours, turned into milliseconds in waitformath.
     */
    long break_time;
    String key;
    float point_for_reference;
    String refercode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);

        backbtn = findViewById(R.id.backbtn);
        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);
        inputid = findViewById(R.id.inputid);
        submitid = findViewById(R.id.submitid);
        tv_mathcount = findViewById(R.id.tv_mathcount);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        final DatabaseReference databaseReference = database.getReference();
        databaseReference.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                // The cast needs a whole-number value, which the database hands back as a Long.
                break_time = (long) dataSnapshot.child("break_time").getValue();

                // Going through String.valueOf lets both numeric and text entries parse. A missing
                // child becomes "null" and the parse throws.
                dollar_for_install = Float.parseFloat(String.valueOf(dataSnapshot.child("dollar_for_install").getValue()));
                math_point = Integer.parseInt(String.valueOf(dataSnapshot.child("math_point").getValue()));
                // 10% of math_point. For example, 50 gives 50/100*10 = 5.0.
                point_for_reference  = ((float) math_point / 100) * 10;


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // The first question is drawn right away, before any snapshot has arrived.
        nextmath();

        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userinput = inputid.getText().toString().trim();
                if (userinput.isEmpty()) {
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                } else if (userinput.matches("[+-]?0*\\d{1,9}") && Integer.parseInt(userinput) == random1 + random2) {

                    // The outer range lets 0–17 through, and the two inner checks split it with no
                    // overlap: 0–16 get the point dialog, exactly 17 gets the bonus dialog.
                    if (mathcount>=0 && mathcount <=17) {

                        if (mathcount>=0 && mathcount <=16) {


                            StartAppAd.showAd( getApplicationContext() );

                            AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialog_layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                            TextView wincointext = dialog_layout.findViewById(R.id.wincointext);
                            Button collectid = dialog_layout.findViewById(R.id.collectid);
                            wincointext.setText("Congratulation \n You Win " + math_point + " point");

                            builder.setView(dialog_layout);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            // A dialog that can't be cancelled leaves collect as the only way out,
                            // so the timer always starts.
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The point is not added here. It is added when this 12-second
                                    // timer finishes. Leaving before then cancels the timer, and
                                    // nothing is saved.
                                    countdown();
                                    nextmath();

                                    alertDialog.dismiss();

                                    StartAppAd.showAd( getApplicationContext() );
                                }
                            });


                        }

                        //        Add Bonus

                        if (mathcount ==17) {

                            StartAppAd.showAd( getApplicationContext() );

                            AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialog_layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                            TextView wincointext = dialog_layout.findViewById(R.id.wincointext);
                            Button collectid = dialog_layout.findViewById(R.id.collectid);




                            wincointext.setText("Collect your \n $ " + dollar_for_install + "  Bonus ! ");
                            collectid.setText("Get Bonus");

                            builder.setView(dialog_layout);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The bonus path starts the 120-second timer and draws no new
                                    // question here.
                                    countdownforclick();
                                    alertDialog.dismiss();

                                    StartAppAd.showAd( getApplicationContext() );
                                }
                            });



                        }



                    } else {
                        MDToast.makeText(MathQuiz.this, "No More for Now", MDToast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(MathQuiz.this, "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counters are reread on every resume, so values saved by other screens show up. For
        // example, 5 stored shows "5/17".
        mathcount = getSharedPreferences("Moon Cash",
                Context.MODE_PRIVATE).getInt("mathcount", 0);
        tv_mathcount.setText(mathcount + "/17");
        point = getSharedPreferences("Moon Cash",
                Context.MODE_PRIVATE).getInt("point", 0);
        dollarcount = getSharedPreferences("Moon Cash",
                Context.MODE_PRIVATE).getFloat("dollarcount", 0);
    }

    protected void nextmath() {
        Random rand = new Random();
        // nextInt(20) gives 0–19, so the expected sum runs from 0 to 38.
        random1 = rand.nextInt(20);
        math1.setText("" + random1);

        Random rand2 = new Random();
        random2 = rand2.nextInt(20);
        math2.setText("" + random2);


    }

    @Override
    public void onBackPressed() {


        // Cancelling stops onFinish from running after the screen is left, so no reward is saved
        // for a timer cut short.
        if (isRunning) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

            countDownTimer.cancel();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }

    void countdown() {

        // 12 seconds with a tick every 50 ms. Each tick clears the input and keeps the button
        // disabled. Integer division shows whole seconds, 11 down to 0.
        countDownTimer = new CountDownTimer(12000, 50) {
            public void onTick(long millisUntilFinished) {
                submitid.setText(String.valueOf(millisUntilFinished / 1000));
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {
                nextmath();
                isRunning = false;

                StartAppAd.showAd( getApplicationContext() );

                //Add point

                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                // Both totals are raised in memory first and then saved. apply writes in the
                // background.
                mathcount = mathcount + 1;
                // For example, point 100 plus math_point 50 saves 150.
                point = point + math_point;
                SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor.putInt("mathcount", mathcount );
                editor.apply();

                SharedPreferences.Editor editor1 = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor1.putInt("point", point );
                editor1.apply();

                MDToast.makeText(MathQuiz.this, "Congratulation \n You Win " + math_point + " point", MDToast.LENGTH_LONG).show();

            }
        }.start();

    }

    void countdownforclick() {

        // 120 seconds with one-second ticks, so the label counts down from 119.
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                submitid.setText(String.valueOf(millisUntilFinished / 1000));
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {
                // Records when the cool-down ends before the counter moves past the bonus.
                waitformath();
                isRunning = false;

                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                // After the bonus the counter becomes 18, and the submit handler answers that with
                // "No More for Now".
                mathcount = mathcount + 1;
                SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor.putInt("mathcount", mathcount);
                editor.apply();

                // The amount is added in float. For example, 0.5 plus a 0.25 bonus saves 0.75.
                dollarcount = dollarcount + dollar_for_install;
                SharedPreferences.Editor editor2 = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor2.putFloat("dollarcount", dollarcount);
                editor2.apply();

                MDToast.makeText(MathQuiz.this, "Congratulation \n You Win $" + dollar_for_install + " as Bonus", MDToast.LENGTH_LONG).show();

            }
        }.start();

    }

    public void waitformath() {
        // break_time is given in hours


        long time = System.currentTimeMillis() + (break_time * 60 * 60 * 1000);
        SharedPreferences.Editor editor = getSharedPreferences("mathtime", MODE_PRIVATE).edit();
        // The end time is saved as a decimal string in a separate preferences file. commit writes
        // before it returns.
        editor.putString("mathtime", "" + time);
        editor.commit();

    }
}
