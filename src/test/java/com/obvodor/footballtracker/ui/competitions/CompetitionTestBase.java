/*
 * Base for the competition screen tests. Users log in the way the app has them after sign-up: the
 * app's reference tables are loaded, then the user's id and token are written to its preferences.
 * Thin wrappers over the app's ApiInterface create events, competitions, teams, matches, venues,
 * players and match events on the test server, and each one blocks for its reply. Every call is
 * authenticated through auth(), which reads me and token, so a user must be logged in first. The
 * organiser and their event are kept in static fields so that the tests of one class share them.
 * Helpers read the server store back and drive screens.
 */
package com.obvodor.footballtracker.ui.competitions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.events.AddCompetitionActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.DateFormat;
import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An organiser logged in as the app would after sign-up, and the server calls the app makes to set
 * up an event with a competition and its teams.
 */
abstract class CompetitionTestBase extends AppTest {
    /**
     * Set only by logInAs; every API helper acts as whoever logged in last.
     */
    protected long me;
    protected String token;

    protected static ApiInterface apiService() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** One organiser and one event for the tests of a class. */
    private static String organiserToken;
    /**
     * Not cleared by forgetOrganiser, but read only after organiserToken has been set again within
     * the class.
     */
    private static long organiserId;
    private static long organiserEvent;

    /**
     * Runs before each test class, so every class registers its own organiser and creates its own
     * event on first use.
     */
    @BeforeClass
    public static void forgetOrganiser() {
        organiserToken = null;
        organiserEvent = 0;
    }

    /** Logs in a new user, with the reference tables the welcome and main screens load. */
    protected void logIn() {
        RegisterInfo info = registerUser(null, "Olga", "Ortiz", 0);
        logInAs(info.profile.get_id(), info.token);
    }

    /** Logs in the organiser of {@link #organiserEvent()}. */
    protected void logInOrganiser() {
        // The first call in a class registers a new user and keeps it as the organiser; later
        // calls log that same user in again.
        if (organiserToken == null) {
            logIn();
            organiserId = me;
            organiserToken = token;
        } else {
            logInAs(organiserId, organiserToken);
        }
    }

    private void logInAs(long id, String sessionToken) {
        // The reference tables are loaded before the id and token are stored, for every login,
        // including a repeated organiser login.
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        dataHelper.initStandardInfo();
        dataHelper.initSportStats();
        dataHelper.addTypeCompetitions();
        dataHelper.addTypeMatchEvents();
        me = id;
        token = sessionToken;
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());
        preferences.setId(me);
        preferences.setToken(token);
    }

    /** The organiser's event; the organiser must be logged in. */
    protected long organiserEvent() {
        // The event is recreated if none exists yet or if the server store no longer holds it.
        if (organiserEvent == 0 || stored("events", organiserEvent) == null) {
            organiserEvent = createEvent("Competition tests event");
        }
        return organiserEvent;
    }

    protected AuthenticationObject auth(long id) {
        // The id is the object a call acts on, such as a competition, match or event, and 0 for
        // calls that create a new event or competition.
        AuthenticationObject auth = new AuthenticationObject(token, me, "Android", "0", "");
        auth.setId(id);
        return auth;
    }

    protected long createEvent(String name) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("country_code", "es");
        return apiService().addEvent(auth(0).getAuthenticationMap(body)).blockingFirst().id;
    }

    protected long createCompetition(long event, String name, int type, int groups) {
        return createCompetition(event, name, type, groups, 0);
    }

    /** A competition of the given type in the event, starting 2030-03-01. */
    protected long createCompetition(long event, String name, int type, int groups, int knockoutRounds) {
        Competition competition = new Competition();
        // The Competition's competition-id field receives the event's id; matches below do the
        // same, with id_competition holding the event and id_tournament the competition.
        competition.setRounds(knockoutRounds);
        competition.setIdCompetition(event);
        competition.setName(name);
        competition.setFromStart("2030-03-01");
        competition.setIdSport(1);
        competition.setTypeTournament(type);
        competition.setGroups(groups);
        HashMap<String, Object> body = new HashMap<>();
        body.put("competition", competition);
        return apiService().createCompetition(auth(0).getAuthenticationMap(body)).blockingFirst().id;
    }

    /**
     * A competition made with the event's three-step wizard: the name, starting 2030-03-01; the
     * sport with its first category and modality and, when it has sets, that many; the type (its
     * grid label) with, where its dialog asks, the groups, the knockout rounds and no consolation;
     * for a type with divisions, groups and rounds pick the divisions and the teams-max choices
     * instead. Returns the stored competition.
     */
    protected ObjectNode wizardCompetition(long event, String name, String sport, int sets, String type,
                                           int groups, int rounds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", event);
        intent.putExtra("com.obvodor.footballtracker.COUNTRY_CODE", "es");
        AddCompetitionActivity wizard = Robolectric.buildActivity(AddCompetitionActivity.class, intent).setup().get();

        View one = wizard.findViewById(R.id.step_one_container);
        ((EditText) one.findViewById(R.id.competition_name_text_view)).setText(name);
        ((TextView) one.findViewById(R.id.competition_starting_text_view)).setText(
                DateFormat.getDateInstance(DateFormat.LONG).format(new GregorianCalendar(2030, 2, 1).getTime()));
        one.findViewById(R.id.next_fab).performClick();
        pass(1000);

        View two = wizard.findViewById(R.id.step_two_container);
        click(two.findViewById(R.id.sports_grid), sport);
        pass(500);
        AlertDialog sportDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The category and modality spinners take position 1 only when they have more than one
        // entry; otherwise they keep their selection.
        for (int spinner : new int[]{R.id.age_group_spinner, R.id.modality_spinner}) {
            Spinner choice = sportDialog.findViewById(spinner);
            if (choice.getCount() > 1) {
                choice.setSelection(1);
            }
        }
        if (sets > 0) {
            ((Spinner) sportDialog.findViewById(R.id.num_sets_spinner)).setSelection(sets);
        }
        sportDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        two.findViewById(R.id.next_fab).performClick();
        pass(1000);

        View three = wizard.findViewById(R.id.step_three_container);
        click(three.findViewById(R.id.type_competition_grid), type);
        pass(500);
        AlertDialog typeDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // When the chosen type opens no dialog, getLatestDialog still returns the sport dialog, so
        // the new dialog is told apart by identity and by whether it is showing.
        if (typeDialog != sportDialog && typeDialog.isShowing()) {
            // A visible divisions container switches groups and rounds to the divisions and
            // max-teams spinners; otherwise they go to the group and knockout spinners.
            boolean divisions = typeDialog.findViewById(R.id.divisions_container).getVisibility() == View.VISIBLE;
            ((Spinner) typeDialog.findViewById(divisions ? R.id.divisions_spinner : R.id.group_spinner)).setSelection(groups);
            ((Spinner) typeDialog.findViewById(divisions ? R.id.max_teams_spinner : R.id.knockout_spinner)).setSelection(rounds);
            ((Spinner) typeDialog.findViewById(R.id.consolation_spinner)).setSelection(1);
            typeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        three.findViewById(R.id.next_fab).performClick();
        pass(1000);
        // The wizard must finish with RESULT_OK. The competition is then looked up in the store by
        // name, so the name must not already be taken by another competition there.
        waitFor(wizard::isFinishing);
        if (shadowOf(wizard).getResultCode() != Activity.RESULT_OK) {
            throw new AssertionError("wizard not done");
        }
        return server().store().all("competitions").stream().filter(c -> c.path("name").asText().equals(name))
                .findFirst().orElseThrow(AssertionError::new);
    }

    /** Clicks the cell of the grid that shows the label on a line of its own. */
    private static void click(RecyclerView grid, String label) {
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // The grid is measured and laid out at 1080 by 1920 so it creates its child views, and
        // only those laid-out children are searched.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Wrapping the text in newlines means the label must fill a whole line: "Cup" does not
            // match a cell that reads "World Cup".
            if (("\n" + texts(grid.getChildAt(i))).contains("\n" + label + "\n")) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Types the name until the suggestion shows, then picks it. */
    protected static void pickTeam(AutoCompleteTextView field, String name) {
        // Each poll runs the filter again with the full name, until exactly one suggestion is
        // left; that suggestion, at position 0, is then passed to the item click listener.
        waitFor(() -> {
            ((Filterable) field.getAdapter()).getFilter().filter(name);
            waitFor(() -> true);
            return field.getAdapter().getCount() == 1;
        });
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    protected void addSampleTeams(long competition, int count, String name) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("numberTeams", count);
        body.put("nameTeams", name);
        apiService().addSampleTeams(auth(competition).getAuthenticationMap(body)).blockingFirst();
    }

    /** A match of the competition on the date; with a score when home and away are not null. */
    protected long addMatch(long event, long competition, String home, String away, String date, Integer homeScore, Integer awayScore) {
        // Uses round 0.
        return addMatch(event, competition, 0, home, away, date, homeScore, awayScore);
    }

    protected long addMatch(long event, long competition, int round, String home, String away, String date, Integer homeScore, Integer awayScore) {
        HashMap<String, Object> match = new HashMap<>();
        match.put("round", round);
        match.put("id_team", teamId(home));
        match.put("id_opponent", teamId(away));
        match.put("id_competition", event);
        match.put("id_tournament", competition);
        match.put("date", date);
        HashMap<String, Object> body = new HashMap<>();
        body.put("match", match);
        long id = apiService().addMatch(auth(0).getAuthenticationMap(body)).blockingFirst().id;
        // A score is sent only when homeScore is not null, and it is sent together with
        // statusMatch 1, in a second call made after the match exists.
        if (homeScore != null) {
            HashMap<String, Object> score = new HashMap<>();
            score.put("scoreLocal", homeScore);
            score.put("scoreVisitant", awayScore);
            score.put("statusMatch", 1);
            apiService().updateScore(auth(id).getAuthenticationMap(score)).blockingFirst();
        }
        return id;
    }

    /** A venue of the event, as the event's venues screen adds it; returns its id. */
    protected long addVenue(long event, String name) {
        Pitch pitch = new Pitch();
        pitch.setName(name);
        HashMap<String, Object> body = new HashMap<>();
        body.put("pitch", pitch);
        return apiService().addVenue(auth(event).getAuthenticationMap(body)).blockingFirst().id;
    }

    /** A player registered on their own, as a team member would be. */
    protected long registerPlayer(String name, String lastName) {
        return registerUser(null, name, lastName, 0).profile.get_id();
    }

    /** A match event of the type, as the referee's event screen records it. */
    protected void addMatchEvent(long competition, long match, long team, long player, int type) {
        MatchEvent event = new MatchEvent();
        event.setIdCompetition(competition);
        event.setIdMatch(match);
        event.setIdTeam(team);
        event.setIdPlayer(player);
        event.setType(type);
        HashMap<String, Object> body = new HashMap<>();
        body.put("match_event", event);
        apiService().createMatchEvent(auth(match).getAuthenticationMap(body)).blockingFirst();
    }

    protected Competition competition(long id) {
        return apiService().getCompetitionTournament(auth(id)).blockingFirst();
    }

    protected ObjectNode stored(String collection, long id) {
        return server().store().get(collection, id);
    }

    protected long teamId(String name) {
        // Returns the first team in the store with exactly this name, or fails with an
        // AssertionError. Tests add the competition id to club names to keep them apart.
        return server().store().all("teams").stream().filter(t -> t.path("name").asText().equals(name))
                .findFirst().orElseThrow(AssertionError::new).path("_id").asLong();
    }

    /** Runs the main looper past the app's short delays (animations, Handler.postDelayed). */
    protected static void pass(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the competition as its organiser does and returns the screen once the panel shows. */
    protected CompetitionActivity openPanel(long competitionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition(competitionId));
        CompetitionActivity screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
        // The panel counts as shown once its list has more than eight child views laid out.
        waitFor(() -> {
            RecyclerView actions = screen.findViewById(R.id.admin_recycler_view);
            return actions != null && actions.getChildCount() > 8;
        });
        return screen;
    }

    protected static void panelAction(CompetitionActivity screen, int position) {
        RecyclerView actions = screen.findViewById(R.id.admin_recycler_view);
        // The entry at the given position must already have a bound view holder, or this call
        // throws.
        actions.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected List<ObjectNode> matchesOf(long competitionId) {
        // Every stored match whose id_tournament equals the competition, in store order.
        return server().store().all("matches").stream()
                .filter(m -> m.path("id_tournament").asLong() == competitionId).collect(Collectors.toList());
    }
}
