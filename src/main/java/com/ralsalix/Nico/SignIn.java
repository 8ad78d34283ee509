/*
 * Signs a user in against credentials that SignUp saved in the "Moon Cash" preferences, with no
 * network check. onCreate wires the views, listens to the database root for three help links, and
 * sets up handlers that open those links in a browser. onResume loads the saved email, password
 * and registration flag before any click can happen. A successful match sets "islogin" and opens
 * MainActivity.
 */
package com.ralsalix.Nico;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {
    private EditText email, password;
    private Button btn_login;
    private TextView create_account;
    private CheckBox checkbox_for_accept;
    private String demail;
    private String dpassword;
    private TextView forgotpassword,privacy, needhelp, howtouse;
    private boolean islogin, isregistered;
    /**
     * Stay null until the first database snapshot arrives; the link handlers test for that.
     */
    String privacy_link, need_help,how_to_work_link;

    FirebaseAuth auth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        auth = FirebaseAuth.getInstance();
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        create_account = findViewById(R.id.create_account);
        checkbox_for_accept = findViewById(R.id.checkbox_for_accept);
        forgotpassword = findViewById(R.id.forgotpassword);
        privacy = findViewById(R.id.privacy);
        needhelp = findViewById(R.id.needhelp);
        howtouse = findViewById(R.id.howtouse);

        final KProgressHUD progressHUD = KProgressHUD.create(SignIn.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


// getting data for Policies
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Root listener; it refreshes the three links whenever the database changes while this
        // activity lives.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // String concatenation turns a missing child into the text "null", so after the
                // first snapshot these fields are never null.
                how_to_work_link ="" + snapshot.child("how_to_work_link").getValue();
                need_help ="" + snapshot.child("need_help").getValue();
                privacy_link ="" + snapshot.child("privacy_link").getValue();

            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });


         privacy.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Guards clicks made before the links are loaded; after loading, the text is
                 // parsed as a URI and handed to any app that can view it.
                 if (privacy_link == null) {
                     Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 Uri webpage = Uri.parse(privacy_link);
                 Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                 startActivity(webIntent);
                 Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
             }
         });

         needhelp.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (need_help == null) {
                     Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 Uri webpage = Uri.parse(need_help);
                 Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                 startActivity(webIntent);
                 Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

             }
         });
        howtouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (how_to_work_link == null) {
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri webpage = Uri.parse(how_to_work_link);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(webIntent);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

            }
        });









        // Finishes this screen so that going back from SignUp does not return here.
        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SignUp.class));
                finish();
            }
        });


        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String logemail = email.getText().toString();
                final String logpass = password.getText().toString();


                // Checks empty fields first, then the checkbox, then registration, then the
                // credentials, showing one message per click.
                if (logemail.isEmpty() && logpass.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Phone and Password", Toast.LENGTH_SHORT).show();
                } else if (logemail.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Phone", Toast.LENGTH_SHORT).show();
                } else if (logpass.isEmpty()) {

                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();

                } else {
                    if (checkbox_for_accept.isChecked()) {
                        progressHUD.show();
                        // isregistered, demail and dpassword come from onResume; a user who never
                        // completed SignUp on this device always gets "Please SignUp First".
                        if (isregistered) {
                            // Both values must match exactly, including case and surrounding
                            // spaces, since plain equals is used.
                            if (demail.equals(logemail) && dpassword.equals(logpass)) {

                                // Marks the user as logged in; SignUp sets this flag to false.
                                SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                                editor.putBoolean("islogin", true);
                                editor.apply();


                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();
                                // The progress view is shown and dismissed within the same click,
                                // since no step here waits on the network.
                                progressHUD.dismiss();
                            } else {
                                progressHUD.dismiss();
                                Toast.makeText(getApplicationContext(), "Email and Password Not Matched", Toast.LENGTH_LONG).show();

                            }
                        } else {
                            progressHUD.dismiss();
                            Toast.makeText(SignIn.this, "Please SignUp First", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SignIn.this, "Please Check The Box", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // Reloading in onResume, not onCreate, picks up values saved while this screen was in the
        // background. The defaults "" and false keep the fields non-null, so the equals calls
        // above cannot fail on null.
        demail = getSharedPreferences("Moon Cash", MODE_PRIVATE).getString("email", "");
        dpassword = getSharedPreferences("Moon Cash", MODE_PRIVATE).getString("cnfpassword", "");
        isregistered = getSharedPreferences("Moon Cash", MODE_PRIVATE).getBoolean("isregistered", false);
        super.onResume();

    }
}
