/*
 * Shows a match's line-up tab. It puts players in home and away columns, and splits them into
 * starters and substitutes only when at least one player is marked first team. Each row shows the
 * shirt number, rating icons and one icon per recorded stat, and a click opens the player's page.
 * onViewCreated wires the add buttons, fills a two-column legend grid from the sport's stats, and
 * builds rows from the inherited match. While resumed, the fragment is registered on the
 * application's Otto bus. Match updates rebuild the rows, edit-mode events go to updateEditMode,
 * and the add buttons post OpenMatchAdminSectionEvent with a section code.
 */
package com.obvodor.footballtracker.ui.matches;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.LegendsAdapter;
import com.obvodor.footballtracker.events.MatchUpdateEvent;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.UpdateMatchEditModeEvent;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.ui.player.OtherPlayerActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

public class MatchLineUpFragment extends MatchTabsFragment {

    protected Bus bus = FootballTrackerApplication.getBus();

    @BindView(R.id.home_team_container)
    LinearLayout homeTeamPlayersLayout;
    @BindView(R.id.away_team_container)
    LinearLayout awayTeamPlayersLayout;
    @BindView(R.id.home_subs_container)
    LinearLayout homeTeamSubsLayout;
    @BindView(R.id.away_subs_container)
    LinearLayout awayTeamSubsLayout;

    @BindView(R.id.subs_home_label)
    TextView subsHomeLabel;
    @BindView(R.id.subs_away_label)
    TextView subsAwayLabel;

    @BindView(R.id.home_text_placeholder)
    TextView homeEmptyPlayers;
    @BindView(R.id.away_text_placeholder)
    TextView awayEmptyPlayers;

    @BindView(R.id.add_lineup_button)
    TextView addLineUpsButton;

    /**
     * Bound to add_signature_button even though the field is named for the scoresheet. onClick
     * dispatches by view id, so the id decides which section code is posted.
     */
    @BindView(R.id.add_signature_button)
    TextView addScoresheetButton;

    /**
     * Bound to add_scoresheet_button; as with the field above, the view id rather than the name
     * decides the behaviour.
     */
    @BindView(R.id.add_scoresheet_button)
    TextView addSignatureButton;

    @BindView(R.id.home_team_crest_container)
    View teamHomeContainer;

    @BindView(R.id.away_team_crest_container)
    View teamAwayContainer;

    @BindView(R.id.legends_recyclerview)
    RecyclerView legendsRecyclerview;
    @BindView(R.id.legends_container)
    View legendsContainer;

    /**
     * Set to true by addPlayerToTeam once any stat icon is drawn, and read at the end of
     * initPlayers. This class never sets it back to false.
     */
    private boolean showLegends;
    /**
     * Created once in onViewCreated and reused for every player photo load.
     */
    private CircleTransform circleTransform;

    /**
     * The match is stored as a parcelable argument under this key.
     */
    public static MatchLineUpFragment newInstance(Match match) {
        MatchLineUpFragment fragment = new MatchLineUpFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addLineUpsButton.setOnClickListener(this);
        addSignatureButton.setOnClickListener(this);
        addScoresheetButton.setOnClickListener(this);

        circleTransform = new CircleTransform();
        // The legend list comes from getSporFactsStatListsBySport. The per-player icons in
        // initPlayers use getSporStatLists, which is a separate query.
        List<SportStat> sportStats = dataHelper.getSporFactsStatListsBySport(this.match.getIdSport(), this.match.getIdModality());

        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(parentActivity, 2, GridLayoutManager.VERTICAL, false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall);

        legendsRecyclerview.addItemDecoration(new SportsItemDecoration(spacing));
        legendsRecyclerview.setLayoutManager(gridLayoutManager);
        legendsRecyclerview.setAdapter(new LegendsAdapter(parentActivity, sportStats));

        Utils.initPlaceholder(placeholderTextView);
        // Builds the rows from the inherited match field. Later rebuilds come through
        // onMatchUpdated.
        initPlayers(this.match);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * A null match returns straight away and leaves the current rows and visibility unchanged.
     */
    protected void initPlayers(Match match) {

        if (match == null) {
            return;
        }

        List<SportStat> playerStatLists = dataHelper.getSporStatLists(match.getIdSport(), match.getIdModality());
        // When this is null, only the two subs labels are hidden. Rows from an earlier build stay
        // in place because the return comes before the containers are cleared.
        List<PlayerMatch> playerMatches = getValidPlayerList(match.getPlayerMatches());

        if (playerMatches == null) {
            subsAwayLabel.setVisibility(View.GONE);
            subsHomeLabel.setVisibility(View.GONE);
            return;
        }

        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout teamPlayers;

        // Players are only split into subs when a starting line-up is set
        boolean hasFirst = false;

        // Stops at the first starter. A single first-team player is enough to turn on the
        // starter/substitute split for both teams.
        for (PlayerMatch playerMatch : playerMatches) {
            if (playerMatch.isFirstTeam()) {
                hasFirst = true;
                break;
            }
        }

        int guestSubs = 0;
        int guestPlayers = 0;
        int localPlayers = 0;
        int localSubs = 0;

        // All four containers are emptied before rebuilding, so repeated calls from bus updates do
        // not stack duplicate rows.
        homeTeamPlayersLayout.removeAllViews();
        homeTeamSubsLayout.removeAllViews();
        awayTeamPlayersLayout.removeAllViews();
        awayTeamSubsLayout.removeAllViews();

        for (PlayerMatch playerMatch : playerMatches) {

            // A player counts as home only when its team id equals the match's team id; any other
            // id goes to the away side.
            boolean isLocal = playerMatch.getIdTeam() == match.getIdTeam();

            // Example: home starter A, home non-starter B, away non-starter C. Since hasFirst is
            // true, A goes to the home players, B to the home subs and C to the away subs. If
            // nobody were a starter, all three would go to the main player lists.
            if (!hasFirst || playerMatch.isFirstTeam()) {
                if (isLocal) {
                    ++localPlayers;
                    teamPlayers = homeTeamPlayersLayout;
                } else {
                    ++guestPlayers;
                    teamPlayers = awayTeamPlayersLayout;
                }

            } else {

                if (isLocal) {
                    ++localSubs;
                    teamPlayers = homeTeamSubsLayout;
                } else {
                    ++guestSubs;
                    teamPlayers = awayTeamSubsLayout;
                }

            }

            // The counters are bumped before this call. A player that addPlayerToTeam skips for
            // having no name still counts toward the visibility checks below.
            addPlayerToTeam(factory, teamPlayers, playerMatch, playerStatLists);

        }

        // Only when both teams have zero players does the whole tab show the placeholder and hide
        // both team headers.
        if ((localPlayers + localSubs) == 0 && (guestPlayers + guestSubs) == 0) {
            placeholderTextView.setVisibility(View.VISIBLE);
            teamHomeContainer.setVisibility(View.GONE);
            teamAwayContainer.setVisibility(View.GONE);
        } else {
            placeholderTextView.setVisibility(View.GONE);
            teamHomeContainer.setVisibility(View.VISIBLE);
            teamAwayContainer.setVisibility(View.VISIBLE);

            // When only one side has players, that side shows its rows and the other side shows
            // its own empty text.
            homeEmptyPlayers.setVisibility((localPlayers + localSubs) != 0 ? View.GONE : View.VISIBLE);
            awayEmptyPlayers.setVisibility((guestPlayers + guestSubs) != 0 ? View.GONE : View.VISIBLE);

            subsHomeLabel.setVisibility(localSubs != 0 ? View.VISIBLE : View.GONE);

            subsAwayLabel.setVisibility(guestSubs != 0 ? View.VISIBLE : View.GONE);

            ((TextView) teamHomeContainer.findViewById(R.id.team_name_text_view)).setText(match.getTeamName());
            ((TextView) teamAwayContainer.findViewById(R.id.team_name_text_view)).setText(match.getOpponent());

            // The final flag is true for the home crest and false for the away crest below.
            Utils.setTeamCrest(parentActivity,
                    (ImageView) teamHomeContainer.findViewById(R.id.crest_image_view),
                    (TextView) teamHomeContainer.findViewById(R.id.crest_default),
                    match.getCrestHome(),
                    match.getTeamName(),
                    true);

            Utils.setTeamCrest(parentActivity,
                    (ImageView) teamAwayContainer.findViewById(R.id.crest_image_view),
                    (TextView) teamAwayContainer.findViewById(R.id.crest_default),
                    match.getCrestAway(),
                    match.getOpponent(),
                    false);

        }

        // This only ever shows the legend; nothing in this method hides it again.
        if (showLegends) {
            legendsContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates one player row into the given container: number, rating icons, stat icons, click
     * handler and optional photo. A player with both names empty gets no row.
     */
    private void addPlayerToTeam(LayoutInflater factory, LinearLayout teamPlayers, final PlayerMatch playerMatch, List<SportStat> statList) {
        String wholeName = playerMatch.getWholeName();
        if (TextUtils.isEmpty(wholeName) && TextUtils.isEmpty(playerMatch.getName())) {
            return;
        }

        // The trimmed short name is preferred for extracting the number. The row itself always
        // displays wholeName.
        String name = TextUtils.isEmpty(playerMatch.getName()) ? wholeName : playerMatch.getName().trim();

        String number;

        // A name like "10. Smith" carries the shirt number before the dot
        if (!name.isEmpty() && Character.isDigit(name.charAt(0))) {
            // With no dot, the whole name becomes the number: "7 Smith" gives "7 Smith".
            String[] substrings = name.split("\\.");
            number = substrings[0];
        } else {
            number = "";
        }

        View matchPlayer = factory.inflate(R.layout.match_player, teamPlayers, false);

        TextView nameTextView = matchPlayer.findViewById(R.id.match_player_name_text_view);
        TextView numberTextView = matchPlayer.findViewById(R.id.match_player_number_text_view);
        LinearLayout imagesLayout = matchPlayer.findViewById(R.id.match_player_valuation_container);
        LinearLayout statsLayout = matchPlayer.findViewById(R.id.match_player_stats);

        nameTextView.setText(wholeName);
        numberTextView.setText(number);

        // Adds one rating icon per unit of valuation; zero or a negative value adds none.
        for (int i = 0; i < playerMatch.getValuation(); ++i) {
            View imageView = factory.inflate(R.layout.match_valuation, teamPlayers, false);
            imagesLayout.addView(imageView);
        }

        // Events are keyed by type, so for duplicate types only the last event in the list is
        // kept.
        HashMap<Integer, MatchEvent> eventHashSet = new HashMap<>();
        for (MatchEvent matchEvent : playerMatch.getMatchEvents()) {
            eventHashSet.put(matchEvent.getType(), matchEvent);
        }

        // Icons follow the order of the stat list, not the order of the events. Stats the player
        // has no event for are skipped.
        for (SportStat sportStat : statList) {

            if (!eventHashSet.containsKey(sportStat.getType())) {
                continue;
            }

            MatchEvent matchEvent = eventHashSet.get(sportStat.getType());
            View eventView = factory.inflate(R.layout.player_lineup_match_event, teamPlayers, false);

            TextView eventImage = eventView.findViewById(R.id.player_match_event_text_view);

            if (sportStat.getFormat().equals("value")) {
                eventImage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(teamPlayers.getContext(), sportStat.getDrawableId(parentActivity)), null);
                eventImage.setPadding(0, 0, 16, 0);

            } else if (sportStat.getFormat().equals("percentage")) {
                // The event value is shown as text with a percent sign: a value of 75 reads "75%".
                eventImage.setText(matchEvent.getValue() + "%");
            } else {
                eventImage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(teamPlayers.getContext(), sportStat.getDrawableId(parentActivity)), null);
                eventImage.setPadding(0, 0, 16, 0);
            }

            statsLayout.addView(eventView);
            showLegends = true;

        }

        // Opens OtherPlayerActivity with the player's id and team id as extras.
        matchPlayer.setOnClickListener(v -> {
            Intent playerIntent = new Intent(parentActivity, OtherPlayerActivity.class);
            playerIntent.putExtra("com.obvodor.footballtracker.ID_PLAYER", playerMatch.getIdPlayer());
            playerIntent.putExtra("com.obvodor.footballtracker.ID_TEAM", playerMatch.getIdTeam());
            startActivity(playerIntent);
        });

        // The photo is loaded, circle-cropped, only when a URL is present.
        if (!TextUtils.isEmpty(playerMatch.getPhotoUrl())) {
            ImageView imageView = matchPlayer.findViewById(R.id.match_player_photo_image_view);
            Utils.loadImage(parentActivity, playerMatch.getPhotoUrl(), imageView, -1, circleTransform, null);
        }

        teamPlayers.addView(matchPlayer);
    }

    /**
     * The layout this fragment inflates.
     */
    @Override
    public int getIdView() {
        return R.layout.match_lineup;
    }

    /**
     * Rebuilds from the match carried by the event, not from the stored match field.
     */
    @Subscribe
    public void onMatchUpdated(MatchUpdateEvent matchUpdate) {
        initPlayers(matchUpdate.match);
    }

    /**
     * Forwards to the inherited boolean overload of updateEditMode.
     */
    @Subscribe
    public void updateEditMode(UpdateMatchEditModeEvent editModeEvent) {
        updateEditMode(editModeEvent.isEditMode);
    }

    /**
     * Dispatches by view id and posts to the application bus. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_lineup_button:
                FootballTrackerApplication.getBus().post(new OpenMatchAdminSectionEvent(5));
                break;
            case R.id.add_signature_button:
                FootballTrackerApplication.getBus().post(new OpenMatchAdminSectionEvent(21));
                break;
            case R.id.add_scoresheet_button:
                FootballTrackerApplication.getBus().post(new OpenMatchAdminSectionEvent(23));
                break;
            default:
                break;
        }
    }
}
