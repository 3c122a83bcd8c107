// Stand-in for FirebaseUI Auth's IdpResponse: what the stand-in sign-in screen returns in its result intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_EMAIL = "email", EXTRA_PROVIDER_TYPE = "providerType";

    private final String email, providerType;

    private IdpResponse(String email, String providerType) {
        this.email = email;
        this.providerType = providerType;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse(data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_PROVIDER_TYPE));
    }

    public String getEmail() {
        return email;
    }

    public String getProviderType() {
        return providerType;
    }
}
