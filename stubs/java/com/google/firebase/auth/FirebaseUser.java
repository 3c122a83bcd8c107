// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): a user signed in with e-mail, whose
// provider data is [firebase, password] as Firebase gives it.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser extends UserInfo {

    private final String uid, email;

    /**
     * Firebase's FirebaseUser is abstract, with no public constructor.
     */
    public FirebaseUser(String uid, String email, String displayName) {
        super("firebase", displayName);
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public List<UserInfo> getProviderData() {
        return Arrays.asList(this, new UserInfo("password", getDisplayName()));
    }
}
