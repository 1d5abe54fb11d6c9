/*
 * Shows a player's match statistics, filterable by team. onViewCreated fills the team spinner from
 * a local teams cursor, gives the second spinner a single placeholder entry, and asks for
 * unfiltered stats; choosing a team asks again with that team's id. Each request goes to the
 * player-profile endpoint on a background thread, and the reply is written into the stat text
 * views on the main thread by setPlayerStats. A failed request leaves the shown numbers as they
 * were.
 */
package com.obvodor.footballtracker.ui.player;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Statistic;
import com.obvodor.footballtracker.ui.BaseFragment;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class StatsFragment extends BaseFragment{

    public static final String TAG = StatsFragment.class.getSimpleName();

    @BindView(R.id.my_stats_spinner)
    AppCompatSpinner myStatsSpinner;
    @BindView(R.id.other_stats_spinner)
    AppCompatSpinner otherSpinner;

    @BindView(R.id.my_goals_text_view)
    TextView myGoals;
    @BindView(R.id.my_apps_text_view)
    TextView myApps;
    @BindView(R.id.my_assists_text_view)
    TextView myAssists;
    @BindView(R.id.my_yellows_text_view)
    TextView myYellows;
    @BindView(R.id.my_reds_text_view)
    TextView myReds;
    @BindView(R.id.my_injuries_text_view)
    TextView myInjuries;
    @BindView(R.id.my_wins_text_view)
    TextView myWins;
    @BindView(R.id.my_draws_text_view)
    TextView myDraws;
    @BindView(R.id.my_losses_text_view)
    TextView myLosses;
    @BindView(R.id.my_ranking_text_view)
    TextView myRanking;

    @BindView(R.id.ranking_text_view)
    TextView rankingTitle;

    /**
     * Builds the fragment with the player stored as a Parcelable argument under the same key the
     * profile activity reads.
     */
    public static StatsFragment newInstance(Player friend) {

        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.PLAYER", friend);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The teams cursor from the local data helper becomes the first spinner's contents.
        final Cursor cursor = dataHelper.getFilterCursor("teams");
        parentActivity.fillSmallSpinner(myStatsSpinner, cursor);
        myStatsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected row's id, l, is passed on as the team filter for a fresh request.
                downloadPlayer(l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The second spinner gets exactly one entry, the shortly string.
        parentActivity.fillSpinnerWithStringArray(otherSpinner, new String[]{getString(R.string.shortly)});
        // The first request is sent with id 0, which downloadPlayer treats as no team filter.
        downloadPlayer(0);

    }

    private void downloadPlayer(long id){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The shared authentication object is stamped with the id held in preferences before its
        // map is built from the request data.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(preferences.getId());

        HashMap<String, Object> data = new HashMap<>();
        data.put("id_friend", preferences.getId());
        // Only a positive id adds id_team; 0, as sent on first load, requests the profile without
        // a team filter.
        if (id>0) {
            data.put("id_team", id);
        }
        Flowable<Player> call = apiService.getPlayerProfile(authenticationObject.getAuthenticationMap(data));
        // The request runs on a new thread and its results are delivered on the main thread, where
        // the text views may be updated.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Player>() {
                    @Override public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE lets the source emit every item without
                        // further demand signals.
                        s.request(Long.MAX_VALUE);
                    }
                    @Override public void onError(Throwable t) {
                        // Errors are ignored; the stats keep their previous values.
                    }
                    @Override public void onNext(Player playerObject) {
                        setPlayerStats(playerObject);
                    }
                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * Each count is written as its decimal string into the matching view, so 12 goals shows as
     * "12".
     */
    private void setPlayerStats(Player playerObject) {
        Statistic statistic = playerObject.getStats();
        myGoals.setText(String.valueOf(statistic.getGoalsScored()));
        myApps.setText(String.valueOf(statistic.getMatchesPlayed()));
        myAssists.setText(String.valueOf(statistic.getAssists()));
         myInjuries.setText(String.valueOf(statistic.getInjured()));
         myYellows.setText(String.valueOf(statistic.getYellowCard()));
         myReds.setText(String.valueOf(statistic.getRedCard()));
         myWins.setText(String.valueOf(statistic.getWins()));
         myDraws.setText(String.valueOf(statistic.getDraws()));
         myLosses.setText(String.valueOf(statistic.getDefeats()));
        // The int cast drops any fractional part of the ranking, so 4.8 shows as 4.
        myRanking.setText(String.valueOf((int)playerObject.getRanking()));
    }

    @Override
    public int getIdView() {
        return R.layout.my_stats;
    }
}
