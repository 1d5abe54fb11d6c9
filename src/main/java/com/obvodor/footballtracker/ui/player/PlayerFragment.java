/*
 * Shows the signed-in user's own profile: a header with photo, banner, name and role, and a body
 * chosen by the stored preference role. That body is either a team crest with match statistics or
 * tabbed lists of pending matches, competitions, or followed teams and competitions. Local data
 * from dataHelper is shown first in refreshPlayerData; downloadPlayer and getLicenses then fetch
 * fresh data from the web API and deliver it on the main thread, dropping it if the fragment is no
 * longer added. Picture changes run through onActivityResult as a chain of request codes: a picked
 * image is cropped, then uploaded, with progress reported back through UploadImageInterface. The
 * fragment is registered on the shared Otto bus from onCreate to onDestroy and rebuilds tabs or
 * team info when a history-finished event arrives.
 */
package com.obvodor.footballtracker.ui.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.LicensesAdapter;
import com.obvodor.footballtracker.adapters.ProfileStatsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.events.OnHistoryFinishEvent;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.License;
import com.obvodor.footballtracker.model.LicenseList;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.model.Statistic;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.competitions.FollowedCompetitionsTimelineFragment;
import com.obvodor.footballtracker.ui.dialogs.LinkPlayerDialogFragment;
import com.obvodor.footballtracker.ui.events.ListMyEventsFragment;
import com.obvodor.footballtracker.ui.matches.ListPendingMatches;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;
import com.obvodor.footballtracker.ui.teams.FollowedTeamsTimelineFragment;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.ui.views.HorizontalItemDecoration;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * Acts as its own app-bar offset listener, click handler for every tappable header and FAB view,
 * and upload callback for ImageProvider and UploadImageService, so all three kinds of event end in
 * methods of this class.
 */
public class PlayerFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, UploadImageInterface {

    private static final String TAG = PlayerFragment.class.getSimpleName();

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.player_header_overlay)
    View headerContainer;
    @BindView(R.id.team_tabs)
    TabLayout tabLayout;
    @BindView(R.id.photo_image_view)
    ImageView photoImageView;
    @BindView(R.id.banner_image_view)
    ImageView bannerImageView;
    @BindView(R.id.name_text_view)
    TextView nameTextView;
    @BindView(R.id.position_text_view)
    TextView positionTextView;
    @BindView(R.id.link_player_button)
    TextView linkPlayerButton;

    @BindView(R.id.banner_placeholder)
    View bannerPlaceholder;
    @BindView(R.id.text_placeholder)
    TextView textPlaceholder;

    @BindView(R.id.team_crest_container)
    View teamCrestContainer;
    @BindView(R.id.team_image_view)
    ImageView crestImageView;
    @BindView(R.id.default_team_text_view)
    TextView teamNameTextView;

    @BindView(R.id.default_crest)
    TextView defaultCrest;
    @Nullable
    @BindView(R.id.card_slide_message_text_view)
    TextView slideMessage;

    @Nullable
    @BindView(R.id.licenses_recyclerview)
    RecyclerView licensesRecyclerView;
    @Nullable
    @BindView(R.id.license_container)
    View cardContainer;

    @Nullable
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    @BindView(R.id.fab_menu)
    FloatingActionsMenu fabMenu;

    @BindView(R.id.fab_container)
    View fabContainer;

    @BindView(R.id.fab_follow_team)
    FloatingActionButton followTeam;

    @BindView(R.id.fab_admin_add_event)
    FloatingActionButton fabAddEvent;

    @BindView(R.id.fab_follow_competition)
    FloatingActionButton followEvent;

    @BindView(R.id.win_text_view)
    TextView winTextView;

    @BindView(R.id.draw_text_view)
    TextView drawTextView;

    @BindView(R.id.lost_text_view)
    TextView lostTextView;

    @BindView(R.id.progress_wins)
    ProgressBar progressBarWins;
    @BindView(R.id.progress_draws)
    ProgressBar progressBarDraws;
    @BindView(R.id.progress_lost)
    ProgressBar progressBarLost;

    @BindView(R.id.recycler_value_stats)
    RecyclerView recyclerValueStats;

    @BindView(R.id.recycler_percentage_stats)
    RecyclerView recyclerPercentageStats;

    @BindView(R.id.player_statistics_include)
    View statsContainer;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.loading_images_container)
    View loadingImagesContainer;

    @BindView(R.id.picture_uploading_text_view)
    TextView imageUploadingTextView;

    @BindView(R.id.image_progress_bar)
    ProgressBar imagesProgressBar;

    /**
     * Set only when initFields re-attaches to an upload that is already running; onUploadFinished
     * unbinds it only when it is non-null.
     */
    private ServiceConnection connection;

    /**
     * Filled in initFields and, if still null, again in onCreateOptionsMenu, because the menu can
     * be built before the view exists.
     */
    private BaseCompatActivity parentActivity;

    /**
     * Replaced wholesale when downloadPlayer receives a fresh profile, so any code holding the old
     * reference sees stale data.
     */
    private Player player;
    /**
     * Resolved by setTeamInfo from the default-team preference, or by setDefaultTem when that
     * preference is missing or points to no stored team; null sends team clicks to startNewTeam.
     */
    private Team team;

    /**
     * -1 means the header's resting Y has not been captured yet; the first onOffsetChanged call
     * records it and does not move the header.
     */
    private float mHeaderContainerInitialY = -1;
    private MenuItem notificationsMenu;

    /**
     * The application-wide bus; this instance must stay registered only between onCreate and
     * onDestroy, or events would reach a destroyed fragment.
     */
    private final Bus bus = FootballTrackerApplication.getBus();

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would never be
        // called.
        setHasOptionsMenu(true);
        // Registered before any view exists, so onHistoryUpdated guards with isAdded before
        // touching the UI.
        bus.register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initFields();
    }

    @SuppressLint("RestrictedApi")
    private void initFields() {

        // Later steps pass this activity as the context for images, drawables and service binding,
        // so it must be set before anything below runs.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();

        appBarLayout.addOnOffsetChangedListener(this);

        // The banner height comes from Utils and is applied to both the placeholder and the image,
        // so the two always cover the same area.
        int bannerHeight = Utils.getBannerHeight(parentActivity);

        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        bannerImageView.getLayoutParams().height = bannerHeight;

        // The header panel overlaps the bottom of the banner: with a 600 px banner and a 150 px
        // panel the top margin is 450 px, putting the panel's bottom edge on the banner's bottom
        // edge. The placeholder text starts one eighth down, 75 px in that case.
        int headerMargin = bannerHeight - getResources().getDimensionPixelSize(R.dimen.player_panel_height);
        ((FrameLayout.LayoutParams) headerContainer.getLayoutParams()).setMargins(0, headerMargin, 0, 0);
        ((RelativeLayout.LayoutParams) textPlaceholder.getLayoutParams()).setMargins(0, bannerHeight / 8, 0, 0);

        Drawable addDrawable = Utils.generateDrawableWitColor(parentActivity, FontIcomoonIcon.GROUP,
                ContextCompat.getColor(parentActivity, R.color.colorPlaceholder),
                getResources().getDimensionPixelSize(R.dimen.banner_placeholder_size));
        // Places the tinted group icon below the placeholder text.
        textPlaceholder.setCompoundDrawables(null, null, null, addDrawable);


        // AppCompatDrawableManager is a restricted support API, which is why the method suppresses
        // the RestrictedApi lint check.
        followTeam.setImageDrawable(AppCompatDrawableManager.get().getDrawable(getContext(), R.drawable.fab_follow_teams));
        followEvent.setImageDrawable(AppCompatDrawableManager.get().getDrawable(getContext(), R.drawable.fab_follow_events));

        // All these views share onClick, which tells them apart by view id. The two follow FABs
        // get their listener later, in initFabMenu, and only for profiles that show the FAB menu.
        teamNameTextView.setOnClickListener(this);

        photoImageView.setOnClickListener(this);
        crestImageView.setOnClickListener(this);
        bannerImageView.setOnClickListener(this);
        bannerPlaceholder.setOnClickListener(this);
        defaultCrest.setOnClickListener(this);
        statsContainer.setOnClickListener(this);
        fabAddEvent.setOnClickListener(this);
        linkPlayerButton.setOnClickListener(this);

        Drawable addEventDrawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_add_dark);
        // SRC_ATOP tints only the drawable's visible pixels, turning the dark add icon into the
        // button text color.
        addEventDrawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.button_main_color_text), PorterDuff.Mode.SRC_ATOP);
        fabAddEvent.setIconDrawable(addEventDrawable);

        // Fills the header and chooses the role-specific body before any recovered upload overlay
        // is shown on top.
        refreshPlayerData();

        // RECOVER TASK FROM PREVIOUS ACTIVITY
        FootballTrackerApplication app = FootballTrackerApplication.getApp();
        // Re-attaches only when the application reports an upload in progress and its type is 214
        // or 215, the same values this fragment passes for photo and banner uploads. The uploading
        // element's id must also equal the current user's id, so uploads for other elements are
        // left alone.
        if(app.isUploadingPicture() && (app.getTypeImage() == 215 ||
                app.getTypeImage() == 214) &&
                preferences.getId() == app.getIdElementUploading()) {

            // Posts an ImageNotificationEvent with false to the bus before the fragment shows its
            // own progress overlay.
            FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));

            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);


            // Kept in a field so that onUploadFinished can unbind the same connection when the
            // upload ends.
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder iBinder) {

                    UploadImageService myService = ((UploadImageService.LocalBinder) iBinder).getServerInstance();

                    // Routes the service's progress, success and failure callbacks to this
                    // fragment and hides the service's own notification, because the overlay now
                    // shows the progress.
                    myService.setUploadInterface(PlayerFragment.this);
                    myService.hideNotification();
                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {

                }
            };

            Intent intent = new Intent(parentActivity, UploadImageService.class);
            // BIND_AUTO_CREATE starts the service if it is not running; the connection above only
            // does its work once the binder arrives.
            parentActivity.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        }
    }

    @Override
    public int getIdView() {

        // Roles 3, 4, 5 and 6 get fan_layout and every other role gets player_new. The same four
        // roles hide the stats menu item and avoid setPlayerProfile in refreshPlayerData.
        return preferences.getRole() == 3 ||
                preferences.getRole() == 4 ||
                preferences.getRole() == 6 ||
                preferences.getRole() == 5 ? R.layout.fan_layout : R.layout.player_new;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items added by the activity or by an earlier inflation from being
        // doubled when invalidateOptionsMenu rebuilds the menu.
        menu.clear();
        inflater.inflate(R.menu.main_player_menu, menu);

        MenuItem notifications = menu.findItem(R.id.notifications);
        MenuItem stats = menu.findItem(R.id.stats);

        // setNotificationsMenu needs the activity for colors and icons, and this callback can run
        // before initFields.
        if(parentActivity == null) {

            parentActivity = (BaseCompatActivity) getLifecycleActivity();
        }

        if (preferences.getRole() == 3 ||
                preferences.getRole() == 4 ||
                preferences.getRole() == 6 ||
                preferences.getRole() == 5) {

            // The stats screen is hidden for the same roles that are given fan_layout.
            stats.setVisible(false);
        }

        // Kept so that clearNotificationsIcon can recolor the bell later without waiting for the
        // menu to be rebuilt.
        this.notificationsMenu = notifications;

        setNotificationsMenu();
    }

    private void setNotificationsMenu() {

        // The bell is drawn in the pending color while dataHelper reports unread notifications and
        // in white otherwise.
        int colorId = dataHelper.hasPendingNotifications() ? R.color.notification_pending : R.color.white;

        notificationsMenu.setIcon(Utils.getIconicImage(FontIcomoonIcon.BELL_ALT,
                ContextCompat.getColor(parentActivity, colorId), parentActivity));
    }

    private void clearNotificationsIcon() {

        // Clears the stored notifications before redrawing, so the bell turns white as soon as the
        // notification screen is opened.
        dataHelper.clearAllNotifications();

        setNotificationsMenu();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for handled items and false for any other id, so the activity or other
        // fragments can still handle them.
        switch (item.getItemId()) {

            case R.id.edit:
                openEditProfile();
                return true;
            case R.id.notifications:

                clearNotificationsIcon();
                parentActivity.openNotifications();
                return true;

            case R.id.stats:
                openStats();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        bus.unregister(this);
    }

    /**
     * Called by Otto when a history load finishes. Roles 4 and 6 rebuild their tabs, roles 3 and 5
     * need nothing, and every other role reloads the team crest and name.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onHistoryUpdated(OnHistoryFinishEvent event) {

        if (isAdded()) {
            if (preferences.getRole() == 4 ||
                    preferences.getRole() == 6) {

                initTabs();
            } else if(preferences.getRole() == 3 ||
                    preferences.getRole() == 5) {

                // Nothing to refresh for fans
            } else {

                setTeamInfo();
            }
        }
    }

    private void refreshPlayerData() {

        // Reads the profile from local storage by the stored user id; when no record exists, the
        // else branch logs the user out.
        player = dataHelper.getPlayerById(preferences.getId());

        if (player != null) {

            // The role label comes from the player's own role, while the profile branch below is
            // chosen from the preference role.
            positionTextView.setText(parentActivity.getRole(player.getRole()));
            nameTextView.setText(player.getWholeName());

            Utils.loadImage(parentActivity, player.getPhotoUrl(), photoImageView,
                    ImageProvider.getPicturePlaceholder(preferences.getRole()),
                    new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)), null);

            Utils.loadImage(parentActivity, player.getBannerUrl(), bannerImageView, -1, bannerPlaceholder);

            if (preferences.getRole() == 3 ||
                    preferences.getRole() == 5) {

                setFanProfile();
                linkPlayerButton.setVisibility(View.GONE);
            } else if(preferences.getRole() == 4 ||
                    preferences.getRole() == 6) {

                setAdminProfile();
            } else {

                setPlayerProfile();
            }

            // Only when the player's role is 1 are a fresh profile and the licenses fetched. That
            // fresh profile is the only source of statistics, because setPlayerStats is called
            // only from downloadPlayer.
            if (player.getRole() == 1) {

                downloadPlayer();

                // LICENSES
                final boolean hasPersonalId = !TextUtils.isEmpty(player.getPersonalId());

                // get licenses
                if (slidingUpPanelLayout != null) {

                    getLicenses();
                }
            } else {
                linkPlayerButton.setVisibility(View.GONE);
            }
        } else {

            parentActivity.doLogout();
        }
    }

    /**
     * Walks the teams returned for an empty query and takes the first row whose _id is above 1 and
     * that resolves to a stored team, saving it as the default. If no row qualifies, team keeps
     * its previous value and the preference is not written.
     */
    private void setDefaultTem() {

        Cursor cursor = dataHelper.getTeamsCursor("");

        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                long id = Utils.getLongColumn(cursor, "_id");

                if (id > 1) {
                    team = dataHelper.getTeamById(id);
                    if (team != null) {
                        preferences.setDefaultTeam(id);
                        break;
                    }

                }
            }
            cursor.close();
        }
    }

    private void setTeamInfo() {

        // -1 means no default team has been saved yet; a saved id that no longer resolves to a
        // stored team also falls back to setDefaultTem.
        long idTeam = preferences.getDefaultTeam();

        if (idTeam == -1) {
            setDefaultTem();
        } else {

            team = dataHelper.getTeamById(idTeam);
            if (team == null) {
                setDefaultTem();
            }
        }

        if (team != null) {
            String crestUrl = team.getPhotoUrl();

            // The text crest is prepared from the team name first, so it shows when there is no
            // crest URL and serves as the fallback view when the image load fails.
            Utils.initDefaultCrest(defaultCrest, team.getName());

            if (!TextUtils.isEmpty(crestUrl)) {

                Utils.loadImage(parentActivity, crestUrl, crestImageView, -1,
                        new CircleTransform(), defaultCrest);
            }

            teamNameTextView.setText(team.getName());
        }
    }

    private void setPlayerStats() {

        // Requires a loaded player and an attached fragment, because it is reached from an
        // asynchronous callback.
        if (isAdded() && player != null) {

            Statistic statistic = player.getStats();

            int played = statistic.getMatchesPlayed();

            winTextView.setText(String.valueOf(statistic.getWins()));
            drawTextView.setText(String.valueOf(statistic.getDraws()));
            lostTextView.setText(String.valueOf(statistic.getDefeats()));

            // Bars use integer percentages that round down: 7 wins in 12 matches gives 700 / 12 =
            // 58. With no matches played, all three bars are set to 0 instead of dividing by zero.
            if (played > 0) {

                progressBarWins.setProgress(statistic.getWins() * 100 / played);
                progressBarDraws.setProgress(statistic.getDraws() * 100 / played);
                progressBarLost.setProgress(statistic.getDefeats() * 100 / played);
            } else {

                progressBarWins.setProgress(0);
                progressBarDraws.setProgress(0);
                progressBarLost.setProgress(0);
            }
            int margin = getResources().getDimensionPixelSize(R.dimen.spacing_small);

            // VALUE STATS
            List<SportStat> sportStats = dataHelper.getSporFactsStatListsBySport(player.getIdSport(), 0);
            GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
            recyclerValueStats.addItemDecoration(new SportsItemDecoration(margin));
            recyclerValueStats.setLayoutManager(layoutManager);

            recyclerValueStats.setAdapter(new ProfileStatsAdapter(sportStats, player.getStats().getMatchEvents(), played, false));
            // Nested scrolling is turned off so these lists scroll with the collapsing layout
            // instead of on their own.
            recyclerValueStats.setNestedScrollingEnabled(false);

            // PERCENTAGE STATS

            List<SportStat> sportPercentageStats = dataHelper.getSporFactsPercentageListsBySport(player.getIdSport(), 0);
            GridLayoutManager layoutPercentageManager = new GridLayoutManager(parentActivity, 3, GridLayoutManager.VERTICAL, false);
            recyclerPercentageStats.addItemDecoration(new SportsItemDecoration(margin));
            recyclerPercentageStats.setLayoutManager(layoutPercentageManager);

            recyclerPercentageStats.setAdapter(new ProfileStatsAdapter(sportPercentageStats, player.getStats().getMatchEvents(), played, true));
            recyclerPercentageStats.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Profile for roles 3 and 5: team and stats are hidden, tabs are shown, and the follow FAB
     * menu is turned on in place of the add-event button.
     */
    private void setFanProfile() {

        if (isAdded()) {

            teamCrestContainer.setVisibility(View.GONE);
            statsContainer.setVisibility(View.GONE);
            teamNameTextView.setVisibility(View.GONE);

            tabLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            fabAddEvent.setVisibility(View.GONE);



            initFabMenu();
            initTabs();
        }
    }

    /**
     * Profile for roles 4 and 6: tabs are shown, the follow FAB menu is hidden, and only the
     * add-event button is visible.
     */
    private void setAdminProfile() {

        if (isAdded()) {

            teamCrestContainer.setVisibility(View.GONE);
            statsContainer.setVisibility(View.GONE);
            teamNameTextView.setVisibility(View.GONE);

            tabLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);

            fabContainer.setVisibility(View.GONE);
            fabAddEvent.setVisibility(View.VISIBLE);

            initTabs();
        }
    }

    /**
     * Profile for all other roles: crest, team name and stats are shown, tabs and FABs are hidden,
     * and the team info is loaded.
     */
    private void setPlayerProfile() {

        teamCrestContainer.setVisibility(View.VISIBLE);
        teamNameTextView.setVisibility(View.VISIBLE);
        fabContainer.setVisibility(View.GONE);
        fabAddEvent.setVisibility(View.GONE);
        statsContainer.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);

        setTeamInfo();
    }

    private void initFabMenu() {

        fabContainer.setVisibility(View.VISIBLE);

        // The container starts fully transparent so it stays invisible until the menu expands.
        fabContainer.getBackground().setAlpha(0);

        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {

                // When expanded, the container dims at alpha 240, and any touch on it collapses
                // the menu and consumes the event. Collapsing resets the alpha and removes the
                // listener so touches reach the views below again.
                fabContainer.getBackground().setAlpha(240);
                fabContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        fabMenu.collapse();
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {

                fabContainer.getBackground().setAlpha(0);
                fabContainer.setOnTouchListener(null);
            }
        });

        followTeam.setOnClickListener(this);
        followEvent.setOnClickListener(this);
    }

    private void initTabs() {

        // The title array has to match the adapter's page count, because the loop below indexes it
        // by tab position. Role 1 and roles 4 and 6 get one title and one page; every other role
        // gets two of each.
        int[] tabTitles;

        if (preferences.getRole() == 1) {

            tabTitles = new int[]{R.string.pending_matches};
        } else if (preferences.getRole() == 4 ||
                preferences.getRole() == 6) {

            tabTitles = new int[]{R.string.competitions};
        } else {

            tabTitles = new int[]{R.string.fan_teams, R.string.fan_events};
        }

        // The adapter's admin flag uses the same roles 4 and 6, and its player flag uses role 1,
        // so its count matches tabTitles.
        PlayerPageAdapter sectionsPagerAdapter =
                new PlayerPageAdapter(parentActivity.getSupportFragmentManager(),
                        preferences.getRole() == 4 ||
                                preferences.getRole() == 6,
                        preferences.getRole() == 1);

        pager.setAdapter(sectionsPagerAdapter);

        // setupWithViewPager recreates the tabs from the adapter, so the custom title views must
        // be set afterwards.
        tabLayout.setupWithViewPager(pager);


        for (int ii = 0; ii < tabLayout.getTabCount(); ii++) {

            TabLayout.Tab tab = tabLayout.getTabAt(ii);

            if (tab != null) {

                TextView customTab = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.custom_tab, null, false);
                customTab.setText(tabTitles[ii]);
                tab.setCustomView(customTab);
            }
        }

        // Rebuilds the options menu, which runs onCreateOptionsMenu again and refreshes the bell
        // color.
        parentActivity.invalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.team_image_view:
            case R.id.default_team_text_view:
            case R.id.default_crest:

                // With no resolved team, tapping the crest area starts team creation instead of
                // opening a team.
                if (team != null) {

                    parentActivity.openTeam(team.get_id(), team.getPhotoUrl(), team.getName());
                } else { // Create new one as manager

                    parentActivity.startNewTeam();
                }

                break;

            case R.id.fab_follow_team:
            // Tapping the stats block does the same as the follow-team FAB; collapsing a menu that
            // is not expanded has no visible effect.
            case R.id.player_statistics_include:

                fabMenu.collapse();
                searchTeams();

                break;

            case R.id.fab_admin_add_event:

                parentActivity.startNewEvent();
                break;

            case R.id.fab_follow_competition:

                fabMenu.collapse();
                searchCompetitions();

                break;

            case R.id.link_player_button:

                // Any dialog already shown under the tag "dialog" is removed in the same
                // transaction, so only one dialog is on screen. The transaction joins the back
                // stack so that Back dismisses it.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");

                if (prev != null) {

                    transaction.remove(prev);
                }

                transaction.addToBackStack(null);

                LinkPlayerDialogFragment dialog = LinkPlayerDialogFragment.newInstance();
                // The dialog hands the entered personal id to linkPlayer.
                dialog.setPersonalIdListener(this::linkPlayer);
                dialog.show(transaction, "dialog");

                break;

            case R.id.photo_image_view:

                // 214 for the photo and 215 for the banner return as the request code in
                // onActivityResult, which turns them into crop requests 300 and 310.
                openPhoto(214);

                break;

            case R.id.banner_image_view:
            case R.id.banner_placeholder:

                openPhoto(215);
                break;
        }
    }


    /**
     * Sends the personal id and the device language to the link endpoint. A status of 200 stores
     * the id locally, hides the link button, downloads the profile again and asks the main
     * activity to reload history. Any other status shows the server's error text.
     */
    private void linkPlayer(String personalId) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(preferences.getId());

        HashMap<String, Object> params = new HashMap<>();
        params.put("personal_id", personalId);
        params.put("language", Locale.getDefault().getLanguage());

        apiService.linkPlayer(authentication.getAuthenticationMap(params)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription subscription) {

                // Requests unbounded demand so every item the Flowable emits is delivered.
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable e) {

                // Results can arrive after the fragment is detached, when the snackbar would have
                // no view to attach to.
                if (!isAdded()) {
                    return;
                }

                Utils.showSnackBarFeedback(PlayerFragment.this, R.string.error_generic);
            }

            @Override
            public void onNext(Status status) {

                if (!isAdded()) {
                    return;
                }

                if (status.status == 200) {

                    player.setPersonalId(personalId);
                    dataHelper.update(player);

                    linkPlayerButton.setVisibility(View.GONE);

                    Utils.showSnackBarFeedback(PlayerFragment.this, R.string.link_player_ok);

                    downloadPlayer();
                    ((MainCompatActivity) parentActivity).loadHistory();
                } else {

                    Utils.showSnackBarFeedback(PlayerFragment.this, status.error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Request 310 is the cropped banner and any other code, in practice 300, is the cropped photo.
     * In both cases the local URI is shown at once while ImageProvider uploads it with type 215 or
     * 214.
     */
    private void handleCrop(Intent result, int requestCode) {

        // A player record with id 0 is given the stored user id, so the upload is tied to the
        // current user.
        if (player.get_id() == 0) {
            player.set_id(preferences.getId());
        }

        Uri resultUri = Crop.getOutput(result);

        // A crop that returns no output URI leaves the pictures and the overlay unchanged.
        if (resultUri != null) {

            if (requestCode == 310) {

                loadingImagesContainer.setVisibility(View.VISIBLE);
                Utils.blinkView(imageUploadingTextView);

                player.setBannerUrl(resultUri.toString());

                // Once a banner is chosen, the placeholder prompt is hidden.
                textPlaceholder.setVisibility(View.GONE);

                Utils.loadImage(parentActivity, player.getBannerUrl(), bannerImageView, -1, bannerPlaceholder);

                ImageProvider.uploadImage(this, parentActivity, player, resultUri, 215, this);
            } else {

                loadingImagesContainer.setVisibility(View.VISIBLE);
                Utils.blinkView(imageUploadingTextView);

                player.setPhotoUrl(resultUri.toString());

                Utils.loadImage(parentActivity, player.getPhotoUrl(), photoImageView,
                        R.drawable.ic_account_circle_bg,
                        new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)), null);

                ImageProvider.uploadImage(this, parentActivity, player, resultUri, 214, this);
            }
        }
    }


    private void openEditProfile() {

        // Request 110 is not matched by any branch in onActivityResult, so its OK result falls to
        // the final else branch, which reloads the profile and the drawer header.
        startActivityForResult(new Intent(parentActivity, ProfileCompatActivity.class),
                110);
    }

    private void openStats() {

        startActivity(new Intent(parentActivity, StatsActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 111 ||
                    requestCode == 112) {

                // Results for 111 and 112 rebuild the tabs only when the returned intent carries
                // the REFRESH extra set to true.
                boolean shouldChangeHeader = result.getBooleanExtra("com.obvodor.footballtracker.REFRESH", false);

                if (shouldChangeHeader) {

                    initTabs();
                }
            } else if (requestCode == 300 || requestCode == 310) {

                handleCrop(result, requestCode);

            } else if (requestCode == 214 || requestCode == 215) {

                if (player != null) {

                    // The pick result for the photo (214) goes to crop request 300 and the one for
                    // the banner (215) to 310. Without a loaded player the picked image is
                    // dropped.
                    beginCrop(result.getData(), requestCode == 214 ?
                            300 : 310);
                }

            } else if (requestCode == 211) {

                // Request 211 is the license screen started by licenseListener; returning from it
                // sets the activity back to portrait.
                parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {

                // Every other OK result reloads the header and the role-specific body from local
                // data, then refreshes the drawer header when the host is MainCompatActivity.
                refreshPlayerData();
                if (parentActivity instanceof MainCompatActivity) {

                    ((MainCompatActivity) parentActivity).setDrawerHeader();
                }
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int maxScroll = appBarLayout.getTotalScrollRange();
        // verticalOffset is zero or negative while collapsing, so its absolute value over the
        // total scroll range gives a fraction from 0 to 1.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;


        if (mHeaderContainerInitialY == -1) {

            mHeaderContainerInitialY = headerContainer.getY();
        } else {

            // At an offset of -150 in a 300 px range the fraction is 0.5, so the header rises 8 px
            // from its resting Y and it and the name are drawn at half opacity. Full collapse
            // lifts it 16 px and makes both invisible.
            headerContainer.setY(mHeaderContainerInitialY - (16 * percentage));
            headerContainer.setAlpha(1.f - percentage);
            nameTextView.setAlpha(1.f - percentage);
        }
    }

    /**
     * Runs on both success and failure. It unbinds only the connection made during recovery, and
     * only while the activity is not finishing. Exceptions from unbindService are caught so the
     * overlay is still hidden.
     */
    private void onUploadFinished() {

        // Unbind service if it was active
        if (connection != null &&
                parentActivity != null && !parentActivity.isFinishing()) {

            try {
                parentActivity.unbindService(connection);
            } catch (Exception ex) {
                String error = "onUploadFinished" + ex.getMessage();
            }
        }

        loadingImagesContainer.setVisibility(View.GONE);
    }

    @Override
    public void onUploadFail(String errorMessage) {

        onUploadFinished();

        // The snackbar is shown only while the fragment is attached; the overlay is hidden either
        // way.
        if (isAdded()) {

            Utils.showSnackBarFeedback(this, errorMessage);
        }
    }

    @Override
    public void onUploadSuccess() {

        onUploadFinished();

        if (isAdded()) {

            Utils.showSnackBarFeedback(this, R.string.picture_updated);
        }
    }

    @Override
    public void onUploadComplete(String downloadUrl) {

    }

    @Override
    public void onUploadProgressUpdate(int percentage) {

        // The service or uploader reports a value from 0 to 100, which is passed straight to the
        // bar.
        imagesProgressBar.setProgress(percentage);
    }

    // WEB SERVICE

    private void downloadPlayer() {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(preferences.getId());

        HashMap<String, Object> params = new HashMap<>();
        params.put("id_friend", preferences.getId());
        params.put("id_team", preferences.getDefaultTeam());

        apiService.getPlayerProfile(authentication.getAuthenticationMap(params)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Player>() {
            @Override
            public void onSubscribe(Subscription subscription) {

                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Player freshPlayer) {

                if (!isAdded()) {

                    return;
                }

                player = freshPlayer;
                dataHelper.update(player);

                setPlayerStats();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The panel stays disabled until at least one license has arrived, so an empty or failed fetch
     * leaves it closed. The slide listener swaps the hint text only on the expanded and collapsed
     * states; intermediate states keep the last text.
     */
    private void getLicenses() {

        slidingUpPanelLayout.setEnabled(false);
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState prevState, SlidingUpPanelLayout.PanelState newState) {

                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

                    slideMessage.setText(R.string.card_hide_message);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {

                    slideMessage.setText(R.string.card_slide_message);
                }
            }
        });

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(preferences.getId());

        apiService.getLicenses(authentication).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<LicenseList>() {
            @Override
            public void onSubscribe(Subscription subscription) {

                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final LicenseList licenseList) {

                if (!isAdded()) {
                    return;
                }

                // A single license is centered: on a 1080 px screen with a 600 px card the side
                // margin is (1080 - 600) / 2 = 240 px. Two or more licenses use the standard
                // medium spacing.
                if (licenseList != null && !licenseList.getLicenses().isEmpty()) {
                    cardContainer.setVisibility(View.VISIBLE);
                    slidingUpPanelLayout.setEnabled(true);
                    BaseViewAdapter licensesAdapter = new LicensesAdapter(parentActivity, licenseListener);
                    licensesAdapter.refreshTimeline(licenseList.getLicenses());

                    int margin = licenseList.getLicenses().size() == 1 ?
                            (getResources().getDisplayMetrics().widthPixels -
                                    getResources().getDimensionPixelSize(R.dimen.license_width)) / 2 :
                            getResources().getDimensionPixelSize(R.dimen.spacing_medium);

                    // A one-row horizontal grid lays the license cards side by side.
                    GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.HORIZONTAL, false);
                    licensesRecyclerView.addItemDecoration(new HorizontalItemDecoration(margin));
                    licensesRecyclerView.setLayoutManager(layoutManager);

                    licensesRecyclerView.setAdapter(licensesAdapter);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Passed to LicensesAdapter. It reads player when a license is opened rather than when the
     * fragment is created, so it sends the latest downloaded profile; the result returns as
     * request 211.
     */
    private final LicenseListener licenseListener = new LicenseListener() {
        @Override
        public void onLicenseOpened(License license) {

            Intent intent = new Intent(parentActivity, LicenseActivity.class);
            intent.putExtra("com.obvodor.footballtracker.PLAYER", player);
            intent.putExtra("com.obvodor.footballtracker.LICENSE", license);
            startActivityForResult(intent, 211);
        }
    };

    /**
     * Only the banner and placeholder heights are recomputed here; the header and placeholder-text
     * margins set in initFields keep their earlier values.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int bannerHeight = Utils.getBannerHeight(parentActivity);

        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        bannerImageView.getLayoutParams().height = bannerHeight;
    }

    /**
     * Callback through which LicensesAdapter reports the license the user opened.
     */
    public interface LicenseListener {
        void onLicenseOpened(License license);
    }

    /**
     * Gives one page when the admin or player flag is set and two otherwise. The player flag is
     * checked before the admin flag for page 0, and page 1 is used only in the two-page case.
     */
    private static class PlayerPageAdapter extends FragmentStatePagerAdapter {

        private boolean isAdmin;
        private boolean isPlayer;
        PlayerPageAdapter(FragmentManager fm, boolean admin, boolean player) {
            // Uses the activity's fragment manager handed in by initTabs;
            // FragmentStatePagerAdapter saves and restores the page fragments' state through it.
            super(fm);
            this.isAdmin = admin;
            this.isPlayer = player;
        }

        @Override
        public int getCount() {
            return isAdmin || isPlayer ? 1 : 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:

                    if (isPlayer) {

                        return ListPendingMatches.newInstance();
                    } else if (isAdmin) {
                        return ListMyEventsFragment.newInstance(true);
                    } else {

                        return FollowedTeamsTimelineFragment.newInstance();

                    }

                case 1:

                    return FollowedCompetitionsTimelineFragment.newInstance();
            }

            return null;
        }
    }
}
