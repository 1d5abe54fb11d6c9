/*
 * Fetches the matchday data for one competition and lists only the competitions marked as part of
 * a circuit in a vertical list. onCreate builds the API service and reads the competition and
 * admin flag from the arguments. onViewCreated then runs initFields, which shows a blinking
 * loading state, sets up the adapter and starts loadMatchdays. The response either fills the
 * adapter and hides the empty container, or leaves the container showing an empty or error text. A
 * host may register a fab listener, and registering it hides the fab at once.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.TeamViewAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.listeners.CompetitionsEventListener;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.CompetitionTournaments;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

public class CompetitionMatchdaysTabFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView teamRecyclerView;
    @BindView(R.id.empty_container)
    View emptyContainer;
    @BindView(R.id.empty_picture)
    ImageView emptyPicture;
    @BindView(R.id.text_placeholder)
    TextView emptyTextView;
    @BindView(R.id.toolbar_no_actionbar)
    Toolbar toolbar;

    private ApiInterface apiService;
    private CompetitionsEventListener onItemListener;
    private TeamViewAdapter adapter;
    private Competition competition;
    private CompetitionFragment.CompetitionFabListener competitionFabListener;
    /**
     * Filled from the arguments in onCreate; false when no arguments are present.
     */
    private boolean isAdmin;

    public static CompetitionMatchdaysTabFragment newInstance(Competition competition, boolean isAdmin) {
        CompetitionMatchdaysTabFragment fragment = new CompetitionMatchdaysTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        bundle.putBoolean("com.obvodor.footballtracker.ADMIN", isAdmin);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registering the listener hides the fab immediately, so this tab never shows it while the
     * listener is attached.
     */
    void addCompetitionFabListener(CompetitionFragment.CompetitionFabListener fabListener) {
        this.competitionFabListener = fabListener;
        fabListener.hideFabButton();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and reused by loadMatchdays.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // Without arguments, competition stays null and isAdmin stays false. initFields and
        // loadMatchdays both read competition's id.
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
            isAdmin = getArguments().getBoolean("com.obvodor.footballtracker.ADMIN", false);
        }
    }

    @Override
    public int getIdView() {
        return R.layout.competition_matchdays;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initFields runs after the base setup for the view.
        super.onViewCreated(view, savedInstanceState);
        initFields();
    }

    private void initFields() {
        // Admins get no toolbar here, the opposite of the knockout fragment.
        if (isAdmin)
            toolbar.setVisibility(View.GONE);

        emptyContainer.setVisibility(View.VISIBLE);
        // The blink is started on the whole container, and both callbacks clear the animation on
        // that same container. The two calls must target the same view, or the blink keeps
        // running.
        Utils.blinkView(emptyContainer);
        emptyPicture.setVisibility(View.GONE);
        emptyTextView.setText(R.string.loading_competition);
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);
        // Spacing in pixels from a dimension resource, used by the item decoration below.
        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        adapter = new TeamViewAdapter(parentActivity, null, competition.get_id(), false);
        adapter.setItemInterface(onItemListener);

        // Decorations accumulate on a RecyclerView, but each new view gets a new RecyclerView, so
        // only one is added per view.
        teamRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        teamRecyclerView.setLayoutManager(layoutManager);
        teamRecyclerView.setAdapter(adapter);
        loadMatchdays();
    }

    private void loadMatchdays() {
        // The competition id is set on the authentication object, which itself serves as the
        // request body.
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.get_id());
        apiService.getCompetitionMatchdays(authentication).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CompetitionTournaments>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded request: the single response is delivered without waiting for
                        // demand.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A late response after the fragment was removed must not touch its views.
                        if (!isAdded())
                            return;

                        emptyContainer.clearAnimation();
                        emptyTextView.setText(R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(CompetitionTournaments competitions) {
                        if (!isAdded())
                            return;

                        emptyContainer.clearAnimation();
                        // The adapter is told loading finished before filtering, so this happens
                        // even when nothing passes the filter.
                        adapter.onLoadingFinished();
                        //only display competitions which are part of a circuit
                        ArrayList<Competition> matchdaysCircuit = new ArrayList<>();
                        // Keeps only circuit members: for example, three competitions where only
                        // the second has isPartOfCircuit true leaves a list of one.
                        for (Competition c : competitions.getCompetitions()) {
                            if (c.isPartOfCircuit())
                                matchdaysCircuit.add(c);
                        }
                        // If nothing passes the filter, the container stays visible with the
                        // competitions_empty text and the adapter is not refreshed.
                        if (matchdaysCircuit.isEmpty())
                            emptyTextView.setText(R.string.competitions_empty);
                        else {
                            emptyContainer.setVisibility(View.GONE);
                            adapter.refreshTimeline(matchdaysCircuit);
                        }
                    }
                });
    }
}
