// Stand-in for Firebase Auth's signed-in user, which can't be had here: holds the user id taken from the custom token.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
