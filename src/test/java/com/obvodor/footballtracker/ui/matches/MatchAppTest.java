package com.obvodor.footballtracker.ui.matches;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.RegisterInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Logs a new paying user in as the app does after sign-in, and puts matches into the server.
 */
public abstract class MatchAppTest extends AppTest {
    protected static long logIn(String name) {
        RegisterInfo info = registerUser(null, name, "Test", 1);
        logAppIn(info);
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        dataHelper.initStandardInfo();
        // as the main screen's drawer header does on every start
        dataHelper.initSportStats();
        dataHelper.addTypeCompetitions();
        dataHelper.addTypeMatchEvents();
        server().setMember(info.profile.get_id(), true);
        return info.profile.get_id();
    }

    /** The first fragment of the type, searched through every nested fragment manager. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (T) f;
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Opens the match screen as BaseCompatActivity.openMatch does and waits for the download. */
    protected static MatchCompatActivity openMatch(long idMatch) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_MATCH", idMatch);
        MatchCompatActivity activity = Robolectric.buildActivity(MatchCompatActivity.class, intent).setup().get();
        waitFor(() -> find(activity, MatchFactsFragment.class) != null);
        return activity;
    }

    /** A match stored on the server, as addMatch would keep it. */
    protected static ObjectNode storeMatch(long owner, String home, String away, int idSport) {
        ObjectNode match = new ObjectMapper().createObjectNode();
        match.put("owner", owner).put("teamName", home).put("opponent", away)
                .put("id_team", 1).put("id_opponent", 1).put("id_competition", 1).put("id_tournament", 1)
                .put("id_sport", idSport).put("date", "2030-05-04 18:30:00").put("place", "Campo Norte")
                .put("played", false);
        server().store().insert("matches", match);
        return match;
    }

    /** A team on the server with the named players as members; returns the team id. */
    protected static long storeTeam(long owner, String name, String... players) {
        ObjectMapper json = new ObjectMapper();
        long team = server().store().insert("teams", json.createObjectNode().put("name", name).put("owner", owner).put("id_sport", 1));
        for (String player : players) {
            long id = server().store().insert("players", json.createObjectNode().put("name", player).put("surname", "Test"));
            server().store().relate("member", team, id);
        }
        return team;
    }

    /** A football match between two stored teams. */
    protected static long storeMatch(long owner, long home, long away) {
        ObjectNode match = storeMatch(owner, "", "", 1);
        match.put("id_team", home).put("id_opponent", away);
        return match.path("_id").asLong();
    }

    protected static long playerId(String name) {
        return server().store().all("players").stream().filter(p -> p.path("name").asText().equals(name))
                .findFirst().get().path("_id").asLong();
    }

    /** Clicks the row of a list whose texts contain the given text. */
    protected static void clickRow(RecyclerView list, String text) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return true;
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** Runs the main looper's delayed tasks of the next second (animations, postDelayed). */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
