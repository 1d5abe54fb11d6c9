/*
 * Carries the views of a competition-type dialog into its show callback. The constructor stores
 * the owning TypeCompetitionDialogFragment, five spinners, six views and the Competition. onShow
 * hands all of them, plus the dialog being shown, to the fragment's setupDialogButtons, so that
 * method runs only once the dialog has been shown and gets that dialog instance itself.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import com.obvodor.footballtracker.model.Competition;

public final class TypeCompetitionShowListener
        implements DialogInterface.OnShowListener {
    /**
     * Every field is final and set once by the constructor, then passed unchanged, in this same
     * order, to setupDialogButtons.
     */
    public final TypeCompetitionDialogFragment fragment;
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    public final Spinner fourthSpinner;
    public final Spinner fifthSpinner;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;
    public final Competition competition;

    public TypeCompetitionShowListener(TypeCompetitionDialogFragment fragment, Spinner firstSpinner, Spinner secondSpinner,
                                       Spinner thirdSpinner, Spinner fourthSpinner, Spinner fifthSpinner,
                                       View firstView, View secondView, View thirdView, View fourthView, View fifthView, View sixthView, Competition competition) {
        this.fragment = fragment;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.fifthSpinner = fifthSpinner;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.competition = competition;
    }

    @Override
    public final void onShow(final DialogInterface typeCompetitionAlertDialog) {
        // The argument order must match the parameter list of setupDialogButtons. The last
        // argument is the dialog that triggered this callback.
        fragment.setupDialogButtons(firstSpinner, secondSpinner, thirdSpinner, fourthSpinner, fifthSpinner,
                firstView, secondView, thirdView, fourthView, fifthView, sixthView, competition, typeCompetitionAlertDialog);

    }
}
