/*
 * Shows one competition either as a pager of tabbed pages (table, results, fixtures and so on) or,
 * when admin mode is asked for and the user owns or administers the parent event, as an admin
 * panel child fragment. It also lets the user follow, share, edit or delete the competition.
 * Arguments stored by newInstance are read in onViewCreated, and a competition missing from them
 * is downloaded first. initCompetition then fills the toolbar title or the tournament spinner,
 * checks admin mode and builds the tabs. Spinner choices swap between sibling competitions, and
 * Otto bus events re-run the setup.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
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
import com.obvodor.footballtracker.api.FanHelper;
import com.obvodor.footballtracker.api.SubscribeListener;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.UpdateTournamentEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.CompetitionTournaments;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionPanelFragment;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionSanctionsFragment;
import com.obvodor.footballtracker.ui.events.AddEditEventActivity;
import com.obvodor.footballtracker.ui.matches.LiveMatchActivity;
import com.obvodor.footballtracker.ui.views.FtTabLayout;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * Host fragment for one competition. It implements OnClickListener only for the follow button, and
 * onClick checks the view id before acting.
 */
public class CompetitionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also used as the fragment tag for every child placed in competition_panel_container, both
     * the admin panel and the new-match form, so findFragmentByTag(TAG) returns whichever of them
     * is there.
     */
    private static final String TAG = CompetitionFragment.class.getSimpleName();
    /**
     * The competition on screen, set from the arguments, from downloadCompetition or from a
     * spinner choice. It stays null until one of these runs, so the menu and click handlers check
     * it first.
     */
    private Competition competition;
    /**
     * Id sent to the server by downloadCompetition when no competition object was passed in.
     */
    private long idCompetition;
    /**
     * Sent as the "widget" entry of the downloadCompetition request map.
     */
    private String widget;
    /**
     * Asks for admin mode, but the panel still appears only for the event owner or an event admin.
     */
    private boolean showAdmin;
    /**
     * Parent event, read from the local dataHelper cache by getIdCompetition or replaced by
     * downloadEvent. It supplies the owner, role, country code and sibling list.
     */
    private Event event;
    /**
     * When true, the follow button opens LiveMatchActivity instead of toggling the follow state.
     */
    private boolean isLiveVenue;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.pager)
    ViewPager pager;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.competition_tabs)
    FtTabLayout competitionTabs;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.fab_follow_competition)
    FloatingActionButton fabFollowButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.toolbar_name)
    TextView tournamentName;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.toolbar_spinner)
    Spinner tournamentSpinner;
    /**
     * Sibling competitions shown in the spinner. fillSpinner writes their names in list order, so
     * a spinner position is also an index into this list.
     */
    private ArrayList<Competition> competitions;
    /**
     * Application-wide Otto bus. It is registered in onCreate and unregistered in onDestroy.
     */
    private final Bus bus = FootballTrackerApplication.getBus();

    /**
     * Handed to the tab pages through CompetitionPageAdapter so they can show or hide the follow
     * button. Hiding is skipped when the button is not shown.
     */
    private final CompetitionFabListener fabListener = new CompetitionFabListener() {
        @Override
        public void showFabButton() {
            fabFollowButton.show();
        }

        @Override
        public void hideFabButton() {
            if (fabFollowButton.isShown()) {
                fabFollowButton.hide();
            }
        }
    };

    /**
     * Puts all four values into the arguments bundle so they survive fragment recreation. A null
     * competition makes onViewCreated download it by idCompetition and widget instead.
     */
    public static CompetitionFragment newInstance(Competition competition, long idCompetition, String widget, boolean showAdmin) {
        CompetitionFragment competitionFragment = new CompetitionFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        args.putLong("com.obvodor.footballtracker.ID_COMPETITION", idCompetition);
        args.putString("com.obvodor.footballtracker.WIDGET", widget);
        args.putBoolean("com.obvodor.footballtracker.SHOW_ADMIN", showAdmin);
        competitionFragment.setArguments(args);
        return competitionFragment;
    }

    @Override
    public int getIdView() {
        return R.layout.competition;
    }

    /**
     * setHasOptionsMenu makes onCreateOptionsMenu and onOptionsItemSelected run. The bus
     * registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        bus.register(this);
    }

    /**
     * The arguments are read here rather than in onCreate because initCompetition writes to the
     * bound views. Without arguments nothing loads, and only the button listener is set.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
            idCompetition = getArguments().getLong("com.obvodor.footballtracker.ID_COMPETITION");
            widget = getArguments().getString("com.obvodor.footballtracker.WIDGET");
            showAdmin = getArguments().getBoolean("com.obvodor.footballtracker.SHOW_ADMIN");

            if (competition != null) {
                initCompetition();
            } else {
                downloadCompetition();
            }
        }
        fabFollowButton.setOnClickListener(this);

    }

    /**
     * initFields goes first so the event and the admin panel are settled before the tabs are
     * built. The sibling lists it may request arrive later and fill the spinner on their own.
     */
    private void initCompetition() {
        initFields();
        initTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    /**
     * Pops the child back stack when a fragment with TAG exists, which removes the new-match form
     * that addNewMatch pushed. Any exception from the pop is swallowed. openAdminSection also
     * subscribes to OpenMatchAdminSectionEvent, so each event reaches both handlers.
     */
    @Subscribe
    public void onMatchCreationFinished(OpenMatchAdminSectionEvent event) {
        if (getChildFragmentManager().findFragmentByTag(TAG) != null) {
            try {
                getChildFragmentManager().popBackStack();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Picks where the sibling list comes from. A list already held only refills the spinner. Type
     * 15 or circuit competitions load matchdays, and all others download the parent event. The
     * cached event is read next, so loadAdminMode can show the panel before any download returns.
     */
    private void initFields() {
        if (competitions != null && !competitions.isEmpty()) {
            fillSpinner();
        } else if (competition.getTypeTournament() == 15 || competition.isPartOfCircuit()) {
            loadMatchdays();
        } else {
            downloadEvent();
        }
        event = dataHelper.getEventById(competition.getIdCompetition());
        loadAdminMode();
    }

    /**
     * The panel needs showAdmin, a known event, and either the owner id matching
     * preferences.getId() or the admin role. The pager, tabs and button are hidden first. The
     * panel is added only when nothing has TAG, so repeated calls do not stack panels.
     * commitAllowingStateLoss lets this run from download callbacks after state is saved.
     */
    private void loadAdminMode() {
        if (showAdmin) {
            if (event != null && (event.getOwner() == preferences.getId() || event.getEventRole() == Event.EVENT_ROLE_ADMIN)) {
                pager.setVisibility(View.GONE);
                competitionTabs.setVisibility(View.GONE);
                fabFollowButton.hide();
                if (getChildFragmentManager().findFragmentByTag(TAG) == null) {
                    CompetitionPanelFragment panelFragment = CompetitionPanelFragment.newInstance(competition, event.getCountry_code(), event.getOwner() == preferences.getId());
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.competition_panel_container, panelFragment, TAG);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Fetches the competition by idCompetition with the widget value. onNext stores it and builds
     * the tabs, then onComplete runs initCompetition, which loads siblings and admin mode and
     * builds the tabs again. Every callback does its UI work only while the fragment is added.
     */
    private void downloadCompetition() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(idCompetition);
        HashMap<String, Object> data = new HashMap<>();
        data.put("widget", widget);
        apiService
                .getCompetition(authentication.getAuthenticationMap(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Competition>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Requests an unbounded number of items, so the Flowable delivers
                        // everything it emits without waiting.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        if (isAdded()) {
                            initCompetition();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getCause();
                        if (isAdded()) {
                            Utils.showSnackBarFeedback(CompetitionFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onNext(Competition competition) {
                        if (isAdded()) {
                            CompetitionFragment.this.competition = competition;
                            initTabs();
                        }
                    }
                });
    }

    /**
     * Loads the parent event using getIdCompetition as the id. A result replaces the cached event
     * and the sibling list, refills the spinner and re-runs the admin check. It then sends the new
     * country code to a panel that is already shown and posts UpdateTournamentEvent on the bus. A
     * failure leaves the earlier state on screen.
     */
    private void downloadEvent() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.getIdCompetition());
        apiService
                .getEvent(authentication)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Event>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        // Not implemented
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getCause();
                    }

                    @Override
                    public void onNext(Event event) {
                        if (isAdded()) {
                            CompetitionFragment.this.event = event;
                            competitions = CompetitionFragment.this.event.getCompetitions();
                            fillSpinner();
                            loadAdminMode();
                            Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG);
                            if (fragment instanceof CompetitionPanelFragment) {
                                ((CompetitionPanelFragment) fragment).updateCountryCode(event.getCountry_code());
                            }
                            bus.post(new UpdateTournamentEvent(CompetitionFragment.this.event));
                        }
                    }
                });
    }

    /**
     * Sends get_id rather than getIdCompetition, and only refills the spinner with the returned
     * competitions. Admin mode is left to initFields. Errors show a generic snackbar.
     */
    private void loadMatchdays() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.get_id());
        apiService
                .getCompetitionMatchdays(authentication)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CompetitionTournaments>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        // Not implemented
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded()) {
                            Utils.showSnackBarFeedback(CompetitionFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onNext(CompetitionTournaments competitionTournaments) {
                        if (isAdded()) {
                            competitions = competitionTournaments.getCompetitions();
                            fillSpinner();
                        }
                    }
                });
    }

    /**
     * A type 15 competition outside a circuit shows its name as plain text instead of the spinner.
     * Every other case fills the spinner and attaches its listener. When the list is still null,
     * the spinner keeps its old entries but initSpinner runs anyway.
     */
    private void fillSpinner() {
        if (competition.getTypeTournament() == 15 && !competition.isPartOfCircuit()) {
            tournamentSpinner.setVisibility(View.GONE);
            tournamentName.setVisibility(View.VISIBLE);
            tournamentName.setText(competition.getName());
        } else {
            tournamentSpinner.setVisibility(View.VISIBLE);
            tournamentName.setVisibility(View.GONE);
            if (competitions != null) {
                int i = 0;
                String[] competitionsName = new String[competitions.size()];
                for (Competition competition : competitions) {
                    competitionsName[i] = competition.getName();
                    i++;
                }
                parentActivity.fillDarkSpinnerWithStringArray(tournamentSpinner, competitionsName);
            }
            initSpinner();
        }
    }

    /**
     * Searches the list linearly by get_id and selects the first match. For ids [4, 9, 12] and id
     * 9, position 1 is selected. With no match or no list, the selection is left as it was.
     */
    private void selectCompetitionWithId(long id) {
        if (competitions == null) {
            return;
        }
        int i = 0;
        for (Competition competition : competitions) {
            if (competition.get_id() == id) {
                tournamentSpinner.setSelection(i);
                break;
            }
            i++;
        }
    }

    /**
     * Sections 7, 8, 15 and 19 rerun initCompetition, and 16 also reports that the next round was
     * generated. Any other section is ignored. Because the sibling list is already loaded by then,
     * the rerun just refills the spinner, rechecks the panel and rebuilds the tabs.
     */
    @Subscribe
    public void openAdminSection(OpenMatchAdminSectionEvent event) {
        int section = event.section;
        switch (section) {
            case 7:
            case 8:
            case 15:
            case 19:
                initCompetition();
                break;
            case 16:
                initCompetition();
                Utils.showSnackBarFeedback(this, R.string.next_round_generated);
                break;
            default:
        }
    }

    /**
     * The current competition is selected before the listener is attached. Any callback for that
     * same item then compares equal ids and changes nothing.
     */
    private void initSpinner() {
        selectCompetitionWithId(competition.get_id());
        tournamentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (competitions.size() < tournamentSpinner.getSelectedItemPosition() || competitions.isEmpty()) {
                    return;
                }
                Competition currentCompetition = competitions.get(tournamentSpinner.getSelectedItemPosition());
                // Only a change to a different competition rebuilds the panel or the tabs.
                if (competition.get_id() != currentCompetition.get_id()) {
                    competition = currentCompetition;
                    // As in loadAdminMode, the owner and the admin role get the panel. The panel
                    // is replaced if one with TAG exists, otherwise added.
                    if (showAdmin && event != null && (event.getOwner() == preferences.getId() || event.getEventRole() == Event.EVENT_ROLE_ADMIN)) {
                        pager.setVisibility(View.GONE);
                        competitionTabs.setVisibility(View.GONE);
                        fabFollowButton.hide();
                        @SuppressLint("CommitTransaction")
                        CompetitionPanelFragment currentFragment = CompetitionPanelFragment.newInstance(competition, event != null ? event.getCountry_code() : "all", event != null && event.getOwner() == preferences.getId());
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        if (getChildFragmentManager().findFragmentByTag(TAG) == null) {
                            transaction.add(R.id.competition_panel_container, currentFragment, TAG);
                        } else {
                            transaction.replace(R.id.competition_panel_container, currentFragment, TAG);
                        }
                        transaction.commitAllowingStateLoss();
                    } else {
                        // Without admin mode, a new adapter recreates every page for the chosen
                        // competition.
                        initTabs();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds an ordered list of string resource ids that serve both as tab titles and as page keys
     * for the adapter. A competition with _id 1 gets results, fixtures and rankings. A finished
     * one starts with a summary, and an unfinished one gets fixtures where available. For example,
     * a finished non-battle competition with a group phase, results and showSanctions 1 gets
     * summary, table, results and sanctions, four pages in all.
     */
    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    private void initTabs() {
        ArrayList<Integer> tabPageTitlesArray = new ArrayList();

        if (competition.get_id() == 1) {
            tabPageTitlesArray.add(R.string.competition_tab_results);
            tabPageTitlesArray.add(R.string.competition_tab_fixtures);
            tabPageTitlesArray.add(R.string.competition_tab_rankings);
        } else if (competition.hasFinished()) {
            tabPageTitlesArray.add(R.string.competition_tab_summary);
            if (competition.hasGroupPhase()) {
                tabPageTitlesArray.add(R.string.competition_tab_table);
            }
            if (competition.hasKnockout()) {
                tabPageTitlesArray.add(R.string.competition_tab_knockout);
            }
            if (competition.hasResults()) {
                tabPageTitlesArray.add(R.string.competition_tab_results);
            }
            if (competition.hasMatchdays()) {
                tabPageTitlesArray.add(R.string.competition_tab_matchdays);
            }
        } else {

            if (competition.hasGroupPhase()) {
                tabPageTitlesArray.add(R.string.competition_tab_table);
            }
            if (competition.hasKnockout()) {
                tabPageTitlesArray.add(R.string.competition_tab_knockout);
            }
            if (competition.hasResults()) {
                tabPageTitlesArray.add(R.string.competition_tab_results);
            }
            if (competition.hasFixtures()) {
                tabPageTitlesArray.add(R.string.competition_tab_fixtures);
            }
            if (competition.hasMatchdays()) {
                tabPageTitlesArray.add(R.string.competition_tab_matchdays);
            }
        }

        if (!competition.isBattle()) {
            if (competition.getShowRankings() == 1) {
                tabPageTitlesArray.add(R.string.competition_tab_rankings);
            }

            if (competition.getShowSanctions() == 1) {
                tabPageTitlesArray.add(R.string.competition_tab_sanctions);
            }
        }

        // Setting the offscreen limit to the page count keeps every page alive once it has been
        // created.
        int size = tabPageTitlesArray.size();
        CompetitionPageAdapter pagerAdapter = new CompetitionPageAdapter(getChildFragmentManager(), competition, tabPageTitlesArray, fabListener);
        pager.setAdapter(pagerAdapter);
        competitionTabs.setupWithViewPager(pager);
        pager.setOffscreenPageLimit(size);

        // The adapter supplies no page titles, so each tab gets a custom TextView whose text comes
        // from the resource id at the same index.
        for (int i = 0; i < competitionTabs.getTabCount(); i++) {
            TabLayout.Tab tab = competitionTabs.getTabAt(i);
            if (tab != null) {
                TextView customView = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.custom_tab, null, false);
                customView.setText(tabPageTitlesArray.get(i));
                tab.setCustomView(customView);
            }
        }
        // Recreates the menu, which runs onCreateOptionsMenu again and refreshes the cached event.
        // It then sets the bell icon to match the follow state.
        parentActivity.invalidateOptionsMenu();
        fabFollowButton.setImageDrawable(AppCompatDrawableManager
                .get()
                .getDrawable(parentActivity, competition.isFollowed() ? R.drawable.ic_bell_unfollow : R.drawable.ic_bell));
    }

    /**
     * After inflating the menu, re-reads the event from the cache so it matches the current
     * competition.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.share_only_menu, menu);

        if (competition != null) {
            event = dataHelper.getEventById(competition.getIdCompetition());
        }
    }

    /**
     * Share needs a loaded competition. Without one, share starts a download and the user has to
     * tap again. Edit, delete and add-match are forwarded to their helpers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_element:
                if (competition != null) {
                    shareElement(competition.getName(), competition.getUrl());
                } else {
                    downloadCompetition();
                }
                return true;
            case R.id.edit_competition:
                editCompetition();
                return true;
            case R.id.delete_competition:
                deleteCompetitionConfirmation();
                return true;
            case R.id.add_match:
                addNewMatch();
                return true;
            default:
                return false;
        }
    }

    /**
     * Adds the new-match form under TAG into the panel container and onto the back stack.
     * onMatchCreationFinished pops it later, and the back key can also remove it.
     */
    private void addNewMatch() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        CompetitionNewMatchFragment matchFragment = CompetitionNewMatchFragment.newInstance(competition);
        fragmentTransaction.add(R.id.competition_panel_container, matchFragment, TAG);
        fragmentTransaction.setCustomAnimations(R.anim.push_from_left_in, R.anim.push_to_right_out, R.anim.push_from_right_in, R.anim.push_to_left_out);
        fragmentTransaction.addToBackStack(TAG);
        fragmentTransaction.commit();
    }

    /**
     * Opens the editor for the loaded competition's event, whose id is getIdCompetition(). Without
     * a loaded competition it is downloaded again instead, as onActivityResult needs it.
     */
    private void editCompetition() {
        if (competition != null) {
            Intent intent = new Intent(getLifecycleActivity(), AddEditEventActivity.class);
            intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", competition.getIdCompetition());
            // Request code 610 is the only one onActivityResult handles.
            startActivityForResult(intent, 610);
        } else {
            downloadCompetition();
        }
    }

    /**
     * Deletion runs only from the positive button, after that dialog is cancelled. The negative
     * button has no listener and just closes the dialog.
     */
    private void deleteCompetitionConfirmation() {
        AlertDialog.Builder builder = DialogManager.createConfirm(getLifecycleActivity(), R.string.delete_competition_message);
        builder.setPositiveButton(R.string.delete, (dialog, id) -> {
            dialog.cancel();
            deleteCompetition();
        });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * A successful edit (RESULT_OK for request 610) reruns initFields to refresh the spinner, the
     * cached event and the panel. The tabs are not rebuilt here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 610:
                    initFields();
                    break;
                default:
            }
        }
    }

    /**
     * Acts only for the follow button and only once a competition is loaded. The local isFollowed
     * flag decides whether to unfollow or follow by get_id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == fabFollowButton.getId() && competition != null) {
            if (isLiveVenue) {
                Intent intent = new Intent(parentActivity, LiveMatchActivity.class);
                intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
                startActivity(intent);
            } else if (competition.isFollowed()) {
                unFollowCompetition(competition.get_id());
            } else {
                followCompetition(competition.get_id());
            }
        }
    }

    /**
     * Sends the follow request through FanHelper. The result callback does nothing once the
     * fragment is detached. A failure only shows an error snackbar and leaves the flag and icon
     * unchanged.
     */
    private void followCompetition(long competitionId) {
        FanHelper.followCompetition(competitionId, api, new SubscribeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onNext(Object object) {
                if (!isAdded()) {
                    return;
                }
                Status status = (Status) object;
                // The message depends on status 200. The local flag and bell icon switch to
                // followed only for status 200.
                int feedbackMessage = status.status == 200 ? R.string.following_competition_success : R.string.error_updating_competition;
                Utils.showSnackBarFeedback(CompetitionFragment.this, feedbackMessage);
                if (status.status == 200) {
                    competition.setFollowed(true);
                    fabFollowButton.setImageDrawable(AppCompatDrawableManager.get()
                            .getDrawable(parentActivity, R.drawable.ic_bell_unfollow));
                }
            }

            @Override
            public void onError() {
                Utils.showSnackBarFeedback(CompetitionFragment.this, R.string.error_updating_competition);
            }

        });
    }

    /**
     * Mirror of followCompetition. It sends the unfollow request and, on status 200, sets the flag
     * back and restores the plain bell icon.
     */
    private void unFollowCompetition(long competitionId) {
        FanHelper.unfollowCompetition(competitionId, api, new SubscribeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onNext(Object object) {
                if (!isAdded()) {
                    return;
                }
                Status status = (Status) object;
                // The message depends on status 200. The local flag and bell icon switch to
                // unfollowed only for status 200.
                int feedbackMessage = status.status == 200 ? R.string.unfollowing_competition_success : R.string.error_updating_competition;
                Utils.showSnackBarFeedback(CompetitionFragment.this, feedbackMessage);
                if (status.status == 200) {
                    competition.setFollowed(false);
                    fabFollowButton.setImageDrawable(AppCompatDrawableManager.get()
                            .getDrawable(parentActivity, R.drawable.ic_bell));
                }
            }

            @Override
            public void onError() {
                Utils.showSnackBarFeedback(CompetitionFragment.this, R.string.error_updating_competition);
            }

        });
    }

    /**
     * Shows a progress dialog, then deletes by get_id. Status 200 dismisses the dialog and
     * finishes the hosting activity. Any other status shows an error and leaves the dialog to
     * onComplete. An error dismisses the dialog and shows a generic snackbar.
     */
    private void deleteCompetition() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.deleting));
        dialog.show();
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.get_id());
        apiService
                .deleteCompetition(authentication)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getCause();
                        dialog.dismiss();
                        Utils.showSnackBarFeedback(CompetitionFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (!isAdded()) {
                            return;
                        }
                        if (status.status == 200) {
                            dialog.dismiss();
                            parentActivity.finish();
                        } else {
                            Utils.showSnackBarFeedback(CompetitionFragment.this, R.string.error_generic);
                        }
                    }
                });
    }

    /**
     * Each initTabs call creates a new adapter. It holds the competition and the tab list from
     * that moment, so later changes to the fragment's fields do not reach existing pages.
     */
    private class CompetitionPageAdapter extends FragmentStatePagerAdapter {

        private final Competition competitionInPageAdapter;
        private final ArrayList<Integer> tabPageTitlesArray;
        private final CompetitionFabListener tabFabListener;

        CompetitionPageAdapter(FragmentManager fm, Competition competitionInPageAdapter, ArrayList<Integer> tabPageTitlesArray, CompetitionFabListener tabFabListener) {
            super(fm);
            this.competitionInPageAdapter = competitionInPageAdapter;
            this.tabPageTitlesArray = tabPageTitlesArray;
            this.tabFabListener = tabFabListener;
        }

        @Override
        public int getCount() {
            // One page per entry in the title list built by initTabs.
            return tabPageTitlesArray.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // The string resource id at this position decides the page type. The table, fixtures,
            // rankings, matchdays and results pages get the listener for the follow button.
            switch (tabPageTitlesArray.get(position)) {
                case R.string.competition_tab_summary:
                    return CompetitionSummaryFragment.newInstance(competitionInPageAdapter);
                case R.string.competition_tab_table:
                    CompetitionTableFragment tableFragment = CompetitionTableFragment.newInstance(competitionInPageAdapter);
                    tableFragment.addCompetitionFabListener(tabFabListener);
                    return tableFragment;
                case R.string.competition_tab_fixtures:
                    CompetitionFixturesFragment futureFragment = CompetitionFixturesFragment.newInstance(competitionInPageAdapter);
                    futureFragment.addCompetitionFabListener(tabFabListener);
                    return futureFragment;
                case R.string.competition_tab_rankings:
                    CompetitionRankingFragment ranking = CompetitionRankingFragment.newInstance(competitionInPageAdapter);
                    ranking.addCompetitionFabListener(tabFabListener);
                    return ranking;
                case R.string.competition_tab_knockout:
                    return CompetitionKnockoutFragment.newInstance(competitionInPageAdapter, false);
                case R.string.competition_tab_sanctions:
                    return CompetitionSanctionsFragment.newInstance(competitionInPageAdapter, false);
                case R.string.competition_tab_matchdays:
                    CompetitionMatchdaysTabFragment matchdays = CompetitionMatchdaysTabFragment.newInstance(competitionInPageAdapter, true);
                    matchdays.addCompetitionFabListener(tabFabListener);
                    return matchdays;
                default:
            }
            // Reached for the results tab and for any id not matched above, so those always get a
            // results page.
            CompetitionResultsFragment pastFragment = CompetitionResultsFragment.newInstance(competitionInPageAdapter);
            pastFragment.addCompetitionFabListener(tabFabListener);
            return pastFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // data set changes, so it recreates each page instead of reusing it.
            return POSITION_NONE;
        }
    }

    /**
     * Callback that page fragments use to show or hide the host's follow button. Its only
     * implementation here is fabListener.
     */
    public interface CompetitionFabListener {
        void showFabButton();

        void hideFabButton();
    }
}
