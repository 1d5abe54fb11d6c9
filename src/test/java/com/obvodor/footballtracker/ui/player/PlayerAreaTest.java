/*
 * Shared helpers for the player-screen tests, built on AppTest's server and store. register
 * creates an account and marks it as a member, so these users pass the membership gate. logIn goes
 * through the real log-in screen and returns the main screen it starts. The remaining helpers
 * create teams through the app's API client, or write matches and read records directly in the
 * server store.
 */
package com.obvodor.footballtracker.ui.player;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.signup.LoginActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Users for the player screens: registered on the server replacement, logged in through the app's
 * log-in screen, which opens the main screen on the player's home.
 */
public abstract class PlayerAreaTest extends AppTest {

    /**
     * Builds a new API interface from the app's client on each call.
     */
    protected static ApiInterface apiService() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    protected static RegisterInfo register(String email, String name, String surname, int role) {
        RegisterInfo info = registerUser(email, name, surname, role);
        // Membership is switched on for every user made here. A test that needs a non-member has
        // to turn it off afterwards, as ProfileTest does.
        server().setMember(info.profile.get_id(), true);
        return info;
    }

    protected static MainCompatActivity logIn(String email) {
        // The shared test password is typed for every user, so only the email picks the account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("password1");
        login.findViewById(R.id.login_button).performClick();
        // Logging in starts the next screen asynchronously, so the test waits until an activity
        // has been queued before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(MainCompatActivity.class);
    }

    /** A team the user owns and plays in. */
    protected static long insertTeam(RegisterInfo owner, String name) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", owner.token);
        body.put("name", name);
        // The team is created with the owner's token, making that user its owner; blockingFirst
        // returns the new id synchronously.
        return apiService().addTeam(body).blockingFirst().id;
    }

    protected static void storePlayedMatch(long home, long away, int homeScore, int awayScore) {
        ObjectNode match = JsonNodeFactory.instance.objectNode();
        // The first id is stored as id_team with scoreLocal, and the second as id_opponent with
        // scoreVisitant, so argument order decides which team won.
        match.put("id_team", home).put("id_opponent", away).put("played", true)
                .put("scoreLocal", homeScore).put("scoreVisitant", awayScore);
        server().store().insert("matches", match);
    }

    /**
     * Reads a record by collection and id from the server store. Tests call put on the result to
     * change server data.
     */
    protected static ObjectNode stored(String collection, long id) {
        return server().store().get(collection, id);
    }
}
