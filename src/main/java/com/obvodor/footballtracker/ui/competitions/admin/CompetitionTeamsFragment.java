/*
 * Lists the teams of one competition for an admin and lets them add a team, load sample teams
 * through a dialog, or delete teams picked by long-press. The competition arrives as a parcelable
 * argument set by newInstance. onViewCreated starts downloadTeams and wires the RecyclerView
 * adapter and the floating action menu. Long-presses from the adapter reach the fragment through
 * OnCompetizeClickManager, which builds selectedTeams and opens an action mode whose menu sends
 * them to deleteTeams. The list is fetched again when the new-team screen returns RESULT_OK or the
 * sample dialog reports success through OnTeamListUpdated, and both request subscriptions are
 * cancelled in onDestroyView.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.obvodor.footballtracker.adapters.CompetitionTeamsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.dialogs.SampleTeamsDialogFragment;
import com.obvodor.footballtracker.ui.teams.NewTeamCompatActivity;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * Teams' fragment submenu of admin's menu
 * Used to admin participants in a competition
 *
 */

public class CompetitionTeamsFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Views bound from the layout by CompetitionTeamsFragment_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.admin_teams_competition_recycler_view) RecyclerView adminRecyclerView;
    @BindView(R.id.frame_layout) View fabContainer;
    @BindView(R.id.fab_menu) FloatingActionsMenu fabMenu;
    @BindView(R.id.fab_add_team) FloatingActionButton fabAddTeam;
    @BindView(R.id.fab_sample_teams) FloatingActionButton fabSampleTeams;
    @BindView(R.id.fab_import_teams) FloatingActionButton fabImportTeams;
    @BindView(R.id.progress_bar_container) View progressBarContainer;
    @BindView(R.id.empty_view) TextView emptyView;

    /**
     * Non-null only while the contextual selection bar is shown; onDestroyActionMode resets it so
     * the next long-press starts a new one.
     */
    private ActionMode actionMode;
    private CompetitionTeamsArrayAdapter adapter;
    private ApiInterface apiService;

    /**
     * The list the adapter shows, replaced as a whole by each download and by each successful
     * delete.
     */
    private ArrayList<Team> teams = new ArrayList<>();
    /**
     * Ids of long-pressed teams, each held at most once because a second press removes it; the
     * whole list is sent as id_teams by deleteTeams.
     */
    private ArrayList<Long> selectedTeams = new ArrayList<>();
    private Competition competition;
    /**
     * Kept so onDestroyView can cancel requests still in flight; downloadSubscription is also
     * cancelled when a newer download subscribes.
     */
    private Subscription downloadSubscription;
    private Subscription deleteSubscription;

    /*
        onCompetizeClickManager.
        To handle item clicks (used as bridge between fragment and corresponding adapter)
     */
    private OnCompetizeClickManager onCompetizeClickManager = new OnCompetizeClickManager() {
        @Override
        public void onLongClick(long idProfile) {
            // The mode starts on the first long-press, before the toggle, so the count switch
            // below always has a mode to finish or retitle.
            if(actionMode == null) actionMode = toolbar.startActionMode(actionModeCallback);
                // Toggles the id; remove receives the boxed long as an object, so it drops the
                // matching value rather than an index.
                if (selectedTeams.contains(idProfile)) {
                    selectedTeams.remove(idProfile);
                } else {
                    selectedTeams.add(idProfile);
                }
            adapter.updateSelectedTeams(selectedTeams);
            int selectedChatsCount = selectedTeams.size();
            // Example: one selected team shows the singular string with "1", a second switches to
            // the plural string with "2", and deselecting the last finishes the mode, whose
            // destroy callback clears the selection.
            switch (selectedChatsCount) {
                case 0:
                    actionMode.finish();
                    break;
                case 1:
                    actionMode.setTitle(getString(R.string.num_element_selected, String.valueOf(selectedChatsCount)));
                    break;
                default:
                    actionMode.setTitle(getString(R.string.num_elements_selected, String.valueOf(selectedChatsCount)));
                    break;
            }
        }
    };

    /*
        onTeamListUpdated.
        To update list of admin participants in competition
        Listeners for the sample teams dialog
     */
    private OnTeamListUpdated onTeamListUpdated = new OnTeamListUpdated() {
        @Override
        public void onWaitingResult() {
            // Shows the overlay while the sample dialog's request is pending.
            progressBarContainer.setVisibility(View.VISIBLE);
        }
        @Override
        public void onTeamListUpdated() {
            // The dialog may answer after this fragment is detached, when touching views or
            // calling getString would fail, so the callback returns early.
            if (!isAdded()) {
                return;
            }
            progressBarContainer.setVisibility(View.GONE);
            // Reloads from the server rather than merging, so the list shows whatever the dialog
            // added.
            downloadTeams();
        }
        @Override
        public void onErrorReceived(String error) {
            if (!isAdded()) {
                return;
            }
            progressBarContainer.setVisibility(View.GONE);
            // The error text passed in is not shown; a generic message is used instead.
            Utils.showSnackBarFeedback(CompetitionTeamsFragment.this, getString(R.string.error_generic));
        }
    };

    /**
     * interface OnTeamListUpdated.
     * To update list of player admin participants (Listeners)
     */
    public interface OnTeamListUpdated{
        void onWaitingResult();
        void onTeamListUpdated();
        void onErrorReceived(String error);
    }

    @Override
    public int getIdView() {
        return R.layout.admin_competition_teams;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // Without the argument, competition stays null and no download starts.
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        }
        // The download begins before the adapter is created below, but observeOn posts its results
        // to the main thread, which is still busy in this method, so adapter is set by the time
        // they arrive.
        if(competition != null) downloadTeams();

        // Prepare RecyclerView
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        // A grid with a single column, so items stack as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1,
                GridLayoutManager.VERTICAL, false);
        // api is inherited from BaseFragment and also supplies the authentication used by both
        // requests.
        adapter = new CompetitionTeamsArrayAdapter(parentActivity, competition, api, onCompetizeClickManager);
        adminRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        adminRecyclerView.setLayoutManager(layoutManager);
        adminRecyclerView.setAdapter(adapter);
        initFabMenu();
    }

    @SuppressLint("RestrictedApi")
    private void initFabMenu(){
        // The container's background acts as a dim scrim, fully transparent while the menu is
        // collapsed and nearly opaque (240 of 255) while it is open.
        fabContainer.getBackground().setAlpha(0);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                fabContainer.getBackground().setAlpha(240);
                // While expanded, any touch on the scrim collapses the menu and is consumed, so
                // taps don't reach the list underneath.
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
        fabAddTeam.setOnClickListener(this);
        fabSampleTeams.setOnClickListener(this);
        fabImportTeams.setOnClickListener(this);
        Utils.initDrawable(fabAddTeam, ContextCompat.getDrawable(parentActivity, R.drawable.ic_action_teams_dark));
        Utils.initDrawable(fabSampleTeams, ContextCompat.getDrawable(parentActivity, R.drawable.ic_action_users));
        // The import button gets this click listener but is hidden, and onClick has no case for
        // it.
        fabImportTeams.setVisibility(View.GONE);
    }

    private void deleteTeams(){
        progressBarContainer.setVisibility(View.VISIBLE);
        AuthenticationObject authObk = api.getAuthentication();
        // Points the authentication at this competition so the request targets it.
        authObk.setId(competition.get_id());
        HashMap<String, Object> params = new HashMap<>();
        // The whole selection goes as id_teams, merged into the authentication map.
        params.put("id_teams", selectedTeams);
        apiService.deleteCompetitionTeams(authObk.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        deleteSubscription = s;
                        s.request(Long.MAX_VALUE);
                    }
                    @Override
                    public void onNext(Status status) {
                        // Only status 200 changes the list; any other status just hides the
                        // progress overlay.
                        if(status.status == 200) {
                            // All is OK
                            ArrayList<Team> auxTeams = new ArrayList<>();
                            // Filters locally instead of downloading again. Example: teams with
                            // ids 1, 2 and 3 and selection [2] leave 1 and 3.
                            for(Team aux: teams){
                                if (!selectedTeams.contains(aux.get_id())) {
                                    auxTeams.add(aux);
                                }
                            }
                            // When nothing remains, the empty message takes the list's place.
                            if (auxTeams.isEmpty()) {
                                adminRecyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.competition_empty_teams);
                            }
                            teams = auxTeams;
                            adapter.refreshTimeline(auxTeams);
                            // Finishing the mode clears selectedTeams through onDestroyActionMode,
                            // so it must come after the filter above.
                            if (actionMode != null)
                                actionMode.finish();
                        } // else do nothing
                        progressBarContainer.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Catch communication error
                        progressBarContainer.setVisibility(View.GONE);
                        Utils.showSnackBarFeedback(CompetitionTeamsFragment.this, getString(R.string.error_generic));
                    }
                    @Override
                    public void onComplete() {
                        // Do nothing
                    }
                });
    }

    private void downloadTeams(){
        // A blinking loading message replaces the list until a response arrives.
        emptyView.setText(R.string.loading);
        emptyView.setVisibility(View.VISIBLE);
        adminRecyclerView.setVisibility(View.GONE);
        Utils.blinkView(emptyView);
        AuthenticationObject authObject = api.getAuthentication();
        authObject.setId(competition.get_id());
        apiService.getTournamentTeams(authObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A new download cancels the previous one so an older response cannot
                        // overwrite newer results.
                        if (downloadSubscription != null) downloadSubscription.cancel();
                        downloadSubscription = s;
                        s.request(Long.MAX_VALUE);
                    }
                    @Override
                    public void onNext(TeamList teamList) {
                        teams = teamList.getTeams();
                        emptyView.clearAnimation();
                        // For an empty list the loading text becomes the empty-competition message
                        // and the list stays hidden.
                        if(teams.isEmpty()) {
                            // When there are no teams in the competition, a message is shown
                            emptyView.setText(R.string.competition_empty_teams);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adminRecyclerView.setVisibility(View.VISIBLE);
                        }
                        adapter.refreshTimeline(teams);
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Catch communication error
                        emptyView.clearAnimation();
                        // On failure the list stays hidden and the message area shows the generic
                        // error.
                        emptyView.setText(R.string.error_generic);
                    }
                    @Override
                    public void onComplete() {
                        // Do nothing
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Collapsing first removes the scrim before another screen or dialog opens.
        fabMenu.collapse();
        switch (v.getId()) {
            case R.id.fab_add_team:
                Intent intent = new Intent(parentActivity, NewTeamCompatActivity.class);
                intent.putExtra("com.obvodor.footballtracker.ID_COMPETITION", competition.get_id());
                // 512 is the request code matched in onActivityResult.
                startActivityForResult(intent, 512);
                break;
            case R.id.fab_sample_teams:
                showSampleTeamsDialog();
                break;
        }
    }

    private void showSampleTeamsDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Create and show the dialog.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        // Removes an open dialog with the tag "dialog"; addToBackStack sits on the same line but
        // runs whether or not one was found.
        if (prev != null) ft.remove(prev); ft.addToBackStack(null);
        SampleTeamsDialogFragment newFragment = SampleTeamsDialogFragment.newInstance(competition);
        // Links the dialog's results to the progress and reload handling above.
        newFragment.setOnTeamsUpdateListener(onTeamListUpdated);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 512: // List of teams is updated when returning from the new team screen
                // Only RESULT_OK triggers a reload; any other result leaves the list as it is.
                if(resultCode == Activity.RESULT_OK) {
                    downloadTeams();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented above and passed to the adapter, which reports the long-pressed team's id.
     */
    public interface OnCompetizeClickManager {
        void onLongClick(long idProfile);
    }

    /*
        actionModeCallback.
        To handle actions and elements selected
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.contextual, menu);
            // Returning true lets the mode start with the inflated contextual menu.
            return true;
        }
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu needs no refresh after creation.
            return false;
        }
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Any item in the contextual menu deletes the current selection; the mode closes
                // only after a successful delete or when the user dismisses it.
                deleteTeams();
            return false;
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the mode ends, by user or by finish, and clearing here keeps
            // selectedTeams and the adapter's highlighting in step.
            actionMode = null;
            selectedTeams.clear();
            adapter.updateSelectedTeams(selectedTeams);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels pending requests so their callbacks don't touch views after this view is gone.
        if (downloadSubscription != null) downloadSubscription.cancel();
        if (deleteSubscription != null) deleteSubscription.cancel();
        super.onDestroyView();
    }

    /**
     * Stores the competition under the key that onViewCreated reads back.
     */
    public static CompetitionTeamsFragment newInstance(Competition competition) {
        CompetitionTeamsFragment f = new CompetitionTeamsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        f.setArguments(args);
        return f;
    }
}
