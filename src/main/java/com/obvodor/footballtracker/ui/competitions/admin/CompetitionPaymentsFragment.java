/*
 * A screen fragment for a competition's payments, built from a Competition passed in its arguments
 * and shown with the admin_competition_payments layout. Once its view exists, it reads that
 * competition back and, if one is present, starts the payments load.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseFragment;

public class CompetitionPaymentsFragment extends BaseFragment implements View.OnClickListener {

    private Competition competition;

    /**
     * Stores the competition under the same key that onViewCreated reads, so the value survives
     * the fragment being recreated from its arguments.
     */
    public static CompetitionPaymentsFragment newInstance(Competition competition) {
        CompetitionPaymentsFragment fragmentFirst = new CompetitionPaymentsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        }

        // If there are no arguments or the competition is null, nothing is loaded.
        if (competition != null) {
            downloadPayments();
        }
    }


    @Override
    public void onClick(View view) {

    }

    private void downloadPayments() {

    }

    @Override
    public int getIdView() {
        return R.layout.admin_competition_payments;
    }

}
