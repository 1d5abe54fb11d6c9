package com.obvodor.footballtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/**
 * Runs the app against the server replacement (see AppRunner).
 */
@RunWith(AppRunner.class)
public abstract class AppTest {
    protected static StubServer server() {
        return AppRunner.server;
    }

    /** Each test class starts with an empty server. */
    @BeforeClass
    public static void freshServer() {
        server().reset();
    }

    /**
     * Each test gets a new Picasso: an image load cut off by the end of the previous test can leave
     * the old one's stats thread dead (Picasso 2.5.2 divides by its decoded count), and every later
     * load then fails.
     */
    @Before
    public void freshPicasso() throws ReflectiveOperationException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Registers a new user on the server, with password "password1"; a null e-mail becomes a unique
     * one made from the name. A role of 0 is the default player role.
     */
    protected static RegisterInfo registerUser(String email, String name, String lastName, int role) {
        Player player = new Player();
        player.setName(name);
        player.setLastName(lastName);
        player.setRole(role);
        HashMap<String, Object> body = new HashMap<>();
        body.put("email", email != null ? email : name.toLowerCase() + "." + System.nanoTime() + "@example.org");
        body.put("password", "password1");
        body.put("player", player);
        return ApiClient.getClient().create(ApiInterface.class).register(body).blockingFirst();
    }

    /**
     * Logs the app in as the registered user, as the app does after sign-in (BaseCompatActivity.initPlayer):
     * the id, token and role preferences and the local player row; returns the player.
     */
    protected static Player logAppIn(RegisterInfo user) {
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());
        preferences.setId(user.profile.get_id());
        preferences.setToken(user.token);
        preferences.setRole(user.profile.getRole());
        new DataHelper(RuntimeEnvironment.getApplication()).updatePlayer(user.profile);
        return user.profile;
    }

    /** Runs the main looper until the condition holds; the network calls run on their own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for a while, as the time a user takes between two actions. */
    protected static void pause(long millis) {
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > millis);
    }

    /** Starts the activity that the last startActivity call asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) throw new AssertionError("not started: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts of a view tree, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
