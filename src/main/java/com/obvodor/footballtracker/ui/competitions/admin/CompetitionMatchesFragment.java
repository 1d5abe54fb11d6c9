/*
 * Shows an admin list of one competition's matches. It reads the competition from the fragment
 * arguments, fetches its matches from the API and fills a one-column list, or uses the empty view
 * for loading, empty, error and groups-not-ready messages. Long-pressing items toggles a selection
 * shown in a contextual action mode, whose menu deletes the selected matches on the server and
 * then prunes the local list. The floating action menu opens a new-match fragment or a calendar
 * activity. Bus events, the new-match listener and the calendar result each trigger a reload
 * through downloadMatches.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.CompetitionViewAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchesList;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class CompetitionMatchesFragment extends BaseFragment
        implements View.OnClickListener {


    /**
     * Passed to the new-match fragment: a created match pops that fragment and reloads the list,
     * while a closed one only pops it.
     */
    public interface NewMatchListener {
        void onMatchCreated();
        void onMatchClosed();
    }


    @BindView(R.id.admin_teams_competition_recycler_view) RecyclerView adminRecyclerView;

    @BindView(R.id.progress_bar_container) View progressBarContainer;
    @BindView(R.id.empty_view) TextView emptyView;

    @BindView(R.id.frame_layout) View fabContainer;
    @BindView(R.id.fab_menu) FloatingActionsMenu fabMenu;
    @BindView(R.id.fab_add_match) FloatingActionButton fabAddMatch;
    @BindView(R.id.fab_add_calendar) FloatingActionButton fabAddCalendar;
    @BindView(R.id.fab_import_matches) FloatingActionButton fabImportMatches;
    @BindView(R.id.fab_download_matches) FloatingActionButton fabDownloadMatches;

    /**
     * Taken at construction, so the bus can be registered in onCreate before any view is bound.
     */
    private Bus bus = FootballTrackerApplication.getBus();
    /**
     * Holds the ids of the matches selected in action mode. Long clicks toggle them, ending action
     * mode clears them, and deleteMatches sends them as "id_matches".
     */
    private ArrayList<Long> selectedMatches = new ArrayList<>();
    /**
     * Last match list from the server, null until the first response. deleteMatches filters it
     * after a successful delete.
     */
    private ArrayList<Match> matches;
    private ApiInterface apiService;
    private ActionMode actionMode;
    private CompetitionViewAdapter adapter;
    private Competition competition;

    private final static String TAG = CompetitionMatchesFragment.class.getSimpleName();

    /**
     * Stores the competition as a parcelable under the key that onViewCreated reads back. The same
     * key names the competition extra in the intents.
     */
    public static CompetitionMatchesFragment newInstance(Competition competition) {
        CompetitionMatchesFragment fragment = new CompetitionMatchesFragment();
        Bundle args = new Bundle();

        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Handed to the adapter. The first long click starts the action mode, and every long click
     * toggles one id and refreshes the highlighted items and the title.
     */
    private CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager = new CompetitionTeamsFragment.OnCompetizeClickManager() {
        @Override
        public void onLongClick(long idMatch) {
            if (actionMode == null) {
                actionMode = toolbar.startActionMode(actionModeCallback);
            }

            if (selectedMatches.contains(idMatch)) {
                // The list holds boxed Longs, so Long.valueOf selects remove(Object); a bare long
                // would be widened to call remove(int index) instead.
                selectedMatches.remove(Long.valueOf(idMatch));
            }
            else {
                selectedMatches.add(idMatch);
            }

            adapter.updateSelectedItems(selectedMatches);
            // Example: two selected ids give the plural title with "2", and one gives the
            // singular. Deselecting the last id finishes the mode, and onDestroyActionMode then
            // resets the selection.
            int size = selectedMatches.size();
            if (size != 0) {
                if (size != 1) {
                    actionMode.setTitle(getString(R.string.num_elements_selected,
                            String.valueOf(size)));
                }
                else {
                    actionMode.setTitle(getString(R.string.num_element_selected,
                            String.valueOf(size)));
                }
            }
            else {
                actionMode.finish();
            }
        }
    };

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.contextual, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu needed no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any item in the contextual menu starts a delete. The mode stays open until a
            // successful response finishes it.
            deleteMatches();
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Nulling the field lets the next long click start a fresh action mode. Clearing and
            // redrawing removes the selection highlight from the list.
            actionMode = null;
            selectedMatches.clear();
            adapter.updateSelectedItems(selectedMatches);
            adapter.notifyDataSetChanged();
        }
    };

    private NewMatchListener newMatchListener = new NewMatchListener() {
        @Override
        public void onMatchCreated() {
            FragmentManager fm = parentActivity.getSupportFragmentManager();

            // Popping after the state is saved would throw, so in that case the pop is skipped,
            // but the reload still runs.
            if (fm != null && !fm.isStateSaved()) {
                fm.popBackStack();
            }

            downloadMatches();
        }

        @Override
        public void onMatchClosed() {
            parentActivity.getSupportFragmentManager().popBackStack();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription spans the
        // whole fragment lifetime.
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Subscribe
    public void openAdminSection(OpenMatchAdminSectionEvent event) {
        // Only these section values cause a reload, and 16 also shows a feedback snackbar; any
        // other value is ignored.
        switch (event.section) {
            case 7:
            case 8:
            case 15:
            case 19:
                downloadMatches();
                break;
            case 16:
                downloadMatches();
                Utils.showSnackBarFeedback(this, R.string.next_round_generated);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        }

        // The request starts before the adapter exists, but results are observed on the main
        // thread, so onNext cannot run until this method has returned and set the adapter.
        if (competition != null) {
            downloadMatches();
        }

        // A grid with one span lays items out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        adapter = new CompetitionViewAdapter(parentActivity, competition, onCompetizeClickManager);

        adminRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        adminRecyclerView.setLayoutManager(layoutManager);
        adminRecyclerView.setAdapter(adapter);

        initFabMenu();
        // Stays hidden until downloadMatches gets a 200 response.
        fabMenu.setVisibility(View.GONE);
    }

    @SuppressLint("RestrictedApi")
    private void initFabMenu() {
        // The container background stays transparent while the menu is collapsed. On expand it
        // becomes nearly opaque (240 of 255) and a touch listener consumes taps outside the
        // buttons to collapse the menu.
        fabContainer.getBackground().setAlpha(0);

        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                fabContainer.getBackground().setAlpha(240);
                fabContainer.setOnTouchListener((view, event) -> {
                    fabMenu.collapse();
                    return true;
                });
            }

            @Override
            public void onMenuCollapsed() {
                fabContainer.getBackground().setAlpha(0);
                // Removing the listener lets touches reach the list again while the menu is
                // collapsed.
                fabContainer.setOnTouchListener(null);
            }
        });

        fabAddMatch.setOnClickListener(this);
        fabAddCalendar.setOnClickListener(this);
        fabImportMatches.setOnClickListener(this);
        fabDownloadMatches.setOnClickListener(this);

        // AppCompatDrawableManager is restricted API, and the lint warning for it is what the
        // method annotation suppresses.
        fabAddMatch.setImageDrawable(AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_match_pitch));
        fabAddCalendar.setImageDrawable(AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_calendar));

        // se ocultan estos botones
        fabImportMatches.setVisibility(View.GONE);
        fabDownloadMatches.setVisibility(View.GONE);
    }

    /**
     * Switches the screen to a loading state, then posts the stored authentication with its id set
     * to the competition id. The response decides between the list, an empty message and the
     * groups-not-ready link.
     */
    private void downloadMatches() {
        emptyView.setText(R.string.loading);
        emptyView.setVisibility(View.VISIBLE);
        adminRecyclerView.setVisibility(View.GONE);
        Utils.blinkView(emptyView);

        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());

        Flowable<MatchesList> call = apiService.areGroupsReady(authenticationObject);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MatchesList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // An unbounded request lets every emitted item be delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The response can arrive after the fragment is detached, and resources
                        // and views must not be used then.
                        if (!isAdded()) {
                            return;
                        }

                        emptyView.setText(R.string.error_generic);
                    }

                    @Override
                    public void onNext(MatchesList response) {
                        if (!isAdded()) {
                            return;
                        }

                        matches = response.getMatches();

                        emptyView.clearAnimation();
                        // The adapter gets the matches whatever the status, so its contents are
                        // current even when the list stays hidden.
                        adapter.refreshTimeline(response.getMatches());

                        if (response.status == 200) {
                            fabMenu.setVisibility(View.VISIBLE);

                            // A 200 response with no matches keeps the empty view visible with its
                            // empty message.
                            if (matches.isEmpty()) {
                                emptyView.setText(R.string.competition_empty_matches);
                            }
                            else {
                                emptyView.setVisibility(View.GONE);
                                adminRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            // With a non-200 status, the FAB menu visibility is left unchanged
                            // here.
                            showGroupsNotReadyMessage();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The link string must appear inside the message, or indexOf returns -1 and setSpan rejects
     * the range. Example: a link found at index 22 with length 13 is spanned from 22 to 35,
     * exclusive at both ends. Tapping it opens the groups activity with the competition.
     */
    private void showGroupsNotReadyMessage() {
        String groupsNoReadyStr = getString(R.string.competition_groups_no_ready);
        String linkStr = getString(R.string.competition_groups_no_ready_link);
        SpannableString spannableString = new SpannableString(groupsNoReadyStr);
        int startIndexOfLink = groupsNoReadyStr.indexOf(linkStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(parentActivity, CompetitionGroupsActivity.class);
                intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
                parentActivity.startActivity(intent);
            }
        }, startIndexOfLink, startIndexOfLink + linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parentActivity, R.color.colorPrimary)),
                startIndexOfLink, startIndexOfLink + linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(spannableString);
        emptyView.setClickable(true);
        // A ClickableSpan only receives taps with LinkMovementMethod set. The transparent
        // highlight stops a colored box from showing on press.
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        emptyView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        // Collapsing first also drops the dimmed overlay before navigating.
        fabMenu.collapse();

        switch (v.getId()) {
            case R.id.fab_add_match:
                createMatch();
                break;
            case R.id.fab_add_calendar:
                createCalendar();
                break;
            // These ids do nothing, and their buttons are hidden in initFabMenu.
            case R.id.fab_import_matches:
                break;
            case R.id.fab_download_matches:
                break;
        }
    }

    private void createCalendar() {
        // Both create actions are blocked while the competition is not ready, and show an
        // explanation alert instead.
        if (competition.isNotReady()) {
            showNoReadyMessage();
            return;
        }

        Intent intent = new Intent(parentActivity, CompetitionAddCalendar.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
        // Request code 5 is the one onActivityResult matches.
        startActivityForResult(intent, 5);
    }

    private void createMatch() {
        if (competition.isNotReady()) {
            showNoReadyMessage();
            return;
        }

        FragmentManager fragmentManager = parentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        BaseCreateMatchFragment fragment = CompetitionNewMatchFragment.newInstance(competition);
        // The listener lets the new fragment pop itself and make this list reload.
        fragment.setNewMatchListener(newMatchListener);

        // Added over the whole activity content instead of replacing this fragment, so this
        // fragment stays underneath.
        transaction.add(android.R.id.content, fragment, CompetitionNewMatchFragment.TAG);

        transaction.setCustomAnimations(R.anim.push_from_left_in,
                R.anim.push_to_right_out,
                R.anim.push_from_right_in,
                R.anim.push_to_left_out);

        // The back-stack entry is what the listener's popBackStack and the back button remove.
        transaction.addToBackStack(CompetitionNewMatchFragment.TAG);

        transaction.commit();
    }

    private void showNoReadyMessage() {
        String message = getString(R.string.competition_inactive_explanation);
        parentActivity.showCustomAlert(R.string.warning,  message);
    }

    /**
     * Shows the progress overlay and sends the selected ids merged into the authentication map. On
     * status 200 it prunes the local list and ends action mode; any other status only hides the
     * progress and keeps the selection.
     */
    private void deleteMatches() {
        progressBarContainer.setVisibility(View.VISIBLE);

        AuthenticationObject authenticationObject =  api.getAuthentication();
        authenticationObject.setId(competition.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("id_matches", selectedMatches);

        Flowable<Status> call = apiService.deleteCompetitionMatches(authenticationObject.getAuthenticationMap(map));

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBarContainer.setVisibility(View.GONE);
                        if (isAdded()) {
                            Utils.showSnackBarFeedback(CompetitionMatchesFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onNext(Status response) {
                        if (response.status == 200) {
                            // Example: with matches 1, 2 and 3 and selection [2], matchesLeft
                            // becomes [1, 3].
                            ArrayList<Match> matchesLeft = new ArrayList<>();

                            for (Match match: matches) {
                                if (!selectedMatches.contains(match.get_id())) {
                                    matchesLeft.add(match);
                                }
                            }

                            matches = matchesLeft;
                            adapter.cleanElements();
                            adapter.updateTimeline(matchesLeft);

                            if (matchesLeft.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.competition_empty_matches);
                            }

                            // This must follow the filtering, because ending the mode clears
                            // selectedMatches.
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                        }

                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only an OK result from the calendar activity. A true match flag reloads the
        // list, and a returned competition replaces the stored copy, which later readiness checks
        // then read.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            if (data.getBooleanExtra("com.obvodor.footballtracker.MATCH", false)) {
                downloadMatches();
            }

            if (data.getParcelableExtra("com.obvodor.footballtracker.COMPETITION") != null) {
                competition = data.getParcelableExtra("com.obvodor.footballtracker.COMPETITION");
            }
        }
    }

    /**
     * Layout whose ids the generated binding looks up.
     */
    @Override
    public int getIdView() {
        return R.layout.admin_competition_matches;
    }
}
