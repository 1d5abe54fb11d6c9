package com.obvodor.footballtracker.ui.events;

import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RegisterInfo;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

/**
 * Registers a new user on the server replacement and logs the app in as that user (id, token and
 * the local player row), as the log-in screen does.
 */
public final class Users {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private Users() {
    }

    public static long register(String name) {
        Player player = new Player();
        player.setName(name);
        player.setLastName("Test");
        HashMap<String, Object> body = new HashMap<>();
        body.put("email", name.toLowerCase() + COUNT.incrementAndGet() + "." + System.nanoTime() + "@example.org");
        body.put("password", "password1");
        body.put("player", player);
        RegisterInfo info = ApiClient.getClient().create(ApiInterface.class).register(body).blockingFirst();
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());
        preferences.setId(info.profile.get_id());
        preferences.setToken(info.token);
        new DataHelper(RuntimeEnvironment.getApplication()).updatePlayer(info.profile);
        return info.profile.get_id();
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
