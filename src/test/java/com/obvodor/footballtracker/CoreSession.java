package com.obvodor.footballtracker;

import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RegisterInfo;

import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;

/**
 * Registers a user on the server replacement and keeps the session as the app does after sign-up
 * (BaseCompatActivity.initPlayer): the player row, its id, token and role.
 */
public final class CoreSession {

    private CoreSession() {
    }

    public static Player signIn(String name, String lastName) {
        Player player = new Player();
        player.setName(name);
        player.setLastName(lastName);
        HashMap<String, Object> body = new HashMap<>();
        body.put("email", name.toLowerCase() + "." + System.nanoTime() + "@example.org");
        body.put("password", "password1");
        body.put("player", player);
        RegisterInfo info = ApiClient.getClient().create(ApiInterface.class).register(body).blockingFirst();
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());
        new DataHelper(RuntimeEnvironment.getApplication()).updatePlayer(info.profile);
        preferences.setToken(info.token);
        preferences.setId(info.profile.get_id());
        preferences.setRole(info.profile.getRole());
        return info.profile;
    }
}
