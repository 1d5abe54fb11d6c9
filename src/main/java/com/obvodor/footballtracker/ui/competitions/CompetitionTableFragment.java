/*
 * Shows a competition's standings as one row per group table, fetched in one request and rebuilt
 * into per-table Competition items for CompetitionViewAdapter. The base ElementTabFragment
 * supplies the recycler, adapter, placeholder views and toolbar. This class first fills the
 * placeholder with a blinking loading text, then loadData swaps in the rows or an empty or error
 * message. When groups have unresolved ties, a clickable notice opens
 * CompetitionTableTiedActivity, and a successful result posts an event on the application bus and
 * finishes the host activity. An optional CompetitionFabListener hides its button while the list
 * scrolls and shows it when the list settles.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.CompetitionViewAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Table;
import com.obvodor.footballtracker.model.TableTiedItem;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

public class CompetitionTableFragment extends ElementTabFragment implements View.OnClickListener {

    /**
     * The fragment-level competition read from the arguments; loadData copies the fetched tie data
     * onto it so the tie activity receives the latest state.
     */
    private Competition competition;

    @BindView(R.id.table_issues)
    TextView tableIssues;
    @BindView(R.id.banner_news)
    View bannerNews;

    /**
     * Optional; it must be set before initFields runs for the scroll listener to be attached.
     */
    private CompetitionFragment.CompetitionFabListener competitionFabListener;

    /**
     * Uses the same argument layout as the summary fragment: the parcelable plus the id and photo
     * URL under fixed keys.
     */
    public static CompetitionTableFragment newInstance(Competition competition) {

        CompetitionTableFragment fragment = new CompetitionTableFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.TEAM", competition);
        args.putLong("com.obvodor.footballtracker.ID_TEAM", competition.get_id());
        args.putString("com.obvodor.footballtracker.PHOTO_URL", competition.getPhotoUrl());
        fragment.setArguments(args);
        return fragment;
    }

    void addCompetitionFabListener(CompetitionFragment.CompetitionFabListener competitionFabListener) {
        this.competitionFabListener = competitionFabListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before the superclass call, so overrides such as getAdapter already see it if the
        // superclass invokes them there.
        competition = getArguments().getParcelable("com.obvodor.footballtracker.TEAM");
        super.onViewCreated(view, savedInstanceState);
        // Starts in the loading state: the empty container is shown without its picture, and the
        // placeholder text blinks until loadData clears the animation.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);
    }

    @Override
    protected void initFields() {
        super.initFields();
        Bundle args = getArguments();
        // Defaults to false when the key is absent, which is the case for arguments built by
        // newInstance alone.
        boolean isAdminMode = args.getBoolean("com.obvodor.footballtracker.ADMIN", false);
        if (isAdminMode) {
            toolbar.setVisibility(View.GONE);
        }
        if (competitionFabListener != null) {
            elementRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Any vertical movement, up or down, hides the FAB; purely horizontal
                    // scrolling leaves it alone.
                    if (dy > 0 || dy < 0) {
                        competitionFabListener.hideFabButton();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Returning to idle shows the FAB again, so it reappears after each drag or
                    // fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        competitionFabListener.showFabButton();
                    }

                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Shown at once so the FAB is visible before the first scroll.
            competitionFabListener.showFabButton();
        }

    }

    @Override
    public BaseViewAdapter getAdapter() {
        // Rows are built with the fragment's competition, so it must be set before this is called.
        return new CompetitionViewAdapter(parentActivity, competition);
    }

    @Override
    public int getIdView() {
        return R.layout.team_tab_fragment;
    }

    @Override
    public void loadData(int page) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        // idElement is inherited from the superclass; the shared authentication object carries it
        // as the request body.
        authenticationObject.setId(idElement);
        apiService.getCompetitionTournament(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Competition>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests unbounded demand, so the response is delivered without any
                        // further request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error replaces the loading text and stops its blinking.
                        textPlaceholder.setText(R.string.error_generic);
                        textPlaceholder.clearAnimation();
                    }

                    @Override
                    public void onNext(final Competition competitionTournament) {

                        // Skips the update if the fragment was detached while the request was in
                        // flight.
                        if (!isAdded()) {
                            return;
                        }

                        ArrayList<Competition> elementItems = new ArrayList<>();


                        // Copied onto the fragment's competition so that onClick passes current
                        // tie data to the tie activity.
                        competition.setTableTied(competitionTournament.getTableTied());

                        if (competitionTournament.getTable() != null) {

                            // The club table (group -1) is not counted as a group
                            int cptGroups = competitionTournament.getTable().size();
                            // Only the first club table is discounted. For example, tables for
                            // groups -1, 1 and 2 give cptGroups 2, so groups 1 and 2 are labelled;
                            // tables for -1 and 1 give 1, so the single group gets no label.
                            for (Table table : competitionTournament.getTable()) {
                                if (table.getGroupName() == -1) {
                                    cptGroups--;
                                    break;
                                }
                            }

                            for (Table table : competitionTournament.getTable()) {
                                // This local variable shadows the field, which is why the group
                                // name is formatted through
                                // CompetitionTableFragment.this.competition.
                                Competition competition = new Competition();
                                competition.set_id(competitionTournament.get_id());
                                competition.setIdSport(competitionTournament.getIdSport());
                                competition.setTypeTournament(competitionTournament.getTypeTournament());
                                // The club table always gets a label; a numbered group gets one
                                // only when more than one real group exists, and otherwise its
                                // group stays unset.
                                if (table.getGroupName() == -1) {
                                    competition.setGroup(getString(R.string.group_club));
                                } else if (cptGroups > 1) {
                                    competition.setGroup(getString(R.string.group_n, CompetitionTableFragment.this.competition.getFormattedGroup(table.getGroupName())));
                                }
                                competition.setName(competitionTournament.getName());
                                competition.setIdCompetition(competitionTournament.getIdCompetition());
                                competition.setTempTable(table);
                                competition.setTableTied(competitionTournament.getTableTied());
                                elementItems.add(competition);
                            }

                            // The notice is hidden first and shown again only if at least one tied
                            // item has issues.
                            tableIssues.setVisibility(View.GONE);
                            // Tie checks run only when there is more than one table.
                            if (competitionTournament.getTable().size() > 1 && competitionTournament.hasTableIssues()) {

                                StringBuilder tiedTeams = new StringBuilder();

                                for (TableTiedItem tiedItem : competitionTournament.getTableTied()) {
                                    if (tiedItem.hasIssues()) {
                                        if (tiedTeams.length() != 0) {
                                            tiedTeams.append(", ");
                                        }
                                        // Ids up to the competition's group count are named as
                                        // groups, and a higher id is reported with the runners
                                        // string. With two groups and issues on ids 1 and 3, the
                                        // text lists group 1's formatted name, then the runners
                                        // label, separated by a comma.
                                        String groupName = tiedItem.getGroupId() <= competitionTournament.getGroups() ?
                                                competitionTournament.getFormattedGroup(tiedItem.getGroupId()) : getString(R.string.runners);
                                        tiedTeams.append(groupName);
                                    }
                                }

                                if (tiedTeams.length() > 0) {
                                    tableIssues.setVisibility(View.VISIBLE);
                                    tableIssues.setText(getString(R.string.tied_groups_explanation, tiedTeams.toString()));
                                    // Tapping the notice goes through onClick, which opens the tie
                                    // screen.
                                    tableIssues.setOnClickListener(CompetitionTableFragment.this::onClick);
                                }
                            }

                            // With an empty list, the placeholder stays visible and shows the
                            // empty-table text.
                            if (elementItems.isEmpty()) {
                                textPlaceholder.setText(R.string.table_empty);
                            } else {
                                emptyContainer.setVisibility(View.GONE);
                                adapter.updateTimeline(elementItems);
                            }
                            // Uses the fragment's competition for the sport id, since the loop's
                            // local variable is out of scope here.
                            adapter.setIdSport((int) competition.getIdSport());
                        }


                        // Also reached when the response has no table; in that case the loading
                        // text stays but stops blinking.
                        textPlaceholder.clearAnimation();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parentActivity, CompetitionTableTiedActivity.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
        // Request code 1001 is matched again in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved tie order posts the event and closes the host activity.
        if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK) {
            FootballTrackerApplication.getBus().post(new OpenMatchAdminSectionEvent(16));
            parentActivity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds all rows so they redraw under the new configuration.
        adapter.notifyDataSetChanged();
    }
}
