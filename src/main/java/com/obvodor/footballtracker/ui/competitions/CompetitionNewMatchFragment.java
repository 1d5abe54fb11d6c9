/*
 * Builds a new match inside a competition. The competition comes from the fragment arguments. Its
 * teams are fetched from the API to fill both team spinners, and its group and round counts decide
 * whether those spinners are filled or hidden. The base match-creation fragment calls
 * setCompetition, addTeamsToMatch and addCompetitionToMatch. The teams kept in elements share
 * positions with the spinner items, so a selected position indexes straight into elements. The
 * fragment listens on the application bus only while resumed, and it posts an
 * OpenMatchAdminSectionEvent when a match is created or the form is closed.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

public class CompetitionNewMatchFragment extends BaseCreateMatchFragment implements View.OnClickListener {

    private final static String TAG = CompetitionNewMatchFragment.class.getSimpleName();

    /**
     * Teams in the order the server returned them. Index i matches item i of both team spinners,
     * because both spinners are filled from the same loop in onNext.
     */
    private ArrayList<Element> elements = new ArrayList<>();
    private Competition competition;

    /**
     * Shared application bus. It is registered in onResume and unregistered in onPause, so this
     * fragment only receives events while it is resumed.
     */
    private Bus bus = FootballTrackerApplication.getBus();

    public CompetitionNewMatchFragment() {

    }

    /**
     * Stores the competition under the same key that setCompetition reads back. Android recreates
     * fragments through the empty constructor and restores these arguments.
     */
    public static CompetitionNewMatchFragment newInstance(Competition competition) {
        CompetitionNewMatchFragment fragment = new CompetitionNewMatchFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void setCompetition() {
        // newInstance always sets arguments. If the stored competition is null, all setup is
        // skipped and the spinners keep whatever the layout gives them.
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        // Setup Teams
        if (competition != null) {
            // load teams
            getTeamsInCompetition();
            // load groups
            if (competition.getGroups() > 0) {
                parentActivity.fillSpinnerWithNElements(groupsSpinner, competition.getGroups());
            } else {
                groupsSpinner.setVisibility(View.GONE);
            }
            // load rounds
            if (competition.getRounds() > 0) {
                parentActivity.fillSpinnerWithNElements(roundsSpinner, competition.getRounds());
            } else {
                roundsSpinner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Match addTeamsToMatch(Match match) {
        if (elements == null) {
            return match;
        }
        // The position is checked against the size of elements because a spinner can report -1
        // when nothing is selected, or the team list may not have loaded yet. An out-of-range
        // position leaves the team fields of the match unset.
        int myTeamPosition = myTeamSpinner.getSelectedItemPosition();
        if (myTeamPosition >= 0 && myTeamPosition < elements.size()) {
            match.setIdTeam(elements.get(myTeamPosition).get_id());
            // The team name is the spinner's displayed text, which is the name written into
            // teamsNames in onNext.
            match.setTeamName(myTeamSpinner.getSelectedItem().toString());
        }
        int opponentPosition = opponentSpinner.getSelectedItemPosition();
        if (opponentPosition >= 0 && opponentPosition < elements.size()) {
            match.setOpponentId(elements.get(opponentPosition).get_id());
            match.setOpponent(opponentSpinner.getSelectedItem().toString());
        }
        return match;
    }

    @Override
    public Match addCompetitionToMatch(Match match) {
        // Needs setCompetition to have found a competition. The competition's idCompetition is
        // stored as the competition id and its _id as the tournament id.
        match.setIdCompetition(competition.getIdCompetition());
        match.setIdTournament(competition.get_id());
        // add groups/rounds
        if (competition.getGroups() > 0) {
            // Stores the selected item id, cast to int, as the group. With no groups the field is
            // forced to 0, and rounds follow the same rule below.
            match.setGroup((int) groupsSpinner.getSelectedItemId());
        } else {
            match.setGroup(0);
        }
        if (competition.getRounds() > 0) {
            match.setRound((int) roundsSpinner.getSelectedItemId());
        } else {
            match.setRound(0);
        }
        match.setIdSport(competition.getIdSport());
        return match;
    }

    // Get Teams
    private void getTeamsInCompetition() {
        // Sets this competition's id on the authentication object and sends it. The request runs
        // on a new thread, and results are delivered on the main thread so the callbacks can touch
        // views.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        apiService.getTeamsInCompetition(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once, so the upstream is never held back.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(TeamList teamList) {
                        // The callback may arrive after the fragment is detached, and views and
                        // resources must not be touched then, so the result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // Only a body status of 200 fills the spinners. Any other status shows the
                        // error snackbar and leaves the spinners as they were.
                        if (teamList.status == 200) {
                            String[] teamsNames = new String[teamList.getTeams().size()];
                            for (int i = 0; i < teamList.getTeams().size(); i++) {
                                // Each entry is cast to Team. Both spinners get the same name
                                // array, so my team and the opponent may end up at the same
                                // position.
                                Team team = (Team) teamList.getTeams().get(i);
                                elements.add(team);
                                teamsNames[i] = team.getName();
                            }
                            // update teams
                            parentActivity.fillDarkSpinnerWithStringArray(myTeamSpinner, teamsNames);
                            parentActivity.fillDarkSpinnerWithStringArray(opponentSpinner, teamsNames);
                        } else {
                            Utils.showSnackBarFeedback(CompetitionNewMatchFragment.this, R.string.error_retrieving_data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(CompetitionNewMatchFragment.this, R.string.error_retrieving_data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onMatchCreated() {
        // Posts the event with the value 11 for the bus subscriber. onCloseButton posts the same
        // event type with -1.
        bus.post(new OpenMatchAdminSectionEvent(11));
    }

    @Override
    public void onCloseButton() { bus.post(new OpenMatchAdminSectionEvent(-1));

    }
}
