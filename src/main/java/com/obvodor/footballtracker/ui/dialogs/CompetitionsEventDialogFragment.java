/*
 * Lists competitions in a single-column list inside a dialog, in one of two modes chosen by the
 * action argument. Action 0 uses the follow adapter wired to a FollowEventListener; any other
 * value uses the enroll adapter wired to a CompetitionsEventListener. The adapters receive their
 * listener when onCreateDialog builds them, so setInterface or setCompetitionsInterface must be
 * called before the dialog is created. Accept runs updateEvent, which notifies the follow listener
 * only in follow mode, then closes the dialog.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.EnrollCompetitionsArrayAdapter;
import com.obvodor.footballtracker.adapters.FollowCompetitionsArrayAdapter;
import com.obvodor.footballtracker.listeners.CompetitionsEventListener;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.events.EventFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;

import java.util.ArrayList;

public class CompetitionsEventDialogFragment extends DialogFragment {

    private CompetitionsEventListener competitionsEventListener;
    private EventFragment.FollowEventListener followEventListener;
    /**
     * Copied from the arguments in onCreateDialog and read again by updateEvent, so both steps see
     * the same mode.
     */
    private int action;

    /**
     * title is a string resource id later passed to setTitle; action 0 selects follow mode and any
     * other value selects enroll mode.
     */
    public static CompetitionsEventDialogFragment newInstance(ArrayList<Competition> competitions,
                                                              int title, int action) {
        CompetitionsEventDialogFragment fragment = new CompetitionsEventDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("com.obvodor.footballtracker.COMPETITIONS", competitions);
        args.putInt("com.obvodor.footballtracker.TITLE", title);
        args.putInt("com.obvodor.footballtracker.ACTION", action);
        fragment.setArguments(args);
        return fragment;
    }

    public void setInterface(EventFragment.FollowEventListener followEventListener){
        this.followEventListener = followEventListener;
    }

    public void setCompetitionsInterface(CompetitionsEventListener listener){
        this.competitionsEventListener = listener;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstance) {
        ArrayList<Competition> competitions = getArguments().getParcelableArrayList("com.obvodor.footballtracker.COMPETITIONS");
        int title = getArguments().getInt("com.obvodor.footballtracker.TITLE");
        action = getArguments().getInt("com.obvodor.footballtracker.ACTION");
        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.follow_event_dialog, null);

        RecyclerView recyclerView = view.findViewById(R.id.follow_competitions_recycler_view);
        // A span count of 1 makes the grid lay items out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1,
                RecyclerView.VERTICAL, false);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        recyclerView.addItemDecoration(new SportsItemDecoration(spacingInPixels));
        recyclerView.setLayoutManager(gridLayoutManager);
        if (action == 0) {
            // The listener is captured here, so a listener set after this point never reaches the
            // adapter.
            BaseViewAdapter adapter = new FollowCompetitionsArrayAdapter(getContext(), followEventListener);
            recyclerView.setAdapter(adapter);
            adapter.refreshTimeline(competitions);
        } else {
            // Enroll mode hands the list to the CompetitionsEventListener adapter instead.
            BaseViewAdapter adapter = new EnrollCompetitionsArrayAdapter(getContext(), competitionsEventListener);
            recyclerView.setAdapter(adapter);
            adapter.refreshTimeline(competitions);
        }

        // Accept is the only button; the builder's own handler closes the dialog after updateEvent
        // runs.
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.accept, (dialogInterface, i) -> updateEvent())
                .create();
    }

    private void updateEvent(){
        // In enroll mode, accept only dismisses the dialog.
        if (action == 0)
            followEventListener.onEventUpdated();
        dismiss();
    }
}
