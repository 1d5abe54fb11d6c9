/*
 * Adapts a team screen's mixed list of elements (matches, news, trainings, competitions, league
 * tables, players, teams and referees) to a RecyclerView. getItemViewType maps each element's
 * class to an integer type, onCreateViewHolder inflates the layout and holder for that type, and
 * onBindViewHolder fills the holder according to its class. An empty list is drawn as a single
 * loading header, and the position just past the data is a loading footer. The inherited id is the
 * team whose table rows are picked out, and isTable chooses between table cards and list items for
 * competitions.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.VHMatch;
import com.obvodor.footballtracker.adapters.holders.VHNews;
import com.obvodor.footballtracker.helpers.DisplayHelper;
import com.obvodor.footballtracker.listeners.CompetitionsEventListener;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Format;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.model.Picture;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Referee;
import com.obvodor.footballtracker.model.Sponsor;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.model.Table;
import com.obvodor.footballtracker.model.TableItem;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TournamentTimeline;
import com.obvodor.footballtracker.model.Training;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class TeamViewAdapter extends BaseViewAdapter {

    /**
     * Fixed at construction: when true, competitions use the table card (type 5) instead of a list
     * item (type 7).
     */
    private final boolean isTable;
    /**
     * Handed only to competition holders created after it is set; holders created while it is null
     * get none.
     */
    private CompetitionsEventListener onItemHolderListener;
    /**
     * When true, loadCompetition leaves the enroll view's visibility unchanged.
     */
    private boolean isAdmin;

    private final String currentLanguage;

    public TeamViewAdapter(Context context, String urlPhoto, long id, boolean isTable) {
        super(context, urlPhoto, id);
        this.isTable = isTable;
        currentLanguage = Locale.getDefault().getLanguage();
    }

    public void setItemInterface(CompetitionsEventListener listener) {
        onItemHolderListener = listener;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new VHHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_empty, parent, false));
            case 1:
                return new VHMatch(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_match, parent, false), false);
            case 2:
                return new VHNews(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_news, parent, false), api);
            case 3:
                return new VHTraining(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_training, parent, false));
            case 4:
                return new VHFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_footer, parent, false));
            case 5:
            // A TournamentTimeline (type 15) shares the table card with competitions shown as
            // tables.
            case 15:
                return new VHTable(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_table, parent, false), true);
            case 6:
                return new VHPlayer(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_player_card, parent, false));
            case 7:
                if (onItemHolderListener == null)
                    return new VHCompetition(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_list_item, parent, false));
                return new VHCompetition(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_list_item, parent, false), onItemHolderListener);
            case 10:
                return new VHTeam(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false));

            case 20:
                return new VHReferee(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.referee_card, parent, false));
        }
        // Types without a case, such as 13 for Picture and 16 for Sponsor, get a match holder on
        // the empty layout.
        return new VHMatch(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_empty, parent, false), false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {
            // The header is bound only once; later binds of any header return here and leave the
            // stored holder unchanged.
            if (headerHolder != null)
                return;

            headerHolder = (VHHeader) holder;

            // showHeader decides whether the loading animation runs or loading is finished at
            // once.
            if (showHeader)
                headerHolder.loadingImage.startAnimation(loadingAnimation);
            else
                onLoadingFinished();

            // fill the screen height below the banner
            headerHolder.container.getLayoutParams().height =
                    DisplayHelper.getScreenSize().y - resources.getDimensionPixelSize(R.dimen.team_banner_height);
        } else if (holder instanceof VHFooter) {
            footerHolder = (VHFooter) holder;
            footerHolder.loadingImage.startAnimation(loadingAnimation);
        } else if (holder instanceof VHMatch && getItem(position) instanceof Match) {
            Match match = (Match) getItem(position);
            setMatchHolder(holder, match, true);
        } else if (holder instanceof VHNews) {
            News news = (News) getItem(position);
            ((VHNews) holder).initNews(news, photoUrl, resources, circleTransform, commentsListener);
        } else if (holder instanceof VHTeam) {
            VHTeam team = (VHTeam) holder;
            Team teamItem = (Team) getItem(position);

            team.title.setText(teamItem.getName());
            team.location.setText(teamItem.getLocation());
            team.team = teamItem;
            team.idTeam = teamItem.get_id();
            team.admin.setVisibility(View.GONE);


            // The generated default crest is shown first. With no photo URL, the crest image is
            // cleared so that a recycled holder does not keep another team's picture.
            team.defaultCrest.setVisibility(View.VISIBLE);
            Utils.initDefaultCrest(team.defaultCrest, teamItem.getName(), true);

            if (!TextUtils.isEmpty(teamItem.getPhotoUrl()))
                Utils.loadImage(context, teamItem.getPhotoUrl(), team.crest, -1, circleTransform, team.defaultCrest);
            else
                team.crest.setImageDrawable(null);

        } else if (holder instanceof VHTraining) {
            Training training = (Training) getItem(position);
            VHTraining trainingHolder = (VHTraining) holder;

            // A training without its own photo shows the owner's photo (photoUrl) in the round
            // crest view instead.
            if (TextUtils.isEmpty(training.getPhotoUrl())) {
                Utils.loadImage(context, photoUrl, trainingHolder.crest, -1, circleTransform, null);
                trainingHolder.crest.setVisibility(View.VISIBLE);
                trainingHolder.trainingImage.setVisibility(View.GONE);
            } else {
                trainingHolder.crest.setVisibility(View.GONE);
                trainingHolder.trainingImage.setVisibility(View.VISIBLE);
                Utils.loadImage(context, training.getPhotoUrl(), trainingHolder.trainingImage, -1, null);
            }

            trainingHolder.title.setText(training.getTitle());
            trainingHolder.description.setText(training.getDescription());
        } else if (holder instanceof VHCompetition) {
            Competition competition = (Competition) getItem(position);
            loadCompetition((VHCompetition) holder, competition);
        } else if (holder instanceof VHTable) {
            Competition competition = (Competition) getItem(position);
            VHTable tableHolder = (VHTable) holder;
            tableHolder.competition = competition;
            tableHolder.tournamentName.setText(competition.getFullName());

            // Only the first table of the competition is used; the result is the 1-based rank of
            // the first row to show.
            int idMyPosition = getMyTeamPosition(((Table) competition.getTable().get(0)).getItems());

            // A new header is inflated on every bind and replaces the old one, so headers do not
            // pile up in a recycled card.
            View header = LayoutInflater.from(context).inflate(R.layout.team_season_header, tableHolder.tableHeader, false);
            TextView goalFor = header.findViewById(R.id.gf_text_view);
            TextView goalDifference = header.findViewById(R.id.gd_text_view);
            TextView goalAgainst = header.findViewById(R.id.gc_text_view);
            Sport sport = dataHelper.getSportById(competition.getIdSport());
            boolean showDraws = false;
            boolean isSets = false;
            // Set-based sports relabel the for, difference and against columns and show the extra
            // point columns with the same visibility; points-based sports use point labels; all
            // others use goal labels. Only the goal case keeps the draw column.
            if (sport != null && sport.getSets() > 0) {
                goalFor.setText(R.string.sf_short);
                goalDifference.setText(R.string.sd_short);
                goalAgainst.setText(R.string.sc_short);
                header.findViewById(R.id.pf_text_view).setVisibility(goalFor.getVisibility());
                header.findViewById(R.id.pd_text_view).setVisibility(goalDifference.getVisibility());
                header.findViewById(R.id.pc_text_view).setVisibility(goalAgainst.getVisibility());
                isSets = true;
            } else if (sport != null && sport.isStatsPoints()) {
                goalFor.setText(R.string.pf_short);
                goalDifference.setText(R.string.pd_short);
                goalAgainst.setText(R.string.pc_short);
            } else {
                goalFor.setText(R.string.gf_short);
                goalDifference.setText(R.string.gd_short);
                goalAgainst.setText(R.string.gc_short);
                showDraws = true;
            }
            if (!showDraws)
                header.findViewById(R.id.draw_text_view).setVisibility(View.GONE);

            tableHolder.tableHeader.removeAllViews();
            tableHolder.tableHeader.addView(header);

            tableHolder.teamsContainer.removeAllViews();

            TextView groupName = header.findViewById(R.id.group_name_text_view);
            groupName.setText(competition.getGroup());

            // show up to three rows starting at the computed position
            int i = 1;
            // i counts ranks from 1; a start of 4 adds ranks 4, 5 and 6.
            for (TableItem item : ((Table) competition.getTable().get(0)).getItems()) {
                if (i >= idMyPosition && i < idMyPosition + 3)
                    addTableItem(competition, item, i, tableHolder.teamsContainer, false, isSets, showDraws);
                i++;
            }

        } else if (holder instanceof VHPlayer) {
            setPlayerHolder(holder, position);
        }
        // Checked outside the else-if chain above, so it runs whatever branch was taken before it.
        if (holder instanceof VHReferee) {
            setRefereeHolder(holder, position);
        }
    }

    private void loadCompetition(VHCompetition holder, Competition competition) {
        holder.competition = competition;
        holder.title.setText(competition.getName());

        // An empty start falls back to the default start date. An empty end shows only the start,
        // with that same fallback.
        String dateStart = !TextUtils.isEmpty(competition.getFromStart()) ?
                Utils.formatStringDateToMedium(competition.getFromStart()) : Utils.getDefaultFromDate();
        if (TextUtils.isEmpty(competition.getToEnd())) {
            holder.date.setText(dateStart);
        } else {
            holder.date.setText(context.getString(R.string.print_range_date, dateStart, Utils.formatStringDateToMedium(competition.getToEnd())));
        }

        AgeGroup category = dataHelper.getCategoryById(competition.getCategory());
        Format modality = dataHelper.getFormatById(competition.getModality());

        // A category or format id with no match gives an empty name instead of failing.
        String categoryName = category != null ? category.getLocalizedName(currentLanguage) : "";
        String modalityName = modality != null ? modality.getLocalizedName(currentLanguage) : "";
        String groupName = "";
        // The group part of the subtitle is always an empty string here.
        holder.subtitle.setText(context.getString(R.string.competition_subtitle, modalityName, categoryName, groupName));

        holder.following.setVisibility(competition.isFollowed() ? View.VISIBLE : View.GONE);

        if (!isAdmin)
            holder.enroll.setVisibility(competition.isRegistration() ? View.VISIBLE : View.GONE);
    }

    /**
     * Walks the rows with a 1-based rank and passes the rank of the row whose team id equals
     * this.id to getIndex. If the team is absent, the result is size + 1, and the table loop then
     * adds no rows.
     */
    private int getMyTeamPosition(ArrayList<TableItem> items) {
        int idPosition = 1;
        for (TableItem item : items) {
            if (item.getIdTeam() == this.id)
                return getIndex(idPosition, items.size());
            idPosition++;
        }
        return idPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, position 0 is the loading header; the position equal to data.size() is the
        // loading footer, checked before getItem so that it never indexes past the data.
        if (data.size() == 0)
            return 0;
        else if (data.size() == position)
            return 4;

        Element item = getItem(position);
        if (item instanceof Match) {
            return 1;
        } else if (item instanceof News) {
            return 2;
        } else if (item instanceof Training) {
            return 3;
        } else if (item instanceof Competition) {
            // isTable picks the table card over the list item for every competition.
            if (isTable)
                return 5;
            return 7;
        } else if (item instanceof Player) {
            return 6;
        } else if (item instanceof Referee) {
            return 20;
        } else if (item instanceof Picture) {
            return 13;
        } else if (item instanceof Team) {
            return 10;
        } else if (item instanceof TournamentTimeline) {
            return 15;
        } else if (item instanceof Sponsor) {
            return 16;
        }
        // Any element class not listed is treated as a match.
        return 1;
    }

    /*
    * The following function calculates the position index in the table
    * */
    private int getIndex(int position, int size) {
        // Picks the first of three rows so that the team stays visible. Rank 1 starts at 1. The
        // last rank of more than two rows starts two above it, so 10 of 10 gives 8 (rows 8 to 10).
        // Any other rank starts one above it, so 5 gives 4 (rows 4 to 6), and 2 of 2 gives 1. A
        // single row stays at 1.
        if (position == 1)
            return position;
        else if (position == size && size > 2)
            return position - 2;
        else if (size > 1)
            return position - 1;

        return position;
    }


}
