package com.obvodor.footballtracker.ui.teams;

import static org.robolectric.Shadows.shadowOf;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.RegisterInfo;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.model.Element;

import java.util.ArrayList;

import java.util.HashMap;

/**
 * Logs a fresh user in as the app does after sign-in, and makes teams through the app's API client.
 */
public abstract class TeamsAppTest extends AppTest {

    protected static ApiInterface apiService() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Registers a new user, signs the app in as that user as initPlayer does (a member, so no plans screen); returns its id. */
    protected static long logIn(String name) {
        RegisterInfo info = register(name);
        logAppIn(info);
        server().setMember(info.profile.get_id(), true);
        new FootballtrackerPreferences(RuntimeEnvironment.getApplication()).setShowPlans(false);
        return info.profile.get_id();
    }

    protected static RegisterInfo register(String name) {
        return registerUser(null, name, "Test", 0);
    }

    /** A team made by another registered user through the API; returns its id. */
    protected static long teamOfOtherUser(String name, String city) {
        RegisterInfo owner = register("Owner");
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", owner.token);
        body.put("id_player", owner.profile.get_id());
        body.put("name", name);
        body.put("city", city);
        body.put("country", "Spain");
        body.put("country_code", "ES");
        body.put("owner", owner.profile.get_id());
        return apiService().addTeam(body).blockingFirst().id;
    }

    /** True once the list's adapter holds the element with this id. */
    protected static boolean listed(RecyclerView list, long id) {
        return ((BaseViewAdapter) list.getAdapter()).getData().stream().anyMatch(e -> e != null && e.get_id() == id);
    }

    /** Scrolls the list to the element with this id and taps its row; returns the row's texts. */
    protected static String tapRow(RecyclerView list, long id) {
        ArrayList<Element> data = ((BaseViewAdapter) list.getAdapter()).getData();
        int position = 0;
        while (data.get(position) == null || data.get(position).get_id() != id) {
            position++;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return texts(row);
    }

    protected static ObjectNode storedTeam(long id) {
        return server().store().get("teams", id);
    }

    protected static Api api() {
        return new Api(new FootballtrackerPreferences(RuntimeEnvironment.getApplication()));
    }
}
