/*
 * Shows teams under group header rows, where a row with an empty team name is a header, and lets
 * the user reorder them by dragging a handle. A touch-down on the handle starts an ItemTouchHelper
 * drag. Each step calls onViewMoved, which swaps the two rows' position numbers and moves the
 * entry in the list. onMovedFinished reports the team's new group, taken from the nearest header
 * above it, to an optional listener. getFinalPosition turns the current order into one list of
 * "group-team" ids per group.
 */
package com.obvodor.footballtracker.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.holders.SectionHeaderViewHolder;
import com.obvodor.footballtracker.adapters.holders.TeamViewHolders;
import com.obvodor.footballtracker.model.TableTiedTeam;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionGroupsFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class TiedGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragHelper.ActionCompletionContract {

    /**
     * Holds headers and teams together in display order. setTeamList stores the caller's list
     * itself, so moves here change that list too.
     */
    private ArrayList<TableTiedTeam> teamList;

    /**
     * Must be set through setTouchHelper before any handle is touched, since the touch listener
     * starts drags with it.
     */
    private ItemTouchHelper touchHelper;

    /**
     * When true, a team may be dropped anywhere, and when false only onto another team of its own
     * group.
     */
    private boolean betweenGroups = false;

    /**
     * When set, the adapter is in group-assignment mode, where position numbers are hidden and
     * each finished drag is reported.
     */
    private CompetitionGroupsFragment.OnTeamGroupChange onTeamGroupUpdate;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType != 2) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_tied_team_item, parent, false);
            return new TeamViewHolders(layoutView);

        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_tied_group_header, parent, false);
            return new SectionHeaderViewHolder(layoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderParam, int position) {

        if (getItemViewType(position) == 2) {
            SectionHeaderViewHolder holder = (SectionHeaderViewHolder) holderParam;
            // A header row carries the group's title in its group field.
            holder.sectionTitle.setText(teamList.get(position).getGroup());

        } else {
            TableTiedTeam tiedTeam = teamList.get(position);

            String name = tiedTeam.getTeamName();
            String crest = tiedTeam.getCrest();

            TeamViewHolders holder = (TeamViewHolders) holderParam;
            holder.teamName.setText(name);
            holder.tableTiedTeam = tiedTeam;

            holder.teamPosition.setText(tiedTeam.getPosition() + ". ");
            // Group-assignment mode hides the number.
            if (onTeamGroupUpdate != null) {
                holder.teamPosition.setVisibility(View.GONE);
            }

            // crest
            Utils.setTeamCrest(FootballTrackerApplication.getContext(), holder.teamCrest, holder.defaultCrest, crest, name, true);

            holder.reorderView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // Starting on touch-down begins the drag at once from the handle, and
                        // returning false lets the event go on to other handlers.
                        touchHelper.startDrag(holder);
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return teamList == null ? 0 : teamList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;

        TableTiedTeam tiedTeam = teamList.get(position);

        // An empty or null team name marks a header row.
        if (TextUtils.isEmpty(tiedTeam.getTeamName())) {
            viewType = 2;
        }

        return viewType;
    }

    public void setTeamList(ArrayList<TableTiedTeam> teamList) {
        this.teamList = teamList;
        notifyDataSetChanged();
    }

    public void setBetweenGroups(boolean between) {
        betweenGroups = between;
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {

        TableTiedTeam oldTeam = teamList.get(oldPosition);
        TableTiedTeam newTeam = teamList.get(newPosition);

        // For example, teams A at position 3 and B at position 4 in the same group end up with A
        // at 4 and B at 3. A drop onto a header, or onto a team of another group, is ignored
        // unless betweenGroups is set.
        if (betweenGroups || (oldTeam.getIdGroup() == newTeam.getIdGroup() && !TextUtils.isEmpty(newTeam.getTeamName()))) {

            int position = oldTeam.getPosition();
            oldTeam.setPosition(newTeam.getPosition());
            newTeam.setPosition(position);

            TableTiedTeam oldTeamClone = new TableTiedTeam(oldTeam);

            // Removing and then inserting matches notifyItemMoved: for adjacent rows it is a swap,
            // and for distant rows the rows between shift by one.
            teamList.remove(oldPosition);
            teamList.add(newPosition, oldTeamClone);

            notifyItemMoved(oldPosition, newPosition);

            // Both rows are rebound so their swapped position numbers are redrawn. The payload
            // keeps their holders, so the row being dragged stays the one the drag follows.
            notifyItemChanged(newPosition, "position");
            notifyItemChanged(oldPosition, "position");
        }
    }

    private long getIdGroup(int pos) {

        // Scans upward from pos, pos included, to the nearest header. For example, rows [header 5,
        // team, team, header 7, team] give group 7 for position 4 and group 5 for position 2, and
        // 0 is returned when no header lies above.
        for (int i = pos; i >= 0; i--) {
            TableTiedTeam tiedTeam = teamList.get(i);

            if (TextUtils.isEmpty(tiedTeam.getTeamName())) {
                return tiedTeam.getIdGroup();
            }
        }

        return 0;
    }

    @Override
    public void onMovedFinished(RecyclerView.ViewHolder holder, int oldPosition, int newPosition) {

        // Drags are reported only in group-assignment mode.
        if (onTeamGroupUpdate != null) {
            TeamViewHolders holders = (TeamViewHolders) holder;

            long newGroup = getIdGroup(newPosition);

            // A drag within one group reports the same id as both old and new group.
            onTeamGroupUpdate.onTeamGroupUpdated(holders.tableTiedTeam.getIdTeam(), holders.tableTiedTeam.getInitialIdGroup(), newGroup);

            // Storing the new group here makes the next drag of this team report from this group.
            holders.tableTiedTeam.setInitialIdGroup(newGroup);
        }
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * For example, [header, team 12 of group 5, team 13 of group 5, header, team 20 of group 7]
     * gives [["5-12", "5-13"], ["7-20"]].
     */
    public ArrayList<ArrayList<String>> getFinalPosition() {
        ArrayList<ArrayList<String>> matrix = new ArrayList<>();

        for (TableTiedTeam tiedTeam : teamList) {
            // Each header opens a new inner list, so the list must begin with a header, because a
            // team before any header has no list to join.
            if (TextUtils.isEmpty(tiedTeam.getTeamName())) {
                matrix.add(new ArrayList<String>());
            } else {
                // The id comes from the team's own group field, not from the header above it.
                matrix.get(matrix.size() - 1).add(tiedTeam.getIdGroup() + "-" + tiedTeam.getIdTeam());
            }
        }

        return matrix;
    }

    public void setOnTeamGroupUpdate(CompetitionGroupsFragment.OnTeamGroupChange onTeamGroupUpdate) {
        this.onTeamGroupUpdate = onTeamGroupUpdate;
    }
}
