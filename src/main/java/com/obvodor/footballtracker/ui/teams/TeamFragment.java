/*
 * Shows one team's page: a collapsing header with crest, banner and follow label, a floating
 * action menu, and a tabbed pager of team sections. onViewCreated reads the arguments and sizes
 * the header. initFields then gets the team from the argument, the local store or a network
 * download, and setTeamName decides which actions the current user sees. Crest bitmaps feed
 * Palette, whose colours reach the status bar, tabs, toolbar and spinner through setPalette.
 * Follow, join, leave, claim, upload and invite calls go to the server and then update the stored
 * team and the labels. The Otto bus is registered only between onResume and onPause.
 */
package com.obvodor.footballtracker.ui.teams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;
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
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.api.FanHelper;
import com.obvodor.footballtracker.api.PlayerHelper;
import com.obvodor.footballtracker.api.SubscribeListener;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.ReloadPlayersEvent;
import com.obvodor.footballtracker.events.UpdateTeam;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.task.RemoteUpdateTeamAsyncTask;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.player.AddPlayerHelper;
import com.obvodor.footballtracker.ui.player.AddPlayerListener;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.ui.views.FtTabLayout;
import com.obvodor.footballtracker.ui.views.TrapezoidImageView;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

/**
 * Listens to the app bar offset to fade the header, handles clicks for every button it wires, and
 * receives upload callbacks so a running image upload can report progress to this screen.
 */
public class TeamFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, UploadImageInterface {

    /**
     * Also used as the tag and back-stack name of the match fragments this screen adds, which is
     * how closeSection finds them again.
     */
    private static final String TAG = TeamFragment.class.getSimpleName();
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_spinner)
    Spinner teamSpinner;
    @BindView(R.id.crest_image_view)
    ImageView crest;
    @BindView(R.id.default_crest)
    TextView defaultCrest;
    @BindView(R.id.crest_bg_view)
    View crestBgContainer;
    @BindView(R.id.banner_image_view)
    TrapezoidImageView banner;
    @BindView(R.id.button_progress_bar)
    View progressBar;
    @BindView(R.id.banner_placeholder)
    View bannerPlaceholder;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.team_tabs)
    FtTabLayout teamTabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.fab_menu)
    FloatingActionsMenu fabMenu;
    @BindView(R.id.frame_layout)
    View fabContainer;
    @BindView(R.id.text_placeholder)
    TextView textPlaceholder;
    @BindView(R.id.fab_new_match)
    FloatingActionButton fabNewMatch;
    @BindView(R.id.fab_add_player)
    FloatingActionButton fabAddPlayer;
    @BindView(R.id.fab_join_team)
    FloatingActionButton fabJoinTeam;
    @BindView(R.id.fab_claim_team)
    FloatingActionButton fabClaimTeam;
    @BindView(R.id.fab_edit_team)
    FloatingActionButton fabEditTeam;
    @BindView(R.id.fab_delete_team)
    FloatingActionButton fabDeleteTeam;
    @BindView(R.id.title_scrim_view)
    View titleScrim;
    @BindView(R.id.follow_text_view)
    TextView followTextView;
    @BindView(R.id.image_progress_bar)
    ProgressBar imagesProgressBar;
    @BindView(R.id.picture_uploading_text_view)
    TextView imageUploadingTextView;
    @BindView(R.id.loading_images_container)
    View loadingImagesContainer;
    @BindView(R.id.team_header_overlay)
    View headerContainer;
    @BindView(R.id.name_text_view)
    TextView nameTextView;
    /**
     * Chooses the options menu: true inflates the join menu, false the share menu.
     */
    private boolean fromProfile;
    /**
     * Starts as the argument id or -1. It is replaced by the team's own id whenever it is below 2
     * and a team is known, and it changes when the toolbar spinner picks another stored team.
     */
    private long idTeam;
    /**
     * Can stay null until downloadTeam delivers a result, so most methods check it before use.
     */
    private Team team;
    /**
     * Fallback colours used by setDefaultCrest and passed to Palette as defaults when no matching
     * swatch is found.
     */
    private int defaultVibrant;
    private int defaultVibrantDark;
    private int defaultTitleColor;
    private String photoUrl;
    /**
     * Text for the title and the default crest. It is overwritten with the team's name once a team
     * is known.
     */
    private String name;
    // Target to be used in onBitmapLoaded in updateCrest
    private final List<Target> targets = new ArrayList<>();
    // Set when the team is stored locally and the toolbar spinner is filled with the user's teams
    private boolean loadSpinner;
    // Animation
    private float headerContainerInitialY = -1;
    /**
     * When 1, onViewCreated opens the new-match screen right away.
     */
    private int action;
    private Api api;
    private ApiInterface apiService;
    /**
     * Non-null only while this fragment holds a binding to the upload service. isServiceConnected
     * becomes true only after the service callback has fired.
     */
    private ServiceConnection connection;
    private Bus bus = FootballTrackerApplication.getBus();
    private boolean isServiceConnected = false;

    /**
     * Packs every argument into the bundle. onCreate and onViewCreated read them back with the
     * same keys, so renaming a key here needs the same change there.
     */
    public static TeamFragment newInstance(long idTeam, Team team, boolean fromProfile, String name, String photoUrl, int action) {
        TeamFragment fragment = new TeamFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.obvodor.footballtracker.ID_TEAM", idTeam);
        bundle.putParcelable("com.obvodor.footballtracker.TEAM", team);
        bundle.putBoolean("com.obvodor.footballtracker.FROM_PROFILE", fromProfile);
        bundle.putString("com.obvodor.footballtracker.PHOTO_URL", photoUrl);
        bundle.putString("com.obvodor.footballtracker.NAME", name);
        bundle.putInt("com.obvodor.footballtracker.ACTION", action);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to false and 0, so a fragment made without newInstance shows the
        // share menu and opens no match.
        fromProfile = getArguments().getBoolean("com.obvodor.footballtracker.FROM_PROFILE", false);
        action = getArguments().getInt("com.obvodor.footballtracker.ACTION", 0);
        api = new Api(preferences);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so @Subscribe methods receive events only while
        // the fragment is resumed.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open action menu so it does not remain expanded when the user returns.
        fabMenu.collapse();
        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Runs before the views go away, because the upload service calls back into methods that
        // touch views of this fragment.
        unbindUploadService();
        super.onDestroyView();
    }

    @Subscribe
    public void onSectionEventReceived(OpenMatchAdminSectionEvent event) {
        // Any match screen already open is popped first, so a new one never stacks on top of
        // another.
        closeSection();
        // Section 12 opens the team-match form and 13 the training form. Any other value only
        // closes the open section.
        switch (event.section) {
            case 12:
                createTeamMatch();
                break;
            case 13:
                createTrainingMatch();
                break;
            default:
                break;
        }
    }

    private void closeSection() {
        if (getFragmentManager().findFragmentByTag(TAG) != null) {
            getFragmentManager().popBackStack();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        idTeam = getArguments().getLong("com.obvodor.footballtracker.ID_TEAM", -1);
        Team team = getArguments().getParcelable("com.obvodor.footballtracker.TEAM");
        this.team = team;
        // An argument id below 2, including the -1 default, is replaced by the id of the team
        // passed in the bundle.
        if (team != null && idTeam < 2) {
            idTeam = team.get_id();
        }
        // The banner and its placeholder share one computed height. onConfigurationChanged repeats
        // this so rotation resizes both.
        int bannerHeight = Utils.getBannerHeight(this.parentActivity);

        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        banner.getLayoutParams().height = bannerHeight;
        name = getArguments().getString("com.obvodor.footballtracker.NAME");
        photoUrl = getArguments().getString("com.obvodor.footballtracker.PHOTO_URL");
        appBarLayout.addOnOffsetChangedListener(this);
        // The header overlay sits at the bottom of the banner. With a 600 px banner and a 120 px
        // glass panel, its top margin becomes 480 px.
        int h = bannerHeight - getResources().getDimensionPixelSize(R.dimen.team_match_glass_panel_height);

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) headerContainer.getLayoutParams();
        p.setMargins(0, h, 0, 0);

        RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) textPlaceholder.getLayoutParams();
        // Pushes the placeholder text one eighth of the way down the banner, e.g. 75 px for a 600
        // px banner.
        pl.setMargins(0, (bannerHeight / 8), 0, 0);
        defaultVibrantDark = ContextCompat.getColor(parentActivity, R.color.colorPrimary_dark);
        defaultVibrant = ContextCompat.getColor(parentActivity, R.color.colorPrimary);
        defaultTitleColor = ContextCompat.getColor(parentActivity, R.color.colorPlaceholder);

        // The join and claim buttons get their icons here for every user, because unlike the
        // owner-only buttons they can be shown to non-owners.
        final Drawable joinDrawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_join_team);
        Utils.initDrawable(fabJoinTeam, joinDrawable);

        final Drawable followDrawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.fab_follow_teams);
        Utils.initDrawable(fabClaimTeam, followDrawable);
        // initFields must run before initTabs, because the pager adapter is built from team and
        // idTeam as initFields leaves them.
        initFields();
        initTabs();
        if (action == 1) {
            createMatch();
        }
    }

    @SuppressLint("RestrictedApi")
    private void initFabMenu() {

        // The menu is shown only for a known team and a role other than 3. Non-owners keep only
        // the join and claim entries.
        if (team != null && preferences.getRole() != 3) {
            if (!isOwner()) {
                fabDeleteTeam.setVisibility(View.GONE);
                fabEditTeam.setVisibility(View.GONE);
                fabNewMatch.setVisibility(View.GONE);
                fabAddPlayer.setVisibility(View.GONE);
            } else {
                final Drawable deleteDrawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_vector_delete);
                Utils.initDrawable(fabDeleteTeam, deleteDrawable);
                final Drawable editDrawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_vector_edit);
                Utils.initDrawable(fabEditTeam, editDrawable);
                final Drawable matchDrawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_vector_match);
                Utils.initDrawable(fabNewMatch, matchDrawable);
                final Drawable addPlayerDrawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_user);
                Utils.initDrawable(fabAddPlayer, addPlayerDrawable);
                fabDeleteTeam.setOnClickListener(this);
                fabEditTeam.setOnClickListener(this);
                fabNewMatch.setOnClickListener(this);
                fabAddPlayer.setOnClickListener(this);
            }

            // The dim backdrop is fully transparent while collapsed and becomes nearly opaque (240
            // of 255) while expanded.
            fabContainer.getBackground().setAlpha(0);
            fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    fabContainer.getBackground().setAlpha(240);
                    // While the menu is open, a touch anywhere on the backdrop is consumed and
                    // collapses the menu. onMenuCollapsed removes the listener again.
                    fabContainer.setOnTouchListener((v, event) -> {
                        fabMenu.collapse();
                        return true;
                    });
                }

                @Override
                public void onMenuCollapsed() {
                    fabContainer.getBackground().setAlpha(0);
                    fabContainer.setOnTouchListener(null);
                }
            });

            // Join is wired for everyone. setTeamName has already decided whether this button is
            // visible.
            fabJoinTeam.setOnClickListener(this);
            fabContainer.setVisibility(View.VISIBLE);
        } else {
            fabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the locally stored copy, not the team field. The user counts as a member only if the
     * team is stored, neither claimed nor waiting to be claimed, and either not merely followed or
     * owned by the user.
     */
    private boolean isMemberOfTeam() {
        Team t = dataHelper.getTeamById(idTeam);
        return t != null && !t.isClaimed() && !t.isToClaim() && (!t.getFollowed() || t.getOwner() == preferences.getId());
    }

    /**
     * Compares the team's owner with the id of the current user. This is false while the team is
     * still null.
     */
    private boolean isOwner() {
        return team != null && team.getOwner() == preferences.getId();
    }

    /**
     * Sets the title, the follow label and the visibility of every action from the current team
     * and user. It is re-run after each load, so it must set both the visible and the hidden state
     * of each view it touches.
     */
    private void setTeamName() {

        if (team != null) {
            this.name = team.getName();
            if (team.getFollowed()) {
                selectTeam();
            } else {
                unSelectTeam();
            }
            followTextView.setOnClickListener(this);
        }

        // With the spinner in use, the name goes into the header text. Otherwise the header text
        // is hidden and the collapsing toolbar shows the name as its title.
        if (loadSpinner) {
            nameTextView.setText(name);
        } else {
            nameTextView.setVisibility(View.INVISIBLE);
            collapsingToolbarLayout.setTitle(name);
        }

        // Members and owners see no follow label, and the join button offers leaving instead.
        if (isMemberOfTeam() || isOwner()) {
            followTextView.setVisibility(View.GONE);
            fabJoinTeam.setTitle(getString(R.string.leave_team));
        } else {
            followTextView.setVisibility(View.VISIBLE);
        }

        if (team != null && team.isClaimed()) {
            setClaimed();
        }


        // The claim button also gets its click listener here, because initFabMenu does not wire
        // it.
        if (canBeClaimed()) {
            fabClaimTeam.setVisibility(View.VISIBLE);
            fabClaimTeam.setOnClickListener(this);
        } else
            fabClaimTeam.setVisibility(View.GONE);

        // Roles 4 and 6 can only join a team they own
        if ((preferences.getRole() == 4 || preferences.getRole() == 6) && !isOwner())
            fabJoinTeam.setVisibility(View.GONE);
        else {
            // A team that disallows joining hides the join button for every role.
            if (team != null && !team.isAllowJoin())
                fabJoinTeam.setVisibility(View.GONE);
        }

        // When neither claim nor join is visible and the user is not the owner, the whole menu is
        // hidden and initFabMenu is skipped.
        if (fabClaimTeam.getVisibility() == View.GONE && fabJoinTeam.getVisibility() == View.GONE && !isOwner()) {
            fabContainer.setVisibility(View.GONE);
        } else {
            initFabMenu();
        }

        // Forces a new layout pass after the visibility changes above, which alter the header's
        // size.
        headerContainer.requestLayout();
    }

    private boolean canBeClaimed() {
        return team != null && team.getOwner() != preferences.getId() && (team.isAutogenerate() || team.getOwner() == 1L) && !team.isClaimed() && team.isAllowClaim();
    }

    private void setStatusBar(int color) {
        // Only runs on API levels above Lollipop, and only while the fragment has an activity.
        if (parentActivity != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            parentActivity.getWindow().setStatusBarColor(color);
    }

    /**
     * Applies one colour set to the whole header. setDefaultCrest calls it with the defaults, and
     * the crest Target calls it with the Palette results.
     */
    private void setPalette(int vibrant, int vibrantDark, int titleColor) {
        setStatusBar(vibrantDark);
        bannerPlaceholder.setBackgroundColor(vibrant);
        teamTabs.setSelectedTabIndicatorColor(vibrantDark);

        titleScrim.setBackgroundColor(vibrant);
        textPlaceholder.setTextColor(titleColor);
        // Only the owner sees the group icon under the placeholder text. It is drawn in the title
        // colour so it matches the palette.
        if (isOwner()) {
            final Drawable icon = Utils.generateDrawableWitColor(parentActivity, FontIcomoonIcon.GROUP, titleColor, parentActivity.getResources().getDimensionPixelSize(R.dimen.banner_placeholder_size));
            textPlaceholder.setCompoundDrawables(null, null, null, icon);
            textPlaceholder.setVisibility(View.VISIBLE);
        }
        collapsingToolbarLayout.setContentScrimColor(vibrant);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        // The spinner is refilled so its background takes the new colour. A dark colour gets the
        // dark variant and a light one the light variant. The current team is then re-selected by
        // name.
        if (loadSpinner) {
            if (Utils.isColorDark(vibrant)) {
                parentActivity.fillActionBarDarkSpinner(teamSpinner, dataHelper.getFilterCursor("teams"), vibrant);
            } else {
                parentActivity.fillActionBarSpinner(teamSpinner, dataHelper.getFilterCursor("teams"), vibrant);
            }
            if (team != null) {
                parentActivity.setValueInHoloSpinner(teamSpinner, team.getName());
            }
        }
    }

    /**
     * Called from onViewCreated and again after the edit screen returns, so it must rebuild every
     * piece of state derived from team.
     */
    private void initFields() {
        setDefaultCrest();
        // Shows the photo from the arguments at once, without clearing the image cache, while the
        // team itself may still be loading.
        if (!TextUtils.isEmpty(photoUrl))
            updateCrest(false, photoUrl);
        if (idTeam != -1) {
            initMyTeam();
        } else {
            initOtherTeam();
        }
        setTeamName();

        FootballTrackerApplication application = FootballTrackerApplication.getApp();
        // If the app is already uploading a crest (210) or banner (211) for this team, the
        // progress panel is shown again and the service is rebound so progress keeps arriving
        // here.
        if (application.isUploadingPicture() && team != null && (application.getTypeImage() == 211 || application.getTypeImage() == 210) && team.get_id() == application.getIdElementUploading()) {
            FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);
            // Drops any earlier binding first, so a repeated initFields call never leaves two
            // connections open.
            unbindUploadService();
            connection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    isServiceConnected = false;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    UploadImageService uploadService =
                            ((UploadImageService.LocalBinder) service).getServerInstance();
                    // From now on the service reports onUpload* callbacks to this fragment instead
                    // of showing its notification.
                    uploadService.setUploadInterface(TeamFragment.this);
                    uploadService.hideNotification();
                    isServiceConnected = true;
                }
            };
            Intent intent = new Intent(parentActivity, UploadImageService.class);
            parentActivity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Uses the stored copy when no team was passed. If neither source has it, control passes to
     * initOtherTeam, which downloads it.
     */
    private void initMyTeam() {
        if (team == null) {
            team = dataHelper.getTeamById(idTeam);
        }
        if (team == null) {
            initOtherTeam();
        } else {
            this.photoUrl = team.getPhotoUrl();
            // The spinner listing the user's stored teams is shown only when this team is itself
            // stored. This is also what sets loadSpinner.
            if (dataHelper.getTeamById(idTeam) != null) {
                loadSpinner = true;
                parentActivity.fillActionBarDarkSpinner(teamSpinner, dataHelper.getFilterCursor("teams"), defaultVibrant);
                parentActivity.setValueInHoloSpinner(teamSpinner, team.getName());
                teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Setting the spinner value fires onItemSelected. Comparing ids keeps that
                        // first call, and reselection of the same team, from reloading the page.
                        if (idTeam != teamSpinner.getSelectedItemId()) {
                            team = dataHelper.getTeamById(teamSpinner.getSelectedItemId());
                            if (team != null) {
                                idTeam = team.get_id();
                                loadNewTeam();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                teamSpinner.setVisibility(View.GONE);
            }
            // Here the cache entry is cleared before loading, so a changed picture at the same URL
            // is fetched again.
            if (!TextUtils.isEmpty(photoUrl))
                updateCrest(true, photoUrl);
            else
                setDefaultCrest();
            updateBanner();
            initTeam();
        }
    }

    /**
     * Teams not stored locally get no spinner. Without a team object the follow label stays hidden
     * until the download finishes.
     */
    private void initOtherTeam() {
        teamSpinner.setVisibility(View.GONE);
        if (team == null) {
            followTextView.setVisibility(View.GONE);
            downloadTeam();
        } else
            initTeam();
    }

    /**
     * Requests the team by id with the stored authentication. The result is applied on the main
     * thread.
     */
    private void downloadTeam() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject o = api.getAuthentication();
        o.setId(idTeam);
        apiService.getTeam(o).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Team>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Asks for every item at once. The call delivers a single team.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.getCause();
                if (isAdded())
                    Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_generic);
            }

            // onNext has already stored the team. The page is rebuilt only if the fragment is
            // still attached.
            @Override
            public void onComplete() {
                if (isAdded()) {
                    loadNewTeam();
                }
            }

            @Override
            public void onNext(Team t) {
                team = t;
            }
        });
    }

    /**
     * Wires the banner, placeholder and crest for the owner so they open the image picker. Other
     * users get the follow label instead.
     */
    private void initTeam() {
        if (team != null) {
            if (idTeam < 2) {
                idTeam = team.get_id();
            }
            //Only owner can edit the team
            if (team.getOwner() == preferences.getId()) {
                banner.setOnClickListener(this);
                crest.setOnClickListener(this);
                bannerPlaceholder.setOnClickListener(this);
            } else {
                followTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds tabs and header for the current team. It is used after a download and after a
     * spinner change, and UpdateTeam tells other subscribers about the new team.
     */
    private void loadNewTeam() {
        initTeam();
        initTabs();
        if (team != null) {
            bus.post(new UpdateTeam(team));
            updateCrest(true, team.getPhotoUrl());
            updateBanner();
            setTeamName();
        }
    }

    /**
     * Builds the tab list as string resource ids. The adapter maps those ids to pages. A club or
     * unknown team gets info, news and club teams (3 tabs). Any other team gets info, timeline,
     * season and players (4 tabs).
     */
    private void initTabs() {
        final ArrayList<Integer> pageTitles = new ArrayList<>();
        pageTitles.add(R.string.info);
        if (team == null || team.isClub()) {
            pageTitles.add(R.string.team_news);
            pageTitles.add(R.string.club_teams);
        } else {
            pageTitles.add(R.string.team_timeline);
            pageTitles.add(R.string.team_season);
            pageTitles.add(R.string.team_players);
        }

        int offset = pageTitles.size();

        // Uses the child fragment manager, so the pages belong to this fragment. A new adapter
        // replaces the old pages on every call.
        TeamPageAdapter adapter = new TeamPageAdapter(getChildFragmentManager(), photoUrl, idTeam, team, pageTitles);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(pageTitles.size());
        teamTabs.setupWithViewPager(pager);
        pager.setOffscreenPageLimit(offset);

        for (int i = 0; i < teamTabs.getTabCount(); i++) {
            TabLayout.Tab tab = teamTabs.getTabAt(i);
            if (tab != null) {
                // Each tab gets a custom view whose title comes from the same list, so tab i
                // always matches page i.
                View v = LayoutInflater.from(parentActivity).inflate(R.layout.custom_tab, null, false);
                ((TextView) v).setText(pageTitles.get(i));
                tab.setCustomView(v);
            }
        }
        // Makes the activity rebuild the options menu for the current team.
        parentActivity.invalidateOptionsMenu();
        // Opens the second tab: news for clubs, timeline for other teams.
        pager.setCurrentItem(1);
    }

    /**
     * An empty URL shows the generated default crest. Otherwise the bitmap is loaded into the
     * shared Target, with a circular border, and handled in onBitmapLoaded.
     */
    private void updateCrest(boolean invalidate, String url) {
        if (invalidate && !TextUtils.isEmpty(url))
            Picasso.with(getLifecycleActivity()).invalidate(url);
        if (TextUtils.isEmpty(url)) {
            setDefaultCrest();
        } else {
            // Picasso keeps only a weak reference to a Target. Tagging the view and adding the
            // Target to the list keeps it reachable until a callback removes it.
            crest.setTag(target);
            targets.add(target);
            Utils.loadImage(parentActivity, url, target, -1, new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)), invalidate);
        }
    }

    /**
     * Expects team to be non-null. An empty banner URL clears the image and shows the coloured
     * placeholder.
     */
    private void updateBanner() {
        String bannerUrl = team.getBannerUrl();
        if (TextUtils.isEmpty(bannerUrl)) {
            banner.setImageDrawable(null);
            bannerPlaceholder.setVisibility(View.VISIBLE);
        } else {
            textPlaceholder.setVisibility(View.GONE);
            // Clears the cached copy first, so a banner just replaced under the same URL is
            // fetched again.
            Picasso.with(getLifecycleActivity()).invalidate(bannerUrl);
            Utils.loadImage(parentActivity, bannerUrl, banner, -1, bannerPlaceholder);
        }
    }

    /**
     * Resets the crest to generated initials from the name and restores the default colours.
     * initFields calls it first so the header is coloured before any image arrives.
     */
    private void setDefaultCrest() {
        if (team != null)
            name = team.getName();
        setPalette(defaultVibrant, defaultVibrantDark, defaultTitleColor);
        crest.setImageDrawable(null);
        defaultCrest.setVisibility(View.VISIBLE);
        Utils.initDefaultCrest(defaultCrest, name);
    }

    /**
     * Receives the crest bitmap and drives the header colours. Any failure or null bitmap falls
     * back to the default crest.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (isAdded()) {
                if (bitmap != null) {
                    crest.setImageBitmap(bitmap);
                    defaultCrest.setVisibility(View.GONE);
                    // Palette works asynchronously. The lambda may run after the bitmap callback
                    // has already returned.
                    Palette.from(bitmap).generate(palette -> {
                        int vibrantColor = palette.getVibrantColor(defaultVibrant);
                        int darkVibrantColor = palette.getDarkVibrantColor(defaultVibrantDark);
                        Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                        // An unchanged default means no dark vibrant swatch was found. A darker
                        // colour is then made by cutting the brightness by 20 percent, so a
                        // vibrant colour with brightness 1.0 becomes 0.8.
                        if (darkVibrantColor == defaultVibrantDark) {
                            float[] hsv = new float[3];
                            Color.colorToHSV(vibrantColor, hsv);
                            hsv[2] *= 0.8f; // value component
                            darkVibrantColor = Color.HSVToColor(hsv);
                        }
                        // Without a vibrant swatch, the title colour falls back to the dark
                        // colour.
                        setPalette(vibrantColor, darkVibrantColor, vibrantSwatch != null ? vibrantSwatch.getTitleTextColor() : darkVibrantColor);
                    });
                } else {
                    setDefaultCrest();
                }
                // Removes the Target from the list once its result is handled. Removal only
                // happens while the fragment is attached.
                targets.remove(this);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (isAdded()) {
                setDefaultCrest();
                targets.remove(this);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (fromProfile)
            inflater.inflate(R.menu.join_menu, menu);
        else {
            inflater.inflate(R.menu.share_menu, menu);
        }
    }

    /**
     * Share is ignored while the team is unknown. Gallery opens with the owner flag, so the owner
     * can manage pictures.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_element:
                if (team != null)
                    shareElement(team.getName(), team.getUrl());
                return true;
            case R.id.gallery_element:
                showGallery(isOwner(), team);
                return true;
            default:
                return false;
        }
    }

    /**
     * Sends a claim request while a progress dialog blocks the screen. The outcome decides whether
     * the user becomes owner at once or only has a pending request.
     */
    private void claimTeam() {
        if (idTeam < 2 && team != null) {
            idTeam = team.get_id();
        }
        if (team != null) {
            final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
            dialog.setMessage(getString(R.string.claiming_team));
            dialog.show();
            PlayerHelper.claimTeam(idTeam, api, new SubscribeListener() {
                @Override
                public void onError() {
                    dialog.dismiss();
                    Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_updating_team);
                }

                @Override
                public void onNext(Object object) {
                    if (isAdded()) {
                        dialog.dismiss();
                        Status status = (Status) object;
                        int message;
                        if (status.status == 200) {
                            // Result 0 marks the team as claimed and hides the join button. Any
                            // other result with status 200 makes the current user the owner and
                            // re-enables the join button as leave.
                            if (status.result == 0) {
                                team.setClaimed(true);
                                fabJoinTeam.setVisibility(View.GONE);
                                message = R.string.claimed_team_request;
                            } else {
                                fabJoinTeam.setTitle(getString(R.string.leave_team));
                                fabJoinTeam.setVisibility(View.VISIBLE);
                                team.setOwner(preferences.getId());
                                textPlaceholder.setVisibility(View.VISIBLE);
                                message = R.string.claimed_team;
                            }
                            // A stored team is updated with its follow flag cleared. An unknown
                            // team is inserted. Either way the local copy reflects the claim.
                            if (dataHelper.getTeamById(team.get_id()) != null) {
                                unSelectTeam();
                                dataHelper.update(team);
                            } else {
                                dataHelper.insertTeam(team);
                            }
                            followTextView.setVisibility(View.GONE);
                            Utils.showSnackBarFeedback(TeamFragment.this, message);
                            fabJoinTeam.setTitle(getString(R.string.leave_team));
                            fabClaimTeam.setVisibility(View.GONE);

                        }
                    }
                }
            });
        }
    }

    /**
     * Sends a join request and keeps the page as it is for every status other than 200.
     */
    private void joinTeam() {
        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.joining_team));
        dialog.show();
        PlayerHelper.joinTeam(idTeam, api, new SubscribeListener() {

            @Override
            public void onError() {
                dialog.dismiss();
                Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_updating_team);
            }

            @Override
            public void onNext(Object object) {
                dialog.dismiss();
                Status status = (Status) object;
                // Results 1, 0, 301, 302 and 303 each show their own message and stop. Only
                // another result stores the team and switches the button to leave.
                if (status.status == 200) {
                    if (status.result == 1) {
                        Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_updating_team);
                        return;
                    } else if (status.result == 0) {
                        Utils.showSnackBarFeedback(TeamFragment.this, R.string.joined_team_limit_300);
                        return;
                    } else if (status.result == 301) {
                        Utils.showSnackBarFeedback(TeamFragment.this, R.string.joined_team_limit_301);
                        return;
                    } else if (status.result == 302) {
                        Utils.showSnackBarFeedback(TeamFragment.this, R.string.joined_team_limit_302);
                        return;
                    } else if (status.result == 303) {
                        Utils.showSnackBarFeedback(TeamFragment.this, R.string.joined_team_limit_303);
                        return;
                    } else {
                        // A followed team's row is updated with the follow flag cleared. Otherwise
                        // the team is inserted.
                        if (team.getFollowed()) {
                            unSelectTeam();
                            dataHelper.update(team);
                        } else {
                            dataHelper.insertTeam(team);
                        }
                        followTextView.setVisibility(View.GONE);
                        Utils.showSnackBarFeedback(TeamFragment.this, R.string.joined_team);
                        fabJoinTeam.setTitle(getString(R.string.leave_team));
                    }
                }
            }
        });
    }

    /**
     * Locks the follow label into a claimed state with no click handler, so it can no longer
     * toggle following.
     */
    private void setClaimed() {
        followTextView.setSelected(true);
        followTextView.setText(R.string.claimed);
        followTextView.setEnabled(false);
        followTextView.setOnClickListener(null);
    }

    /**
     * Changes the team object as well as the label. Later checks of getFollowed see the new value.
     */
    private void selectTeam() {
        team.setFollowed(true);
        followTextView.setSelected(true);
        followTextView.setText(R.string.following);
    }

    private void unSelectTeam() {
        team.setFollowed(false);
        followTextView.setSelected(false);
        followTextView.setText(R.string.follow);
    }

    /**
     * Resolves idTeam from the team when it is below 2, then asks the server to remove the user
     * from the team.
     */
    private void leaveTeam() {
        if (idTeam < 2 && team != null) {
            idTeam = team.get_id();

        }
        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.leaving_team));
        dialog.show();
        PlayerHelper.leaveTeam(idTeam, api, new SubscribeListener() {

            @Override
            public void onError() {
                dialog.dismiss();
                Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_updating_team);
            }

            @Override
            public void onNext(Object object) {
                dialog.dismiss();
                Status status = (Status) object;
                if (status.status == 200) {
                    // Removes the local copy, so isMemberOfTeam becomes false and the follow label
                    // is offered again.
                    dataHelper.delete(team, idTeam);
                    followTextView.setVisibility(View.VISIBLE);
                    Utils.showSnackBarFeedback(TeamFragment.this, R.string.left_team);
                    fabJoinTeam.setTitle(getString(R.string.join_team));
                }
            }
        });
    }

    /**
     * Adds the form over the whole activity content with TAG and puts it on the back stack. Back
     * returns here, and closeSection can pop it.
     */
    private void createMatch() {
        FragmentTransaction ft = parentActivity.getSupportFragmentManager().beginTransaction();
        TeamNewMatchFragment fragment = TeamNewMatchFragment.newInstance();
        ft.add(android.R.id.content, fragment, TAG);
        ft.setCustomAnimations(R.anim.push_from_left_in, R.anim.push_to_right_out, R.anim.push_from_right_in, R.anim.push_to_left_out);
        ft.addToBackStack(TAG);
        ft.commit();
    }

    private void createTeamMatch() {
        FragmentTransaction ft = parentActivity.getSupportFragmentManager().beginTransaction();
        TeamNewTeamMatchFragment fragment = TeamNewTeamMatchFragment.newInstance(team);
        ft.add(android.R.id.content, fragment, TAG);
        ft.setCustomAnimations(R.anim.push_from_left_in, R.anim.push_to_right_out, R.anim.push_from_right_in, R.anim.push_to_left_out);
        ft.addToBackStack(TAG);
        ft.commit();
    }

    private void createTrainingMatch() {
        FragmentTransaction ft = parentActivity.getSupportFragmentManager().beginTransaction();
        TeamNewTrainingMatchFragment fragment = TeamNewTrainingMatchFragment.newInstance(team);
        ft.add(android.R.id.content, fragment, TAG);
        ft.setCustomAnimations(R.anim.push_from_left_in, R.anim.push_to_right_out, R.anim.push_from_right_in, R.anim.push_to_left_out);
        ft.addToBackStack(TAG);
        ft.commit();
    }

    /**
     * Uses request code 510. onActivityResult reads the edited team from the result and runs
     * initFields again.
     */
    private void editTeam(long idTeam) {
        final Intent intent = new Intent(parentActivity, NewTeamCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_TEAM", idTeam);
        startActivityForResult(intent, 510);
    }

    /**
     * Deletes only after confirmation. The task reads idTeam from this fragment, so it is given no
     * team object.
     */
    private void deleteTeam() {
        final android.app.AlertDialog.Builder builder = DialogManager.createConfirm(parentActivity, R.string.delete_team_message);
        builder.setPositiveButton(R.string.delete, (dialog, which) -> {
            dialog.cancel();
            new DeleteTeamCompetitionAsyncTask(parentActivity, null).execute();
        });
        builder.setNegativeButton(R.string.cancel, null);
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The first call only records the header's starting Y. Later calls move it up by up to 16 px
     * and fade it. With a 400 px range and an offset of -200, percentage is 0.5, so the header
     * rises 8 px and both alphas become 0.5.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int totalScrollRange = appBarLayout.getTotalScrollRange();
        final float percentage = (float) Math.abs(verticalOffset) / totalScrollRange;
        if (headerContainerInitialY == -1) {
            headerContainerInitialY = headerContainer.getY();
        } else {
            headerContainer.setY(headerContainerInitialY - (16 * percentage));
            headerContainer.setAlpha(1f - percentage);
            nameTextView.setAlpha(1f - percentage);
        }
    }

    /**
     * One handler serves every wired view. Most actions first collapse the action menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Banner and crest open the image picker with request codes 211 and 210.
            // onActivityResult maps those codes to the crop steps.
            case R.id.banner_image_view:
            case R.id.banner_placeholder:
                if (team != null) {
                    openPhoto(211);
                }
                break;
            case R.id.crest_image_view:
                if (team != null) {
                    openPhoto(210);
                }
                break;
            case R.id.follow_text_view:
                // When the stored user id is -1, the welcome screen opens instead of a follow
                // request.
                if (preferences.getId() == -1) {
                    parentActivity.openWelcome();
                    return;
                }
                if (team == null)
                    return;
                // The progress indicator is hidden again in the follow and unfollow callbacks.
                progressBar.setVisibility(View.VISIBLE);
                if (team.getFollowed()) {
                    unFollowTeam(idTeam);
                } else {
                    followTeam(idTeam);
                }
                break;
            case R.id.fab_edit_team:
                fabMenu.collapse();
                editTeam(idTeam);
                break;
            case R.id.fab_delete_team:
                fabMenu.collapse();
                deleteTeam();
                break;
            case R.id.fab_follow_team:
                fabMenu.collapse();
                followTeam(idTeam);
                break;
            case R.id.fab_join_team:
                fabMenu.collapse();
                if (team != null) {
                    // The same button toggles: members and owners leave, everyone else joins.
                    if (isMemberOfTeam() || isOwner()) {
                        leaveTeam();
                    } else {
                        joinTeam();
                    }
                }
                break;
            case R.id.fab_claim_team:
                fabMenu.collapse();
                claimTeam();
                break;
            case R.id.fab_new_match:
                fabMenu.collapse();
                createMatch();
                break;
            case R.id.fab_add_player:
                fabMenu.collapse();
                if (team != null)
                    AddPlayerHelper.showAddPlayerAlert(parentActivity, playerListener, 0, 0);
                break;
        }
    }

    /**
     * Handles the add-player dialog. Both paths post ReloadPlayersEvent on success so subscribers
     * can reload the player list.
     */
    private AddPlayerListener playerListener = new AddPlayerListener() {
        @Override
        public void onPlayerAdded(String name, String surname, int shirtNumber, int teamId, int ownerId) {
            AuthenticationObject authenticationObject = api.getAuthentication();
            // For adding, the authentication id carries the team id and the map carries the new
            // player's fields.
            authenticationObject.setId(idTeam);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", name);
            hashMap.put("surname", surname);
            hashMap.put("shirtNumber", shirtNumber);
            apiService.addPlayerToTeam(authenticationObject.getAuthenticationMap(hashMap)).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (!isAdded())
                        return;
                    Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_generic);
                    throwable.getCause();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Status s) {
                    if (!isAdded())
                        return;
                    if (s.status == 200) {
                        Utils.showSnackBarFeedback(TeamFragment.this, R.string.team_player_fake_invited_success_message);
                        bus.post(new ReloadPlayersEvent());
                    }
                }
            });
        }

        @Override
        public void onPlayerInvited(Player player) {
            AuthenticationObject authenticationObject = api.getAuthentication();
            // For inviting, the authentication id carries the player id. The team id and the
            // device language go in the map.
            authenticationObject.setId(player.get_id());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("id_team", team.get_id());
            hashMap.put("player", player.getName());
            hashMap.put("language", Locale.getDefault().getLanguage());
            apiService.invitePlayerToTeam(authenticationObject.getAuthenticationMap(hashMap)).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onError(Throwable throwable) {

                    throwable.getCause();
                    if (!isAdded())
                        return;
                    Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_generic);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Status s) {
                    if (!isAdded())
                        return;
                    // Success needs status 200 and an empty error, and then shows the server's
                    // value text. Otherwise the server's error is shown, or a generic message when
                    // it is empty.
                    if (s.status == 200 && TextUtils.isEmpty(s.error)) {
                        Utils.showSnackBarFeedback(TeamFragment.this, s.value);
                        bus.post(new ReloadPlayersEvent());
                    } else {
                        Utils.showSnackBarFeedback(TeamFragment.this, TextUtils.isEmpty(s.error) ? getString(R.string.error_generic) : s.error);
                    }
                }
            });
        }
    };

    /**
     * Shared end of an upload. It drops the binding this fragment made and hides the progress
     * panel.
     */
    private void onUploadFinished() {
        // Only unbinds when this fragment bound and the connection is live.
        if (isServiceConnected) {
            unbindUploadService();
        }
        loadingImagesContainer.setVisibility(View.GONE);
    }

    /**
     * Clears the connection and flag in every case, so calling this twice is harmless.
     */
    private void unbindUploadService() {
        if (connection != null) {
            try {
                // unbindService throws when the connection is no longer registered. That exception
                // is swallowed.
                parentActivity.unbindService(connection);
            } catch (Exception e) {
                // Already unbound.
            }
            connection = null;
            isServiceConnected = false;
        }
    }

    /**
     * The binding is released whatever the outcome. The message is shown only if the fragment is
     * still attached.
     */
    @Override
    public void onUploadFail(String description) {
        onUploadFinished();
        if (isAdded())
            Utils.showSnackBarFeedback(this, description);
    }

    @Override
    public void onUploadComplete(String serverResponse) {
        //Unused
    }

    @Override
    public void onUploadSuccess() {
        onUploadFinished();
        if (isAdded())
            Utils.showSnackBarFeedback(this, R.string.picture_updated);
    }

    @Override
    public void onUploadProgressUpdate(int percent) {
        // Receives the upload percentage, 0 to 100, for the progress bar.
        imagesProgressBar.setProgress(percent);
    }

    /**
     * Chains the image flow: a picked image (210 crest, 211 banner) goes to cropping as 300 or
     * 310, and a cropped image is uploaded. Cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 210:
                case 211:
                    // 210 maps to 300 and 211 to 310, so handleCrop can tell crest from banner.
                    int action = (requestCode == 210) ? 300 : 310;
                    beginCrop(result.getData(), action);
                    break;
                case 300:
                    handleCrop(result, 300);
                    break;
                case 310:
                    handleCrop(result, 310);
                    break;
                case 510:
                    // The edit screen returns the updated team, and the whole header is rebuilt
                    // from it.
                    this.team = result.getParcelableExtra("com.obvodor.footballtracker.TEAM");
                    initFields();
                    Toast.makeText(FootballTrackerApplication.getContext(), getString(R.string.team_updated), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the cropped file at once through its local URI, then uploads it. The upload types 210
     * and 211 are the same values initFields checks when it reattaches to a running upload.
     */
    private void handleCrop(Intent result, int requestCode) {
        Uri destination = Crop.getOutput(result);
        if (destination != null) {
            if (requestCode == 300) {
                loadingImagesContainer.setVisibility(View.VISIBLE);
                Utils.blinkView(imageUploadingTextView);
                team.setPhotoUrl(destination.toString());
                updateCrest(true, team.getPhotoUrl());
                ImageProvider.uploadImage(this, parentActivity, team, destination, 210, TeamFragment.this);
            } else {
                loadingImagesContainer.setVisibility(View.VISIBLE);
                Utils.blinkView(imageUploadingTextView);
                team.setBannerUrl(destination.toString());
                updateBanner();
                ImageProvider.uploadImage(this, parentActivity, team, destination, 211, TeamFragment.this);
            }
        }
    }

    /**
     * Sends a follow request. On success it marks the team followed and stores it locally.
     */
    private void followTeam(long idTeam) {
        FanHelper.followTeam(idTeam, api, new SubscribeListener() {

            @Override
            public void onError() {
                // On failure the label goes back to its unfollowed text.
                followTextView.setText(R.string.follow);
                progressBar.setVisibility(View.GONE);
                Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_updating_team);
            }

            @Override
            public void onNext(Object object) {
                progressBar.setVisibility(View.GONE);
                int message;
                Status status = (Status) object;
                if (status.status == 200) {
                    selectTeam();
                    dataHelper.insert(team);
                    message = R.string.following_team_success;
                } else
                    message = R.string.error_updating_team;
                Utils.showSnackBarFeedback(TeamFragment.this, message);
            }
        });
    }

    /**
     * Mirror of followTeam. On success it removes the stored copy and resets the label to follow.
     */
    private void unFollowTeam(long idTeam) {
        FanHelper.unFollowTeam(idTeam, api, new SubscribeListener() {

            @Override
            public void onError() {
                followTextView.setText(R.string.following);
                progressBar.setVisibility(View.GONE);
                Utils.showSnackBarFeedback(TeamFragment.this, R.string.error_updating_team);
            }

            @Override
            public void onNext(Object object) {
                int message;
                progressBar.setVisibility(View.GONE);
                Status status = (Status) object;
                if (status.status == 200) {
                    dataHelper.delete(team, team.get_id());
                    message = R.string.unfollowing_team_success;
                    unSelectTeam();
                } else
                    message = R.string.error_updating_team;
                Utils.showSnackBarFeedback(TeamFragment.this, message);
            }
        });
    }

    /**
     * Recomputes the banner height after rotation or resizing, the same way onViewCreated does.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int bannerHeight = Utils.getBannerHeight(this.parentActivity);

        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        banner.getLayoutParams().height = bannerHeight;
    }

    /**
     * Layout inflated by the base fragment for this screen.
     */
    @Override
    public int getIdView() {
        return R.layout.team_view_new;
    }

    /**
     * Pages are chosen by title resource id rather than position, so the tab order in initTabs
     * alone decides which page appears where.
     */
    private static class TeamPageAdapter extends FragmentStatePagerAdapter {

        private final String photoUrl;
        private final long idTeam;
        private final ArrayList<Integer> tabPageTitlesArray;
        private final Team team;

        TeamPageAdapter(FragmentManager fm, String photoUrl, long idTeam, Team team, ArrayList<Integer> tabPageTitlesArray) {
            super(fm);
            this.photoUrl = photoUrl;
            this.idTeam = idTeam;
            this.team = team;
            this.tabPageTitlesArray = tabPageTitlesArray;
        }

        @Override
        public int getCount() {
            return tabPageTitlesArray.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // E.g. for a non-club team, position 3 holds team_players and yields the players page.
            // An unknown id falls back to the info page.
            switch (tabPageTitlesArray.get(position)) {
                case R.string.info:
                    return TeamInfoFragment.newInstance(team);
                case R.string.team_news:
                case R.string.team_timeline:
                    return TeamTimelineFragment.newInstance(photoUrl, idTeam);
                case R.string.team_season:
                    return ElementSeasonFragment.newInstance(photoUrl, idTeam);
                case R.string.team_players:
                    return ElementPlayersFragment.newInstance(photoUrl, idTeam);
                case R.string.club_teams:
                    return ClubTeamsFragment.newInstance(idTeam);
                default:
                    return TeamInfoFragment.newInstance(team);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Forces the pages to be recreated when the adapter is refreshed
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Deletes the team on the server by this fragment's idTeam and then removes the local row.
     */
    private class DeleteTeamCompetitionAsyncTask extends RemoteUpdateTeamAsyncTask {

        DeleteTeamCompetitionAsyncTask(BaseCompatActivity context, Team t) {
            super(context, t, R.string.deleting);
        }

        @Override
        public JSONObject getJSONFromAction() throws JSONException {
            return api.deleteTeamHttpPost(idTeam);
        }

        @Override
        public void onOkReceived(JSONObject json) {
            // The local row is deleted both on an OK reply and when no data comes back.
            dataHelper.deleteTeam(idTeam);
        }

        @Override
        public void onNoDataReceived() {
            dataHelper.deleteTeam(idTeam);
        }
    }
}
