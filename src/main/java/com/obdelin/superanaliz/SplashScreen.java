/*
 * Entry screen that builds the session. appStart fetches the app data and, if the server already
 * returns the user, stores it. Otherwise the user is signed in through an existing Firebase user
 * or the FirebaseUI sign-in screen, and login registers them with the server. A ban value of zero
 * leads to MainActivity via updateUser, which first reports the current subscription state from
 * InAppBilling; any other value leads to BlockActivity. Every move forward finishes this activity.
 */
package com.obdelin.superanaliz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.obdelin.superanaliz.InAppBilling.InAppBilling;
import com.obdelin.superanaliz.Models.App_Model;
import com.obdelin.superanaliz.Models.Result;
import com.obdelin.superanaliz.Models.Status_Model;
import com.obdelin.superanaliz.Models.User_Model;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Utils.Utils;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {

    /**
     * Identifies the FirebaseUI result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 123;
    private Utils utils;
    private Button girisYap;
    private InAppBilling billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        utils = new Utils(this);

        girisYap = findViewById(R.id.splash_girisyap);
        girisYap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-opens the sign-in screen if the user dismissed it; the button is only made
                // visible on the paths that launch sign-in.
                createSignInIntent();
            }
        });

        // With a session already in memory the network start is skipped, but the subscription is
        // still reported before MainActivity opens.
        if (Session.app != null && Session.user != null)
            goActivity(MainActivity.class);
        else
            appStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void SessionControlSignIn() {
        // Currently signed-in user, if any
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            // The provider id and display name come from the second provider entry; the photo, uid
            // and email come from the user itself.
            UserInfo providerInfo = firebaseUser.getProviderData().get(1);
            login(providerInfo.getProviderId(),
                    String.valueOf(firebaseUser.getPhotoUrl()),
                    providerInfo.getDisplayName(),
                    firebaseUser.getUid(),
                    firebaseUser.getEmail());
        }
    }

    private void goActivity(Class<?> a) {
        // MainActivity is not started directly: updateUser sends the subscription state first and
        // opens it from its callback.
        if (a == MainActivity.class) {
            updateUser();
        } else {
            nextActivity(a);
        }
    }

    private void nextActivity(Class<?> a) {
        // The finally block makes the splash close even if starting the next activity throws.
        try {
            startActivity(new Intent(this, a));
        } finally {
            finish();
        }
    }

    private void appStart() {
        ManagerAll.getInstance(this).get_appStart().enqueue(new Callback<App_Model>() {
            @Override
            public void onResponse(Call<App_Model> call, Response<App_Model> response) {
                if (response.body() != null) {
                    Session.app = response.body();
                    // isUserLogin together with a user object lets the app skip sign-in entirely;
                    // without the object a fresh sign-in is launched.
                    if (response.body().isUserLogin()) {
                        if (response.body().getUser() != null) {
                            Session.user = response.body().getUser();
                            // The user is kept only in Session.user, not inside Session.app as
                            // well.
                            Session.app.setUser(null);
                            if (Session.user.getBan() == 0)
                                goActivity(MainActivity.class);
                            else
                                goActivity(BlockActivity.class);
                        } else {
                            girisYap.setVisibility(View.VISIBLE);
                            createSignInIntent();
                        }
                    } else {
                        // The server reports no login, but Firebase still holds a user, so the
                        // server login is redone from that account without showing the sign-in
                        // screen.
                        if (FirebaseAuth.getInstance().getCurrentUser() != null)
                            SessionControlSignIn();
                        else {
                            girisYap.setVisibility(View.VISIBLE);
                            createSignInIntent();
                        }
                    }
                } else {
                    // An empty body is treated like a failure: the request is sent again at once
                    // and a connection warning is shown.
                    appStart();
                    utils.snackbarWarning(getString(R.string.baglanti_hatasi));
                }
            }

            @Override
            public void onFailure(Call<App_Model> call, Throwable t) {
                appStart();
                utils.snackbarWarning(getString(R.string.baglanti_hatasi));
            }
        });
    }

    /**
     * Needs Session.app for the terms and privacy links, so it is only reached after appStart has
     * stored it.
     */
    public void createSignInIntent() {

        // Choose authentication providers
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build(),
                new AuthUI.IdpConfig.GoogleBuilder().build());

        // Create and launch sign-in intent
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).setTheme(R.style.LoginTheme).setIsSmartLockEnabled(false).setTosAndPrivacyPolicyUrls(Session.app.getKullaniciSozlesmesi(), Session.app.getGizlilikPolitikasi()).build(), RC_SIGN_IN);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                IdpResponse response = IdpResponse.fromResultIntent(data);

                // Successfully signed in
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                // Falls back to the e-mail in the FirebaseUI response when the Firebase user has
                // none.
                String email = (firebaseUser.getEmail() != null) ? firebaseUser.getEmail() : response.getEmail();
                login(response.getProviderType(), String.valueOf(firebaseUser.getPhotoUrl()), firebaseUser.getDisplayName(), firebaseUser.getUid(), email);
            }
        }
    }

    private void login(String login_type, String avatarUrl, String name, String uid, String email) {
        // The device language is sent upper-cased; for example, "tr" becomes "TR".
        ManagerAll.getInstance(this).get_login(login_type, Locale.getDefault().getLanguage().toUpperCase(), avatarUrl, name, uid, email).enqueue(new Callback<User_Model>() {
            @Override
            public void onResponse(Call<User_Model> call, Response<User_Model> response) {
                if (response.body() != null) {
                    // A body whose status is false means the server refused the login; only a
                    // missing body or a failed call gives the connection warning.
                    if (response.body().isStatus()) {
                        Session.user = response.body();
                        if (response.body().getBan() == 0)
                            goActivity(MainActivity.class);
                        else
                            goActivity(BlockActivity.class);
                    } else {
                        utils.snackbarDanger(getString(R.string.hata));
                    }
                } else
                    utils.snackbarWarning(getString(R.string.baglanti_hatasi));
            }

            @Override
            public void onFailure(Call<User_Model> call, Throwable t) {
                utils.snackbarWarning(getString(R.string.baglanti_hatasi));
            }
        });
    }

    private void updateUser() {
        // A new billing client is connected here. The subscription is checked only after it
        // reports a true status, and a false status leaves the splash open.
        billing = new InAppBilling(this, new Result() {
            @Override
            public void status(boolean sonuc) {
                if (sonuc) {
                    boolean aboneMi = billing.kontrolAbonelik();
                    // The check result goes to the server as the text "true" or "false".
                    ManagerAll.getInstance(SplashScreen.this).get_user_update(String.valueOf(aboneMi)).enqueue(new Callback<Status_Model>() {
                        @Override
                        public void onResponse(Call<Status_Model> call, Response<Status_Model> response) {
                            // MainActivity opens whether the update succeeds or fails; the update
                            // result itself is not read.
                            nextActivity(MainActivity.class);
                        }

                        @Override
                        public void onFailure(Call<Status_Model> call, Throwable t) {
                            nextActivity(MainActivity.class);
                        }
                    });
                }
            }
        });
    }
}
