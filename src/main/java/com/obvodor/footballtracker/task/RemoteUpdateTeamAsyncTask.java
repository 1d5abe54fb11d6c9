/*
 * Specializes the remote update task for one team. It uses the team label, the teams update
 * broadcast and the existing-team confirmation message.
 */
package com.obvodor.footballtracker.task;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class RemoteUpdateTeamAsyncTask extends RemoteUpdateAsyncTask {

    private Team team;

    public RemoteUpdateTeamAsyncTask(BaseCompatActivity activity, Team team, int action) {
        super(activity, activity.getString(action), activity.getString(R.string.team),
                "com.obvodor.footballtracker.UPDATE_TEAMS", R.string.exist_team);
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public void onDataExistYesAnswer() {}
}
