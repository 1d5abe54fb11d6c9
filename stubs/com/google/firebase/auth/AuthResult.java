// Stand-in for Firebase Auth's sign-in result, which can't be had here: the result of signInWithCustomToken.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
