/*
 * Registers a user by saving the entered name, email and password in the "Moon Cash" preferences
 * and then opening SignIn. onCreate wires the views, listens to the database root for two help
 * links, and sets handlers that open them in a browser. The signup button validates the fields in
 * a fixed order. Only after the checkbox is ticked does it write the preferences that SignIn reads
 * in its onResume.
 */
package com.ralsalix.Nico;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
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

public class SignUp extends AppCompatActivity {
    private EditText et_username, et_email, et_password, et_cnfpassword, et_refercode;
    private CheckBox checkbox;
    private Button btn_signup;
    private TextView howtouse1, needhelp1;
    /**
     * Null until the first database snapshot arrives; after that they hold text, and a missing
     * child becomes "null".
     */
    String need_help, how_to_work_link;


    String refercode;

    FirebaseAuth auth;

    boolean duplicate = false;
    DatabaseReference databaseReference;
    String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        et_username = findViewById(R.id.et_username);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_cnfpassword = findViewById(R.id.et_cnfpassword);
        et_refercode = findViewById(R.id.et_refercode);
        btn_signup = findViewById(R.id.btn_signup);
        checkbox = findViewById(R.id.checkbox);
        needhelp1 = findViewById(R.id.needhelp1);
        howtouse1 = findViewById(R.id.howtouse1);


        final KProgressHUD progressHUD = KProgressHUD.create(SignUp.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


// getting data for Policies
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Root listener; it refreshes both links on every database change while this screen is
        // alive.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                how_to_work_link = "" + snapshot.child("how_to_work_link").getValue();
                need_help = "" + snapshot.child("need_help").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });


        needhelp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks clicks before the links load; afterwards, the link text is opened with a
                // view intent.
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
        howtouse1.setOnClickListener(new View.OnClickListener() {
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


        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final String username = et_username.getText().toString();
                final String useremail = et_email.getText().toString();
                final String userpassword = et_password.getText().toString();
                final String usercnfpassword = et_cnfpassword.getText().toString();

                refercode = et_refercode.getText().toString();

                // All five fields, including the refer code, must be non-empty before any other
                // rule is tested.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(useremail) || TextUtils.isEmpty(userpassword) || TextUtils.isEmpty(usercnfpassword) || TextUtils.isEmpty(refercode)) {
                    Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();
                } else if (!(userpassword.equals(usercnfpassword)) || userpassword.length() < 6) {
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid phone number And Password", Toast.LENGTH_LONG).show();
                } else if (useremail.length() < 11) {
                    Toast.makeText(getApplicationContext(), "Plese enter a valid phone number", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkbox.isChecked()) {
                        progressHUD.show();

                        // These keys are the ones SignIn reads. isregistered is set to true so
                        // login is allowed, and islogin is set to false so the user must still
                        // sign in.
                        SharedPreferences.Editor editor = getSharedPreferences("Moon Cash", MODE_PRIVATE).edit();
                        editor.putString("name", username);
                        editor.putString("email", useremail);
                        editor.putString("cnfpassword", usercnfpassword);
                        // The value saved under "refercode" is the email field's text; the typed
                        // refer code is only checked for being non-empty.
                        editor.putString("refercode", useremail);
                        editor.putBoolean("islogin", false);
                        editor.putBoolean("isregistered", true);
                        editor.apply();

                        // Finishing here means back from SignIn does not return to this form.
                        Intent intent = new Intent(getApplicationContext(), SignIn.class);
                        startActivity(intent);
                        finish();
                        progressHUD.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), "Plese check the box", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
