package com.obvodor.footballtracker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiDownloadHelper;
import com.obvodor.footballtracker.db.DataHelper;

import java.util.Map;

/**
 * Receives the push messages: the data's "body" (the event, with "operation" and "_id") and
 * "type" (the path, such as "getMatch/") go to ApiDownloadHelper, which fetches the element,
 * applies the operation locally and shows its notification. A new token is sent to the server.
 */
public class FootballTrackerMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        ApiDownloadHelper helper = new ApiDownloadHelper(this, new Api(new FootballtrackerPreferences(this)), new DataHelper(this));
        helper.download(data.get("body"), data.get("type"), new ApiDownloadHelper.DownloadListener() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onNewToken(String token) {
        FootballTrackerApplication.updateToken(token);
    }
}
