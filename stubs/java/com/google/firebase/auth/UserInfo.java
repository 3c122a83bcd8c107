// Stand-in for Firebase Auth's UserInfo (firebase-auth is not served): one sign-in provider's data of a user.
package com.google.firebase.auth;

/**
 * Firebase Auth declares UserInfo as an interface.
 */
public class UserInfo {

    private final String providerId, displayName;

    public UserInfo(String providerId, String displayName) {
        this.providerId = providerId;
        this.displayName = displayName;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
