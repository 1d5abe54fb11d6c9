/*
 * Lists the competitions in which this team has a row in a standings table. loadData sends the
 * team id and page number and then flattens the response. For each competition that has tables,
 * each table and each row whose team id equals idElement, it builds a separate Competition copy
 * that holds that one table as its temp table. The result goes to onDataLoaded, and an empty
 * result shows no_elements. No scroll listener is attached here, so only the page requested by
 * initFields is loaded.
 */
package com.obvodor.footballtracker.ui.teams;

import android.content.res.Configuration;
import android.os.Bundle;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.CompetitionTournaments;
import com.obvodor.footballtracker.model.Table;
import com.obvodor.footballtracker.model.TableItem;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ElementSeasonFragment extends ElementTabFragment {
    public static ElementSeasonFragment newInstance(String photoUrl, long idTeam) {
        ElementSeasonFragment fragment = new ElementSeasonFragment();
        Bundle args = new Bundle();
        args.putLong("com.obvodor.footballtracker.ID_TEAM", idTeam);
        // readBundle puts this URL into photoUrl, which the base getAdapter passes to
        // TeamViewAdapter.
        args.putString("com.obvodor.footballtracker.PHOTO_URL", photoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadData(int page) {
        showLoading();
        ApiInterface apiService = (ApiInterface) ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = this.api.getAuthentication();
        authentication.setId(this.idElement);
        HashMap<String, Object> params = new HashMap();
        // The map is passed through getAuthenticationMap to build the request, so both the id and
        // the page must be in it.
        params.put("id_team", this.idElement);
        params.put("page_number", page);
        apiService.getTeamSeasons(authentication.getAuthenticationMap(params)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<CompetitionTournaments>() {
            public void onSubscribe(Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            public void onError(Throwable e) {
                if (ElementSeasonFragment.this.isAdded()) {
                    ElementSeasonFragment.this.hideLoading(ElementSeasonFragment.this.getString(R.string.error_generic));
                }
            }

            public void onComplete() {
            }

            public void onNext(CompetitionTournaments t) {
                if (ElementSeasonFragment.this.isAdded()) {
                    ArrayList<Competition> result = new ArrayList();
                    for (Competition c : t.getCompetitions()) {
                        // Competitions without tables are skipped instead of failing on iteration.
                        if (c.getTable() != null) {
                            for (Table table : c.getTable()) {
                                for (TableItem tableItem : table.getItems()) {
                                    // One entry is made for each matching row. A team that appears
                                    // in two group tables of the same competition therefore yields
                                    // two entries, each with its own table.
                                    if (tableItem.getIdTeam() == ElementSeasonFragment.this.idElement) {
                                        // A fresh copy is needed because each entry carries its
                                        // own temp table and group label. Reusing c would let a
                                        // later matching table overwrite the earlier one.
                                        Competition competition = new Competition();
                                        competition.set_id(c.get_id());
                                        competition.setIdSport(c.getIdSport());
                                        competition.setShowRankings(c.getShowRankings());
                                        competition.setShowAssists(c.getShowAssists());
                                        competition.setShowScorers(c.getShowScorers());
                                        competition.setShowFairplay(c.getShowFairplay());
                                        competition.setShowKeepers(c.getShowKeepers());
                                        competition.setShowMvps(c.getShowMvps());
                                        competition.setEventName(c.getEventName());
                                        competition.setTypeTournament(c.getTypeTournament());
                                        competition.setIdCompetition(c.getIdCompetition());
                                        competition.setReady(c.getReady());
                                        competition.setPublished(c.isPublished());
                                        // The group label is set only when the competition has
                                        // more than one table. With 2 tables each entry gets
                                        // group_n filled with the formatted group name; with 1
                                        // table the group stays unset.
                                        if (c.getTable().size() > 1) {
                                            competition.setGroup(ElementSeasonFragment.this.getString(R.string.group_n, new Object[]{c.getFormattedGroup(table.getGroupName())}));
                                        }
                                        competition.setName(c.getName());
                                        competition.setTempTable(table);
                                        result.add(competition);
                                    }
                                }
                            }
                        }
                    }
                    // Unlike the club and timeline tabs, this checks only the response, not what
                    // the adapter already holds.
                    ElementSeasonFragment.this.hideLoading(result.isEmpty() ? ElementSeasonFragment.this.getString(R.string.no_elements) : null);
                    ElementSeasonFragment.this.onDataLoaded(result);
                }
            }
        });
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row when the configuration changes while the fragment is kept, for example
        // on rotation.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Empty so that an empty season list keeps the no_elements placeholder from hideLoading
     * instead of the base adapter error.
     */
    protected void onListEmpty() {
    }
}
