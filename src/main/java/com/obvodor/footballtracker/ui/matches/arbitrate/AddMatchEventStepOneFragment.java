/*
 * Shows the first wizard step: both teams with names and crests, and records which team the event
 * belongs to. newInstance puts the match and the event into the arguments, and onViewCreated reads
 * them back through initFields. A click sets the team id, then reports the event and asks for the
 * next step through the callback passed to setInterface. setInterface must therefore be called
 * before any click, or the callback is null.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

public class AddMatchEventStepOneFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;
    @BindView(R.id.home_team_container)
    View homeTeamContainer;
    @BindView(R.id.away_team_container)
    View awayTeamContainer;
    @BindView(R.id.team_home_name_text_view)
    TextView homeTeamName;
    @BindView(R.id.team_away_name_text_view)
    TextView awayTeamName;
    @BindView(R.id.crest_home_image_view)
    ImageView homeTeamCrest;
    @BindView(R.id.crest_away_image_view)
    ImageView awayTeamCrest;
    @BindView(R.id.default_crest_home_image_view)
    TextView homeCrestDefault;
    @BindView(R.id.default_crest_away_image_view)
    TextView awayCrestDefault;
    private Match match;
    private MatchEvent matchEvent;
    private AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface;

    public AddMatchEventStepOneFragment() {
        // Required empty public constructor
    }

    @Override
    public int getIdView() {
        return R.layout.add_match_event_step_one;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nextFab.setOnClickListener(this);

        initFields();

    }

    public static AddMatchEventStepOneFragment newInstance(Match match, MatchEvent matchEvent) {

        AddMatchEventStepOneFragment fragment = new AddMatchEventStepOneFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH", match);
        args.putParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT", matchEvent);
        fragment.setArguments(args);
        return fragment;
    }

    private void initFields() {
        // The event and match come only from the arguments, so newInstance (or equivalent
        // arguments) is required before the view is created.
        matchEvent = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT");
        match = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH");

        homeTeamContainer.setOnClickListener(this);
        awayTeamContainer.setOnClickListener(this);

        // The home side is the match's own team and the away side is the opponent; onClick uses
        // the same pairing for the ids.
        homeTeamName.setText(match.getTeamName());
        awayTeamName.setText(match.getOpponent());

        Utils.setTeamCrest(parentActivity, homeTeamCrest, homeCrestDefault, match.getCrestHome(), match.getTeamName(), true);
        Utils.setTeamCrest(parentActivity, awayTeamCrest, awayCrestDefault, match.getCrestAway(), match.getOpponent(), false);

    }

    @Override
    public void onClick(View v) {
        // The away container selects the opponent; the next button keeps the team already
        // chosen.
        if (v.getId() == R.id.home_team_container)
            matchEvent.setIdTeam(match.getIdTeam());
        else if (v.getId() == R.id.away_team_container)
            matchEvent.setIdTeam(match.getOpponentId());

        // The activity stores and rebuilds the pages with the updated event first, then schedules
        // the move to the next page.
        onAddMatchEventInterface.onMatchEventUpdated(matchEvent);
        onAddMatchEventInterface.onGoToNextStep();
    }

    public void setInterface(AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface) {
        this.onAddMatchEventInterface = onAddMatchEventInterface;
    }


}
