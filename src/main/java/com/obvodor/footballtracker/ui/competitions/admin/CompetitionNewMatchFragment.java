/*
 * Lets a competition administrator create a match inside a competition, reusing the shared
 * create-match form but swapping its team spinners for autocomplete fields. The competition comes
 * from the fragment arguments. setCompetition reads it and uses the competition's type to decide
 * whether the group and round spinners appear and what they list. onViewCreated wires the
 * autocomplete adapters, then starts two background downloads that refill the team and venue lists
 * on the main thread. When the form builds a Match, addTeamsToMatch and addCompetitionToMatch copy
 * in the picked teams, the competition ids, the group and the round.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.TeamsAutocompleteAdapter;
import com.obvodor.footballtracker.adapters.VenuesAutocompleteAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.KeyValue;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.model.VenuesList;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

public class CompetitionNewMatchFragment extends BaseCreateMatchFragment implements View.OnClickListener {

    public static final String TAG = CompetitionNewMatchFragment.class.getSimpleName();

    /**
     * These lists exist before any download arrives, so the adapters have something to show. Both
     * are replaced wholesale when results come in.
     */
    private TeamList teamList = new TeamList();
    private ArrayList<Pitch> pitchesList = new ArrayList<>();

    @BindView(R.id.team_autocomplete_text) AutoCompleteTextView teamAutocompleteText;
    @BindView(R.id.opponent_autocomplete_text) AutoCompleteTextView opponentAutocompleteText;
    @BindView(R.id.title_text_view) TextView titleTextView;

    private Competition competition;

    /**
     * These are set only when the user picks an entry from a dropdown. Typing a name without
     * picking leaves them null, or at the earlier pick. addTeamsToMatch then leaves that side of
     * the match as it was.
     */
    private Team homeTeam, awayTeam;

    private TeamsAutocompleteAdapter homeAdapter, awayAdapter;

    private VenuesAutocompleteAdapter venuesAdapter;

    /**
     * Stores the competition under the same key that setCompetition reads back, so the two keys
     * must stay equal.
     */
    public static CompetitionNewMatchFragment newInstance(Competition competition) {
        CompetitionNewMatchFragment fragment = new CompetitionNewMatchFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Each team field gets its own adapter and its own pick field, so home and away choices never
     * overwrite each other. The downloads start last because their callbacks call updateContent on
     * these adapters. They also need competition to be set already, or get_id() is called on null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTextView.setText(R.string.new_match);
        homeAdapter = new TeamsAutocompleteAdapter(parentActivity, R.id.autocomplete_match_team_name, teamList.getTeams(), true);
        teamAutocompleteText.setAdapter(homeAdapter);
        teamAutocompleteText.setOnItemClickListener((parent, itemView, position, rowId) -> homeTeam = homeAdapter.getItem(position));
        awayAdapter = new TeamsAutocompleteAdapter(parentActivity, R.id.autocomplete_match_team_name, teamList.getTeams(), true);
        opponentAutocompleteText.setAdapter(awayAdapter);
        opponentAutocompleteText.setOnItemClickListener((parent, itemView, position, rowId) -> awayTeam = awayAdapter.getItem(position));

        venuesAdapter = new VenuesAutocompleteAdapter(parentActivity, R.id.autocomplete_pitch_name, pitchesList);
        placeEditText.setAdapter(venuesAdapter);

        downloadTeamsInCompetition();
        downloadPitches();
    }

    /**
     * Reads the competition and hides the base form's team spinners in favour of the autocomplete
     * fields. It fills the group and round spinners only when the competition type has a group or
     * knockout stage. If the type id is not found, both spinners are hidden, and
     * addCompetitionToMatch then stores group and round as 0.
     */
    @Override
    public void setCompetition() {
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        myTeamSpinner.setVisibility(View.GONE);
        opponentSpinner.setVisibility(View.GONE);
        teamAutocompleteText.setVisibility(View.VISIBLE);
        opponentAutocompleteText.setVisibility(View.VISIBLE);
        TypeCompetition typeCompetition = dataHelper.getTypeCompetitionById(competition.getTypeTournament());
        if (typeCompetition != null) {
            if (typeCompetition.getGroup() > 0) {
                groupsSpinner.setVisibility(View.VISIBLE);
                // Entry 0 is the prompt, and entries 1 to groups carry their own number. For
                // example, 4 groups give ids 0, 1, 2, 3, 4.
                KeyValue[] groups = new KeyValue[competition.getGroups() + 1];
                groups[0] = new KeyValue(0, getString(R.string.select));
                for (int idx = 1; idx < groups.length; idx++) {
                    groups[idx] = new KeyValue(idx, String.valueOf(idx));
                }
                fillArray(groupsSpinner, groups, groups[0], 0);
            } else {
                groupsSpinner.setVisibility(View.GONE);
            }

            if (typeCompetition.getKnockout() > 0) {
                roundsSpinner.setVisibility(View.VISIBLE);
                Resources resources = getResources();
                String resourcePackage = getContext().getPackageName();
                // Holds two fixed entries (the prompt and round_0) plus one per round. In the
                // loop, ids rise while the array index falls. With 3 rounds, positions 2, 3 and 4
                // get round_1 with id 4, round_2 with id 3, and round_3 with id 2.
                KeyValue[] roundsArray = new KeyValue[competition.getRounds() + 2];
                roundsArray[0] = new KeyValue(0, getString(R.string.select));
                roundsArray[1] = new KeyValue(1, getString(R.string.round_0));
                int id = 2;
                for (int idx = competition.getRounds(); idx > 0; idx--) {
                    // Looks up the strings round_1 to round_N by name at run time. An unknown name
                    // returns 0, and getString(0) throws Resources.NotFoundException, so a string
                    // must exist for every round number a competition can have.
                    int roundResource = resources.getIdentifier("round_" + idx, "string", resourcePackage);
                    roundsArray[idx + 1] = new KeyValue(id, getString(roundResource));
                    id++;
                }
                fillArray(roundsSpinner, roundsArray, roundsArray[0], 0);
            } else {
                roundsSpinner.setVisibility(View.GONE);
            }

        } else {
            groupsSpinner.setVisibility(View.GONE);
            roundsSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the id and name of each picked team. A side with no pick keeps whatever the match
     * already held.
     */
    @Override
    public Match addTeamsToMatch(Match match) {
        if (homeTeam != null) {
            match.setIdTeam(homeTeam.get_id());
            match.setTeamName(homeTeam.getName());
        }
        if (awayTeam != null) {
            match.setOpponentId(awayTeam.get_id());
            match.setOpponent(awayTeam.getName());
        }
        return match;
    }

    /**
     * Group and round are written as the selected KeyValue id plus one, or 0 when the spinner is
     * hidden. Examples: picking group 2 stores 3, and the group prompt (id 0) stores 1. With 3
     * rounds, picking round_3 (id 2) stores 3, and round_0 (id 1) stores 2.
     */
    @Override
    public Match addCompetitionToMatch(Match match) {
        match.setIdCompetition(competition.getIdCompetition());
        match.setIdTournament(competition.get_id());
        if (groupsSpinner.getVisibility() == View.VISIBLE) {
            KeyValue group = (KeyValue) groupsSpinner.getSelectedItem();
            match.setGroup(group.getId() + 1);
        } else {
            match.setGroup(0);
        }
        if (roundsSpinner.getVisibility() == View.VISIBLE) {
            KeyValue round = (KeyValue) roundsSpinner.getSelectedItem();
            match.setRound(round.getId() + 1);
        } else {
            match.setRound(0);
        }
        return match;
    }

    @Override
    public void onMatchCreated() {
        newMatchListener.onMatchCreated();
    }

    @Override
    public void onCloseButton() {
        newMatchListener.onMatchClosed();
    }

    /**
     * Fetches the competition's teams and pushes them into both team adapters.
     * request(Long.MAX_VALUE) asks for every item the Flowable emits. observeOn(mainThread) makes
     * onNext and onError run on the thread where views and adapters may be touched.
     */
    private void downloadTeamsInCompetition() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Flowable<TeamList> requestCall;
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        requestCall = apiService.getCompetitionTeams(authenticationObject);
        requestCall.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription d) {
                        d.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Tells the user that the team pickers could not be filled
                        Toast.makeText(parentActivity, R.string.error_generic, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(TeamList teamList) {
                        // Replaces the field so later reads see the downloaded list, then
                        // refreshes both dropdowns from it.
                        CompetitionNewMatchFragment.this.teamList = teamList;
                        homeAdapter.updateContent(teamList.getTeams());
                        awayAdapter.updateContent(teamList.getTeams());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Follows the same pattern for the competition's venues, feeding the adapter of the base
     * form's place field.
     */
    private void downloadPitches() {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Flowable<VenuesList> requestCall = apiService.getEventVenues(authenticationObject);
        requestCall.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<VenuesList>() {
                    @Override
                    public void onSubscribe(Subscription d) {
                        d.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Tells the user that the place picker could not be filled
                        Toast.makeText(parentActivity, R.string.error_generic, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(VenuesList result) {
                        // The field is replaced rather than appended to before the adapter is
                        // refreshed.
                        pitchesList = result.getPitches();
                        venuesAdapter.updateContent(pitchesList);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
