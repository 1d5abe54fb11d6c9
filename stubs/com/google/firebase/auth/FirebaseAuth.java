// Stand-in for Firebase Auth, which can't be had here: signs in locally with the custom token the app's server hands out.
package com.google.firebase.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide sign-in state. A custom token is accepted when it is not empty; the user's id is the
 * token's "uid" claim when the token is a JWT, else the token itself. Listeners hear every change of
 * the signed-in user and, once added, the current state.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return Tasks.forException(new FirebaseException("The custom token is empty"));
        }
        FirebaseUser user = new FirebaseUser(uidOf(token));
        setCurrentUser(user);
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void setCurrentUser(FirebaseUser user) {
        FirebaseUser old = currentUser;
        currentUser = user;
        boolean changed = old == null ? user != null : user == null || !old.getUid().equals(user.getUid());
        if (changed) {
            for (AuthStateListener listener : listeners) {
                listener.onAuthStateChanged(this);
            }
        }
    }

    private static String uidOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                String uid = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    return uid;
                }
            } catch (IllegalArgumentException | JSONException ignored) {
                // not a JWT with a uid claim: the token itself names the user
            }
        }
        return token;
    }
}
