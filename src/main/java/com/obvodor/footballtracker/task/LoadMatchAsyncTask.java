/*
 * Fetches a pending match by id and parses it with Jackson into a Match. It then starts a second
 * background task that looks up the match's team and competition, first in the local database and
 * then from the API. When that inner task finishes, it stores any team and competition it found,
 * puts the match in FriendInfoHolder and opens the match screen. The outer onPostExecuteOk is
 * empty, so the screen opens only from the inner task, after the base class has already dismissed
 * the progress dialog.
 */
package com.obvodor.footballtracker.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.friends.FriendInfoHolder;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;

import java.io.IOException;

import org.json.JSONObject;

public class LoadMatchAsyncTask extends LoadElementAsyncTask {

    private static final String TAG = LoadMatchAsyncTask.class.getName();

    private Activity activity;
    private long idMatch;
    private Match match;
    private Api api;
    private DataHelper dataHelper;

    public LoadMatchAsyncTask(Activity activity, long idMatch, Api api, DataHelper dataHelper) {
        super(activity, R.string.loading_match, R.string.error_loading_match, true);
        this.activity = activity;
        this.idMatch = idMatch;
        this.api = api;
        this.dataHelper = dataHelper;
    }

    @Override
    public JSONObject searchElement(String... params) throws Exception {
        return api.getPendingMatch(idMatch);
    }

    @Override
    public void loadElement(JSONObject json) throws Exception {
        // Parse the json.
        if (!json.isNull("match")) {
            // Unwraps the match when the response nests it under "match"; otherwise the whole
            // response is parsed as the match.
            json = json.getJSONObject("match");
        }

        ObjectMapper mapper = new ObjectMapper();
        JsonFactory factory = new JsonFactory();
        try {
            // Parses the JSON text into Match. An IOException is rethrown so the base task shows
            // the error alert instead of continuing.
            JsonParser parser = factory.createParser(json.toString());
            match = mapper.readValue(parser, Match.class);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        // Started on the main thread inside loadElement. match is already set at this point, and
        // the inner task reads it on its background thread.
        new LoadTeamCompetisionAsyncTask().execute();
    }

    /**
     * Declared as an inner class so it can use the outer task's match, api, dataHelper and
     * activity.
     */
    public class LoadTeamCompetisionAsyncTask extends AsyncTask<String, Void, Integer> {

        private Team team;
        private Event event;

        @Override
        protected Integer doInBackground(String... params) {
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();

            try {
                // Checks the database first; only a null result triggers a network request for the
                // team.
                team = dataHelper.getTeamById(match.getIdTeam());

                if (team == null) {
                    try {
                        JsonParser parser = factory.createParser(api.getTeam(match.getIdTeam()).toString());
                        team = mapper.readValue(parser, Team.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Go on without the team.
            }


            try {
                event = dataHelper.getEventById(match.getIdCompetition());
                if (event == null) {
                    try {

                        JsonParser parser = factory.createParser(api.getCompetition(match.getIdCompetition()).toString());
                        event = mapper.readValue(parser, Event.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Go on without the competition.
            }

            // The result is not used; onPostExecute relies on the team and event fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {

            // Only non-null results are stored, so the match screen still opens when either lookup
            // failed.
            if (team != null) {
                dataHelper.insertTeam(team);
            }
            if (event != null) {
                dataHelper.insertEvents(event);
            }

            Intent intent = new Intent(activity, MatchCompatActivity.class);
            // The match is passed through the FriendInfoHolder singleton; the Intent itself
            // carries no extras.
            FriendInfoHolder.getInstance().setMatches(new Parcelable[]{match});
            activity.startActivity(intent);
        }
    }

    /**
     * Left empty because the inner task opens the screen once the team and competition lookups are
     * done.
     */
    @Override
    public void onPostExecuteOk() {
    }
}
