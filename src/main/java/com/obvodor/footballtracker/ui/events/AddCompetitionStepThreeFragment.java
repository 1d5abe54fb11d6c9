/*
 * Lets the user choose the tournament type of the competition being built, from a two-column grid
 * of type competitions backed by a cursor. getCursor supplies the cursor, and the loader callbacks
 * swap each result into the adapter. A tap on a type reaches showTypeCompetitionData on the inner
 * callback. That method resets the structural settings when a different type is picked and records
 * the type id. It then either marks the type selected at once or opens a
 * TypeCompetitionDialogFragment, whose answer comes back through onTypeCompetitionSelected and
 * goes on to the activity.
 */
package com.obvodor.footballtracker.ui.events;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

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
import com.obvodor.footballtracker.adapters.TypeCompetitionsCursorAdapter;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.ui.dialogs.TypeCompetitionDialogFragment;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

public class AddCompetitionStepThreeFragment extends GridSearchableCursorFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;

    @BindView(R.id.type_competition_grid)
    RecyclerView typeCompetitionsGrid;

    @BindView(R.id.step_three_container)
    View mainContainer;

    private AddCompetitionActivity.OnAddCompetitionInterface onAddCompetitionInterface;

    private TypeCompetitionsCursorAdapter typeCompetitionsCursorAdapter;
    private Competition competition;

    public static AddCompetitionStepThreeFragment newInstance(Competition competition) {
        AddCompetitionStepThreeFragment fragment = new AddCompetitionStepThreeFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextFab.setOnClickListener(this);

        // The selection callback writes into this field, and onTypeCompetitionSelected can replace
        // it with the instance that comes back from the dialog.
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");

        GridLayoutManager manager = new GridLayoutManager(parentActivity, 2, GridLayoutManager.VERTICAL, false);
        int gridSpacingPx = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        // Field initialisers run before onViewCreated, so the selection callback already exists
        // when it is handed to the adapter here.
        typeCompetitionsCursorAdapter = new TypeCompetitionsCursorAdapter(parentActivity, api, onCompetitionSelectedInterface);
        typeCompetitionsGrid.addItemDecoration((new SportsItemDecoration(gridSpacingPx)));
        typeCompetitionsGrid.setLayoutManager(manager);
        typeCompetitionsGrid.setAdapter(typeCompetitionsCursorAdapter);
    }

    @Override
    public int getIdView() {
        return R.layout.add_competition_step_three;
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
        // The search text is ignored, and the full cursor of type competitions is returned every
        // time.
        return dataHelper.getTypeCompetitionsCursor();
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter deleteableCursorAdapter) {
        // The adapter passed in is ignored, and the grid's own type adapter is attached again.
        typeCompetitionsGrid.setAdapter(typeCompetitionsCursorAdapter);
    }

    /**
     * Goes to the next step once a tournament type has been chosen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                // A tournament type id above zero counts as chosen. Zero or a negative value shows
                // the empty-fields snackbar instead.
                if (competition.getTypeTournament() > 0) {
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
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader result replaces the adapter's data. On reset, null is passed so the adapter
        // lets go of the old cursor.
        typeCompetitionsCursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        typeCompetitionsCursorAdapter.swapCursor(null);
    }

    public void setInterface(AddCompetitionActivity.OnAddCompetitionInterface onAddCompetitionInterface) {
        this.onAddCompetitionInterface = onAddCompetitionInterface;
    }

    private OnCompetitionSelectedInterface onCompetitionSelectedInterface = new OnCompetitionSelectedInterface() {
        // The type opened last through this callback. It starts null, so the first pick always
        // runs the reset below.
        private TypeCompetition typeCompetition;

        @Override
        public void showTypeCompetitionData(TypeCompetition typeCompetition) {

            // Picking a type different from the last one sets groups, rounds, maxTeamDivisions and
            // divisions to 0 and consolation to -1, so settings from the earlier type do not carry
            // over. Opening the same type again keeps them.
            if (this.typeCompetition == null || this.typeCompetition.getId() != typeCompetition.getId()) {
                competition.setGroups(0);
                competition.setRounds(0);
                competition.setMaxTeamDivisions(0);
                competition.setConsolation(-1);
                competition.setDivisions(0);
            }

            this.typeCompetition = typeCompetition;

            competition.setTypeTournament(typeCompetition.getId());

            // A type whose group, consolation, divisions and knockout are all 0 has nothing to
            // configure, so it is selected at once with no dialog. On this path
            // onCompetitionUpdated is not called. Any non-zero value opens the dialog.
            if (typeCompetition.getGroup() == 0 && typeCompetition.getConsolation() == 0 && typeCompetition.getDivisions() == 0 && typeCompetition.getKnockout() == 0) {
                typeCompetitionsCursorAdapter.selectTypeCompetition(competition);
            } else {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Any dialog already shown under the same tag is removed in the same transaction,
                // so only one is open. addToBackStack lets Back undo the show.
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                // Create and show the dialog.
                TypeCompetitionDialogFragment newFragment = TypeCompetitionDialogFragment.newInstance(competition, typeCompetition);
                // The dialog receives this same callback, so its result comes back to
                // onTypeCompetitionSelected.
                newFragment.setInterface(onCompetitionSelectedInterface);
                newFragment.show(ft, "dialog");
            }

        }

        @Override
        public void onTypeCompetitionSelected(Competition competition) {
            // Takes the dialog's instance as the fragment's competition, so later checks in
            // onClick read the values confirmed in the dialog.
            AddCompetitionStepThreeFragment.this.competition = competition;
            typeCompetitionsCursorAdapter.selectTypeCompetition(competition);
            if (onAddCompetitionInterface != null) {
                onAddCompetitionInterface.onCompetitionUpdated(competition);
            }
        }
    };

    /**
     * Implemented by the callback field above and handed to both the grid adapter and the dialog.
     */
    public interface OnCompetitionSelectedInterface {
        void showTypeCompetitionData(TypeCompetition typeCompetition);

        void onTypeCompetitionSelected(Competition competition);
    }
}
