/*
 * Lists events and teams for a membership or profile in a RecyclerView, reusing the header and
 * footer loading holders from the base adapter. getItemViewType maps each element to a type: 0 for
 * an empty list, 4 for the footer position, 10 for teams, 11 for events and 7 for anything else.
 * onCreateViewHolder turns each type into a holder, and onBindViewHolder fills event and team
 * rows.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.helpers.DisplayHelper;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

public class TeamsArrayAdapter extends BaseViewAdapter {

    public TeamsArrayAdapter(Context context, ElementWithManager membership, Api api, boolean fromProfile) {
        // A null membership gives a null photo URL and an owner id of -1.
        super(context, membership != null ? membership.getPhotoUrl() : null, membership != null ? membership.get_id() : -1);
        this.fromProfile = fromProfile;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new VHHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_empty, parent, false));
            case 4:
                return new VHFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_footer, parent, false));
            case 7:
                return new VHCompetition(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_title_subtitle, parent, false));
            case 10:
                return new VHTeam(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false));
            // Types without a case, including 11 for events and 1 for matches, get an event
            // holder.
            default:
                return new VHEvent(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {
            // The header is bound only once; its loading animation always starts, and its height
            // fills the screen below the banner.
            if (headerHolder != null)
                return;

            headerHolder = (VHHeader) holder;
            headerHolder.loadingImage.startAnimation(loadingAnimation);
            // fill the screen height below the banner
            headerHolder.container.getLayoutParams().height =
                    DisplayHelper.getScreenSize().y - resources.getDimensionPixelSize(R.dimen.team_banner_height);

            // Header and footer return before getItem, because their positions may lie outside the
            // data.
            return;
        } else if (holder instanceof VHFooter) {
            footerHolder = (VHFooter) holder;
            footerHolder.loadingImage.startAnimation(loadingAnimation);
            return;
        }

        Element item = getItem(position);

        // This branch tests the element rather than the holder. Holders whose element is neither
        // an Event nor bound to a VHTeam, such as type 7 competitions, are left as inflated.
        if (item instanceof Event) {
            Event tournament = (Event) item;
            VHEvent tournamentHolder = (VHEvent) holder;
            tournamentHolder.title.setText(tournament.getName());
            tournamentHolder.location.setText(
                    context.getString(R.string.city_country, tournament.getCity(), tournament.getCountry()));
            tournamentHolder.event = tournament;
        } else if (holder instanceof VHTeam) {
            Team team = (Team) item;
            VHTeam teamHolder = (VHTeam) holder;
            teamHolder.title.setText(team.getName());
            teamHolder.location.setText(team.getLocation());
            teamHolder.team = team;
            teamHolder.idTeam = team.get_id();
            teamHolder.admin.setVisibility(View.GONE);

            teamHolder.defaultCrest.setVisibility(View.VISIBLE);
            Utils.initDefaultCrest(teamHolder.defaultCrest, team.getName(), true);

            // Clearing the crest when there is no photo stops a recycled holder from showing
            // another team's image.
            if (!TextUtils.isEmpty(team.getPhotoUrl()))
                Utils.loadImage(context, team.getPhotoUrl(), teamHolder.crest, -1, circleTransform, teamHolder.defaultCrest);
            else
                teamHolder.crest.setImageDrawable(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, the single item is the loading header, and the position equal to
        // getItemCount() is the footer.
        if (data.size() == 0)
            return 0;
        else if (position == getItemCount())
            return 4;

        Element item = getItem(position);
        if (item instanceof Match) {
            return 1;
        } else if (item instanceof Team) {
            return 10;
        } else if (item instanceof Event) {
            return 11;
        }
        // Unlisted element classes become type 7 and get the plain title and subtitle layout.
        return 7;
    }
}
