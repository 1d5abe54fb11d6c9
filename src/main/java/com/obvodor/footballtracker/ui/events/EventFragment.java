/*
 * Shows one event's screen: a collapsing header with banner and crest, a follow control, and
 * either tabbed pages or an admin panel child fragment for owners and admins when admin mode is
 * on. The event comes from the arguments, local storage, a stored live-tournament record or a
 * network download. initFields is rerun whenever the event or the user's role changes, so it has
 * to tolerate repeated calls. Owners can pick and crop a new crest or banner; the upload runs in a
 * bound service that reports progress and results through the UploadImageInterface callbacks.
 * Follow and enrol actions go through a competitions dialog and two listeners, and a bus
 * subscription switches the pager to the news tab while the fragment is resumed.
 */
package com.obvodor.footballtracker.ui.events;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.api.FanHelper;
import com.obvodor.footballtracker.api.SubscribeListener;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.events.LoadNewsTabEvent;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.listeners.CompetitionsEventListener;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.FtLive;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.competitions.CompetitionActivity;
import com.obvodor.footballtracker.ui.competitions.registration.TeamsToRegister;
import com.obvodor.footballtracker.ui.dialogs.CompetitionsEventDialogFragment;
import com.obvodor.footballtracker.ui.events.admin.EventPanelFragment;
import com.obvodor.footballtracker.ui.sponsors.SponsorsFragment;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

/**
 * Listens to app-bar offsets to fade the header, handles clicks on the follow control, enrol
 * button, crest and banner, and receives upload callbacks from the image upload service.
 */
public class EventFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, UploadImageInterface {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tournament_header_overlay)
    View headerContainer;

    @BindView(R.id.tournament_tabs)
    TabLayout tournamentTabs;

    @BindView(R.id.crest_image_view)
    ImageView crest;

    @BindView(R.id.banner_image_view)
    ImageView banner;

    /**
     * Marked nullable for binding. It is hidden for admin-managed events and whenever a page other
     * than news is selected.
     */
    @Nullable
    @BindView(R.id.fab_add_element)
    public FloatingActionButton fabAddElement;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.crest_container)
    View crestContainer;

    @BindView(R.id.follow_text_view)
    TextView followTextView;

    @BindView(R.id.default_crest)
    TextView defaultCrest;

    @BindView(R.id.picture_uploading_text_view)
    TextView imageUploadingTextView;

    @BindView(R.id.image_progress_bar)
    ProgressBar imagesProgressBar;

    @BindView(R.id.loading_images_container)
    View loadingImagesContainer;

    @BindView(R.id.text_placeholder)
    TextView textPlaceholder;

    @BindView(R.id.banner_placeholder)
    View bannerPlaceholder;

    @BindView(R.id.button_progress_bar)
    View progressBar;

    @BindView(R.id.enroll_container)
    View enrollContainer;

    @BindView(R.id.enroll_event_button)
    Button enrollButton;

    @BindView(R.id.pager)
    ViewPager pager;

    private static final String TAG = EventFragment.class.getSimpleName();

    /**
     * -1 means the header's resting Y has not been captured yet; the first offset callback records
     * it instead of moving the view.
     */
    private float headerContainerInitialY = -1;
    /**
     * Held so the binding can be released later; null whenever no binding is held.
     */
    private ServiceConnection connection;

    /**
     * -1 selects the parcelable event from the arguments instead of a lookup by id; initFields
     * replaces it with the loaded event's id.
     */
    private long idEvent;
    private Event event;
    private Bus bus;
    private int defaultTitleColor;
    /**
     * When false, even owners and admins see the public tabs instead of the admin panel, and the
     * share-only menu is not used.
     */
    private boolean showAdmin;
    /**
     * Competitions with open registration, filled by the competitions listener and shown in the
     * enrol dialog; it is cleared before each refill so repeated loads do not duplicate entries.
     */
    private final ArrayList<Competition> competitionToEnroll = new ArrayList<>();
    private ApiInterface apiService;
    /**
     * String resource ids of the tab titles in pager order. The adapter, the custom tab views, the
     * page-change listener and loadNewsTab all index into it, so position i always means the page
     * titled pageTitlesArray.get(i).
     */
    private ArrayList<Integer> pageTitlesArray = new ArrayList<>();

    /**
     * Puts the event id, the parcelable event and the admin flag into the arguments; onViewCreated
     * prefers the id and falls back to the parcel only when the id is -1.
     */
    public static EventFragment newInstance(long idEvent, Event event, boolean showAdmin) {
        final EventFragment fragment = new EventFragment();
        final Bundle args = new Bundle();
        args.putLong("com.obvodor.footballtracker.EXTRA_ID_EVENT", idEvent);
        args.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
        args.putBoolean("com.obvodor.footballtracker.SHOW_ADMIN", showAdmin);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API service, bus and placeholder colour are set up once here. The bus is registered
        // later, in onResume.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        bus = FootballTrackerApplication.getBus();
        defaultTitleColor = ContextCompat.getColor(parentActivity, R.color.colorPlaceholder);
        // Required for onCreateOptionsMenu to be called, so the share menu appears.
        setHasOptionsMenu(true);
    }

    /**
     * Hides the add button for users who neither own the event nor hold the admin role. It never
     * calls show, so a button hidden elsewhere stays hidden here.
     */
    private void initFabButton() {
        if (event.getOwner() != preferences.getId() && event.getEventRole() != Event.EVENT_ROLE_ADMIN) {
            fabAddElement.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so loadNewsTab runs only in the foreground; onPause
        // unregisters to keep the two calls paired.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onViewCreated(View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        final int bannerHeight = Utils.getBannerHeight(parentActivity);
        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        banner.getLayoutParams().height = bannerHeight;
        // The header overlay is pushed down by the banner height minus the glass panel height, so
        // it sits on the banner's lower edge. For example, a banner of 800 and a panel of 200 give
        // a top margin of 600, and the placeholder text starts at 800 / 8 = 100.
        final int topMargin = bannerHeight - getResources().getDimensionPixelSize(R.dimen.team_match_glass_panel_height);
        ((FrameLayout.LayoutParams) headerContainer.getLayoutParams()).setMargins(0, topMargin, 0, 0);
        ((RelativeLayout.LayoutParams) textPlaceholder.getLayoutParams()).setMargins(0, bannerHeight / 8, 0, 0);
        // Every collapse offset is delivered to onOffsetChanged, which fades and lifts the header.
        appBarLayout.addOnOffsetChangedListener(this);

        // A missing id reads as -1, which selects the parcelable event below; a missing admin flag
        // defaults to true.
        idEvent = getArguments().getLong("com.obvodor.footballtracker.EXTRA_ID_EVENT", -1);
        showAdmin = getArguments().getBoolean("com.obvodor.footballtracker.SHOW_ADMIN", true);
        if (idEvent == -1) {
            event = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
        } else {
            // Lookup order for an id: the locally stored event, then a stored live tournament
            // turned into a bare event with only name, id and photo, then a network download that
            // reruns initFields when it returns.
            event = dataHelper.getEventById(idEvent);
            if (event == null) {
                final FtLive ftLive = dataHelper.getLiveTournamentById(idEvent);
                if (ftLive != null) {
                    event = new Event();
                    event.setName(ftLive.getName());
                    event.set_id(ftLive.get_id());
                    event.setPhotoUrl(ftLive.getPhotoUrl());
                } else {
                    // event is still null here, so the initFields call below only hides the follow
                    // control until the download delivers.
                    downloadEvent();
                }
            }
        }
        if (showAdmin) {
            // The role is fetched only for a non-owner whose stored role is 0; a successful reply
            // sets the role and reruns initFields, which may switch to the admin panel.
            if (event != null && event.getOwner() != preferences.getId() && event.getEventRole() == 0) {
                getEventRole();
            }
        }
        initFields();
    }

    /**
     * Rereads the event from local storage, downloads it if absent, and rebuilds the views from
     * whatever is found.
     */
    private void reloadEvent() {
        event = dataHelper.getEventById(idEvent);
        if (event == null) {
            downloadEvent();
        }
        initFields();
    }

    /**
     * Applies the current event to the header views and chooses between the admin panel and the
     * tabs. It runs again after downloads, role lookups and activity results, so each branch sets
     * visibility explicitly instead of relying on earlier state.
     */
    private void initFields() {
        if (event != null) {
            idEvent = event.get_id();
            // Long names wrap in the expanded title, so the crest gets one extra-large spacing of
            // bottom margin per started block of 20 characters: a 45-character name gives 45 / 20
            // + 1 = 3 spacings. Names of 20 characters or fewer leave the layout margin unchanged.
            if (!TextUtils.isEmpty(event.getName()) && event.getName().length() > 20) {
                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) crestContainer.getLayoutParams();
                final Resources resources = getResources();
                lp.setMargins(resources.getDimensionPixelSize(R.dimen.spacing_medium), 0, 0,
                        resources.getDimensionPixelSize(R.dimen.spacing_xlarge) * (event.getName().length() / 20 + 1));
                crestContainer.setLayoutParams(lp);
            }
            collapsingToolbarLayout.setTitle(event.getName());
            // Owners cannot follow their own event. For everyone else the selected state and text
            // of the follow control mirror getFollowed.
            if (preferences.getId() == event.getOwner()) {
                followTextView.setVisibility(View.GONE);
            } else {
                followTextView.setVisibility(View.VISIBLE);
                if (event.getFollowed()) {
                    followTextView.setSelected(true);
                    followTextView.setText(R.string.following);
                } else {
                    followTextView.setSelected(false);
                    followTextView.setText(R.string.follow);
                }
                followTextView.setOnClickListener(this);
            }
            final String bannerUrl = event.getBannerUrl();
            if (!TextUtils.isEmpty(bannerUrl)) {
                Utils.loadImage(parentActivity, bannerUrl, banner, -1, bannerPlaceholder);
            }
            // Only the owner gets click handlers on the crest and banner, and those handlers lead
            // to picking a new image.
            if (event.getOwner() == preferences.getId()) {
                crest.setOnClickListener(this);
                banner.setOnClickListener(this);
            }
            // In the admin view the tabs, pager, follow control and add button are hidden and the
            // admin panel is embedded instead. The tag check keeps repeated initFields calls from
            // adding a second panel, and commitAllowingStateLoss lets the commit go ahead even
            // after the state has been saved.
            if (showAdmin && (event.getOwner() == preferences.getId() || event.getEventRole() == Event.EVENT_ROLE_ADMIN)) {
                setHeader(false);
                pager.setVisibility(View.GONE);
                tournamentTabs.setVisibility(View.GONE);
                followTextView.setVisibility(View.GONE);
                fabAddElement.hide();
                if (getChildFragmentManager().findFragmentByTag(EventFragment.TAG) == null) {
                    final EventPanelFragment fragment = EventPanelFragment.newInstance(event);
                    final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.event_panel_container, fragment, EventFragment.TAG);
                    transaction.commitAllowingStateLoss();
                }
            } else {
                initTabs();
                setHeader(false);
            }
        } else {
            followTextView.setVisibility(View.GONE);
        }

        FootballTrackerApplication app = FootballTrackerApplication.getApp();
        if (app.isUploadingPicture()) {
            // Only an upload already running for this same event, with the crest (212) or banner
            // (213) type that handleCrop passes, is reattached: the blinking progress area is
            // shown and the service is bound so its callbacks reach this fragment.
            if (event != null && ((app.getTypeImage() == 213 || app.getTypeImage() == 212) &&
                    event.get_id() == app.getIdElementUploading())) {
                FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));
                loadingImagesContainer.setVisibility(View.VISIBLE);
                Utils.blinkView(imageUploadingTextView);
                // Releases any previous binding before the field is overwritten, so only one
                // connection is held.
                unbindUploadService();
                connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder iBinder) {
                        // Once bound, the service reports to this fragment and hides its own
                        // notification, because the progress is now shown on screen.
                        final UploadImageService uploadService = ((UploadImageService.LocalBinder) iBinder).getServerInstance();
                        uploadService.setUploadInterface(EventFragment.this);
                        uploadService.hideNotification();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        //not necessary
                    }
                };
                final Intent intent = new Intent(parentActivity, UploadImageService.class);
                // BIND_AUTO_CREATE creates the service if it is not running; unbindUploadService
                // undoes this when the upload finishes or the fragment is destroyed.
                parentActivity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    private boolean isOwner() {
        // False until the event has been loaded.
        return event != null && event.getOwner() == preferences.getId();
    }

    /**
     * Fetches the event by idEvent on a new thread and delivers it on the main thread, then reruns
     * initFields. Results that arrive after the fragment is detached are dropped, and errors show
     * a generic message only while attached.
     */
    private void downloadEvent() {
        final AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idEvent);
        final Flowable<Event> call = apiService.getEvent(authenticationObject);
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Event>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests all items at once, so no further demand signalling is needed.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    Utils.showSnackBarFeedback(EventFragment.this, R.string.error_generic);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Event event) {
                if (!isAdded()) {
                    return;
                }
                EventFragment.this.event = event;
                initFields();
            }

        });
    }

    /**
     * Asks the server for the user's role in this event. Only a status of 200 updates the role and
     * rebuilds the views; the empty onError leaves the current view as it is.
     */
    private void getEventRole() {
        final AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idEvent);
        final Flowable<Status> call = apiService.getEventRole(authenticationObject);
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(final Status status) {
                if (!isAdded()) {
                    return;
                }
                if (status.status == 200) {
                    // A new role can move the screen from tabs to the admin panel inside
                    // initFields.
                    event.setEventRole(status.result);
                    initFields();
                }
            }

        });
    }

    /**
     * Draws a text-based default crest from the name first, then loads a circular photo over it
     * when a URL exists, with defaultCrest passed as the fallback view. With clearCache the URL is
     * first invalidated in Picasso, so a freshly cropped image is reloaded instead of being served
     * from the cache.
     */
    private void setHeader(boolean clearCache) {
        Utils.initDefaultCrest(defaultCrest, event.getName());
        final String photo = event.getPhotoUrl();
        if (clearCache) {
            Picasso.with(getLifecycleActivity()).invalidate(photo);
        }
        if (!TextUtils.isEmpty(photo)) {
            Utils.loadImage(parentActivity, event.getPhotoUrl(), crest, -1, new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)), defaultCrest);
        }
        // Owners also get a hint with a group icon in the banner placeholder area.
        if (event != null && event.getOwner() == preferences.getId()) {
            final Drawable d = Utils.generateDrawableWitColor(parentActivity, FontIcomoonIcon.GROUP, defaultTitleColor,
                    getResources().getDimensionPixelSize(R.dimen.banner_placeholder_size));
            textPlaceholder.setCompoundDrawables(null, null, null, d);
            textPlaceholder.setVisibility(View.VISIBLE);
        }
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
    }

    /**
     * Shows the banner and hides the owner's placeholder hint; it does nothing when the event has
     * no banner URL.
     */
    private void updateBanner(boolean clearCache) {
        String banner = event.getBannerUrl();
        if (!TextUtils.isEmpty(banner)) {
            textPlaceholder.setVisibility(View.GONE);
            if (clearCache) {
                Picasso.with(getLifecycleActivity()).invalidate(banner);
            }
            Utils.loadImage(parentActivity, banner, this.banner, -1, bannerPlaceholder);
        }
    }

    /**
     * Builds the tab list from the event settings: info only when details are enabled and facts
     * exist, news always, competitions when enabled, sponsors always. currentTab counts the pages
     * before news, so news is the first page shown. For example, showDetails 1 with facts and
     * showCompetitions 0 gives info, news, sponsors, with currentTab 1.
     */
    private void initTabs() {
        pageTitlesArray = new ArrayList<>();
        int currentTab = 0;
        if (event.getShowDetails() == 1 && !TextUtils.isEmpty(event.getFacts())) {
            pageTitlesArray.add(R.string.info);
            currentTab++;
        }
        pageTitlesArray.add(R.string.news);
        if (event.getShowCompetitions() == 1) {
            pageTitlesArray.add(R.string.competition_tournaments);
        }
        pageTitlesArray.add(R.string.sponsors);

        // Keeps every page alive off screen, so switching tabs does not recreate them.
        pager.setOffscreenPageLimit(pageTitlesArray.size());
        final CompetitionPageAdapter adapter = new CompetitionPageAdapter(getChildFragmentManager(), event, pageTitlesArray);
        pager.setAdapter(adapter);
        tournamentTabs.setupWithViewPager(pager);

        // Replaces each tab's default view with the custom layout, titled from the same list so
        // that labels match pages.
        for (int i = 0; i < tournamentTabs.getTabCount(); i++) {
            final TabLayout.Tab tab = tournamentTabs.getTabAt(i);
            if (tab != null) {
                final TextView textView = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.custom_tab, null, false);
                textView.setText(pageTitlesArray.get(i));
                tab.setCustomView(textView);
            }
        }
        //init News tab as first tab shown
        pager.setCurrentItem(currentTab);
        // The add button is tied to the news page: selecting news reapplies the owner and admin
        // check, and any other page hides the button.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                final int page = pageTitlesArray.get(position);
                switch (page) {
                    case R.string.news:
                        initFabButton();
                        break;
                    default:
                        fabAddElement.hide();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * percentage is 1 when fully expanded and 0 when fully collapsed; the header rises by up to 16
     * pixels and fades with it. For example, a range of 400 and an offset of -100 give 0.75, so Y
     * drops by 4 and alpha is 0.75. The first call only captures the resting Y, so later moves are
     * measured from it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int totalScrollRange = appBarLayout.getTotalScrollRange();
        final float percentage = 1 - (Math.abs(verticalOffset) / (float) totalScrollRange);

        if (headerContainerInitialY == -1) {
            headerContainerInitialY = headerContainer.getY();
        } else {
            headerContainer.setY(headerContainerInitialY - (16 * (1 - percentage)));
            headerContainer.setAlpha(percentage);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Falls back to the stored event when none is set yet. Owners in admin mode get the
        // share-only menu, everyone else the share menu.
        if (event == null) {
            event = dataHelper.getEventById(idEvent);
        }
        if (showAdmin && event != null && event.getOwner() == preferences.getId()) {
            inflater.inflate(R.menu.share_only_menu, menu);
        } else {
            inflater.inflate(R.menu.share_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share needs a loaded event. Gallery passes whether the user owns the event, along with
        // the event itself.
        switch (item.getItemId()) {
            case R.id.share_element:
                if (event != null) {
                    shareElement(event.getName(), event.getUrl());
                }
                return true;
            case R.id.gallery_element:
                showGallery(isOwner(), event);
                return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Picks with 212 (crest) and 213 (banner) go to
        // cropping, which returns under 300 for the crest and 310 for the banner. 610 brings back
        // an updated event to redisplay, and 612 carries an enrolment result code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 212:
            case 213:
                beginCrop(data.getData(), requestCode == 212 ? 300 : 310);
                break;
            case 300:
            case 310:
                handleCrop(data, requestCode);
                break;
            case 610:
                event = data.getParcelableExtra("com.obvodor.footballtracker.TOURNAMENT");
                initFields();
                break;
            case 612:
                // Result codes 100, 102 and 103 map to their enrolment messages; anything else,
                // including a missing extra read as 0, shows the generic error.
                final int result = data.getIntExtra("result", 0);
                final int msg;
                switch (result) {
                    case 102:
                        msg = R.string.enrolled_team_deadline;
                        break;
                    case 103:
                        msg = R.string.enrolled_team_waiting_list;
                        break;
                    case 100:
                        msg = R.string.enrolled_team;
                        break;
                    default:
                        msg = R.string.error_generic;
                }
                Utils.showSnackBarFeedback(this, msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow_text_view:
                // An id of -1 is handled as not signed in, so the welcome screen opens instead of
                // a follow request.
                if (preferences.getId() == -1L) {
                    parentActivity.openWelcome();
                    return;
                }
                // An event without competitions is followed or unfollowed directly, with a
                // progress indicator. An event with competitions opens a dialog for choosing which
                // competitions to follow.
                if (event.getCompetitions().isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    if (event.getFollowed()) {
                        unFollowEvent(event.get_id());
                    } else {
                        followEvent(event.get_id());
                    }
                    return;
                }
                showEventActionPopup(event.getCompetitions(), R.string.follow_competitions, 0);
                break;
            case R.id.enroll_event_button:
                showEventActionPopup(competitionToEnroll, R.string.enroll, 1);
                break;
            case R.id.banner_image_view:
                // The banner and crest send the same codes that onActivityResult later maps to
                // crop codes.
                onButtonClick(213);
                break;
            case R.id.crest_image_view:
                onButtonClick(212);
                break;
        }
    }

    @Subscribe
    public void loadNewsTab(LoadNewsTabEvent loadNewsTabEvent) {
        int position = 0;
        boolean found = false;
        for (Integer page : pageTitlesArray) {
            if (page == R.string.news) {
                found = true;
                break;
            }
            position++;
        }
        pager.setCurrentItem(found ? position : 0);
    }

    private void showEventActionPopup(ArrayList<Competition> competitions, @StringRes int title, int type) {
        // Any earlier dialog with the same tag is removed so two dialogs do not stack.
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        final Fragment prev = getFragmentManager().findFragmentByTag(CompetitionsEventDialogFragment.class.getSimpleName());
        if (prev != null) {
            ft.remove(prev);
        }
        // The dialog transaction goes on the back stack, so popping it removes the dialog again.
        ft.addToBackStack(null);
        final CompetitionsEventDialogFragment competitionsEventDialogFragment = CompetitionsEventDialogFragment.newInstance(competitions, title, type);
        // type 0 follows competitions, any other type enrolls in them
        if (type == 0) {
            competitionsEventDialogFragment.setInterface(followEventListener);
        } else {
            competitionsEventDialogFragment.setCompetitionsInterface(competitionsEventListener);
        }
        competitionsEventDialogFragment.show(ft, CompetitionsEventDialogFragment.class.getSimpleName());
    }

    /**
     * Follows the whole event on the server. On status 200 the local copy is marked followed and
     * stored through dataHelper; otherwise the control is reset to Follow. Both paths hide the
     * progress indicator and show a message.
     */
    private void followEvent(long event) {
        FanHelper.followEvent(event, api, new SubscribeListener() {
            @Override
            public void onError() {
                followTextView.setText(R.string.follow);
                progressBar.setVisibility(View.GONE);
                Utils.showSnackBarFeedback(EventFragment.this, R.string.error_updating_event);
            }

            @Override
            public void onNext(Object status) {
                progressBar.setVisibility(View.GONE);
                final int message;
                if (((Status) status).status == 200) {
                    EventFragment.this.event.setFollowed(true);
                    dataHelper.insert(EventFragment.this.event);
                    message = R.string.following_event_success;
                    followTextView.setSelected(true);
                    followTextView.setText(R.string.following);
                } else {
                    followTextView.setSelected(false);
                    followTextView.setText(R.string.follow);
                    message = R.string.error_updating_event;
                }
                Utils.showSnackBarFeedback(EventFragment.this, message);
            }
        });
    }

    /**
     * Mirrors followEvent: on 200 the event is marked not followed and deleted from local storage;
     * on any other outcome the control returns to Following because the state did not change.
     */
    private void unFollowEvent(long event) {
        FanHelper.unfollowEvent(event, api, new SubscribeListener() {
            @Override
            public void onError() {
                //update button
                followTextView.setText(R.string.following);
                progressBar.setVisibility(View.GONE);
                Utils.showSnackBarFeedback(EventFragment.this, R.string.error_updating_tournament);
            }

            @Override
            public void onNext(Object status) {
                progressBar.setVisibility(View.GONE);
                final int message;
                if (((Status) status).status == 200) {
                    EventFragment.this.event.setFollowed(false);
                    dataHelper.delete(EventFragment.this.event, EventFragment.this.event.get_id());
                    message = R.string.unfollowing_event_success;
                    followTextView.setSelected(false);
                    followTextView.setText(R.string.follow);
                } else {
                    followTextView.setSelected(true);
                    followTextView.setText(R.string.following);
                    message = R.string.error_updating_tournament;
                }
                Utils.showSnackBarFeedback(EventFragment.this, message);
            }
        });
    }

    private void onButtonClick(int img) {
        // Repeats the owner check, so image picking is limited to owners even when this is reached
        // directly.
        if (event.getOwner() == preferences.getId()) {
            openPhoto(img);
        }
    }

    /**
     * With a crop URI, shows the uploading indicator, puts the local URI into the event so the new
     * image appears at once, reloads it past the cache, and starts the upload with type 212 for
     * the crest or 213 for the banner. These are the same types initFields checks when
     * reattaching. Without a URI nothing happens.
     */
    private void handleCrop(Intent result, int resultCode) {
        final Uri uri = Crop.getOutput(result);
        if (uri != null) {
            if (resultCode == 300) {
                loadingImagesContainer.setVisibility(View.VISIBLE);
                Utils.blinkView(imageUploadingTextView);
                event.setPhotoUrl(uri.toString());
                setHeader(true);
                ImageProvider.uploadImage(this, parentActivity, event, uri, 212, this);
            } else {
                loadingImagesContainer.setVisibility(View.VISIBLE);
                Utils.blinkView(imageUploadingTextView);
                event.setBannerUrl(uri.toString());
                updateBanner(true);
                ImageProvider.uploadImage(this, parentActivity, event, uri, 213, this);
            }
        }
    }

    /**
     * Called on both success and failure, so the binding and the progress area are always cleared.
     */
    private void onUploadFinished() {
        unbindUploadService();
        loadingImagesContainer.setVisibility(View.GONE);
    }

    /**
     * unbindService throws if the connection is no longer registered. The exception is swallowed
     * and the field cleared, so later calls do nothing.
     */
    private void unbindUploadService() {
        if (connection != null) {
            try {
                parentActivity.unbindService(connection);
            } catch (Exception e) {
                // ignored
            }
            connection = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases any service binding when the fragment goes away.
        unbindUploadService();
        super.onDestroy();
    }

    @Override
    public void onUploadComplete(String url) {
    }

    @Override
    public void onUploadFail(String message) {
        // Cleanup runs even when detached; only the message depends on the fragment being
        // attached.
        onUploadFinished();
        if (isAdded()) {
            Utils.showSnackBarFeedback(this, message);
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
    public void onUploadProgressUpdate(int progress) {
        // Progress values go straight to the bar, so they are read against the bar's own range.
        imagesProgressBar.setProgress(progress);
    }

    @Override
    public int getIdView() {
        return R.layout.tournament;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the banner height after a configuration change so the banner and its
        // placeholder keep matching the screen.
        final int bannerHeight = Utils.getBannerHeight(parentActivity);
        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        banner.getLayoutParams().height = bannerHeight;
    }

    /**
     * Given to the follow dialog. After the user follows competitions, the event is reloaded so
     * its follow state matches local storage.
     */
    private final FollowEventListener followEventListener = new FollowEventListener() {
        @Override
        public void onEventUpdated() {
            reloadEvent();
        }
    };

    /**
     * Shared by the competitions tab and the enrol dialog.
     */
    private final CompetitionsEventListener competitionsEventListener = new CompetitionsEventListener() {
        @Override
        public void onCompetitionsLoaded(ArrayList<Competition> competitions) {
            // Stores the loaded competitions on the event and collects those with open
            // registration. The enrol bar appears only when at least one exists, and nothing here
            // hides it again.
            if (event == null) return;
            competitionToEnroll.clear();
            event.setCompetitions(competitions);
            for (Competition competition : event.getCompetitions()) {
                if (competition.isRegistration()) {
                    competitionToEnroll.add(competition);
                }
            }
            if (!competitionToEnroll.isEmpty()) {
                enrollContainer.setVisibility(View.VISIBLE);
                enrollButton.setOnClickListener(EventFragment.this);
            }
        }

        @Override
        public void onItemClicked(Element element) {
            // The competition screen's result comes back under 611, which onActivityResult does
            // not handle.
            final Intent intent = new Intent(parentActivity, CompetitionActivity.class);
            intent.putExtra("com.obvodor.footballtracker.COMPETITION", element);
            startActivityForResult(intent, 611);
        }

        @Override
        public void onCompetitionEnrollClick(long id) {
            // Closes the competitions dialog, found by the same tag showEventActionPopup uses,
            // before starting team registration; its result returns under 612.
            DialogFragment dialogFragment = (CompetitionsEventDialogFragment) parentActivity.getSupportFragmentManager()
                    .findFragmentByTag(CompetitionsEventDialogFragment.class.getSimpleName());
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
            final Intent intent = new Intent(parentActivity, TeamsToRegister.class);
            intent.putExtra("com.obvodor.footballtracker.ID_COMPETITION", id);
            startActivityForResult(intent, 612);
        }
    };

    /**
     * Creates tab pages from title ids. Every page gets the event captured when the adapter was
     * built, so showing a changed event needs a new adapter from initTabs.
     */
    private class CompetitionPageAdapter extends FragmentStatePagerAdapter {
        private final Event eventInPageAdapter;
        private final ArrayList<Integer> tabPageTitlesArray;

        CompetitionPageAdapter(FragmentManager supportFragmentManager, Event event, ArrayList<Integer> pageTitlesArray) {
            super(supportFragmentManager);
            eventInPageAdapter = event;
            tabPageTitlesArray = pageTitlesArray;
        }

        @Override
        public int getCount() {
            return tabPageTitlesArray.size();
        }

        @Override
        public Fragment getItem(int i) {
            String imageUrl;
            final Fragment fragment;
            // Unknown title ids fall back to the news page.
            switch (tabPageTitlesArray.get(i)) {
                case R.string.info:
                    fragment = EventDetailsFragment.newInstance(eventInPageAdapter);
                    break;
                case R.string.news:
                    imageUrl = eventInPageAdapter.getPhotoUrl();
                    fragment = EventNewsFragment.newInstance(imageUrl, eventInPageAdapter, false);
                    break;
                case R.string.competition_tournaments:
                    // This page reports its loaded competitions through the listener, which is
                    // what fills competitionToEnroll.
                    final EventCompetitionsFragment eventFragment = EventCompetitionsFragment.newInstance(eventInPageAdapter, false);
                    eventFragment.setCompetitionsEventListener(competitionsEventListener);
                    fragment = eventFragment;
                    break;
                case R.string.sponsors:
                    fragment = SponsorsFragment.newInstance(eventInPageAdapter, false);
                    break;
                default:
                    imageUrl = eventInPageAdapter.getPhotoUrl();
                    fragment = EventNewsFragment.newInstance(imageUrl, eventInPageAdapter, false);
                    break;
            }
            return fragment;
        }
    }

    /**
     * Lets the follow dialog signal that the event's follow data changed.
     */
    public interface FollowEventListener {
        void onEventUpdated();
    }
}
