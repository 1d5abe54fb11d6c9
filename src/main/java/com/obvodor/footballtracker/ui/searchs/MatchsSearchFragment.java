/*
 * Filters matches with three spinners for season, league and team. Each spinner is filled from a
 * cursor that dataHelper supplies and is displayed through the host activity's fillSmallSpinner.
 * All three spinners share one listener. When any selection changes, it asks dataHelper for a
 * match filter built from the current ids of all three and passes that filter to the list
 * fragment's search. The refresh methods are public so each list can be refilled later, and
 * cleanParameters moves every spinner back to its first entry.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class MatchsSearchFragment extends SearchFragment {
    @BindView(R.id.season_spinner) Spinner seasonSpinner;
    @BindView(R.id.league_spinner) Spinner leagueSpinner;
    @BindView(R.id.toolbar_spinner) Spinner teamSpinner;

    /**
     * One instance serves all three spinners, so changing any single spinner rebuilds the filter
     * from every spinner's current selection, not just the one that changed.
     */
    private AdapterView.OnItemSelectedListener onSpinnerItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // getSelectedItemId returns the row id of the selected cursor entry, so the filter is
            // built from ids, not positions; the fourth argument is always -1L here.
            String filter = dataHelper.getMatchFilter(seasonSpinner.getSelectedItemId(), teamSpinner.getSelectedItemId(), leagueSpinner.getSelectedItemId(), -1L);
            getListSearchableFragment().search(filter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    @Override
    public void onViewCreated(View root, Bundle savedInstance) {
        super.onViewCreated(root, savedInstance);
        initFields();
    }

    @Override
    public void cleanParameters() {
        // Each setSelection can fire the shared listener when the position actually changes, so a
        // reset may cause up to three searches.
        seasonSpinner.setSelection(0);
        leagueSpinner.setSelection(0);
        teamSpinner.setSelection(0);
    }

    /**
     * The spinners are filled in the order season, team, competition; each one gets its listener
     * in its own refresh method.
     */
    private void initFields() {
        refreshSeasonFilter();
        refreshTeamFilter();
        refreshCompetitionFilter();
    }

    public void refreshTeamFilter() {
        ((BaseCompatActivity) getLifecycleActivity()).fillSmallSpinner(teamSpinner, dataHelper.getFilterCursor("teams"));
        // The listener is attached after the new data is in place, so it always reads ids from the
        // refreshed list.
        teamSpinner.setOnItemSelectedListener(onSpinnerItemSelected);
    }

    public void refreshCompetitionFilter() {
        ((BaseCompatActivity) getLifecycleActivity()).fillSmallSpinner(leagueSpinner, dataHelper.getFilterCursor("competition"));
        leagueSpinner.setOnItemSelectedListener(onSpinnerItemSelected);
    }

    public void refreshSeasonFilter() {
        ((BaseCompatActivity) getLifecycleActivity()).fillSmallSpinner(seasonSpinner, dataHelper.getSeasonsCursor());
        seasonSpinner.setOnItemSelectedListener(onSpinnerItemSelected);
    }

    @Override
    public int getIdView() {
        return R.layout.search_match;
    }
}
