/*
 * Base RecyclerView adapter for mixed lists of Element rows: matches, news, teams, players,
 * referees, standings tables, pictures, sponsors and cart items. Subclasses fill the protected
 * data list through refreshTimeline, replaceTimeline or updateTimeline, and bind rows with helpers
 * here such as setPlayerHolder, setMatchHolder and addTableItem. onCreateViewHolder maps integer
 * view types to the holder classes declared in this class. Header rows are tracked only by
 * position in headersMap, and getItem subtracts the headers before a position to reach the data
 * index. Several inner holders read adapter state (fromProfile, idSport, data), so they are
 * non-static, and setIdSport must be called before binding for the sport-specific stat lists to be
 * filled.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.holders.VHComment;
import com.obvodor.footballtracker.adapters.holders.VHMatch;
import com.obvodor.footballtracker.adapters.holders.VHNews;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.adapters.holdersPresenters.ViewHolderMatchPresenter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.listeners.CommentsListener;
import com.obvodor.footballtracker.listeners.CompetitionsEventListener;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.CartItem;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Picture;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Ranking;
import com.obvodor.footballtracker.model.Referee;
import com.obvodor.footballtracker.model.Sponsor;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.model.TableItem;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.cart.CartFragment;
import com.obvodor.footballtracker.ui.competitions.CompetitionActivity;
import com.obvodor.footballtracker.ui.competitions.CompetitionFullRankingActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsFragment;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepThreeFragment;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepTwoFragment;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;
import com.obvodor.footballtracker.ui.pictures.SlidingGalleryCompatActivity;
import com.obvodor.footballtracker.ui.player.OtherPlayerActivity;
import com.obvodor.footballtracker.ui.signup.SearchElementListener;
import com.obvodor.footballtracker.ui.teams.TeamCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses must supply onBindViewHolder, which this class leaves unimplemented. They normally
 * also override getItemViewType, because its default of 0 would make every row a VHHeader in
 * onCreateViewHolder.
 */
abstract public class BaseViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate views and start activities. VHTeam (when fromProfile is set) and clickable
     * table rows cast it to BaseCompatActivity, so on those paths it must be one.
     */
    protected Context context;
    protected String photoUrl;
    protected long id;
    /**
     * Sport id set through setIdSport and 0 until then. setPlayerHolder branches on it, and
     * VHPlayer copies it onto the clicked player only when it is positive.
     */
    protected int idSport;
    /**
     * Rows without headers, created empty in the constructor. Adapter positions map onto these
     * indices through headersMap (see getItem).
     */
    protected ArrayList<Element> data;
    /**
     * Set through setCommentsListener and held for subclasses.
     */
    protected CommentsListener commentsListener;
    /**
     * Per-player stat definitions for idSport, loaded by setIdSport. The list starts empty, so
     * until that call the generic branch of setPlayerHolder writes no labels.
     */
    protected List<SportStat> sportStatList = new ArrayList<>();
    /**
     * Team stat definitions for idSport. addTableItem adds one stat cell for each entry that
     * appears in a row's team stats.
     */
    protected List<SportStat> sportTeamStatList = new ArrayList<>();
    /**
     * Loaded once in the constructor from R.anim.rotate_loading, so holders can share one
     * instance.
     */
    Animation loadingAnimation;
    /**
     * One shared instance, passed to Utils.loadImage for player and referee avatars.
     */
    CircleTransform circleTransform;
    VHFooter footerHolder;
    /**
     * Not assigned by onCreateViewHolder. setError, loadingNewPage and onLoadingFinished touch the
     * header views only once this has been stored and is non-null.
     */
    VHHeader headerHolder;
    /**
     * Keys are adapter positions that hold header rows; values are not read in this class.
     * getItemCount adds the key count, and getItem subtracts the keys below a position.
     */
    HashMap<Integer, Integer> headersMap = new HashMap<>();
    /**
     * Set true by loadingNewPage and false by setError and onLoadingFinished. This class only
     * writes it, for binding code to read.
     */
    boolean showHeader = true;
    protected Api api;
    protected DataHelper dataHelper;
    protected Resources resources;
    /**
     * When true, VHTeam starts the team screen for a result instead of with a plain start, and
     * passes the flag on as an extra.
     */
    boolean fromProfile = false;
    /**
     * Changed only through setMatchesColor. addTableItem reads it to tint rows of teams with
     * pending matches, and both setMatchHolder overloads pass it to the match presenter.
     */
    private boolean showTeamMatchColours = false;
    /**
     * Binds every VHMatch row for both setMatchHolder overloads. It is built once, with the same
     * DataHelper as the adapter.
     */
    private final ViewHolderMatchPresenter viewHolderMatchPresenter;

    /**
     * Team search result with a follow toggle. The local selected flag is mirrored onto the
     * following view's selected state, and the SearchElementListener decides what selecting or
     * unselecting does.
     */
    static class VHSearchTeam extends ViewHolderWithClick {
        long idTeam;
        TextView name;
        TextView location;
        ImageView crest;
        ImageView addButton;
        TextView following;
        Element element;
        SearchElementListener listener;
        boolean selected;
        ProgressBar progressBar;
        TextView defaultCrest;

        /**
         * A tap on the whole row reports the element to the listener. Taps on following and
         * addButton go to onClick instead, which toggles selection.
         */
        VHSearchTeam(Context context, View itemView, boolean showLines, SearchElementListener listener, boolean selected) {
            super(context, itemView, showLines);
            this.listener = listener;
            name = (TextView) itemView.findViewById(R.id.team_name);
            location = (TextView) itemView.findViewById(R.id.team_location);
            crest = (ImageView) itemView.findViewById(R.id.team_crest);
            defaultCrest = (TextView) itemView.findViewById(R.id.default_team_crest_image_view);
            addButton = (ImageView) itemView.findViewById(R.id.team_action_button);
            following = (TextView) itemView.findViewById(R.id.team_following_button);
            progressBar = (ProgressBar) itemView.findViewById(R.id.button_progress_bar);
            following.setOnClickListener(this);
            addButton.setOnClickListener(this);
            // The lambda reads the element field at click time, so binding code must set element
            // before the row can be tapped.
            itemView.setOnClickListener(view -> listener.onElementClicked(element));
            this.selected = selected;
            following.setSelected(selected);
        }

        @Override
        public void onClick(View view) {
            // The progress bar is shown only when the following view is visible. It is not hidden
            // again here.
            if (following.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Unselecting only notifies the listener. The selected field is left unchanged, and
            // the view state is re-synced from it below.
            if (selected) {
                listener.onElementUnSelected(element);
            } else {
                // selected becomes true before the listener answers, so it is set even when
                // onElementSelected returns false. Only the add icon swap depends on that return
                // value.
                selected = true;
                if (listener.onElementSelected(element)) {
                    addButton.setImageResource(R.drawable.minus_circle_outline);
                }
            }
            // Keeps the following view's selected state in step with the field after either
            // branch.
            following.setSelected(selected);
        }
    }

    /**
     * Empty-list header, holding the loading spinner and the error text that setError fills.
     */
    static class VHHeader extends RecyclerView.ViewHolder {
        View container;
        ProgressBar loadingImage;
        TextView errorMessage;

        VHHeader(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.team_empty_container);
            loadingImage = (ProgressBar) itemView.findViewById(R.id.loading_image);
            errorMessage = (TextView) itemView.findViewById(R.id.error_message);
        }
    }

    static class VHFooter extends RecyclerView.ViewHolder {
        ImageView loadingImage;

        VHFooter(View itemView) {
            super(itemView);
            loadingImage = (ImageView) itemView.findViewById(R.id.loading_image);
        }
    }

    static class VHDateHeader extends RecyclerView.ViewHolder {
        TextView dateTextView;
        TextView tournamentTextView;
        View dateHeaderContainer;

        VHDateHeader(View itemView) {
            super(itemView);
            dateHeaderContainer = itemView.findViewById(R.id.date_header_container);
            dateTextView = (TextView) itemView.findViewById(R.id.date_text_view);
            tournamentTextView = (TextView) itemView.findViewById(R.id.tournament_text_view);
        }
    }

    static class VHGroupHeader extends RecyclerView.ViewHolder {
        TextView groupTextView;

        VHGroupHeader(View itemView) {
            super(itemView);
            groupTextView = (TextView) itemView.findViewById(R.id.group_text_view);
        }
    }

    /**
     * Competition row. With no listener, a tap opens CompetitionActivity. With a listener, enroll
     * taps and other taps are reported separately.
     */
    static class VHCompetition extends ViewHolderWithClick {
        Competition competition;
        TextView title;
        TextView date;
        TextView subtitle;
        TextView following;
        TextView enroll;
        CompetitionsEventListener onItemHolderListener;

        VHCompetition(Context context, View itemView) {
            super(context, itemView, true);
            title = (TextView) itemView.findViewById(R.id.title_text_view);
            date = (TextView) itemView.findViewById(R.id.date_text_view);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle_text_view);
            following = (TextView) itemView.findViewById(R.id.following_text_view);
            enroll = (TextView) itemView.findViewById(R.id.enroll_text_view);
            // This constructor registers the holder as click listener only on the enroll view.
            enroll.setOnClickListener(this);
        }

        VHCompetition(Context context, View view, CompetitionsEventListener listener) {
            this(context, view);
            this.onItemHolderListener = listener;
        }

        @Override
        public void onClick(View view) {
            // The null check chooses between navigating directly and delegating to the
            // CompetitionsEventListener given to the second constructor.
            if (onItemHolderListener == null) {
                Intent intent = new Intent(context, CompetitionActivity.class);
                intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
                context.startActivity(intent);
            } else {
                // The view id is compared so that an enroll tap sends only the competition id,
                // while a tap on any other view passes the whole competition.
                if (view.getId() == enroll.getId()) {
                    onItemHolderListener.onCompetitionEnrollClick(competition.get_id());
                } else {
                    onItemHolderListener.onItemClicked(competition);
                }
            }
        }
    }

    /**
     * Event row. A tap opens EventCompatActivity, with the event object and its id as two separate
     * extras.
     */
    static class VHEvent extends ViewHolderWithClick {
        TextView admin;
        TextView title;
        TextView location;
        Event event;
        ImageView crest;
        TextView defaultCrest;

        VHEvent(Context context, View itemView) {
            super(context, itemView, true);
            admin = (TextView) itemView.findViewById(R.id.admin_text_view);
            title = (TextView) itemView.findViewById(R.id.title_text_view);
            location = (TextView) itemView.findViewById(R.id.location_text_view);
            crest = (ImageView) itemView.findViewById(R.id.crest_image_view);
            defaultCrest = (TextView) itemView.findViewById(R.id.default_crest_image_view);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, EventCompatActivity.class);
            intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", event);
            // event must be set at bind time, because onClick dereferences it to read the id.
            intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", event.get_id());
            context.startActivity(intent);
        }
    }

    /**
     * Non-static because onClick reads the adapter's fromProfile flag.
     */
    class VHTeam extends ViewHolderWithClick {
        TextView admin;
        TextView title;
        TextView location;
        ImageView crest;
        Team team;
        /**
         * Stays -1 until bound. It is sent as the ID_TEAM extra and is what the long-click
         * listener receives.
         */
        long idTeam = -1;
        View itemView;
        TextView defaultCrest;

        VHTeam(Context context, View itemView) {
            super(context, itemView, true);
            this.itemView = itemView;
            admin = (TextView) itemView.findViewById(R.id.admin_text_view);
            title = (TextView) itemView.findViewById(R.id.title_text_view);
            location = (TextView) itemView.findViewById(R.id.location_text_view);
            crest = (ImageView) itemView.findViewById(R.id.crest_image_view);
            defaultCrest = (TextView) itemView.findViewById(R.id.default_crest_image_view);
        }

        /**
         * Variant for the admin teams list. A long click reports idTeam, flips the row's selected
         * state and returns true to mark the long click as consumed.
         */
        VHTeam(Context context, View view, CompetitionTeamsFragment.OnCompetizeClickManager listener) {
            this(context, view);
            view.setOnLongClickListener(view1 -> {
                listener.onLongClick(idTeam);
                view.setSelected(!view.isSelected());
                return true;
            });
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, TeamCompatActivity.class);
            intent.putExtra("com.obvodor.footballtracker.TEAM", team);
            intent.putExtra("com.obvodor.footballtracker.FROM_PROFILE", fromProfile);
            intent.putExtra("com.obvodor.footballtracker.ID_TEAM", idTeam);
            intent.putExtra("com.obvodor.footballtracker.PHOTO_URL", team.getPhotoUrl());
            intent.putExtra("com.obvodor.footballtracker.NAME", team.getName());
            // In the fromProfile case the context is cast to BaseCompatActivity to start the team
            // screen with request code 110, so the result comes back to that activity.
            if (fromProfile) {
                ((BaseCompatActivity) context).startActivityForResult(intent, 110);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Builds the Api, DataHelper and match presenter once per adapter, all from context, so
     * context must not be null. data starts empty, so getItemCount returns only headersMap.size()
     * until rows arrive.
     */
    public BaseViewAdapter(Context context, String photoUrl, long id) {
        this.context = context;
        this.data = new ArrayList<>();
        this.photoUrl = photoUrl;
        this.id = id;
        this.api = new Api(new FootballtrackerPreferences(context));
        this.dataHelper = new DataHelper(context);
        this.resources = context.getResources();
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        circleTransform = new CircleTransform();
        viewHolderMatchPresenter = new ViewHolderMatchPresenter(context, dataHelper);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                // The new header holder is not stored in headerHolder here. Binding code has to
                // assign it for setError and the loading methods to reach it.
                viewHolder = new VHHeader(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_empty, viewGroup, false));
                break;
            case 1:
                viewHolder = new VHMatch(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_match, viewGroup, false), false);
                break;
            case 2:
                viewHolder = new VHNews(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_news, viewGroup, false), api);
                break;
            case 3:
                viewHolder = new VHTraining(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_training, viewGroup, false));
                break;
            case 4:
                viewHolder = new VHFooter(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_footer, viewGroup, false));
                break;
            case 5:
                viewHolder = new VHTable(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_table, viewGroup, false), true);
                break;
            case 6:
                viewHolder = new VHPlayer(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_player_card, viewGroup, false));
                break;
            case 7:
                viewHolder = new VHCompetition(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.competition_list_item, viewGroup, false));
                break;
            case 20:
                viewHolder = new VHReferee(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.referee_card, viewGroup, false));
                break;
            case 13:
                viewHolder = new VHPicture(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.picture_item, viewGroup, false));
                break;
            case 16:
                // Sponsors reuse the picture_item layout. Only the holder class, and so the click
                // behaviour, differs from pictures.
                viewHolder = new VHSponsor(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.picture_item, viewGroup, false));
                break;
            case 10:
                viewHolder = new VHTeam(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_item, viewGroup, false));
                break;
            case 21:
                viewHolder = new VHRankingContainer(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ranking_container, viewGroup, false));
                break;
            case 14:
                viewHolder = new VHCartItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_item, viewGroup, false));
                break;
            case 22:
                viewHolder = new VHComment(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment, viewGroup, false));
                break;
            default:
                // Any unlisted view type inflates the team_empty layout but wraps it in a VHMatch.
                viewHolder = new VHMatch(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_empty, viewGroup, false), false);
                break;
        }
        return viewHolder;
    }

    public void setCommentsListener(CommentsListener listener) {
        this.commentsListener = listener;
    }

    /**
     * Inflates one standings row for tableItem, fills it and appends it to container. Calling it
     * once per team leaves the rows in call order. position is the displayed rank, formatted
     * through the team_table_position string.
     */
    void addTableItem(Competition competition, TableItem tableItem, int position, ViewGroup container, boolean addClickListener, boolean showPointColumns, boolean showDraws) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the layout params come from container, while the
        // view itself is added explicitly at the end of the method.
        View tableItemView = layoutInflater.inflate(R.layout.team_season_item, container, false);
        View tableItemContainer = tableItemView.findViewById(R.id.team_season_container);
        TextView positionTextView = (TextView) tableItemView.findViewById(R.id.position_text_view);
        TextView defaultCrestTextView = (TextView) tableItemView.findViewById(R.id.default_crest);
        ImageView crestImageView = (ImageView) tableItemView.findViewById(R.id.crest_image_view);
        TextView nameTextView = (TextView) tableItemView.findViewById(R.id.name_text_view);
        TextView playedTextView = (TextView) tableItemView.findViewById(R.id.played_text_view);
        TextView gdTextView = (TextView) tableItemView.findViewById(R.id.gd_text_view);
        TextView gfTextView = (TextView) tableItemView.findViewById(R.id.gf_text_view);
        TextView gcTextView = (TextView) tableItemView.findViewById(R.id.gc_text_view);
        TextView pdTextView = (TextView) tableItemView.findViewById(R.id.pd_text_view);
        TextView pfTextView = (TextView) tableItemView.findViewById(R.id.pf_text_view);
        TextView pcTextView = (TextView) tableItemView.findViewById(R.id.pc_text_view);
        TextView winTextView = (TextView) tableItemView.findViewById(R.id.win_text_view);
        TextView drawTextView = (TextView) tableItemView.findViewById(R.id.draw_text_view);
        TextView lostTextView = (TextView) tableItemView.findViewById(R.id.lost_text_view);
        TextView pointsTextView = (TextView) tableItemView.findViewById(R.id.points_text_view);
        LinearLayout statsContainer = (LinearLayout) tableItemView.findViewById(R.id.team_stats_container);
        positionTextView.setText(context.getString(R.string.team_table_position, position));
        String url = tableItem.getPhotoUrl();
        // Images hosted on the app's own server are shown as the default crest
        if (TextUtils.isEmpty(url) || url.contains("https://www.clubtracker.example/")) {
            defaultCrestTextView.setVisibility(View.VISIBLE);
            Utils.initTableDefaultCrest(defaultCrestTextView, tableItem.getName());
            crestImageView.setVisibility(View.GONE);
        } else {
            defaultCrestTextView.setVisibility(View.GONE);
            crestImageView.setVisibility(View.VISIBLE);
            // The default crest view is passed to Utils.loadImage too, with placeholder -1 and no
            // transform, so the loader has that view at hand.
            Utils.loadImage(context, tableItem.getPhotoUrl(), crestImageView, -1, null, defaultCrestTextView);
        }
        nameTextView.setText(tableItem.getName());
        playedTextView.setText(String.valueOf(tableItem.getPlayed()));
        // Goal and point differences go through Utils.formatFloat, while counts are plain
        // String.valueOf.
        gdTextView.setText(Utils.formatFloat(tableItem.getGd()));
        gfTextView.setText(String.valueOf(tableItem.getGf()));
        gcTextView.setText(String.valueOf(tableItem.getGa()));
        pdTextView.setText(Utils.formatFloat(tableItem.getPd()));
        pfTextView.setText(String.valueOf(tableItem.getPf()));
        pcTextView.setText(String.valueOf(tableItem.getPa()));
        winTextView.setText(String.valueOf(tableItem.getWin()));
        drawTextView.setText(String.valueOf(tableItem.getDraw()));
        lostTextView.setText(String.valueOf(tableItem.getLost()));
        // Points use the default-locale NumberFormat, so separators follow the device. For
        // example, 1234 shows as 1,234 under a US locale.
        pointsTextView.setText(NumberFormat.getInstance().format(tableItem.getPoints()));
        boolean statsVisible = false;
        // Adds one stat cell per team stat of the sport that is present in this row's teamStats
        // map, in sportTeamStatList order. Stats missing from the map add no cell.
        for (SportStat sportStat : sportTeamStatList) {
            if (tableItem.getTeamStats().containsKey(sportStat.getType())) {
                View statsView = layoutInflater.inflate(R.layout.table_item_stat, container, false);
                TextView valueStatTextView = (TextView) statsView.findViewById(R.id.table_item_stat_value_text_view);
                String statValue = NumberFormat.getInstance().format(tableItem.getTeamStats().get(sportStat.getType()));
                valueStatTextView.setText(statValue);
                // The stat named PtsStats overwrites the points column and is drawn bold, but it
                // is still added as a cell. It does not by itself make the stats container
                // visible.
                if ("PtsStats".equals(sportStat.getName())) {
                    pointsTextView.setText(statValue);
                    valueStatTextView.setTypeface(valueStatTextView.getTypeface(), Typeface.BOLD);
                } else {
                    statsVisible = true;
                }
                statsContainer.addView(statsView);
            }
        }
        // For example, if the only matching stat is PtsStats, statsVisible stays false and the
        // container is hidden, even though it holds that one cell.
        statsContainer.setVisibility(statsVisible ? View.VISIBLE : View.GONE);
        // Clickable rows get the tabs colour on the name and the theme's selectableItemBackground
        // for touch feedback. The tap opens the team through the context cast to
        // BaseCompatActivity.
        if (addClickListener) {
            nameTextView.setTextColor(ContextCompat.getColor(context, R.color.tabs_color));
            int[] attrs = new int[]{androidx.appcompat.R.attr.selectableItemBackground};
            TypedArray typedArray = context.obtainStyledAttributes(attrs);
            // getResourceId returns 0 if the attribute is missing, which clears the background.
            // The TypedArray is recycled right after reading, because such arrays are pooled.
            tableItemView.setBackgroundResource(typedArray.getResourceId(0, 0));
            typedArray.recycle();
            tableItemView.setClickable(true);
            tableItemView.setOnClickListener(view -> ((BaseCompatActivity) context).openTeam(tableItem.getIdTeam(), tableItem.getPhotoUrl(), tableItem.getName()));
        }
        // The point columns copy the goal columns' current visibility instead of being forced
        // visible, so they appear only when the layout shows the goal columns.
        if (showPointColumns) {
            pdTextView.setVisibility(gdTextView.getVisibility());
            pfTextView.setVisibility(gfTextView.getVisibility());
            pcTextView.setVisibility(gcTextView.getVisibility());
        }
        // Tournament type 15 hides every goal, point and win/draw/lost column. Position, crest,
        // name, played, points and the stat cells remain.
        if (competition.getTypeTournament() == 15) {
            gfTextView.setVisibility(View.GONE);
            gdTextView.setVisibility(View.GONE);
            gcTextView.setVisibility(View.GONE);
            pfTextView.setVisibility(View.GONE);
            pdTextView.setVisibility(View.GONE);
            pcTextView.setVisibility(View.GONE);
            winTextView.setVisibility(View.GONE);
            drawTextView.setVisibility(View.GONE);
            lostTextView.setVisibility(View.GONE);
        }

        // This check runs after the type check, so the draw column is hidden if either of them
        // hides it.
        if (!showDraws) {
            drawTextView.setVisibility(View.GONE);
        }

        // Applies only when colours are on. A team listed in teamsWithPendingMatches gets the
        // delayed colour and every other team gets white. A null map counts as no pending matches,
        // and with colours off the inflated background is kept.
        if (showTeamMatchColours) {
            if (competition.getTeamsWithPendingMatches() != null && competition.getTeamsWithPendingMatches().containsKey(tableItem.getIdTeam())) {
                tableItemContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.matches_delayed));
            } else {
                tableItemContainer.setBackgroundColor(Color.WHITE);
            }
        }

        container.addView(tableItemView);
    }

    /**
     * Hook run by replaceTimeline and updateTimeline after data changes and before the redraw, so
     * subclasses can rebuild headersMap. It does nothing in this class.
     */
    public void addHeaders() {

    }

    /**
     * Replaces all rows without calling addHeaders, so headersMap keeps its old keys. A null list
     * makes addAll throw NullPointerException.
     */
    public void refreshTimeline(ArrayList<? extends Element> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Works like refreshTimeline, but ignores a null list and lets addHeaders recompute header
     * positions before every row is redrawn.
     */
    public void replaceTimeline(ArrayList<? extends Element> items) {
        if (items != null) {
            data.clear();
            data.addAll(items);
            addHeaders();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page after the current elements. A null list is ignored. Every row is redrawn, as
     * callers may have emptied the list with cleanElements first.
     */
    public void updateTimeline(ArrayList<? extends Element> items) {
        if (items != null) {
            data.addAll(items);
            addHeaders();
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at data index 0 and notifies adapter position 0. The null check covers a subclass
     * that set data to null.
     */
    public void addElement(Element element) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(0, element);
        notifyItemInserted(0);
    }

    /**
     * Appends at the end of data, creating the list first if a subclass left it null.
     */
    public void addElementTail(Element element) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(element);
        notifyItemInserted(data.size());
    }

    /**
     * Removes the first row. On empty data, ArrayList.remove(0) throws IndexOutOfBoundsException,
     * so callers must make sure a row exists.
     */
    public void removeElement() {
        data.remove(0);
        notifyItemRemoved(0);
    }

    /**
     * showHeader is always cleared. The error text is shown only when there are no rows and
     * headerHolder has been stored; with rows present, the message is not displayed here.
     */
    public void setError(String error) {
        showHeader = false;
        if (data.size() == 0 && headerHolder != null) {
            // The spinner's animation is cleared before hiding it, so it is not left running on a
            // gone view.
            headerHolder.loadingImage.clearAnimation();
            headerHolder.loadingImage.setVisibility(View.GONE);
            headerHolder.errorMessage.setVisibility(View.VISIBLE);
            headerHolder.errorMessage.setText(error);
        }
    }

    /**
     * The header spinner is shown only when rows already exist. On an empty list only showHeader
     * changes.
     */
    public void loadingNewPage() {
        showHeader = true;
        if (data.size() > 0) {
            if (headerHolder != null) {
                headerHolder.loadingImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the header spinner if a header holder is stored, whatever the row count.
     */
    public void onLoadingFinished() {
        showHeader = false;
        if (headerHolder != null) {
            headerHolder.loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Converts an adapter position into a data index by subtracting the header keys below it. For
     * example, with headers at 0 and 5, position 7 has two headers before it and returns
     * data.get(5). The position must not be a header key itself, or a neighbouring row comes back.
     */
    protected Element getItem(int position) {
        int headersBefore = getHeadersBeforePosition(position);
        position -= headersBefore;
        return data.get(position);
    }

    /**
     * Counts keys strictly less than position by scanning every key on each call. The cost grows
     * with the number of headers.
     */
    int getHeadersBeforePosition(int position) {
        int count = 0;
        for (Integer pos : headersMap.keySet()) {
            if (pos < position) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // For example, 10 rows with 2 headers give 12 items. An empty list with one header gives
        // 1, which leaves room for the empty-state header.
        return ((data.size() == 0) ? headersMap.size() : data.size() + headersMap.size());
    }

    /**
     * Casts to VHMatch, so the holder must come from view type 1 or the default branch. onlyAside
     * is passed as false.
     */
    void setMatchHolder(RecyclerView.ViewHolder holder, Match match, boolean showPenalties) {
        viewHolderMatchPresenter.loadMatch((VHMatch) holder, match, showPenalties, false, showTeamMatchColours);
    }

    /**
     * Same as the three-argument overload, but lets the caller choose onlyAside.
     */
    void setMatchHolder(RecyclerView.ViewHolder holder, Match match, boolean showPenalties, boolean onlyAside) {
        viewHolderMatchPresenter.loadMatch((VHMatch) holder, match, showPenalties, onlyAside, showTeamMatchColours);
    }

    /**
     * Binds a Player row. The holder must be a VHPlayer (a VHSummaryPlayer qualifies) and the item
     * at position a Player, or the casts throw ClassCastException.
     */
    void setPlayerHolder(RecyclerView.ViewHolder holder, int position) {
        Player player = (Player) getItem(position);
        VHPlayer playerHolder = (VHPlayer) holder;
        Utils.loadImage(context, player.getPhotoUrl(), playerHolder.avatar, R.drawable.ic_account_circle, circleTransform, null);
        playerHolder.name.setText(player.getWholeNameWithNumber());
        // Summary rows show the team name in the position field. Other rows show the player's
        // position, or hide the field when it is empty, and visibility is reset both ways because
        // holders are recycled.
        if (holder instanceof VHSummaryPlayer) {
            playerHolder.position.setText(player.getTeamName());
        } else {
            if (TextUtils.isEmpty(player.getPosition())) {
                playerHolder.position.setVisibility(View.GONE);
            } else {
                playerHolder.position.setVisibility(View.VISIBLE);
                playerHolder.position.setText(player.getPosition());
            }
        }

        // Sport ids 1, 2 and 4 use fixed string resources: id 1 uses stats_goals and ids 2 and 4
        // use stats_points for the first field, with matches played and MVPs in the other two
        // fields.
        if (idSport == 1) {
            playerHolder.goals.setText(context.getString(R.string.stats_goals, player.getStats().getGoalsScored()));
            playerHolder.apps.setText(context.getString(R.string.stats_apps, player.getStats().getMatchesPlayed()));
            playerHolder.mvps.setText(context.getString(R.string.stats_mvps, player.getStats().getMvps()));
        } else if (idSport == 2 || idSport == 4) {
            playerHolder.goals.setText(context.getString(R.string.stats_points, player.getStats().getGoalsScored()));
            playerHolder.apps.setText(context.getString(R.string.stats_apps, player.getStats().getMatchesPlayed()));
            playerHolder.mvps.setText(context.getString(R.string.stats_mvps, player.getStats().getMvps()));
        } else {
            // The first three sport stats fill the goals, apps and mvps fields
            int index = -1;
            // Example: with sport stats A, B, C, D and player events A=3 and C=1, the three fields
            // read "3 A", "0 B" and "1 C". D lands at index 3 and is not shown.
            for (SportStat sportStat : sportStatList) {
                index++;
                int value = 0;
                // Takes the first event whose type matches the stat. A stat with no matching event
                // shows 0.
                for (MatchEvent matchEvent : player.getStats().getMatchEvents()) {
                    if (matchEvent.getType() == sportStat.getType()) {
                        value = matchEvent.getValue();
                        break;
                    }
                }
                switch (index) {
                    case 0:
                        // The label is localized by the device language code from
                        // Locale.getDefault().
                        playerHolder.goals.setText(value + " " + sportStat.getLocalizedName(Locale.getDefault().getLanguage()));
                        break;
                    case 1:
                        playerHolder.apps.setText(value + " " + sportStat.getLocalizedName(Locale.getDefault().getLanguage()));
                        break;
                    case 2:
                        playerHolder.mvps.setText(value + " " + sportStat.getLocalizedName(Locale.getDefault().getLanguage()));
                        break;
                }
            }
        }
        // Stored so VHPlayer.onClick can open this player.
        playerHolder.player = player;
    }

    /**
     * Binds a Referee row. The holder must be a VHReferee and the item a Referee.
     */
    void setRefereeHolder(RecyclerView.ViewHolder holder, int position) {
        Referee referee = (Referee) getItem(position);
        VHReferee refereeHolder = (VHReferee) holder;
        Utils.loadImage(context, referee.getPhotoUrl(), refereeHolder.avatar, R.drawable.ic_account_circle, circleTransform, null);
        refereeHolder.name.setText(referee.getWholeName());
        refereeHolder.email.setText(referee.getEmail());
        // The match count is formatted into the n_matches string.
        refereeHolder.apps.setText(context.getString(R.string.n_matches, referee.getMatches()));
        refereeHolder.referee = referee;
    }

    /**
     * Ranking variant of a player row. The position field shows the player's age group, and the
     * mvps field shows the rounded ranking with an icon after it.
     */
    void setRankingPlayerHolder(RecyclerView.ViewHolder holder, int position) {
        Player player = (Player) getItem(position);
        VHPlayer playerHolder = (VHPlayer) holder;
        Utils.loadImage(context, player.getPhotoUrl(), playerHolder.avatar, R.drawable.ic_account_circle, circleTransform, null);
        AgeGroup ageGroup = dataHelper.getCategoryById(player.getIdAgeGroup());
        // When no age group matches the id, the position text is not touched.
        if (ageGroup != null) {
            // Shows the group's getSpanish value, independent of the device locale.
            playerHolder.position.setText(ageGroup.getSpanish());
        }

        playerHolder.name.setText(player.getWholeNameWithNumber());
        playerHolder.mvps.setText(player.getRoundedRanking());
        // AppCompatResources loads the drawable, including vector drawables, consistently on older
        // platform versions.
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_mvp_yellow_48dp);
        // The icon goes in the right-hand slot at its intrinsic size.
        playerHolder.mvps.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        playerHolder.player = player;
    }

    /**
     * Holds a nested ranking list. A tap on the full-ranking area opens
     * CompetitionFullRankingActivity, so binding code must set competition and ranking first. The
     * adapter and the views are public for that binding code.
     */
    static class VHRankingContainer extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RankingViewAdapter adapter;
        public RecyclerView recyclerView;
        TextView sublegend;
        TextView emptyMessage;
        public View emptyContainer;
        View fullRankingContainer;
        public TextView titleTextView;
        public Competition competition;
        public Ranking ranking;

        VHRankingContainer(@NonNull View itemView) {
            super(itemView);
            sublegend = (TextView) itemView.findViewById(R.id.subleged_title_textview);
            emptyMessage = (TextView) itemView.findViewById(R.id.text_placeholder);
            emptyContainer = itemView.findViewById(R.id.empty_container);
            fullRankingContainer = itemView.findViewById(R.id.full_ranking_container);
            titleTextView = (TextView) itemView.findViewById(R.id.ranking_title_textview);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.ranking_recycler_view);
            // A GridLayoutManager with one span lays the entries out as a single vertical list.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 1, GridLayoutManager.VERTICAL, false));
            fullRankingContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the tapped view's context because this holder is static and holds no context of
            // its own.
            Intent intent = new Intent(view.getContext(), CompetitionFullRankingActivity.class);
            intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
            intent.putExtra("com.obvodor.footballtracker.RANKINGS", ranking);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Ranking entry. isFairPlay decides whether a tap opens the team or the player, and binding
     * code sets idPlayer and idTeam.
     */
    static class VHRanking extends ViewHolderWithClick {
        TextView name;
        TextView goals;
        ImageView photo;
        long idPlayer;
        long idTeam;
        boolean isFairPlay = false;

        VHRanking(Context context, View itemView) {
            super(context, itemView, true);
            name = (TextView) itemView.findViewById(R.id.name_text_view);
            goals = (TextView) itemView.findViewById(R.id.goals_text_view);
            photo = (ImageView) itemView.findViewById(R.id.ranking_photo_image_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Fair-play entries send only the team id. Player entries send both the player id and
            // the team id.
            if (isFairPlay) {
                Intent intent = new Intent(context, TeamCompatActivity.class);
                intent.putExtra("com.obvodor.footballtracker.ID_TEAM", idTeam);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, OtherPlayerActivity.class);
                intent.putExtra("com.obvodor.footballtracker.ID_PLAYER", idPlayer);
                intent.putExtra("com.obvodor.footballtracker.ID_TEAM", idTeam);
                context.startActivity(intent);
            }
        }
    }

    static class VHScorer extends ViewHolderWithClick {
        TextView name;
        TextView goals;

        VHScorer(Context context, View itemView) {
            super(context, itemView, true);
            name = (TextView) itemView.findViewById(R.id.name_text_view);
            goals = (TextView) itemView.findViewById(R.id.goals_text_view);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Non-static so onClick can read the adapter's idSport.
     */
    class VHPlayer extends ViewHolderWithClick {
        ImageView avatar;
        TextView name;
        TextView position;
        TextView goals;
        TextView apps;
        TextView mvps;
        Player player;

        VHPlayer(Context context, View itemView) {
            super(context, itemView, true);
            avatar = (ImageView) itemView.findViewById(R.id.avatar_image_view);
            name = (TextView) itemView.findViewById(R.id.name_text_view);
            position = (TextView) itemView.findViewById(R.id.position_text_view);
            goals = (TextView) itemView.findViewById(R.id.goals_text_view);
            apps = (TextView) itemView.findViewById(R.id.apps_text_view);
            // The mvps field is bound to the view with id assists_text_view.
            mvps = (TextView) itemView.findViewById(R.id.assists_text_view);
        }

        @Override
        public void onClick(View view) {
            // The adapter's sport id is written onto the bound player only when it is positive,
            // that is, after setIdSport.
            if (idSport > 0) {
                player.setIdSport(idSport);
            }
            Intent intent = new Intent(context, OtherPlayerActivity.class);
            intent.putExtra("com.obvodor.footballtracker.ID_PLAYER", player.get_id());
            // The player's default team is sent as the ID_TEAM extra.
            intent.putExtra("com.obvodor.footballtracker.ID_TEAM", player.getDefaultTeam());
            context.startActivity(intent);
        }
    }

    /**
     * Subtype with no own members. setPlayerHolder detects it with instanceof to show the team
     * name instead of the position. onCreateViewHolder in this class never creates it.
     */
    class VHSummaryPlayer extends VHPlayer {
        VHSummaryPlayer(Context context, View itemView) {
            super(context, itemView);
        }
    }

    static class VHReferee extends ViewHolderWithClick {
        ImageView avatar;
        TextView name;
        TextView email;
        TextView apps;
        Referee referee;

        VHReferee(Context context, View itemView) {
            super(context, itemView, true);
            avatar = (ImageView) itemView.findViewById(R.id.avatar_image_view);
            name = (TextView) itemView.findViewById(R.id.name_text_view);
            // The email is shown in the view with id position_text_view.
            email = (TextView) itemView.findViewById(R.id.position_text_view);
            apps = (TextView) itemView.findViewById(R.id.apps_text_view);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Standings card. A tap opens CompetitionActivity for competition, which must be set at bind
     * time. teamsContainer is a LinearLayout that can serve as the container argument of
     * addTableItem.
     */
    static class VHTable extends ViewHolderWithClick {
        View container;
        TextView tournamentName;
        LinearLayout teamsContainer;
        View tableFooter;
        Competition competition;
        LinearLayout tableHeader;

        VHTable(Context context, View itemView, boolean showLines) {
            super(context, itemView, showLines);
            container = itemView.findViewById(R.id.table_card_view);
            tournamentName = (TextView) itemView.findViewById(R.id.tournament_name_text_view);
            teamsContainer = (LinearLayout) itemView.findViewById(R.id.team_items_container);
            tableFooter = itemView.findViewById(R.id.table_footer_container);
            tableHeader = (LinearLayout) itemView.findViewById(R.id.team_season_item_zero);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, CompetitionActivity.class);
            intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
            context.startActivity(intent);
        }
    }

    static class VHTraining extends ViewHolderWithClick {
        ImageView crest;
        ImageView trainingImage;
        TextView title;
        TextView description;

        VHTraining(Context context, View itemView) {
            super(context, itemView, true);
            crest = (ImageView) itemView.findViewById(R.id.crest_image_view);
            trainingImage = (ImageView) itemView.findViewById(R.id.training_image_view);
            title = (TextView) itemView.findViewById(R.id.title_text_view);
            description = (TextView) itemView.findViewById(R.id.description_text_view);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Sport choice row. A tap passes the bound sport to the step-two interface to show its
     * modalities, so sport must be set before the row can be tapped.
     */
    static class VHSports extends ViewHolderWithClick {
        View sportContainer;
        ImageView sportImageView;
        TextView sportName;
        TextView sportModality;
        TextView sportAgeGroup;
        TextView sportSets;
        Sport sport;
        AddCompetitionStepTwoFragment.OnSportsSelectedInterface sportsSelectedInterface;

        VHSports(Context context, View itemView, AddCompetitionStepTwoFragment.OnSportsSelectedInterface sportsSelectedInterface) {
            super(context, itemView, true);
            this.sportsSelectedInterface = sportsSelectedInterface;
            sportContainer = itemView.findViewById(R.id.sport_container);
            sportImageView = (ImageView) itemView.findViewById(R.id.sport_icon);
            sportName = (TextView) itemView.findViewById(R.id.sport_name);
            sportModality = (TextView) itemView.findViewById(R.id.sport_modality);
            sportAgeGroup = (TextView) itemView.findViewById(R.id.sport_age_group);
            sportSets = (TextView) itemView.findViewById(R.id.sport_sets);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            sportsSelectedInterface.showSportModalities(sport);
        }
    }

    /**
     * Competition-type choice row. A tap hands the bound typeCompetition to the step-three
     * interface.
     */
    static class VHTypeCompetition extends ViewHolderWithClick {
        View typeCompetitionContainer;
        ImageView typeCompetitionIcon;
        TextView typeCompetitionName;
        TextView typeCompetitionKnockout;
        TextView typeCompetitionConsolation;
        TextView typeCompetitionGroup;
        TextView typeCompetitionDivisions;
        TextView typeCompetitionMaxTeams;
        TypeCompetition typeCompetition;
        AddCompetitionStepThreeFragment.OnCompetitionSelectedInterface onCompetitionSelectedInterface;

        VHTypeCompetition(Context context, View itemView, AddCompetitionStepThreeFragment.OnCompetitionSelectedInterface onCompetitionSelectedInterface) {
            super(context, itemView, true);
            this.onCompetitionSelectedInterface = onCompetitionSelectedInterface;
            typeCompetitionContainer = itemView.findViewById(R.id.type_competition_container);
            typeCompetitionIcon = (ImageView) itemView.findViewById(R.id.type_competition_icon);
            typeCompetitionName = (TextView) itemView.findViewById(R.id.type_competition_name);
            typeCompetitionKnockout = (TextView) itemView.findViewById(R.id.type_competition_knockout);
            typeCompetitionConsolation = (TextView) itemView.findViewById(R.id.type_competition_consolation);
            typeCompetitionGroup = (TextView) itemView.findViewById(R.id.type_competition_group);
            typeCompetitionDivisions = (TextView) itemView.findViewById(R.id.type_competition_divisions);
            typeCompetitionMaxTeams = (TextView) itemView.findViewById(R.id.type_competition_max_teams);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onCompetitionSelectedInterface.showTypeCompetitionData(typeCompetition);
        }
    }

    public void setIdTeam(int idTeam) {
    }

    /**
     * Loads both stat lists for the sport from DataHelper, passing 0L as the second argument. Call
     * it before binding so that setPlayerHolder and addTableItem see the right stats; rows already
     * on screen are not redrawn.
     */
    public void setIdSport(int idSport) {
        this.idSport = idSport;
        sportStatList = dataHelper.getSporFactsStatListsBySport(idSport, 0L);
        sportTeamStatList = dataHelper.getSporTeamStatsListsBySport(idSport, 0L);
    }

    /**
     * Returns the live list, not a copy. Callers that change it must notify the adapter
     * themselves.
     */
    public ArrayList<Element> getData() {
        return data;
    }

    /**
     * Clears the rows without notifying the adapter, so old rows stay on screen until a later
     * notify, such as the one in updateTimeline after appending.
     */
    public void cleanElements() {
        data.clear();
    }

    /**
     * Non-static because getPhotoUrls reads the adapter's data, and every element in that list
     * must be a Picture for its cast to pass.
     */
    class VHPicture extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public Picture picture;
        private Context context;
        /**
         * Refilled by getPhotoUrls on each tap, as arrays parallel to the URL array.
         */
        private long[] photoIds;
        private boolean[] photoBuys;
        /**
         * Overwritten by getPhotoUrls with the index of this holder's picture in data. It keeps
         * its old value if that picture is not found.
         */
        public int position;

        VHPicture(Context context, View view) {
            super(view);
            this.context = context;
            imageView = (ImageView) view.findViewById(R.id.picture_image_view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, SlidingGalleryCompatActivity.class);
            intent.putExtra("com.obvodor.footballtracker.NUM_PAGE", position);
            // getPhotoUrls also fills photoIds and photoBuys, so this call has to come before the
            // two extras that read them.
            intent.putExtra("com.obvodor.footballtracker.GALLERY_URL", getPhotoUrls());
            intent.putExtra("com.obvodor.footballtracker.GALLERY_IDS", photoIds);
            intent.putExtra("com.obvodor.footballtracker.GALLERY_BUYS", photoBuys);
            context.startActivity(intent);
        }

        /**
         * Builds three parallel arrays over data in order. For example, data p0, p1, p2 with this
         * holder's picture equal to p1 gives URLs u0, u1, u2, the ids of p0 to p2 in order, and
         * position 1.
         */
        private String[] getPhotoUrls() {
            String[] res = new String[data.size()];
            photoIds = new long[data.size()];
            photoBuys = new boolean[data.size()];
            int index = 0;
            for (Element element : data) {
                Picture picture = (Picture) element;
                res[index] = picture.getPhotoUrl();
                photoIds[index] = picture.get_id();
                photoBuys[index] = picture.isToBuy();
                // Matching uses Picture.equals, so the index found depends on how that class
                // defines equality.
                if (picture.equals(this.picture)) {
                    position = index;
                }
                index++;
            }
            return res;
        }
    }

    /**
     * Sponsor logo row. A tap opens the sponsor's URL with ACTION_VIEW.
     */
    static class VHSponsor extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        Sponsor sponsor;
        private Context context;

        VHSponsor(Context context, View view) {
            super(view);
            this.context = context;
            imageView = (ImageView) view.findViewById(R.id.picture_image_view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse(sponsor.getUrl());
            if (!sponsor.getUrl().startsWith("http://") && !sponsor.getUrl().startsWith("https://")) {
                uri = Uri.parse("http://" + sponsor.getUrl());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Cart row. Non-static so that removal can edit the adapter's data and notify the adapter. The
     * quantity is read back from the on-screen text, so that text must hold an integer.
     */
    class VHCartItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        CartFragment.ValueCartListener valueCartListener;
        TextView priceTextView;
        ImageView upQuantityTextView;
        ImageView downQuantityTextView;
        TextView numberItemsTextView;
        ImageView removeImageView;
        TextView priceDigitalTextView;
        TextView numberItemsDigitalTextView;
        CartItem cartItem;
        TextView subtotalTextView;

        VHCartItem(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.cart_image_view);
            removeImageView = (ImageView) view.findViewById(R.id.cart_remove_cart);
            numberItemsTextView = (TextView) view.findViewById(R.id.cart_quantity_text_view);
            downQuantityTextView = (ImageView) view.findViewById(R.id.down_quantity_text_view);
            upQuantityTextView = (ImageView) view.findViewById(R.id.up_quantity_text_view);
            priceTextView = (TextView) view.findViewById(R.id.price_text_view);
            numberItemsDigitalTextView = (TextView) view.findViewById(R.id.cart_quantity_digital_text_view);
            priceDigitalTextView = (TextView) view.findViewById(R.id.price_digital_text_view);
            subtotalTextView = (TextView) view.findViewById(R.id.subtotal_value_text_view);
            // Listeners are attached only when the layout has the down button. The up and remove
            // views are then expected to be present as well.
            if (downQuantityTextView != null) {
                downQuantityTextView.setOnClickListener(this);
                upQuantityTextView.setOnClickListener(this);
                removeImageView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Integer.parseInt throws NumberFormatException if the text is not a plain integer.
            int quantity = Integer.parseInt(numberItemsTextView.getText().toString());
            if (view.getId() == R.id.down_quantity_text_view) {
                // Decrements without going below 0, so a quantity of 0 stays 0.
                if (quantity > 0) {
                    quantity--;
                } else {
                    quantity = 0;
                }
                numberItemsTextView.setText(String.valueOf(quantity));
                // The line price is the whole-number physical unit price times the quantity, with
                // a euro sign appended. For example, 12 × 3 gives "36€".
                priceTextView.setText(cartItem.getPhysicalPrice() * quantity + "€");
                // The model is updated before the listener call and before updateSubtotal, which
                // reads the quantity back from cartItem.
                cartItem.setQuantityPhysical(quantity);
                valueCartListener.updateQuantity(cartItem.get_id(), quantity, true);
                updateSubtotal();
            } else if (view.getId() == R.id.up_quantity_text_view) {
                quantity++;
                numberItemsTextView.setText(String.valueOf(quantity));
                priceTextView.setText(cartItem.getPhysicalPrice() * quantity + "€");
                cartItem.setQuantityPhysical(quantity);
                valueCartListener.updateQuantity(cartItem.get_id(), quantity, true);
                updateSubtotal();
            } else {
                // Finds the item's index with equals. If the item is not in data, the loop ends
                // with index equal to data.size() and nothing is removed.
                int index = 0;
                for (Element element : data) {
                    if (element.equals(cartItem)) {
                        break;
                    }
                    index++;
                }
                if (index < data.size()) {
                    data.remove(cartItem);
                    valueCartListener.removeFromCart(cartItem.get_id());
                    // Notifying the single removed index animates just that row instead of
                    // redrawing the whole list.
                    notifyItemRemoved(index);
                    updateSubtotal();
                }
            }
        }

        /**
         * The subtotal is the physical price times the physical quantity, plus the digital price
         * once. For example, price 10, quantity 2 and digital price 5 give "25€". The listener is
         * then told so the cart total can refresh.
         */
        private void updateSubtotal() {
            int cartTotal = cartItem.getPhysicalPrice() * cartItem.getQuantityPhysical() + cartItem.getDigitalPrice();
            subtotalTextView.setText(cartTotal + "€");
            if (valueCartListener != null) {
                valueCartListener.onTotalCartUpdated();
            }
        }
    }

    /**
     * Affects only rows bound after this call. Nothing is redrawn here.
     */
    public void setMatchesColor(boolean showTeamMatchColours) {
        this.showTeamMatchColours =  showTeamMatchColours;
    }

}
