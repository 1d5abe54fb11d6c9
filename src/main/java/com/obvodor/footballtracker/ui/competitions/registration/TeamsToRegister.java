/*
 * Lists teams for the competition whose id arrives in the launching intent, and enrols the tapped
 * team in that competition. onCreate sets up the list, the empty view and the add button, then
 * loadTeams fetches the teams off the main thread and hands them to the adapter on the main
 * thread. A tap on a row calls enrollTeamInCompetition, which on a 200 status hands the server's
 * result back to the caller through setResult and closes the screen. Both requests add their
 * Subscription to one shared list that onDestroy cancels, and any activity result triggers a fresh
 * loadTeams.
 */
package com.obvodor.footballtracker.ui.competitions.registration;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.TeamsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Subscription;

public class TeamsToRegister extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.fab_add_team)
    FloatingActionButton addTeam;
    @BindView(R.id.team_grid_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.progress_bar_container)
    View progressBarContainer;
    @BindView(R.id.team_registration_root_view)
    View rootView;

    /**
     * Competition id sent as the authentication object's id in both requests; it is -1 when the
     * launching intent lacks the extra.
     */
    private long idCompetition;
    private TeamsArrayAdapter adapter;
    /**
     * Holds the subscription of every request this activity starts, one entry per call, so
     * onDestroy can cancel any that are still running.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idCompetition = getIntent().getLongExtra("com.obvodor.footballtracker.ID_COMPETITION", -1);

        // Anonymous adapter subclass whose only change is to attach a click handler to each row as
        // it is bound.
        adapter = new TeamsArrayAdapter(this, null, null, false) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A tap on one of the user's teams enrols it in the competition.
                holder.itemView.setOnClickListener(view -> enrollTeamInCompetition(getItem(position).get_id()));
            }
        };
        // A vertical grid with one column lays rows out as a plain list.
        GridLayoutManager columnLayout = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(columnLayout);
        recyclerView.setAdapter(adapter);
        // Runs before any data arrives, so the empty view shows unless the new adapter already
        // reports items; loadTeams checks again once its response lands.
        setEmptyView();

        loadTeams();

        initFabButton();
    }

    private void initFabButton() {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_action_add_dark);
        // SRC_ATOP paints the colour only where the icon has pixels, so the icon's shape keeps its
        // outline but takes the button text colour.
        icon.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.button_main_color_text), PorterDuff.Mode.SRC_ATOP);
        addTeam.setImageDrawable(icon);
        addTeam.show();
        addTeam.setOnClickListener(this);
    }

    /**
     * The empty view is shown when the adapter is null or holds no items, for example 0 teams
     * gives VISIBLE and 3 teams gives GONE; the list itself is never hidden.
     */
    private void setEmptyView() {
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void enrollTeamInCompetition(long id_team) {
        // The progress overlay stays up until onNext or onError hides it.
        progressBarContainer.setVisibility(View.VISIBLE);
        HashMap<String, Object> values = new HashMap<>();
        // The team id is passed to getAuthenticationMap together with the authentication object,
        // whose id was set to the competition.
        values.put("id_team", id_team);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idCompetition);
        Flowable<Status> call = apiService.enrollTeam(authenticationObject.getAuthenticationMap(values));

        // The request runs on a new thread, and results come back on the main thread because every
        // callback below changes views.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscriptions.add(s);
                        // Asks for unlimited items, so the source is never held back by demand.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        progressBarContainer.setVisibility(View.GONE);
                        // Only status 200 counts as success; any other status hides the progress
                        // overlay, shows nothing and leaves the screen open.
                        if (status.status == 200) {
                            Snackbar.make(rootView, R.string.enrolled_team, Snackbar.LENGTH_LONG).show();
                            // The launching intent is reused as the result, so the caller gets
                            // back its own extras, including the competition id, plus "result".
                            Intent intent = getIntent();
                            intent.putExtra("result", status.result);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Snackbar.make(rootView, R.string.error_generic, Snackbar.LENGTH_LONG).show();
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the teams for idCompetition and refreshes the adapter; called from onCreate and
     * after every activity result.
     */
    public void loadTeams() {
        progressBarContainer.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idCompetition);
        Flowable<TeamList> call = apiService.getAdminTeams(authenticationObject);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscriptions.add(s);
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(TeamList teamList) {
                        progressBarContainer.setVisibility(View.GONE);
                        if (teamList.status == 200) {
                            // On a status other than 200 the adapter keeps whatever it showed
                            // before.
                            adapter.refreshTimeline(teamList.getTeams());
                        }
                        // The empty view is checked again whatever the status was, so it always
                        // matches the adapter's current count.
                        setEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the list and the empty view as they were.
                        Snackbar.make(rootView, R.string.error_generic, Snackbar.LENGTH_LONG).show();
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Every stored subscription is cancelled, finished ones too; under Reactive Streams rules,
        // cancelling a finished one does nothing.
        for (Subscription s : subscriptions) {
            s.cancel();
        }
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.team_registration;
    }

    @Override
    public void onClick(View v) {
        // The add button is the only view that registers this listener here, so every click starts
        // a new team.
        startNewTeam();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refetched whatever the request code or result code, even when the started
        // activity was cancelled.
        loadTeams();
    }
}
