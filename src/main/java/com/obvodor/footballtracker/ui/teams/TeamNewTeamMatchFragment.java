/*
 * Form for creating a friendly match between the given team and an opponent from the same country.
 * The team arrives as a parcelable argument and is read back in setCompetition. setCompetition
 * hides every base spinner except the opponent one and shows the team name in a disabled text
 * field. onViewCreated then searches teams by the team's country and fills elements and the
 * opponent spinner in one loop, so a spinner position doubles as an index into elements.
 * addTeamsToMatch and addCompetitionToMatch fill the Match handed to them, and the outcome
 * callbacks post OpenMatchAdminSectionEvent on the bus.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

public class TeamNewTeamMatchFragment extends BaseCreateMatchFragment implements View.OnClickListener {

  public static final String TAG = TeamNewTeamMatchFragment.class.getSimpleName();

  @BindView(R.id.team_edit_text)
  EditText teamEditText;

  @BindView(R.id.title_text_view)
  TextView titleTextView;

  private Bus bus = FootballTrackerApplication.getBus();
  private Team team;

  /**
   * Teams returned by the country search, stored as Element. Every entry added is a Team, so
   * addTeamsToMatch can cast it back.
   */
  private ArrayList<Element> elements = new ArrayList<>();

  public static TeamNewTeamMatchFragment newInstance(Team team) {

    TeamNewTeamMatchFragment fragment = new TeamNewTeamMatchFragment();

    Bundle args = new Bundle();
    // The same key is read back in setCompetition. A null team leaves the name field empty and
    // skips the search.
    args.putParcelable("com.obvodor.footballtracker.TEAM", team);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    titleTextView.setText(R.string.add_friendly_match);

    // team is assigned only in setCompetition, so if that has not run by now, the search sees null
    // and shows the no-country toast.
    getTeamsInCountry();
  }

  @Override
  public void setCompetition() {

    team = getArguments().getParcelable("com.obvodor.footballtracker.TEAM");

    // The opponent spinner is the only base spinner left visible, since it is filled from the
    // search below.
    myTeamSpinner.setVisibility(View.GONE);
    groupsSpinner.setVisibility(View.GONE);
    roundsSpinner.setVisibility(View.GONE);
    teamEditText.setVisibility(View.VISIBLE);
    teamEditText.setEnabled(false);

    if (team != null) {
      teamEditText.setText(team.getName());
    }
  }

  @Override
  public Match addTeamsToMatch(Match match) {

    if (team != null) {

      match.setIdTeam(team.get_id());
      match.setTeamName(team.getName());

      // Spinner position maps to elements because both were filled in the same loop. The size
      // check keeps a too-short list, e.g. an empty one before the search answers, from throwing
      // and leaves the opponent unset.
      int teamPos = opponentSpinner.getSelectedItemPosition();

      if (elements != null && !elements.isEmpty() && elements.size() > teamPos) {
        Team opponent = (Team) elements.get(teamPos);

        match.setOpponentId(opponent.get_id());
        match.setOpponent(opponent.getName());
      }

    }

    return match;
  }

  @Override
  public Match addCompetitionToMatch(Match match) {
    // Both ids get the fixed value 1L for every match made here.
    match.setIdCompetition(1L);
    match.setIdTournament(1L);

    return match;
  }

  @Override
  public void onMatchCreated() {
    // Posts the code 11 once a match is created; the training form posts the same code.
    bus.post(new OpenMatchAdminSectionEvent(11));
  }

  @Override
  public void onCloseButton() {
    bus.post(new OpenMatchAdminSectionEvent(-1));
  }

  private void getTeamsInCountry() {

    // A team without a country cannot be searched, so the user gets a long toast and nothing is
    // requested.
    if (team == null || TextUtils.isEmpty(team.getCountry())) {
      Toast.makeText(FootballTrackerApplication.getContext(), getString(R.string.no_country_teams), Toast.LENGTH_LONG).show();
      return;
    }

    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

    AuthenticationObject authenticationObject = api.getAuthentication();
    Map<String, Object> params = new HashMap<>();

    params.put("country", team.getCountry());

    // The call runs on a new thread and results are delivered on the main thread, so the callbacks
    // below may touch views.
    Flowable<TeamList> myTeamsFlowable = apiService.searchTeams(authenticationObject.getAuthenticationMap(params)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    myTeamsFlowable.subscribe(new FlowableSubscriber<TeamList>() {
      @Override
      public void onSubscribe(Subscription s) {
        // Unbounded demand, so the TeamList is delivered without further requests.
        s.request(Long.MAX_VALUE);
      }

      @Override
      public void onError(Throwable e) {
        Utils.showSnackBarFeedback(TeamNewTeamMatchFragment.this, R.string.error_generic);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(TeamList teamList) {
        // The answer may arrive after the fragment is detached; this check keeps parentActivity
        // and the spinner from being used then.
        if (!isAdded()) return;

        // The body carries its own status, and anything but 200 is shown as a generic error even
        // though a response was delivered.
        if (teamList.status == 200) {

          // sections holds only names for the spinner, while elements keeps the Team objects;
          // starting from an empty elements, with three teams spinner position 2 maps to
          // elements.get(2).
          String[] sections = new String[teamList.getTeams().size()];

          for (int i = 0; i < teamList.getTeams().size(); i++) {
            // Build a list of all opponents in team's country to allow user to quickly add new match
            elements.add(teamList.getTeams().get(i));
            sections[i] = teamList.getTeams().get(i).getName();
          }

          parentActivity.fillDarkSpinnerWithStringArray(opponentSpinner, sections);

        } else {
          Utils.showSnackBarFeedback(TeamNewTeamMatchFragment.this, R.string.error_generic);
        }
      }

    });
  }
}
