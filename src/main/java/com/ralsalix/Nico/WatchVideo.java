/*
 * Runs a screen where the user earns points by watching ads and then claims one dollar bonus,
 * keeping all progress in private shared preferences. onCreate binds the views and subscribes to
 * the Firebase Realtime Database for the reward amounts and break length. It also wires two
 * buttons; each shows an ad and a reward dialog whose collect button starts a CountDownTimer. Both
 * timers share the countDownTimer field and the isrunning flag, which onBackPressed reads to
 * cancel a running timer. onResume reloads counters and flags from preferences on every return, so
 * values written by the timers survive restarts.
 */
package com.ralsalix.Nico;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class WatchVideo extends AppCompatActivity {

    private LinearLayout getbonus, watchads;
    TextView tv_watchads, tv_getbonus, tv_watchcount;
    CountDownTimer countDownTimer;
    boolean isrunning = false;
    ImageView backbtn;
    /**
     * These counters mirror the preference keys of the same names. watch_video_point comes from
     * remote data and stays 0 until the first snapshot arrives.
     */
    int watchadscount, point, watchads_completed, install_completed, watch_video_point;
    double pointcount;
    float dollarcount;
    String refercode;
    /**
     * Break length in hours, read from the database; waitforwatch converts it to milliseconds.
     */
    long break_time;
    float point_for_reference, dollar_for_install;
    private LinearLayout layoutforbonus;
    String key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);


        //Assigning
        getbonus = findViewById(R.id.getbonus);
        watchads = findViewById(R.id.watchads);
        tv_watchads = findViewById(R.id.tv_watchads);
        tv_getbonus = findViewById(R.id.tv_getbonus);
        tv_watchcount = findViewById(R.id.tv_watchcount);
        backbtn = findViewById(R.id.backbtn);
        layoutforbonus = findViewById(R.id.layoutforbonus);

        //Assigning Firebase
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // The listener is attached to the database root, so a change anywhere in the tree re-runs
        // onDataChange and re-reads every value.
        DatabaseReference reference = firebaseDatabase.getReference();

        //Getting value from Firebase
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Firebase returns whole numbers as Long, so this direct cast expects break_time
                // to be stored as an integer.
                break_time = (long) snapshot.child("break_time").getValue();

                //Parsing remote values
                dollar_for_install = Float.parseFloat(snapshot.child("dollar_for_install").getValue() + "");
                watch_video_point = Integer.parseInt(snapshot.child("watch_video_point").getValue() + "");
                // One tenth of the watch reward: 50 points gives (50 / 100) * 10 = 5.0. The float
                // cast stops 50 / 100 from becoming 0 through integer division.
                point_for_reference = ((float) watch_video_point / 100) * 10;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        reference.addValueEventListener(valueEventListener);

        //back function
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //watchads section
        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads are offered while the stored count is 0 through 16. After 17 finished timers
                // the count is 17, and this branch marks the day's watching as done instead of
                // showing another ad.
                if (watchadscount < 0 || watchadscount > 16) {
                    SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                    // onResume reads this flag, so the bonus layout stays visible on later visits.
                    editor.putInt("watchads_completed", 1);
                    editor.apply();
                    layoutforbonus.setVisibility(View.VISIBLE);
                    MDToast.makeText(WatchVideo.this, "Well done,You successfully completed Watch Ads for today .\n" +
                            " Now for get full point you have to install an app", MDToast.LENGTH_LONG).show();
                } else {
                    StartAppAd.showAd(getApplicationContext());
                    // Loading custom dialog
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WatchVideo.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                    TextView wincointext = dialogView.findViewById(R.id.wincointext);
                    Button collect = dialogView.findViewById(R.id.collectid);
                    // The text shows the reward as it is now. Points are credited only when the
                    // timer finishes, using watch_video_point at that moment.
                    wincointext.setText("Congratulation \n You Win " + watch_video_point + " point");
                    alertDialogBuilder.setView(dialogView);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    // The dialog cannot be cancelled, so the only way out is collect, which starts
                    // the timer.
                    alertDialog.setCancelable(false);
                    collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No points are added here; countdown credits them after its 12
                            // seconds end.
                            countdown();
                            alertDialog.dismiss();
                            StartAppAd.showAd(getApplicationContext());
                        }
                    });
                }
            }
        });

        //bonus section
        getbonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // install_completed becomes 1 on the first tick of the install timer and is
                // persisted. After one bonus run this button only shows the toast, even after
                // reopening the screen.
                if (install_completed == 1) {
                    MDToast.makeText(WatchVideo.this, "No more for now", MDToast.LENGTH_LONG).show();
                } else {

                    StartAppAd.showAd(getApplicationContext());

                    // Loading custom dialog
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WatchVideo.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                    TextView wincointext = dialogView.findViewById(R.id.wincointext);
                    Button collect = dialogView.findViewById(R.id.collectid);
                    // dollar_for_install is the remote value, or 0.0 before the first snapshot.
                    wincointext.setText("Collect your \n $ " + dollar_for_install + "  Bonus ! ");
                    collect.setText("Get Bonus");
                    alertDialogBuilder.setView(dialogView);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countdownForInstall();
                            alertDialog.dismiss();
                            StartAppAd.showAd(getApplicationContext());
                        }
                    });

                    //sending message to user to complete ads
                    MDToast.makeText(WatchVideo.this, "Now You have to Click the ads for getting Bonus", MDToast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    protected void onResume() {
        //getting watch counter
        watchadscount = getSharedPreferences("Moon Cash", MODE_PRIVATE).getInt("watchadscount", 0);
        // The denominator matches the 17 watches the click handler allows before marking
        // completion.
        tv_watchcount.setText(watchadscount + "/17");

        point = getSharedPreferences("Moon Cash", MODE_PRIVATE).getInt("point", 0);
        // These flags gate the two buttons: watchads_completed shows the bonus layout, and
        // install_completed blocks a second bonus.
        watchads_completed = getSharedPreferences("Moon Cash", MODE_PRIVATE).getInt("watchads_completed", 0);
        install_completed = getSharedPreferences("Moon Cash", MODE_PRIVATE).getInt("install_completed", 0);
        dollarcount = getSharedPreferences("Moon Cash", MODE_PRIVATE).getFloat("dollarcount", 0);

        //checking bonus flag
        if (watchads_completed == 1) {
            layoutforbonus.setVisibility(View.VISIBLE);
        } else {
            layoutforbonus.setVisibility(View.GONE);
        }


        // Fields are loaded before super.onResume, so they are set by the time the screen is
        // visible.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Cancelling keeps onFinish from running, so a watch or bonus still counting down is not
        // credited when the user leaves. Both branches return to MainActivity and close this
        // screen.
        if (isrunning) {
            countDownTimer.cancel();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    void countdown() {
        // Runs for 12000 ms with a tick every 1000 ms, and the label shows whole seconds left.
        countDownTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                tv_watchads.setText(String.valueOf(seconds));
                // The button stays disabled while counting, so no second click can start another
                // timer and overwrite countDownTimer.
                watchads.setEnabled(false);
                watchads.setClickable(false);
                isrunning = true;

            }

            @Override
            public void onFinish() {
                isrunning = false;
                tv_watchads.setText("WATCH ADS");
                watchads.setEnabled(true);
                watchads.setClickable(true);

                //increasing value
                watchadscount++;
                point = point + watch_video_point;
                //storing the value on shared preferences
                SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor.putInt("watchadscount", watchadscount);
                editor.apply();
                //storing the value on shared preferences
                SharedPreferences.Editor editor2 = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor2.putInt("point", point);
                editor2.apply();
            }
        };
        countDownTimer.start();
    }

    void countdownForInstall() {

        // Runs for 120000 ms, which is two minutes. The label shows minutes and seconds unpadded,
        // so 95 seconds left reads "1 : 35" and 65 reads "1 : 5".
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;

                tv_getbonus.setText(seconds / 60 + " : " + seconds % 60);
                isrunning = true;
                // watchads is made unclickable during this timer, so the watch timer cannot
                // replace countDownTimer while the bonus runs.
                watchads.setFocusable(false);
                watchads.setClickable(false);

                // The flag is written on every tick, so it is stored from the first tick onward.
                // Leaving before the end still blocks getbonus, even though no dollars were added.
                SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor.putInt("install_completed", 1);
                editor.apply();
                install_completed = 1;

            }

            @Override
            public void onFinish() {


                watchads.setFocusable(true);
                watchads.setClickable(true);


                // The break end time is stored before the bonus is credited.
                waitforwatch();

                isrunning = false;
                tv_getbonus.setText("Get Bonus");

                //sending bonus
                dollarcount = dollarcount + dollar_for_install;
                //storing the value on shared preferences
                SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                editor.putFloat("dollarcount", dollarcount);
                editor.apply();
                MDToast.makeText(WatchVideo.this, "You got $ " + dollar_for_install + " as bonus successfully", MDToast.LENGTH_LONG).show();
            }
        };
        countDownTimer.start();
    }

    // Stores the time (break_time hours from now) until which watching is paused
    public void waitforwatch() {
        // Converts hours to milliseconds from now: break_time 2 adds 2 * 60 * 60 * 1000 =
        // 7,200,000 ms. The multiplication is done in long, because break_time is long.
        long time = System.currentTimeMillis() + (break_time * 60 * 60 * 1000);
        SharedPreferences.Editor editor = getSharedPreferences("watchtime", MODE_PRIVATE).edit();
        // The timestamp goes to a separate preferences file as text, not as a long.
        editor.putString("watchtime", "" + time);
        // commit writes synchronously, unlike the apply calls used elsewhere, so the value is on
        // disk before the toast appears.
        editor.commit();
    }

}
