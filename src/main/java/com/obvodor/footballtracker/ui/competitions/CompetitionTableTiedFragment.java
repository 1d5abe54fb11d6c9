/*
 * Lets an administrator reorder tied teams within each group of a competition table and send the
 * chosen order to the server. newInstance packs the competition into the arguments, and onCreate
 * restores it. onViewCreated flattens the tied groups into a single list of header rows and team
 * rows for a drag-enabled adapter. Choosing the done menu item calls breakTie, which posts the
 * adapter's final order. On a 200 status it returns the server's result to the hosting activity
 * and closes it.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.snackbar.Snackbar;
import com.obvodor.footballtracker.adapters.DragHelper;
import com.obvodor.footballtracker.adapters.TiedGroupsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.TableTiedItem;
import com.obvodor.footballtracker.model.TableTiedTeam;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

public class CompetitionTableTiedFragment extends BaseFragment {

    private static final String TAG = CompetitionTableTiedFragment.class.getSimpleName();
    @BindView(R.id.progress_bar_container)
    View progressBarContainer;
    @BindView(R.id.tied_recycler_view)
    RecyclerView recyclerView;
    private Competition competition;
    private TiedGroupsAdapter adapter;

    /**
     * The competition travels as a Parcelable under a fixed key, so the fragment can rebuild it
     * from its arguments after being recreated.
     */
    public static CompetitionTableTiedFragment newInstance(Competition competition) {
        CompetitionTableTiedFragment competitionTableFragment = new CompetitionTableTiedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        competitionTableFragment.setArguments(bundle);
        return competitionTableFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, competition stays null; the view then shows an empty list, and
        // breakTie would have no competition id to send.
        if (getArguments() != null)
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        // Needed so onCreateOptionsMenu is called and the done item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(parentActivity));
        adapter = new TiedGroupsAdapter();
        // DragHelper wraps the adapter, and the ItemTouchHelper built on it is also handed back to
        // the adapter, so the adapter and the touch handling refer to each other.
        DragHelper dragHelper = new DragHelper(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragHelper);
        adapter.setTouchHelper(touchHelper);
        recyclerView.setAdapter(adapter);
        // Attaching after setAdapter means dragging works on the list that setTeamList fills
        // below.
        touchHelper.attachToRecyclerView(recyclerView);
        if (competition != null) {
            // Example: two groups with issues, holding 2 and 3 tied teams, give 7 rows: a header,
            // 2 teams, a header, 3 teams. Groups without issues add nothing.
            ArrayList<TableTiedTeam> finalList = new ArrayList<>();
            for (TableTiedItem tableTiedItem : competition.getTableTied()) {
                if (tableTiedItem.hasIssues()) {
                    try {
                        // The header row is a TableTiedTeam that carries only the localized group
                        // label. If building the label throws, nothing from that group has been
                        // added yet.
                        String group = getString(R.string.group_n, Utils.getFormattedGroup(tableTiedItem.getGroupId(), competition.getGroupFormat()));
                        TableTiedTeam grTeam = new TableTiedTeam();
                        grTeam.setGroup(group);
                        finalList.add(grTeam);
                        for (TableTiedTeam tableTiedTeam : tableTiedItem.getTieTeams()) {
                            // Each team is stamped with its group id, so the reordered rows still
                            // record which group they belong to.
                            tableTiedTeam.setIdGroup(tableTiedItem.getGroupId());
                            finalList.add(tableTiedTeam);
                        }
                    } catch (Exception e) {
                        String message = "Error" + tableTiedItem.getGroupId();
                    }
                }
            }
            // The adapter receives the complete list in one call, once all groups have been
            // processed.
            adapter.setTeamList(finalList);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ok_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the done item is consumed here. Any other item returns false and is left to other
        // handlers.
        if (item.getItemId() == R.id.done) {
            breakTie();
            return true;
        }
        return false;
    }

    /**
     * Shows the progress overlay until the request answers, then builds an authenticated request
     * whose id is the competition's id.
     */
    private void breakTie() {
        progressBarContainer.setVisibility(View.VISIBLE);
        Map<String, Object> data = new HashMap<>();
        // Whatever order the adapter reports after the user's drags is sent under the key
        // "tielist".
        data.put("tielist", adapter.getFinalPosition());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        // The request runs on a new thread, while results are delivered on the main thread because
        // the callbacks touch views and the activity.
        apiService.breakTableTie(authenticationObject.getAuthenticationMap(data)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so every emitted Status reaches onNext.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Throwable cause = e.getCause();
                        // On any failure the user gets a generic error snackbar and the overlay is
                        // hidden, so the list can be edited and submitted again.
                        Snackbar.make(getView(), R.string.error_generic, Snackbar.LENGTH_LONG).show();
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Status status) {
                        // The overlay is hidden before the status check. A status other than 200
                        // leaves the screen open with no further message.
                        progressBarContainer.setVisibility(View.GONE);
                        if (status.status == 200) {
                            // The server's result is put on the activity's own starting intent,
                            // which then goes back to the caller as RESULT_OK before the activity
                            // finishes.
                            Intent returnIntent = parentActivity.getIntent();
                            returnIntent.putExtra("result", status.result);
                            parentActivity.setResult(Activity.RESULT_OK, returnIntent);
                            parentActivity.finish();
                        }
                    }
                });
    }

    @Override
    public int getIdView() {
        return R.layout.competition_tied_fragment;
    }
}
