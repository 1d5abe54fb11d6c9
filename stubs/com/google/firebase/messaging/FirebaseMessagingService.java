// Stand-in for Firebase Messaging's FirebaseMessagingService, which can't be had here: a plain service that nothing binds; no message or new token arrives unless a test hands one to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
