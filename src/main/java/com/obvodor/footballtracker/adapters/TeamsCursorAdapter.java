/*
 * Binds a cursor of teams to RecyclerView rows and inserts section header rows at the positions
 * kept in headersMap. An adapter position maps to a cursor row by subtracting the headers before
 * it, so getItemCount is the cursor size plus the header count. Team rows show a name, a location,
 * an optional status label and a crest. Header rows take their title from the flags of the team
 * their position maps to. The constructor reads the player id and the label for the non-followed
 * section from preferences once.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

public class TeamsCursorAdapter extends BaseViewAdapter {

    private Context context;

    private Cursor items;

    /**
     * Compared with each team's owner to decide whether the row says the player is its admin.
     */
    private long idPlayer;

    /**
     * Starts false, and while it is false each team row's status label is hidden.
     */
    private boolean showFollowingText;
    private int notFollowingText;

    public TeamsCursorAdapter(Context context) {
        super(context, null, -1);

        this.context = context;

        FootballtrackerPreferences preferences = new FootballtrackerPreferences(context);

        idPlayer = preferences.getId();

        // roles 4 and 6 manage teams, the rest play in them
        notFollowingText = preferences.getRole() == 4
                || preferences.getRole() == 6
                ? R.string.managing_teams
                : R.string.playing_teams;
    }

    /**
     * Affects only rows bound after the call, because nothing is redrawn here and rows on screen
     * keep their label until rebound.
     */
    public void setFollowingText(boolean showFollowingText) {
        this.showFollowingText = showFollowingText;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 9 gets the header layout, and any other value, including the 7 returned
        // for plain rows, gets a team row.
        if (viewType == 9) {
            return new VHDateHeader(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.date_header, parent, false));
        } else {
            return new VHTeam(
                    context,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header positions are mapped into the cursor too, so this team also picks a header's
        // title.
        Team team = (Team) getItem(position);

        if (holder instanceof VHTeam) {
            VHTeam homeHolder = (VHTeam) holder;
            homeHolder.title.setText(team.getName());
            homeHolder.location.setText(team.getLocation());

            homeHolder.team = team;
            homeHolder.idTeam = team.get_id();

            if (showFollowingText) {
                // Ownership wins over every other flag, so a team the player owns that is also
                // followed reads as admin.
                if (idPlayer == team.getOwner()) {
                    homeHolder.admin.setText(R.string.team_admin);
                } else {
                    // The other labels are checked in this order, so a team that is both followed
                    // and claimed shows as following.
                    if (team.isFollowed()) {
                        homeHolder.admin.setText(R.string.team_following);
                    } else if (team.isClaimed()) {
                        homeHolder.admin.setText(R.string.team_claimed);
                    } else if (team.isToClaim()) {
                        homeHolder.admin.setText(R.string.team_to_claim);
                    } else {
                        homeHolder.admin.setText(R.string.team_member);
                    }
                }
            } else {
                homeHolder.admin.setVisibility(View.GONE);
            }

            // crest
            homeHolder.defaultCrest.setVisibility(View.VISIBLE);
            // Initials are shown first, so a team with no photo URL still shows a crest (and the
            // row's previous image is cleared). loadImage also receives defaultCrest.
            Utils.initDefaultCrest(homeHolder.defaultCrest, team.getName(), true);

            if (!TextUtils.isEmpty(team.getPhotoUrl())) {
                Utils.loadImage(context, team.getPhotoUrl(), homeHolder.crest, -1, circleTransform, homeHolder.defaultCrest);
            } else {
                homeHolder.crest.setImageDrawable(null);
            }

        } else if (holder instanceof VHDateHeader) {
            VHDateHeader dateHolder = (VHDateHeader) holder;

            dateHolder.dateHeaderContainer.setVisibility(View.VISIBLE);
            int textResId;

            // Section titles use a different order from the row labels, with claimed checked
            // before followed.
            if (team.isClaimed()) {
                textResId = R.string.claimed_teams;
            } else if (team.isToClaim()) {
                textResId = R.string.to_claim_teams;
            } else if (team.getFollowed()) {
                textResId = R.string.following_teams;
            } else {
                textResId = notFollowingText;
            }

            dateHolder.dateTextView.setText(textResId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headersMap.containsKey(position)) {
            return headersMap.get(position);
        }

        // Any position not in headersMap is a plain team row.
        return 7;
    }

    private Element getItemInCursor(int position) {
        // Moves the shared cursor, so each read leaves it on the last row fetched, and no code may
        // rely on its position between calls.
        items.moveToPosition(position);
        return dataHelper.fillTeamFromCursor(items);
    }

    @Override
    protected Element getItem(int position) {
        // For example, if one header comes before position 5, that position shows cursor row 4.
        int idx = position - getHeadersBeforePosition(position);
        return getItemInCursor(idx);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // For example, 10 teams and 3 headers give 13 rows, and before any cursor is set there
            // are none.
            return items.getCount() + headersMap.size();
        } else {
            return 0;
        }
    }

    public void swapCursor(Cursor cur) {
        // A null cursor is ignored and the old one is kept. The replaced cursor is not closed
        // here, and headersMap is left unchanged.
        if (cur != null) {
            items = cur;
            notifyDataSetChanged();
        }
    }

    public Cursor getCursor() {
        return items;
    }
}
