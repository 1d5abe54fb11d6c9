/*
 * Shows one match: a header with the teams, crests, score, status, place and time, and a tab pager
 * of match pages. The match comes from the arguments or the local database and is drawn at once,
 * then downloaded again; each downloaded copy redraws the header, rebuilds the tabs and is posted
 * on the Otto bus. Player lists for both teams are fetched one request per team and kept for the
 * arbitrate and admin screens. While resumed, the fragment takes admin-section codes and MVP votes
 * from the bus and opens editing fragments or activities whose results feed back into the header.
 * Edit mode comes from ownership and played state and is toggled from the options menu.
 */
package com.obvodor.footballtracker.ui.matches;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.CloseVoteEvent;
import com.obvodor.footballtracker.events.MatchUpdateEvent;
import com.obvodor.footballtracker.events.MvpVotedEvent;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.UpdateMatchEditModeEvent;
import com.obvodor.footballtracker.events.UpdatePlayersEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventActivity;
import com.obvodor.footballtracker.ui.matches.arbitrate.ArbitrateMatchActivity;
import com.obvodor.footballtracker.ui.matches.arbitrate.ArbitrateMatchService;
import com.obvodor.footballtracker.ui.views.FtTabLayout;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * Handles clicks for the arbitrate button, both team containers, both edit icons and the match
 * header, all dispatched by view id in onClick.
 */
public class MatchFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MatchFragment.class.getSimpleName();
    /**
     * Events reach this instance only between onResume and onPause, where it is registered and
     * unregistered.
     */
    private Bus bus = FootballTrackerApplication.getBus();

    //Tabs
    private static int numTabs;

    //Views
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.home_crest_image_view)
    ImageView homeTeamCrest;
    @BindView(R.id.guest_crest_image_view)
    ImageView awayTeamCrest;
    @BindView(R.id.home_crest_default)
    TextView homeCrestDefault;
    @BindView(R.id.away_crest_default)
    TextView awayCrestDefault;
    @BindView(R.id.home_team_name_text_view)
    TextView homeTeamNameTextView;
    @BindView(R.id.guest_team_name_text_view)
    TextView awayTeamNameTextView;
    @BindView(R.id.match_image)
    ImageView matchImage;
    @BindView(R.id.fab_arbitrate)
    FloatingActionButton fabArbitrate;
    @BindView(R.id.competition_text_view)
    TextView competitionTextView;
    @BindView(R.id.location_image_view)
    ImageView locationImageView;
    @BindView(R.id.place_text_view)
    TextView placeTextView;
    @BindView(R.id.time_text_view)
    TextView timeTextView;
    @BindView(R.id.scoreboard_text_view)
    TextView scoreboardTextView;
    @BindView(R.id.status_text_view)
    TextView statusTextView;
    @BindView(R.id.penalty_container)
    View penaltyContainer;
    @BindView(R.id.penalty_text_view)
    TextView penaltyTextView;
    @BindView(R.id.no_tabs_container)
    View matchNoTabsContainer;
    @BindView(R.id.match_header_container)
    View matchHeader;
    @BindView(R.id.home_team_container)
    View homeTeamContainer;
    @BindView(R.id.away_team_container)
    View awayTeamContainer;
    @BindView(R.id.match_tabs)
    FtTabLayout matchTabs;
    @BindView(R.id.edit_away_team)
    ImageView editAwayTeam;
    @BindView(R.id.edit_home_team)
    ImageView editHomeTeam;

    //Fields or extras
    private long idMatch;
    //It can be null
    private Match match;
    /**
     * True only when the current user owns the match and it is not played yet; set in onCreate and
     * updateMatch, and flipped by the edit menu item.
     */
    private boolean isEditMode;
    private boolean isBattle;
    private Sport sport;
    private Team homeTeam;
    private Team awayTeam;
    /**
     * Created on the first team click in edit mode and kept, so it stays bound to the match id and
     * tournament id read at that moment.
     */
    private EditTeamOnMatchHelper editTeamOnMatchHelper;
    private EditMatchTeamListener editMatchTeamListener;
    /**
     * Header names: taken from the cached team, or from the match itself when the team id is 1;
     * sent back into the match in setTeams.
     */
    private String homeName;
    private String awayName;
    /**
     * The activity's manager, not the child manager, so admin sections are added to the activity's
     * fragment_container above the pager.
     */
    private FragmentManager fragmentManager;
    /**
     * Pager page saved before each adapter swap in initTabs and restored after it.
     */
    private int currentPosition;
    /**
     * Replaced by getPlayers results or by rosters carried in an OpenMatchAdminSectionEvent;
     * passed on to admin fragments and the arbitrate and event activities.
     */
    private ArrayList<Player> homePlayers = new ArrayList<>();
    private ArrayList<Player> awayPlayers = new ArrayList<>();
    /**
     * Set in onCreateOptionsMenu; setActionBarItems reads it, so that method must only run after
     * the menu exists.
     */
    private Menu menu;
    /**
     * Passed to every facts page the adapter creates.
     */
    private boolean openVote;

    /**
     * Packs the arguments under fixed keys; match may be null, in which case initFields looks it
     * up by idMatch and downloadMatch uses idMatch.
     */
    public static MatchFragment newInstance(long idMatch, Match match, boolean isFromFriend, boolean isOpenVote, boolean isBattle) {
        MatchFragment matchFragment = new MatchFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.obvodor.footballtracker.ID_MATCH", idMatch);
        bundle.putParcelable("com.obvodor.footballtracker.MATCH", match);
        bundle.putBoolean("com.obvodor.footballtracker.FROM_FRIEND", isFromFriend);
        bundle.putBoolean("com.obvodor.footballtracker.OPEN_MVP_VOTING", isOpenVote);
        bundle.putBoolean("com.obvodor.footballtracker.BATTLE", isBattle);
        matchFragment.setArguments(bundle);
        return matchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when no id was packed.
        this.idMatch = getArguments().getLong("com.obvodor.footballtracker.ID_MATCH", -1);
        this.match = getArguments().getParcelable("com.obvodor.footballtracker.MATCH");
        this.openVote = getArguments().getBoolean("com.obvodor.footballtracker.OPEN_MVP_VOTING", false);
        this.isBattle = getArguments().getBoolean("com.obvodor.footballtracker.BATTLE", false);
        // Admin sections go through the activity's manager so closeCurrentSection can find them by
        // TAG there.
        this.fragmentManager = parentActivity.getSupportFragmentManager();
        this.currentPosition = 0;
        // Example: owner 42, current user 42, not played gives edit mode; the same match once
        // played, or a null match, gives false.
        isEditMode = match != null && (match.getOwner() == preferences.getId() && !match.isPlayed());
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        // initFields writes to the bound views, so it runs only once the view exists.
        initFields();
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

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.match_menu, menu);
        this.menu = menu;
        // The edit item is hidden for users without rights; setActionBarItems only runs when it is
        // visible.
        if (!showEditMenu()) {
            menu.findItem(R.id.edit_match).setVisible(false);
        } else {
            setActionBarItems();
        }
    }

    /**
     * True for user id 1, for the owner, or when the referee or editor count is above zero; false
     * for a null match. Example: not owner, isReferee 0, isEditor 2 gives true.
     */
    private boolean showEditMenu() {
        return match != null &&
                (preferences.getId() == 1L || (
                        match.getOwner() == preferences.getId() ||
                                match.getIsReferee() > 0 ||
                                match.getIsEditor() > 0));
    }

    /**
     * Edit mode swaps the pencil for a done icon, hides sharing and shows the edit icons beside
     * both team crests; view mode does the reverse.
     */
    private void setActionBarItems() {
        MenuItem shareItem = menu.findItem(R.id.share_button);
        MenuItem editItem = menu.findItem(R.id.edit_match);
        if (isEditMode) {
            editItem.setIcon(R.drawable.ic_done_white_24dp);
            editItem.setTitle(getString(R.string.done));
            shareItem.setVisible(false);
            editHomeTeam.setVisibility(View.VISIBLE);
            editAwayTeam.setVisibility(View.VISIBLE);
        } else {
            editItem.setIcon(R.drawable.ic_mode_edit_white_24dp);
            editItem.setTitle(getString(R.string.edit));
            shareItem.setVisible(true);
            editHomeTeam.setVisibility(View.GONE);
            editAwayTeam.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_match:
                // The flag is flipped first so both the broadcast to the pages and the menu redraw
                // use the new value.
                isEditMode = !isEditMode;
                editMatch(isEditMode);
                setActionBarItems();
                return true;
            case R.id.gallery_element:
                if (match != null) {
                    // The gallery opens with edit rights when the user may edit the match or the
                    // match allows uploads.
                    showGallery(showEditMenu() || match.getCanUpload(), match);
                }
                return true;
            case R.id.share_button:
                if (match != null) {
                    // Example: homeName "Lions", awayName "Tigers", result "2 - 1" gives "Lions vs
                    // Tigers, 2 - 1".
                    String title = String.format("%s vs %s, %s", homeName, awayName, match.getResult());
                    shareElement(title, match.getUrl());
                }
            // The share case has no return, so after sharing control reaches here and the method
            // returns false.
            default:
                break;
        }
        return false;
    }

    /**
     * Page order is facts, lineups (skipped for battles), live events (only for a sport with
     * events), summary. Example: a battle in a sport with events gives facts, live events,
     * summary, so three tabs.
     */
    private void initTabs(boolean editMode) {
        ArrayList<Integer> pageTitles = new ArrayList<>();
        pageTitles.add(R.string.match_facts);
        if (!isBattle)
            pageTitles.add(R.string.match_lineups);
        if (sport != null && sport.isWithEvents())
            pageTitles.add(R.string.match_live_events);
        pageTitles.add(R.string.match_summary);

        // The adapter's getCount reads its own title list. Being static, this field is shared by
        // every MatchFragment instance, so the last initTabs call decides its value.
        numTabs = pageTitles.size();
        // A new adapter is built on every call and holds the match as it is at this moment.
        MatchPageAdapter pageAdapter = new MatchPageAdapter(getChildFragmentManager(), match, pageTitles);

        // setAdapter resets the pager, so the current page is read first and restored at the end.
        currentPosition = pager.getCurrentItem();
        pager.setAdapter(pageAdapter);
        matchTabs.setupWithViewPager(pager);
        //This set the labels on the tab
        for (int i = 0; i < matchTabs.getTabCount(); i++) {
            TabLayout.Tab tab = matchTabs.getTabAt(i);
            if (tab != null) {
                // Tab i and page i both come from pageTitles index i, so each custom label matches
                // its page.
                TextView textView = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.custom_tab, null, false);
                //The title is set here
                textView.setText(pageTitles.get(i));
                tab.setCustomView(textView);
            }
        }
        pager.setCurrentItem(currentPosition);

        // Pages learn the edit mode from this bus event, posted after the new adapter is set.
        editMatch(editMode);
    }

    private void editMatch(boolean editMode) {
        bus.post(new UpdateMatchEditModeEvent(editMode));
    }

    @Subscribe
    public void openAdminSection(OpenMatchAdminSectionEvent event) {
        closeCurrentSection();
        BaseFragment fragment = null;
        //The teams rosters are changed
        if (event.homePlayers != null) {
            homePlayers = event.homePlayers;
            awayPlayers = event.awayPlayers;
        }
        //Section codes of OpenMatchAdminSectionEvent
        switch (event.section) {
            case 1:
                fragment = MatchAddScoreFragment.newInstance(match, isBattle);
                fabArbitrate.hide();
                break;
            case 3:
                fragment = MatchAddFactsFragment.newInstance(match, homePlayers, awayPlayers);
                fabArbitrate.hide();
                break;
            case 5:
                fragment = MatchAddLineUpsFragment.newInstance(match, homePlayers, awayPlayers);
                fabArbitrate.hide();
                break;
            case 6:
                fragment = MatchAddSummaryFragment.newInstance(match);
                fabArbitrate.hide();
                break;
            case 20:
                addMatchEvent(false);
                break;
            case 21:
                addMatchEvent(true);
                break;
            case 22:
                Utils.showSnackBarFeedback(this, R.string.match_updated);
                initFabMenu();
                break;
            case 8:
                updatePlayersFacts();
                initFabMenu();
                break;
            case 24:
                Utils.showSnackBarFeedback(this, R.string.match_updated);
                initFabMenu();
                break;
            case 9:
                updateLineups();
                initFabMenu();
                break;
            case 14:
                updateSummary();
                initFabMenu();
                break;
            case 19:
                Utils.showSnackBarFeedback(this, R.string.team_updated);
                break;
            case 23:
                fragment = MatchAddScoresheetDetailsFragment.newInstance(match);
                fabArbitrate.hide();
                break;
            case 7:
                updateScore();
                Utils.showSnackBarFeedback(this, R.string.score_updated);
                initFabMenu();
                break;
            case -1:
                initFabMenu();
                break;
            case 15:
                updateScore();
                Utils.showSnackBarFeedback(this, R.string.teams_tied);
                initFabMenu();
                break;
        }

        // The section is added with TAG and put on the back stack, so Back or closeCurrentSection
        // removes it.
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_container, fragment, TAG);
            ft.setCustomAnimations(R.anim.push_from_left_in, R.anim.push_to_right_out, R.anim.push_from_right_in, R.anim.push_to_left_out);
            ft.addToBackStack(TAG);
            ft.commit();
        }
    }

    /**
     * Uses request code 304 like the arbitrate screen, so both results go through the same branch;
     * the minute type is sent as -1.
     */
    private void addMatchEvent(boolean withSignature) {
        Intent intent = new Intent(getContext(), AddMatchEventActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH", match);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS", homePlayers);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS", awayPlayers);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_TYPE_MINUTE", -1);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_IS_SIGNATURE", withSignature);
        startActivityForResult(intent, 304);
    }

    /**
     * Pops one back-stack entry, only when a fragment tagged TAG is present in the activity's
     * manager.
     */
    private void closeCurrentSection() {
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * With no match from arguments or database, the header and tabs stay empty and only the
     * download runs, keyed on idMatch.
     */
    private void initFields() {
        //If the match came as null try to get it from the database
        if (match == null) {
            match = dataHelper.getMatchById(idMatch);
        }
        if (match != null) {
            sport = dataHelper.getSportById(match.getIdSport());
            setCompetition();
            setTeams();
            initTabs(false);
        }

        //Here is the downloading of the match
        downloadMatch();
    }

    /**
     * The competition name comes from the locally stored tournament when found, else from the
     * match; the event name, if any, goes on a second line. Example: "League" and "Final" give
     * "League\nFinal".
     */
    private void setCompetition() {
        Element tournament;
        String competition;
        tournament = dataHelper.getEventById(match.getIdCompetition());
        competition = tournament != null ? tournament.getName() : match.getCompetitionName();

        timeTextView.setText(match.getMatchViewDate());
        // The place view is hidden for an empty place and shown again for a non-empty one.
        if (TextUtils.isEmpty(match.getPlace())) {
            placeTextView.setVisibility(View.GONE);
        } else {
            placeTextView.setVisibility(View.VISIBLE);
            placeTextView.setText(match.getPlace());
        }

        if (!TextUtils.isEmpty(match.getEventName())) {
            competitionTextView.setText(competition + "\n" + match.getEventName());
        } else {
            competitionTextView.setText(competition);
        }

    }

    /**
     * The sport cover is only set when the sport id is positive and its drawable resolves;
     * otherwise the background is left as it was.
     */
    private void setTeams() {
        //This is the management for the background
        if (sport != null && sport.getId() > 0 && Utils.getDrawable(sport.getCover(), parentActivity) != null) {
            matchImage.setBackground(Utils.getDrawable(sport.getCover(), parentActivity));
        }

        homeTeam = dataHelper.getTeamById(match.getIdTeam());
        awayTeam = dataHelper.getTeamById(match.getOpponentId());

        //Teams not cached are built from the match data
        if (homeTeam == null) {
            homeTeam = new Team();
            homeTeam.set_id(match.getIdTeam());
            homeTeam.setName(match.getTeamName());
            homeTeam.setPhotoUrl(match.getCrestHome());
        }
        if (awayTeam == null) {
            awayTeam = new Team();
            awayTeam.set_id(match.getOpponentId());
            awayTeam.setName(match.getOpponent());
            awayTeam.setPhotoUrl(match.getCrestAway());
        }
        // Example: home team id 1 takes match.getTeamName(); any other id takes the team object's
        // name.
        homeName = match.getIdTeam() != 1L ? homeTeam.getName() : match.getTeamName();
        awayName = match.getOpponentId() != 1L ? awayTeam.getName() : match.getOpponent();

        Utils.setTeamCrest(parentActivity, homeTeamCrest, homeCrestDefault, match.getCrestHome(), homeName, true);
        Utils.setTeamCrest(parentActivity, awayTeamCrest, awayCrestDefault, match.getCrestAway(), awayName, false);

        homeTeamNameTextView.setText(homeName);
        awayTeamNameTextView.setText(awayName);
        // Writing the names back keeps the share title and the openTeam calls in onClick in step
        // with the header.
        match.setTeamName(homeName);
        match.setOpponent(awayName);
        matchHeader.setOnClickListener(this);
        homeTeamContainer.setOnClickListener(this);
        awayTeamContainer.setOnClickListener(this);

        updateScore();

        // When both ids match, a single request is made and its result lands in homePlayers only,
        // since getPlayers files it by comparing with the home id.
        if (match.getIdTeam() != match.getOpponentId()) {
            getPlayers(match.getIdTeam());
            getPlayers(match.getOpponentId());
        } else {
            getPlayers(match.getIdTeam());
        }
    }

    /**
     * Facts, lineups and summary updates all redraw by downloading the whole match again.
     */
    private void updatePlayersFacts() {
        //Here is the downloading of the match
        downloadMatch();
    }

    private void updateLineups() {
        //Here is the downloading of the match
        downloadMatch();
    }

    private void updateSummary() {
        //Here is the downloading of the match
        downloadMatch();
    }

    /**
     * The penalty row is shown for a played match with a nonzero penalty on either side, and is
     * not hidden here again. Matches with sets also post an update for the pages.
     */
    private void updateScore() {
        scoreboardTextView.setText(match.getResult());
        statusTextView.setText(match.getShortMatchStatus(parentActivity));

        if (match.isPlayed() && (match.getPenaltyHome() != 0 || match.getPenaltyAway() != 0)) {
            penaltyContainer.setVisibility(View.VISIBLE);
            penaltyTextView.setText(match.getPenaties());
        }

        if (!match.getSets().isEmpty()) {
            bus.post(new MatchUpdateEvent(match));
        }
    }

    @SuppressWarnings("unchecked")
    private void downloadMatch() {
        //Instantiating api object
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authObject = api.getAuthentication();
        authObject.setId(match != null ? match.get_id() : idMatch);
        Flowable<Match> call = apiService.getMatch(authObject);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Match>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Requests unbounded demand, so every emitted item is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Match object) {
                        match = object;
                        if (match != null && isAdded()) {
                            updateMatch();
                            bus.post(new MatchUpdateEvent(match));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getCause();
                        // Feedback needs an attached fragment, so errors after detach are dropped
                        // silently.
                        if (!isAdded()) return;
                        Utils.showSnackBarFeedback(MatchFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Subscribe
    public void onMvpVoted(MvpVotedEvent event) {
        voteMvp(event.idPlayer);
    }

    @SuppressWarnings("unchecked")
    private void voteMvp(long idPlayer) {
        //Instantiating api object
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authObject = api.getAuthentication();
        authObject.setId(match.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("mvp", idPlayer);
        HashMap requestMap = authObject.getAuthenticationMap(map);
        Flowable<Status> call = apiService.voteMvp(requestMap);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status object) {
                        // Results reaching a detached fragment are ignored, including the bus
                        // post.
                        if (!isAdded()) return;
                        if (object.status == 200) {
                            bus.post(new CloseVoteEvent(idPlayer));
                            Utils.showSnackBarFeedback(MatchFragment.this, R.string.mvp_voted);
                        } else {
                            Utils.showSnackBarFeedback(MatchFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getCause();
                        if (!isAdded()) return;
                        Utils.showSnackBarFeedback(MatchFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Recomputes edit mode, and invalidateOptionsMenu runs onCreateOptionsMenu again to reapply
     * the menu items. The competition view is hidden for an empty name or "Default". It then
     * redraws the header, calls setTeams, which requests both player lists again, and rebuilds the
     * tabs with the new edit mode.
     */
    private void updateMatch() {
        isEditMode = match != null && (match.getOwner() == preferences.getId() && !match.isPlayed());
        parentActivity.invalidateOptionsMenu();
        initActionbar();

        String compName = match.getCompetitionName();
        //If the competition name is empty or default then i hide the competition
        if (TextUtils.isEmpty(compName) || compName.equals("Default")) {
            competitionTextView.setVisibility(View.GONE);
        } else {
            //If it has a name it will show up
            competitionTextView.setVisibility(View.VISIBLE);
            competitionTextView.setText(compName);
        }

        // These crests use the names from before setTeams runs; setTeams draws them again with the
        // recomputed names.
        Utils.setTeamCrest(parentActivity, homeTeamCrest, homeCrestDefault, match.getCrestHome(), homeName, true);
        Utils.setTeamCrest(parentActivity, awayTeamCrest, awayCrestDefault, match.getCrestAway(), awayName, false);

        sport = dataHelper.getSportById(match.getIdSport());
        setCompetition();
        setTeams();
        initTabs(isEditMode);
    }

    @SuppressWarnings("unchecked")
    private void getPlayers(long idTeam) {
        //Instantiating api object
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authObject = api.getAuthentication();
        authObject.setId(match.get_id());
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id_team", idTeam);
        HashMap requestMap = authObject.getAuthenticationMap(hashMap);
        Flowable<PlayerList> call = apiService.getMatchTeamPlayers(requestMap);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerList>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PlayerList object) {
                        if (idTeam == match.getIdTeam()) {
                            homePlayers = object.getPlayers();
                        } else {
                            awayPlayers = object.getPlayers();
                        }
                        bus.post(new UpdatePlayersEvent(idTeam, object.getPlayers()));
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getCause();
                    }

                    @Override
                    public void onComplete() {
                        if (isAdded()) {
                            initFabMenu();
                        }
                    }
                });
    }

    @SuppressLint("RestrictedApi")
    private void initFabMenu() {
        // Shown only for users with edit rights, while the arbitrate service is not running, for
        // an unplayed match; hidden for a played one. When the outer test fails, the button keeps
        // its current state.
        if (match != null && showEditMenu() && !parentActivity.isServiceRunning(ArbitrateMatchService.class)) {
            if (!match.isPlayed()) {
                fabArbitrate.show();
                fabArbitrate.setOnClickListener(this);
            } else {
                fabArbitrate.hide();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16:
                    match.setDate(data.getStringExtra("com.obvodor.footballtracker.DATE_CALENDAR"));
                    match.setPlace(data.getStringExtra("com.obvodor.footballtracker.PLACE"));
                    dataHelper.updateMatch(match);
                    setCompetition();
                    Utils.showSnackBarFeedback(this, getString(R.string.element_operation_feedback, getString(R.string.match), getString(R.string.updated)));
                    break;
                case 304:
                    String scoreboard = data.getStringExtra("com.obvodor.footballtracker.EXTRA_SCORE");
                    if (!TextUtils.isEmpty(scoreboard)) {
                        // A returned score is shown at once, then code 7 redraws from the match
                        // and shows feedback.
                        scoreboardTextView.setText(scoreboard);
                        // A returned score is shown at once and code 7 is handled, then the full
                        // match is downloaded again.
                        openAdminSection(new OpenMatchAdminSectionEvent(7));
                    }
                    // Runs even when no score was returned, so any change made on those screens is
                    // picked up.
                    downloadMatch();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_arbitrate:
                // The arbitrate screen gets the match and both current rosters; its result comes
                // back under 304.
                Intent intent = new Intent(parentActivity, ArbitrateMatchActivity.class);
                intent.putExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH", match);
                intent.putExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS", homePlayers);
                intent.putExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS", awayPlayers);
                startActivityForResult(intent, 304);
                break;
            case R.id.edit_home_team:
            case R.id.home_team_container:
                // In edit mode both sides share one helper and open the edit dialog; otherwise the
                // team page opens with the names stored on the match.
                if (isEditMode) {
                    if (editTeamOnMatchHelper == null) {
                        editTeamOnMatchHelper = new EditTeamOnMatchHelper(parentActivity, api, getEditMatchTeamListener(), match.get_id(), match.getIdTournament());
                    }
                    editTeamOnMatchHelper.showEditTeamAlert(true, homeTeam, match.getCrestHome());
                } else {
                    parentActivity.openTeam(match.getIdTeam(), match.getCrestHome(), match.getTeamName());
                }
                break;
            case R.id.edit_away_team:
            case R.id.away_team_container:
                if (isEditMode) {
                    if (editTeamOnMatchHelper == null) {
                        editTeamOnMatchHelper = new EditTeamOnMatchHelper(parentActivity, api, getEditMatchTeamListener(), match.get_id(), match.getIdTournament());
                    }
                    editTeamOnMatchHelper.showEditTeamAlert(false, awayTeam, match.getCrestAway());
                } else {
                    parentActivity.openTeam(match.getOpponentId(), match.getCrestAway(), match.getOpponent());
                }
                break;
            case R.id.match_header_container:
                // The auxiliary location is built from the match's city and country with an empty
                // first part.
                String matchLocation = Utils.getPlace("", match.getCity(), match.getCountry());
                Intent newIntent = new Intent(parentActivity, TimeDateSelectorFragmentCompatActivity.class);
                newIntent.putExtra("com.obvodor.footballtracker.DATE_CALENDAR", match.getDate());
                newIntent.putExtra("com.obvodor.footballtracker.TIME_TITLE", R.string.match_location);
                newIntent.putExtra("com.obvodor.footballtracker.ID_TOURNAMENT", match.getIdTournament());
                newIntent.putExtra("com.obvodor.footballtracker.PLACE", match.getPlace());
                newIntent.putExtra("com.obvodor.footballtracker.AUX_PLACE", matchLocation);
                newIntent.putExtra("com.obvodor.footballtracker.ID_VENUE_PITCH", match.getIdVenuePitch());
                newIntent.putExtra("com.obvodor.footballtracker.ID_MATCH", match.get_id());
                // Tells the picker whether the current user owns this match.
                newIntent.putExtra("com.obvodor.footballtracker.OWNER", match.getOwner() == preferences.getId());
                startActivityForResult(newIntent, 16);
                break;
        }
    }

    /**
     * Built once and reused. It updates the chosen side's name, header text, match fields and
     * crest; the homeTeam and awayTeam objects are left unchanged.
     */
    private EditMatchTeamListener getEditMatchTeamListener() {
        if (editMatchTeamListener == null) {
            editMatchTeamListener = (teamTemp, isHome) -> {
                if (isHome) {
                    homeName = teamTemp.getName();
                    homeTeamNameTextView.setText(homeName);
                    match.setTeamName(teamTemp.getName());
                    match.setCrestHome(teamTemp.getPhotoUrl());
                    Utils.setTeamCrest(parentActivity, homeTeamCrest, homeCrestDefault, teamTemp.getPhotoUrl(), homeName, true);
                } else {
                    awayName = teamTemp.getName();
                    awayTeamNameTextView.setText(awayName);
                    match.setOpponent(teamTemp.getName());
                    match.setCrestAway(teamTemp.getPhotoUrl());
                    Utils.setTeamCrest(parentActivity, awayTeamCrest, awayCrestDefault, teamTemp.getPhotoUrl(), awayName, false);
                }
            };
        }
        return editMatchTeamListener;
    }

    @Override
    public int getIdView() {
        // Layout resource for this fragment's view.
        return R.layout.match_view;
    }


    /**
     * Builds one page per title resource id; the match is fixed when the adapter is created, which
     * is why initTabs builds a new adapter for each new match.
     */
    private class MatchPageAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Integer> adapterPageTitles;
        private Match matchInPageAdapter;

        MatchPageAdapter(FragmentManager fm, Match match, final ArrayList<Integer> pageTitles) {
            super(fm);
            this.matchInPageAdapter = match;
            this.adapterPageTitles = pageTitles;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every existing page as changed, so a new adapter recreates all pages with the
            // current match.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return adapterPageTitles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Null titles and unknown ids both fall back to a facts page.
            if (adapterPageTitles.get(position) == null) {
                return MatchFactsFragment.newInstance(matchInPageAdapter, openVote, isBattle);
            } else {
                switch (adapterPageTitles.get(position)) {
                    case R.string.match_facts:
                        return MatchFactsFragment.newInstance(matchInPageAdapter, openVote, isBattle);
                    case R.string.match_lineups:
                        return MatchLineUpFragment.newInstance(matchInPageAdapter);
                    case R.string.match_summary:
                        return MatchSummaryFragment.newInstance(matchInPageAdapter);
                    case R.string.match_live_events:
                        return MatchLiveEventFragment.newInstance(matchInPageAdapter, false);
                    default:
                        return MatchFactsFragment.newInstance(matchInPageAdapter, openVote, isBattle);
                }
            }
        }
    }

}
