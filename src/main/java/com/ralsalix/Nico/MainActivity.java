/*
 * Home screen. On start it warns when offline and sends anyone without the stored login flag to
 * SignIn. Otherwise it shows the point and dollar balance kept in the shared "Moon Cash"
 * preferences, fills an image slider with three pages, and routes four buttons to other screens,
 * finishing itself each time. The quiz and video buttons go through openAfterBreak, which reads a
 * per-screen break deadline from a separate preferences file and either refuses the click or
 * resets that screen's counters before opening it.
 */
package com.ralsalix.Nico;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsalix.Nico.model.SliderItem;
import com.smarteist.autoimageslider.SliderView;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    TextView tv_point, tv_dollar;
    Button btn_mathquiz, btn_watchvideo, btn_redeem, btn_invite;
    SliderView sliderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The offline check only shows a toast; startup continues either way, which
        // MainActivityTest relies on.
        if (!new InternetCheck().isInternetOn(this)) {
            MDToast.makeText(MainActivity.this, "No internet connection", MDToast.LENGTH_LONG).show();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("Moon Cash", MODE_PRIVATE);
        // A missing "islogin" flag counts as signed out. The return right after finish() keeps
        // onCreate from inflating the layout and looking up views for an activity that is already
        // closing.
        if (!sharedPreferences.getBoolean("islogin", false)) {
            startActivity(new Intent(getApplicationContext(), SignIn.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        sliderView = findViewById(R.id.imageSlider);
        btn_mathquiz = findViewById(R.id.btn_mathquiz);
        btn_watchvideo = findViewById(R.id.btn_watchvideo);
        btn_redeem = findViewById(R.id.btn_redeem);
        btn_invite = findViewById(R.id.btn_invite);

        tv_point.setText(String.valueOf(sharedPreferences.getInt("point", 0)));
        // "##.##" keeps at most two fraction digits and drops trailing zeros, so 2.5f shows as
        // "2.5" and 3.0f as "3".
        tv_dollar.setText(new DecimalFormat("##.##").format(sharedPreferences.getFloat("dollarcount", 0)));

        SliderAdapterExample adapter = new SliderAdapterExample(this);
        sliderView.setSliderAdapter(adapter);
        List<SliderItem> sliderItems = new ArrayList<>();
        // The second argument is a drawable resource id converted to text, not a web address, even
        // though the getter is named getImageUrl.
        sliderItems.add(new SliderItem("Solve sums and earn points", String.valueOf(R.drawable.slider_one)));
        sliderItems.add(new SliderItem("Watch ads and earn points", String.valueOf(R.drawable.slider_two)));
        sliderItems.add(new SliderItem("Redeem your dollars", String.valueOf(R.drawable.slider_three)));
        adapter.renewItems(sliderItems);

        btn_mathquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "mathcount" is reset when an expired math break is cleared.
                openAfterBreak("mathtime", MathQuiz.class, "mathcount");
            }
        });
        btn_watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video screen's break clears three counters: the watch count and both
                // completion flags.
                openAfterBreak("watchtime", WatchVideo.class, "watchadscount", "watchads_completed", "install_completed");
            }
        });
        btn_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redeem and Invite open with no break check.
                startActivity(new Intent(getApplicationContext(), Redeem.class));
                finish();
            }
        });
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Invite.class));
                finish();
            }
        });
    }

    // The break time is stored by MathQuiz.waitformath and WatchVideo.waitforwatch under the same name as its preferences.
    // While it lies ahead the screen stays shut; once it has passed, the screen's counts start again from 0.
    void openAfterBreak(String breakName, Class<?> screen, String... counts) {
        SharedPreferences breakPreferences = getSharedPreferences(breakName, MODE_PRIVATE);
        // An empty string means no break was set, or the last one was already cleared. In that
        // case the screen opens at once and the counters are left alone.
        String until = breakPreferences.getString(breakName, "");
        if (!until.isEmpty()) {
            // The deadline is epoch milliseconds stored as text. With a deadline of now + 60000
            // the click is refused; with now - 1 it falls through to the reset.
            if (System.currentTimeMillis() < Long.parseLong(until)) {
                MDToast.makeText(MainActivity.this, "Take a break, come back later", MDToast.LENGTH_LONG).show();
                return;
            }
            // The counters live in the shared "Moon Cash" file, not in the break file, so a second
            // editor is needed.
            SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
            for (String count : counts) {
                editor.putInt(count, 0);
            }
            editor.apply();
            // The deadline is removed after the reset, so counters are zeroed once per expired
            // break and not on every later click.
            breakPreferences.edit().remove(breakName).apply();
        }
        // Home finishes here too; the other screens start MainActivity again on back, as BackTest
        // checks.
        startActivity(new Intent(getApplicationContext(), screen));
        finish();
    }
}
