// Stand-in for FirebaseUI's sign-in screens: e-mail and name fields and a button. It signs that user in to the
// FirebaseAuth stand-in (uid from the e-mail) and returns RESULT_OK; an empty e-mail keeps it open with an error.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Locale;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0)
            setTheme(theme);
        super.onCreate(savedInstanceState);

        // This screen has no password field, while FirebaseUI's e-mail sign-in asks for one.
        final EditText email = new EditText(this);
        email.setTag("email");
        email.setHint("Email");
        final EditText name = new EditText(this);
        name.setTag("name");
        name.setHint("Name");
        Button signIn = new Button(this);
        signIn.setTag("sign_in");
        signIn.setText("Sign in with email");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(email);
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = email.getText().toString().trim();
                if (address.isEmpty()) {
                    email.setError("Enter your email address");
                    return;
                }
                // Here the uid is the lower-cased e-mail, while Firebase Auth assigns a generated
                // uid.
                String uid = address.toLowerCase(Locale.ROOT);
                FirebaseAuth.getInstance().signIn(new FirebaseUser(uid, address, name.getText().toString().trim()));
                setResult(RESULT_OK, new Intent()
                        .putExtra(IdpResponse.EXTRA_EMAIL, address)
                        .putExtra(IdpResponse.EXTRA_PROVIDER_TYPE, "password"));
                finish();
            }
        });
    }
}
