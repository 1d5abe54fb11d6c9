/*
 * Form for a training match in which a team plays against itself. setCompetition reads the team
 * from the arguments and hides all four base spinners. It then shows two disabled text fields
 * filled from the team_a and team_b strings formatted with the team name. addTeamsToMatch writes
 * the team id into both the team and opponent slots and takes both names from those fields.
 * addCompetitionToMatch sets fixed ids, and the outcome callbacks post OpenMatchAdminSectionEvent
 * on the shared bus.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment;
import com.squareup.otto.Bus;

public class TeamNewTrainingMatchFragment extends BaseCreateMatchFragment implements View.OnClickListener {

  @BindView(R.id.team_edit_text)
  EditText teamEditText;
  @BindView(R.id.opponent_edit_text)
  EditText opponentEditText;

  @BindView(R.id.title_text_view)
  TextView titleTextView;
  private Team team;

  private Bus bus = FootballTrackerApplication.getBus();

  public static TeamNewTrainingMatchFragment newInstance(Team team) {

    TeamNewTrainingMatchFragment fragment = new TeamNewTrainingMatchFragment();

    Bundle args = new Bundle();
    // Read back under the same key in setCompetition; the team may be null.
    args.putParcelable("com.obvodor.footballtracker.TEAM", team);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    titleTextView.setText(R.string.add_team_training_match);
  }

  @Override
  public void setCompetition() {

    team = getArguments().getParcelable("com.obvodor.footballtracker.TEAM");

    myTeamSpinner.setVisibility(View.GONE);
    opponentSpinner.setVisibility(View.GONE);
    groupsSpinner.setVisibility(View.GONE);
    roundsSpinner.setVisibility(View.GONE);
    teamEditText.setVisibility(View.VISIBLE);
    teamEditText.setEnabled(false);
    opponentEditText.setVisibility(View.VISIBLE);
    // Both fields are disabled, so the names cannot be edited and always come from the formatted
    // strings.
    opponentEditText.setEnabled(false);

    if (team != null) {
      teamEditText.setText(getString(R.string.team_a, team.getName()));
      opponentEditText.setText(getString(R.string.team_b, team.getName()));
    }
  }

  @Override
  public Match addTeamsToMatch(Match match) {

    // With no team, both ids stay unset, but the names below are still copied from whatever the
    // fields hold.
    if (team != null) {

      match.setIdTeam(team.get_id());
      // The opponent id equals the team id, since both sides are the same team.
      match.setOpponentId(team.get_id());
    }

    // Names come from the fields rather than from team, so the match carries the formatted team_a
    // and team_b text.
    match.setTeamName(teamEditText.getText().toString());
    match.setOpponent(opponentEditText.getText().toString());

    return match;
  }

  @Override
  public Match addCompetitionToMatch(Match match) {
    // Fixed value 1L for both ids, as in the friendly match form.
    match.setIdCompetition(1L);
    match.setIdTournament(1L);

    return match;
  }

  @Override
  public void onMatchCreated() {
    // Same code 11 as the friendly match form posts after creation.
    bus.post(new OpenMatchAdminSectionEvent(11));
  }

  @Override
  public void onCloseButton() {
    bus.post(new OpenMatchAdminSectionEvent(-1));
  }
}
