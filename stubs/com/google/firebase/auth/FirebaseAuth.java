/*
 * Stand-in for the Firebase Authentication client, a sign-in service that is not rebuilt here: it
 * reports one signed-in local user.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public String getUid() {
        return "local-user";
    }
}
