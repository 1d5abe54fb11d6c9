/*
 * Lets the user pick a match event's type from a three-column grid of sport stats read through a
 * cursor, as one step of the add-event flow. The arguments hold the event and the match, and the
 * match's sport and modality select the cursor that the loader callbacks hand to the adapter. A
 * tap on a stat reaches showReasonEventData. That method either commits the type and advances at
 * once, or opens a reason dialog whose result comes back in onTypeSelected. The shared typePending
 * flag stops the next button from advancing while that dialog is unanswered.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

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
import com.obvodor.footballtracker.adapters.SportStatsCursorAdapter;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.ui.dialogs.TypeMatchEventDialogFragment;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

public class AddMatchEventStepThreeFragment extends GridSearchableCursorFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private SportStatsCursorAdapter sportStatsCursorAdapter;
    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;
    @BindView(R.id.type_match_event_grid)
    RecyclerView typeMatchEventsGrid;
    @BindView(R.id.step_three_container)
    View mainContainer;
    private MatchEvent matchEvent;
    private Match match;
    private AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface;
    /**
     * Set when the reason dialog opens and cleared only by onTypeSelected or a direct advance, so
     * onClick refuses to move on even though the type is already written into matchEvent.
     */
    private boolean typePending;
    /**
     * The same instance goes to the grid adapter and to every reason dialog, so grid taps and
     * dialog results arrive at these two handlers.
     */
    private OnEventTypeSelectedInterface onEventTypeSelectedInterface = new OnEventTypeSelectedInterface() {
        @Override
        public void showReasonEventData(SportStat sportStat) {
            matchEvent.setType(sportStat.getType());

            // The dialog is skipped only when the type has no reasons and the minute is above -1.
            // For example, a reasonless type at minute 0 advances at once, while the same type at
            // minute -1 still opens the dialog.
            if (dataHelper.getTypeMatchEventReasons(matchEvent.getType()).isEmpty() && matchEvent.getMinute() > -1) {

                typePending = false;
                onAddMatchEventInterface.onMatchEventUpdated(matchEvent);
                onAddMatchEventInterface.onGoToNextStep();

            } else {

                typePending = true;
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                // Any earlier dialog under the same tag is removed in this transaction, so only
                // one reason dialog is shown at a time.
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");

                if (prev != null) {
                    ft.remove(prev);
                }
                // On the back stack, back dismisses the dialog, but typePending stays true, so the
                // next button keeps showing the empty-fields message.
                ft.addToBackStack(null);

                TypeMatchEventDialogFragment fragment = TypeMatchEventDialogFragment.newInstance(matchEvent, sportStat);
                fragment.setInterface(onEventTypeSelectedInterface);
                fragment.show(ft, "dialog");
            }
        }

        @Override
        public void onTypeSelected(MatchEvent matchEvent) {

            // The dialog's event replaces the local one, so whatever it filled in is what gets
            // reported upward.
            AddMatchEventStepThreeFragment.this.matchEvent = matchEvent;
            typePending = false;

            onAddMatchEventInterface.onMatchEventUpdated(AddMatchEventStepThreeFragment.this.matchEvent);
            onAddMatchEventInterface.onGoToNextStep();
        }
    };

    /**
     * Both values travel in the arguments under fixed keys, which onViewCreated reads back.
     */
    public static AddMatchEventStepThreeFragment newInstance(MatchEvent matchEvent, Match match) {
        AddMatchEventStepThreeFragment fragment = new AddMatchEventStepThreeFragment();
        Bundle args = new Bundle();

        args.putParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT", matchEvent);
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public DeleteableCursorAdapter getAdapter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextFab.setOnClickListener(this);

        matchEvent = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT");
        match = getArguments().getParcelable("com.obvodor.footballtracker.MATCH");

        int nColumns = 3;
        int orientation = GridLayoutManager.VERTICAL;

        GridLayoutManager layoutManager =
                new GridLayoutManager(parentActivity, nColumns, orientation, false);

        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        sportStatsCursorAdapter = new SportStatsCursorAdapter(parentActivity, onEventTypeSelectedInterface);

        typeMatchEventsGrid.addItemDecoration(new SportsItemDecoration(spacing));
        typeMatchEventsGrid.setLayoutManager(layoutManager);
        typeMatchEventsGrid.setAdapter(sportStatsCursorAdapter);
    }

    @Override
    public int getIdView() {
        return R.layout.add_match_event_step_three;
    }

    @Override
    public SearchFragment getSearchFragment() {
        return null;
    }

    @Override
    public Cursor getCursor(String query) {
        // The search query is ignored, because the stats shown depend only on the match's sport
        // and modality ids.
        return dataHelper.getSportStatsCursorByIdSport(match.getIdSport(), match.getIdModality());
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter adapter) {
        // This installs the fragment's own adapter whatever is passed in, which keeps the grid on
        // the adapter that carries the selection callback.
        typeMatchEventsGrid.setAdapter(sportStatsCursorAdapter);
    }

    @Override
    public void onClick(View v) {

        // A type above zero counts as chosen, unless its reason dialog was left unfinished. Otherwise
        // the empty-fields snackbar is shown instead.
        if (matchEvent.getType() > 0 && !typePending) {
            onAddMatchEventInterface.onGoToNextStep();
        } else {
            Utils.showSnackBarFeedback(mainContainer, getString(R.string.fields_empty));
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        sportStatsCursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Swapping in null on reset stops the adapter from reading a cursor the loader is letting
        // go.
        sportStatsCursorAdapter.swapCursor(null);
    }

    /**
     * This must be set before any tap, since the selection callbacks use this listener without
     * checking it.
     */
    public void setInterface(AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface) {
        this.onAddMatchEventInterface = onAddMatchEventInterface;
    }

    public interface OnEventTypeSelectedInterface {
        void showReasonEventData(SportStat sportStat);

        void onTypeSelected(MatchEvent matchEvent);
    }

}
