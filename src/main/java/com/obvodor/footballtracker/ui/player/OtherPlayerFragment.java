/*
 * Shows another player's profile: a header with photo, banner, position or age group and shirt
 * number, the win, draw and loss figures, and two grids of sport stats. A user with edit rights
 * can also change the player's name, surname and shirt number, or replace the photo. The profile
 * comes from a Player in the arguments or, when that is absent, from a network request by player
 * and team ids; both paths end in refreshPlayerData, which calls setPlayerProfile and then
 * setPlayerStats. A separate permission request shows the edit button and wires the click
 * listeners. Photo changes go through the activity result, crop and upload steps, and upload
 * progress comes back through the UploadImageInterface callbacks.
 */
package com.obvodor.footballtracker.ui.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.ProfileStatsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.model.Statistic;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;
import com.soundcloud.android.crop.Crop;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * Listens to the app bar for the header fade, to taps on the edit button and photo, and to image
 * upload events.
 */
public class OtherPlayerFragment extends BaseFragment implements
        AppBarLayout.OnOffsetChangedListener, View.OnClickListener, UploadImageInterface {

    private static final String TAG = OtherPlayerFragment.class.getSimpleName();

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.banner_image_view)
    ImageView bannerImageView;

    @BindView(R.id.banner_placeholder)
    View bannerPlaceholder;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.player_header_overlay)
    View headerContainer;

    @BindView(R.id.fab_admin_edit_player)
    FloatingActionButton editPlayer;

    @BindView(R.id.photo_image_view)
    ImageView photoImageView;

    @BindView(R.id.position_text_view)
    TextView positionTextView;

    @BindView(R.id.name_text_view)
    TextView nameTextView;

    @BindView(R.id.team_crest_container)
    View teamCrestContainer;

    @BindView(R.id.default_crest)
    TextView defaultCrest;

    @BindView(R.id.player_statistics_include)
    View statsContainer;

    @BindView(R.id.progress_wins)
    ProgressBar progressBarWins;

    @BindView(R.id.progress_draws)
    ProgressBar progressBarDraws;

    @BindView(R.id.progress_lost)
    ProgressBar progressBarLost;

    @BindView(R.id.win_text_view)
    TextView winTextView;

    @BindView(R.id.draw_text_view)
    TextView drawTextView;

    @BindView(R.id.lost_text_view)
    TextView lostTextView;

    @BindView(R.id.default_team_text_view)
    TextView teamNameTextView;

    @BindView(R.id.progress_bar_container)
    View progressBarContainer;

    @BindView(R.id.recycler_value_stats)
    RecyclerView recyclerValueStats;

    @BindView(R.id.recycler_percentage_stats)
    RecyclerView recyclerPercentageStats;

    @BindView(R.id.loading_images_container)
    View loadingImagesContainer;

    @BindView(R.id.picture_uploading_text_view)
    TextView imageUploadingTextView;

    @BindView(R.id.image_progress_bar)
    ProgressBar imagesProgressBar;

    /**
     * Stays null until the arguments or the download supply it; refreshPlayerData does nothing
     * while it is null.
     */
    private Player player;
    /**
     * Set in onViewCreated only after the first requests have started, so downloadPlayer and
     * canEditPlayers each build their own client; the edit listener relies on this field.
     */
    private ApiInterface apiService;
    private BaseCompatActivity parentActivity;
    /**
     * Non-null only when this fragment bound to an upload that was already running;
     * onUploadFinished unbinds it.
     */
    private ServiceConnection connection;

    /**
     * The sentinel -1 means the header's resting Y has not been captured yet.
     */
    private float mHeaderContainerInitialY = -1;

    /**
     * Callers pass either a Player, or null with the ids that are used to fetch it; the ids are
     * stored in both cases.
     */
    public static OtherPlayerFragment newInstance(Player player, long idPlayer, long idTeam) {
        OtherPlayerFragment otherProfileFragment = new OtherPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        bundle.putLong("com.obvodor.footballtracker.ID_PLAYER", idPlayer);
        bundle.putLong("com.obvodor.footballtracker.ID_TEAM", idTeam);
        otherProfileFragment.setArguments(bundle);
        return otherProfileFragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initFields must run first because it sets parentActivity, which the drawable load and
        // the image loads use.
        super.onViewCreated(view, savedInstanceState);
        initFields();

        player = getArguments().getParcelable("com.obvodor.footballtracker.PLAYER");
        // Without a parcelled player the ids are used; in that case the permission check uses the
        // passed team id instead of the player's default team.
        if (player == null) {
            final long idPlayer = getArguments().getLong("com.obvodor.footballtracker.ID_PLAYER");
            final long idTeam = getArguments().getLong("com.obvodor.footballtracker.ID_TEAM");
            downloadPlayer(idPlayer, idTeam);
            canEditPlayers(idTeam);
        } else {
            refreshPlayerData();
            canEditPlayers(player.getDefaultTeam());
        }

        Drawable drawable = AppCompatDrawableManager.get().getDrawable(parentActivity, 2131231253);
        Utils.initDrawable(editPlayer, drawable);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        FootballTrackerApplication footballTrackerApplication = FootballTrackerApplication.getApp();
        // Reattaches to an image upload still running in the service, but only when its image type
        // is 215 or 214 and its element id equals the stored user id.
        if (footballTrackerApplication.isUploadingPicture()) {
            if (footballTrackerApplication.getTypeImage() == 215
                    || footballTrackerApplication.getTypeImage() == 214) {
                if (preferences.getId() == footballTrackerApplication.getIdElementUploading()) {
                    // Posts an ImageNotificationEvent with false, then shows the blinking
                    // uploading panel in place of the notification.
                    FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));
                    loadingImagesContainer.setVisibility(View.VISIBLE);
                    Utils.blinkView(imageUploadingTextView);

                    // Once bound, the service sends its progress and result callbacks to this
                    // fragment and hides its own notification.
                    connection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName className, IBinder localbinder) {
                            UploadImageService uploadImageService = ((UploadImageService.LocalBinder) localbinder).getServerInstance();
                            uploadImageService.setUploadInterface(OtherPlayerFragment.this);
                            uploadImageService.hideNotification();
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };

                    Intent intent = new Intent(parentActivity, UploadImageService.class);
                    // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts
                    // until onUploadFinished unbinds it.
                    parentActivity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                }
            }
        }
    }

    /**
     * Sizes the banner and the banner placeholder to the same height, then places the header
     * overlay over the banner's lower edge.
     */
    private void initFields() {
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        final int bannerHeight = Utils.getBannerHeight(parentActivity);
        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        bannerImageView.getLayoutParams().height = bannerHeight;

        // The overlay's top sits one glass-panel height above the banner's bottom; for example, a
        // 600px banner with a 150px panel gives a 450px top margin.
        int topMargin = bannerHeight - getResources().getDimensionPixelSize(R.dimen.team_match_glass_panel_height);
        ((FrameLayout.LayoutParams) headerContainer.getLayoutParams()).setMargins(0, topMargin, 0, 0);

        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
    }

    @Override
    public int getIdView() {
        return R.layout.friend_profile;
    }

    /**
     * Shows the spinner, requests the player profile for the given ids, and refreshes the views
     * once the stream completes.
     */
    private void downloadPlayer(final long idPlayer, final long idTeam) {
        progressBarContainer.setVisibility(View.VISIBLE);

        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final AuthenticationObject authenticationObject = api.getAuthentication();
        // The authentication object carries the player id, and the map sends it again as id_friend
        // along with id_team.
        authenticationObject.setId(idPlayer);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id_friend", idPlayer);
        hashMap.put("id_team", idTeam);
        final Flowable<Player> call = apiService.getPlayerProfile(authenticationObject.getAuthenticationMap(hashMap));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Player>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        // Long.MAX_VALUE asks for every item at once, so the stream is never
                        // throttled.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        // Views are touched only while the fragment is attached, because the
                        // response can arrive after it has been removed.
                        if (isAdded()) {
                            refreshPlayerData();
                            progressBarContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure player stays null, so the header and the stats stay empty and
                        // only the spinner is hidden.
                        if (isAdded()) {
                            progressBarContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(Player downloadedPlayer) {
                        // The result is only stored here; it is shown in onComplete.
                        player = downloadedPlayer;
                    }
                });
    }

    /**
     * Asks the server whether the current user may edit players of the given team.
     */
    private void canEditPlayers(final long idTeam) {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idTeam);

        Flowable<Status> call = apiService.canEditPlayers(authenticationObject);
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Status status) {
                        if (!isAdded())
                            return;

                        // Both status and result must equal 200; otherwise the edit button stays
                        // as the layout set it and no click listeners are attached.
                        if (status.status == 200 && status.result == 200) {
                            editPlayer.setVisibility(View.VISIBLE);
                            editPlayer.setOnClickListener(OtherPlayerFragment.this);
                            photoImageView.setOnClickListener(OtherPlayerFragment.this);
                            bannerImageView.setOnClickListener(OtherPlayerFragment.this);
                        }
                    }
                });
    }

    /**
     * Fills the header and the stats from player; it is called after arguments are read or after a
     * download completes.
     */
    private void refreshPlayerData() {
        if (player != null) {
            collapsingToolbarLayout.setTitle(player.getWholeName());
            String text = "";
            // The position text wins when it is present; otherwise the role name from the activity
            // is used.
            if (TextUtils.isEmpty(player.getPosition())) {
                text = parentActivity.getRole(player.getRole());
            } else
                text = player.getPosition();

            // When sport 22 has no positions, the age group's name in the device language replaces
            // that text; with no age group found, the label is cleared and hidden.
            if (!dataHelper.getSportById(22L).isPosition()) {
                AgeGroup ageGroup = dataHelper.getCategoryById(player.getIdAgeGroup());
                if (ageGroup != null) {
                    text = ageGroup.getLocalizedName(Locale.getDefault().getLanguage());
                } else {
                    text = "";
                    positionTextView.setVisibility(View.GONE);
                }
            }
            positionTextView.setText(text);
            // INVISIBLE rather than GONE keeps the name's space in the layout; the name is shown
            // through the toolbar title instead.
            nameTextView.setVisibility(View.INVISIBLE);

            Utils.loadImage(parentActivity, player.getPhotoUrl(), photoImageView,
                    ImageProvider.getPicturePlaceholder(player.getRole()),
                    new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)), null);
            // The -1 stands for no placeholder resource; bannerPlaceholder is passed as the view
            // for the image load.
            Utils.loadImage(parentActivity, player.getBannerUrl(), bannerImageView, -1, bannerPlaceholder);
            setPlayerProfile();
        }
    }

    /**
     * Needs player and its stats to be non-null; the isAdded check guards the getResources calls
     * when this runs late.
     */
    private void setPlayerStats() {
        if (!isAdded())
            return;

        final Statistic statistic = player.getStats();

        final int matchesPlayed = statistic.getMatchesPlayed();
        winTextView.setText(String.valueOf(statistic.getWins()));
        drawTextView.setText(String.valueOf(statistic.getDraws()));
        lostTextView.setText(String.valueOf(statistic.getDefeats()));

        // Each bar shows a whole-number share of matches played; for example, 7 wins in 10 matches
        // gives 70, and 1 draw in 3 matches gives 33 because of integer division.
        if (matchesPlayed > 0) {
            progressBarWins.setProgress(statistic.getWins() * 100 / matchesPlayed);
            progressBarDraws.setProgress(statistic.getDraws() * 100 / matchesPlayed);
            progressBarLost.setProgress(statistic.getDefeats() * 100 / matchesPlayed);
        } else {
            progressBarWins.setProgress(0);
            progressBarDraws.setProgress(0);
            progressBarLost.setProgress(0);
        }

        final int spanCount = 1;
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_small);
        // Value stats for the player's sport go into a single column, and percentage stats go into
        // three columns; both use the same match events and match count.
        List<SportStat> list = dataHelper.getSporFactsStatListsBySport(player.getIdSport(), 0L);
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, spanCount, RecyclerView.VERTICAL, false);
        recyclerValueStats.addItemDecoration(new SportsItemDecoration(spacing));
        recyclerValueStats.setLayoutManager(layoutManager);
        recyclerValueStats.setAdapter(new ProfileStatsAdapter(list, player.getStats().getMatchEvents(), matchesPlayed, false));

        list = dataHelper.getSporFactsPercentageListsBySport(player.getIdSport(), 0L);
        layoutManager = new GridLayoutManager(parentActivity, 3, RecyclerView.VERTICAL, false);
        recyclerPercentageStats.addItemDecoration(new SportsItemDecoration(spacing));
        recyclerPercentageStats.setLayoutManager(layoutManager);
        // The final flag tells the adapter to show these entries as percentages rather than raw
        // values.
        recyclerPercentageStats.setAdapter(new ProfileStatsAdapter(list, player.getStats().getMatchEvents(),
                matchesPlayed, true));
    }

    /**
     * Shows the shirt number in the crest only when it is positive, then shows the stats block and
     * fills it.
     */
    private void setPlayerProfile() {
        if (player.getShirtNumber() > 0) {
            teamCrestContainer.setVisibility(View.VISIBLE);
            defaultCrest.setText(String.valueOf(player.getShirtNumber()));
            // The text size is applied in raw pixels because getDimension already converts the
            // dimension to pixels.
            defaultCrest.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.shirtNumber));
        } else {
            teamCrestContainer.setVisibility(View.GONE);
        }

        statsContainer.setVisibility(View.VISIBLE);
        statsContainer.setClickable(false);
        // The team name is hidden on this screen, and the stats block is made not clickable.
        teamNameTextView.setVisibility(View.GONE);
        setPlayerStats();
    }

    /**
     * Moves the header up by as much as 16 pixels and fades it as the app bar collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int maxScroll = appBarLayout.getTotalScrollRange();
        // The offset is negative or zero while collapsing; for example, an offset of -200 with a
        // range of 400 gives 0.5.
        float percentage = (float) Math.abs(verticalOffset) / maxScroll;

        // Custom margin when app bar is collapsed
        if (mHeaderContainerInitialY == -1) {
            // The first callback only records the resting Y, so the header does not move on that
            // call.
            mHeaderContainerInitialY = headerContainer.getY();
        } else {
            // At 0.5 the header sits 8 pixels above its resting Y at half opacity; when fully
            // collapsed it is 16 pixels up and fully transparent.
            headerContainer.setY(mHeaderContainerInitialY - (16 * percentage));
            headerContainer.setAlpha(1 - percentage);
        }
    }

    /**
     * The picker result (214) starts a crop whose result comes back as 300, which then starts the
     * upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    handleCrop(data);
                }
                break;
            case 214:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // Crops the picked image and asks for the crop result under request code 300.
                    beginCrop(uri, 300);
                }
                break;
            default:
                break;
        }
    }

    /**
     * If the player has no id yet, the stored user id is used for the upload.
     */
    private void handleCrop(Intent result) {
        if (player.get_id() == 0)
            player.set_id(preferences.getId());

        final Uri output = Crop.getOutput(result);
        if (output != null) {
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);
            // The cropped local image is shown at once while the upload runs in the background.
            player.setPhotoUrl(output.toString());
            Utils.loadImage(parentActivity, player.getPhotoUrl(), photoImageView,
                    R.drawable.ic_account_circle_bg,
                    new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)),
                    null);
            // Uploads as image type 214, the same type onViewCreated checks when it reattaches to
            // an upload, with this fragment receiving the callbacks.
            ImageProvider.uploadImage(this, parentActivity, player, output, 214, this);
        }
    }

    @Override
    public void onClick(View v) {
        // The photo opens the picker with code 214, and the edit button opens the edit dialog only
        // once a player is loaded.
        switch (v.getId()) {
            case R.id.photo_image_view:
                openPhoto(214);
                break;
            case R.id.fab_admin_edit_player:
                if (player != null) {
                    EditPlayerHelper.showEditAlert(parentActivity, player, editPlayerListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unbinds only when a binding was made in onViewCreated and the activity is not finishing,
     * then hides the uploading panel.
     */
    private void onUploadFinished() {
        if (connection != null && parentActivity != null && !parentActivity.isFinishing())
            parentActivity.unbindService(connection);

        loadingImagesContainer.setVisibility(View.GONE);
    }

    @Override
    public void onUploadComplete(String result) {
        // Nothing to do on complete
    }

    /**
     * Tears down the upload UI first, then shows the error text only while attached.
     */
    @Override
    public void onUploadFail(String error) {
        onUploadFinished();
        if (isAdded())
            Utils.showSnackBarFeedback(this, error);
    }

    @Override
    public void onUploadSuccess() {
        onUploadFinished();
        if (isAdded())
            Utils.showSnackBarFeedback(this, R.string.picture_updated);
    }

    /**
     * Passes the service's progress value straight to the image progress bar.
     */
    @Override
    public void onUploadProgressUpdate(int progress) {
        imagesProgressBar.setProgress(progress);
    }

    /**
     * Sends the edited name, surname and shirt number for the player's default team, and on
     * success updates the local player and the header.
     */
    private final EditPlayerTeamListener editPlayerListener = new EditPlayerTeamListener() {
        @Override
        public void onPlayerEdited(final String name, final String lastName, final int shirtNumber) {
            final AuthenticationObject authenticationObject = api.getAuthentication();
            // The authentication object carries the player id, and the team goes in the map as
            // id_team.
            authenticationObject.setId(player.get_id());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", name);
            hashMap.put("id_team", player.getDefaultTeam());
            hashMap.put("surname", lastName);
            hashMap.put("shirtNumber", shirtNumber);

            apiService.updatePlayerTeam(authenticationObject.getAuthenticationMap(hashMap))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<Status>() {
                        @Override
                        public void onSubscribe(@NonNull Subscription subscription) {
                            subscription.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isAdded())
                                return;

                            Utils.showSnackBarFeedback(OtherPlayerFragment.this, R.string.error_generic);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(Status status) {
                            if (!isAdded())
                                return;

                            // Only status is checked here; a response with a status other than 200
                            // shows the generic error.
                            if (status.status == 200) {
                                Utils.showSnackBarFeedback(OtherPlayerFragment.this, R.string.team_player_fake_invited_success_message);

                                // Updates the local copy so the title and crest show the new
                                // values without reloading.
                                player.setName(name);
                                player.setLastName(lastName);
                                player.setShirtNumber(shirtNumber);
                                collapsingToolbarLayout.setTitle(player.getWholeName());
                                defaultCrest.setText(String.valueOf(player.getShirtNumber()));
                            } else {
                                Utils.showSnackBarFeedback(OtherPlayerFragment.this, R.string.error_generic);
                            }
                        }
                    });

        }
    };

    /**
     * Implemented by the edit dialog's caller to receive the new values the user entered.
     */
    public interface EditPlayerTeamListener {
        void onPlayerEdited(String name, String lastName, int shirtNumber);
    }
}
