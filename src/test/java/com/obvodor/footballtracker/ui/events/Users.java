package com.obvodor.footballtracker.ui.events;

import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Event;

import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;

/**
 * Events of the logged-in user, made and read through the app's API client.
 */
public final class Users {
    private Users() {
    }

    /** Creates an event owned by the logged-in user through the call the new-league screen makes. */
    public static long addEvent(String name) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("city", "Lyon");
        fields.put("country", "France");
        fields.put("country_code", "FR");
        return ApiClient.getClient().create(ApiInterface.class)
                .addEvent(api().getAuthentication().getAuthenticationMap(fields)).blockingFirst().id;
    }

    /** The event as the server gives it to the logged-in user. */
    public static Event getEvent(long id) {
        AuthenticationObject auth = api().getAuthentication();
        auth.setId(id);
        return ApiClient.getClient().create(ApiInterface.class).getEvent(auth).blockingFirst();
    }

    private static Api api() {
        return new Api(new FootballtrackerPreferences(RuntimeEnvironment.getApplication()));
    }
}
