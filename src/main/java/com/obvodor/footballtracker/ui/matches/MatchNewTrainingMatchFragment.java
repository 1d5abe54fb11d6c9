/*
 * Turns the shared create-match form into a training-match form by overriding
 * BaseCreateMatchFragment. It retitles the form, moves the close button, and hides the team,
 * opponent, group and round spinners so that two free-text fields show instead. It fills the match
 * with the fixed id 1 for team, opponent, competition and tournament, plus the names typed in.
 * After creation and on close it posts an OpenMatchAdminSectionEvent on the application bus, with
 * 11 and -1 respectively.
 */
package com.obvodor.footballtracker.ui.matches;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.Match;
import com.squareup.otto.Bus;

public class MatchNewTrainingMatchFragment extends BaseCreateMatchFragment implements View.OnClickListener {

    public static final String TAG = MatchNewTrainingMatchFragment.class.getSimpleName();
    @BindView(R.id.opponent_edit_text) EditText opponentEditText;
    @BindView(R.id.team_edit_text) EditText teamEditText;
    @BindView(R.id.title_text_view) TextView titleTextView;
    /**
     * Taken from the application in the constructor, so it is set before any lifecycle callback
     * posts to it.
     */
    private Bus bus;

    public static MatchNewTrainingMatchFragment newInstance() {
        return new MatchNewTrainingMatchFragment();
    }

    public MatchNewTrainingMatchFragment() {
        bus = FootballTrackerApplication.getBus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleTextView.setText(R.string.add_training_match);

        // The cast requires the close button to sit inside a RelativeLayout; any other parent
        // layout type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();

        Resources resources = getResources();
        int topMarging = resources.getDimensionPixelSize(R.dimen.close_margin_top);
        int margin = resources.getDimensionPixelSize(R.dimen.spacing_medium);

        // Left, right and bottom all get spacing_medium, and only the top uses the separate
        // close_margin_top dimension.
        layoutParams.setMargins(margin, topMarging, margin, margin);
    }

    /**
     * The text fields replace all four spinners, so the user picks no team, opponent, group or
     * round from lists.
     */
    @Override public void setCompetition() {

        myTeamSpinner.setVisibility(View.GONE);
        opponentSpinner.setVisibility(View.GONE);
        groupsSpinner.setVisibility(View.GONE);
        roundsSpinner.setVisibility(View.GONE);
        opponentEditText.setVisibility(View.VISIBLE);
        teamEditText.setVisibility(View.VISIBLE);

    }

    /**
     * Both team ids are the constant 1L; the real identity is carried only by the typed names,
     * which are empty strings when the fields are left blank.
     */
    @Override public Match addTeamsToMatch(Match match) {
        match.setIdTeam(1L);
        match.setOpponentId(1L);
        match.setTeamName(teamEditText.getText().toString());
        match.setOpponent(opponentEditText.getText().toString());

        return match;
    }

    /**
     * Competition and tournament are also pinned to 1L, since a training match is not tied to a
     * chosen competition.
     */
    @Override public Match addCompetitionToMatch(Match match) {
        match.setIdCompetition(1L);
        match.setIdTournament(1L);

        return match;
    }

    @Override public void onMatchCreated() {

        bus.post(new OpenMatchAdminSectionEvent(11));
    }

    @Override public void onCloseButton() {
        bus.post(new OpenMatchAdminSectionEvent(-1));
    }
}
