/*
 * Lets the user pick the sport, modality, age-group category and number of sets for the
 * competition, from a three-column grid of sports backed by a cursor. getCursor supplies the
 * sports cursor, and the loader callbacks swap each result into the adapter. A tap on a sport
 * calls showSportModalities, which loads that sport's modalities and the categories for the given
 * country code and then opens a SportsDialogFragment. The dialog answers through
 * onModalitySelected, which writes the choice into the competition, marks it in the grid and
 * reports it to the activity. The next button advances only once a positive sport id is set.
 */
package com.obvodor.footballtracker.ui.events;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.SportsCursorAdapter;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Modality;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.ui.dialogs.SportsDialogFragment;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class AddCompetitionStepTwoFragment extends GridSearchableCursorFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;

    @BindView(R.id.sports_grid)
    RecyclerView sportsGrid;

    @BindView(R.id.step_two_container)
    View mainContainer;

    private AddCompetitionActivity.OnAddCompetitionInterface onAddCompetitionInterface;

    private SportsCursorAdapter sportsCursorAdapter;
    private Competition competition;

    /**
     * Taken from the arguments and passed to getCategories each time a sport is opened.
     */
    private String countryCode;

    public static AddCompetitionStepTwoFragment newInstance(Competition competition, String countryCode) {
        AddCompetitionStepTwoFragment fragment = new AddCompetitionStepTwoFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        args.putString("com.obvodor.footballtracker.COUNTRY_CODE", countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextFab.setOnClickListener(this);

        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        countryCode = getArguments().getString("com.obvodor.footballtracker.COUNTRY_CODE");

        GridLayoutManager manager = new GridLayoutManager(parentActivity, 3, GridLayoutManager.VERTICAL, false);
        int gridSpacingPx = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        // Field initialisers run before onViewCreated, so the selection callback already exists
        // when it is handed to the adapter here.
        sportsCursorAdapter = new SportsCursorAdapter(parentActivity, api, sportsSelectedInterface);
        sportsGrid.addItemDecoration((new SportsItemDecoration(gridSpacingPx)));
        sportsGrid.setLayoutManager(manager);
        sportsGrid.setAdapter(sportsCursorAdapter);
    }

    @Override
    public int getIdView() {
        return R.layout.add_competition_step_two;
    }

    @Override
    public SearchFragment getSearchFragment() {
        return null;
    }

    @Override
    public DeleteableCursorAdapter getAdapter() {
        return null;
    }

    @Override
    public Cursor getCursor(String s) {
        // The search text is ignored, and the full sports cursor is returned every time.
        return dataHelper.getSportsCursor();
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter deleteableCursorAdapter) {
        // The adapter passed in is ignored, and the grid's own sports adapter is attached again.
        sportsGrid.setAdapter(sportsCursorAdapter);
    }

    /**
     * Goes to the next step once a sport has been chosen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                // Switching sport sets the sport id to 0 in showSportModalities, so this check
                // keeps blocking the step until the dialog confirms a choice.
                if (competition.getIdSport() > 0) {
                    if (onAddCompetitionInterface != null) {
                        onAddCompetitionInterface.onGoToNextStep();
                    }
                } else {
                    Utils.showSnackBarFeedback(mainContainer, getString(R.string.fields_empty));
                }
                break;

        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        sportsCursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        sportsCursorAdapter.swapCursor(null);
    }

    public void setInterface(AddCompetitionActivity.OnAddCompetitionInterface onAddCompetitionInterface) {
        this.onAddCompetitionInterface = onAddCompetitionInterface;
    }

    /**
     * Keeps the sport opened last and the lists loaded for it, which onModalitySelected searches
     * later. The same instance goes to the adapter and to every dialog.
     */
    private final OnSportsSelectedInterface sportsSelectedInterface = new OnSportsSelectedInterface() {

        // idSport starts at 0. Opening any sport with a non-zero id therefore clears the sport,
        // modality and category carried in from the arguments.
        long idSport;
        ArrayList<Modality> modalities;
        ArrayList<AgeGroup> categories;

        @Override
        public void showSportModalities(Sport sport) {
            // Any dialog already shown under the same tag is removed in the same transaction, so
            // only one is open. The back stack entry lets Back dismiss it.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Switching to another sport clears the sport, modality and category, which belonged to
            // the previous sport, until the dialog confirms a new choice.
            if (idSport != sport.getId()) {
                competition.setIdSport(0);
                competition.setModality(0);
                competition.setCategory(0);
            }
            // Stored before the dialog opens so that onModalitySelected can write it into the
            // competition as the sport id.
            idSport = sport.getId();

            // Both lists are reloaded on every open and kept in fields, because onModalitySelected
            // looks the chosen ids up in them.
            modalities = dataHelper.getModalitiesByIdSport(sport.getId());
            categories = dataHelper.getCategories(countryCode);
            // Create and show the dialog.
            SportsDialogFragment newFragment = SportsDialogFragment.newInstance(modalities, categories, competition, sport.getSets());
            newFragment.setInterface(sportsSelectedInterface);
            newFragment.show(ft, "dialog");
        }

        @Override
        public void onModalitySelected(int idModality, int idCategory, int numSets) {
            competition.setModality(idModality);
            competition.setCategory(idCategory);
            // The sport id comes from the sport opened last, not from the dialog. For example,
            // opening sport 3 and confirming modality 5 and category 2 stores sport 3, modality 5
            // and category 2.
            competition.setIdSport(idSport);
            competition.setNumSets(numSets);

            // Linear search of the lists loaded for the opened sport. If no id matches, the
            // modality or category stays null and is passed to selectSport as null.
            Modality modality = null;
            for (Modality m : modalities) {
                if (m.getId() == idModality) {
                    modality = m;
                    break;
                }
            }
            AgeGroup category = null;
            for (AgeGroup c : categories) {
                if (c.getId() == idCategory) {
                    category = c;
                    break;
                }
            }

            // Marks the choice in the grid first, then notifies the activity when a receiver has
            // been set.
            sportsCursorAdapter.selectSport(idSport, modality, category, numSets);
            if (onAddCompetitionInterface != null) {
                onAddCompetitionInterface.onCompetitionUpdated(competition);
            }
        }
    };

    /**
     * Implemented by the callback field above and handed to the grid adapter and to each sports
     * dialog.
     */
    public interface OnSportsSelectedInterface {
        void showSportModalities(Sport sport);

        void onModalitySelected(int idModality, int idCategory, int numSets);
    }
}
