/*
 * Binds the new-match screen's three check items, two spinners and the close and confirm buttons,
 * after the base fragment binding has run. unbind throws if the bindings are already cleared,
 * nulls all seven fields, and then calls the base unbind.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class MatchNewMatchFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MatchNewMatchFragment target;

    @UiThread
    public MatchNewMatchFragment_ViewBinding(MatchNewMatchFragment target, View source) {
        super(target, source);

        this.target = target;

        target.trainingMatchCheck = Utils.findRequiredViewAsType(source, R.id.training_match, "field 'trainingMatchCheck'", CheckedTextView.class);
        target.teamMatchCheck = Utils.findRequiredViewAsType(source, R.id.team_match, "field 'teamMatchCheck'", CheckedTextView.class);
        target.competitionMatchCheck = Utils.findRequiredViewAsType(source, R.id.competition_match, "field 'competitionMatchCheck'", CheckedTextView.class);
        target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.team_spinner, "field 'teamSpinner'", Spinner.class);
        target.competitionSpinner = Utils.findRequiredViewAsType(source, R.id.competition_spinner, "field 'competitionSpinner'", Spinner.class);
        // The close and confirm fields are declared as plain View, so they use findRequiredView
        // without a type check.
        target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
        target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    }

    @Override
    public void unbind() {
        MatchNewMatchFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trainingMatchCheck = null;
        target.teamMatchCheck = null;
        target.competitionMatchCheck = null;
        target.teamSpinner = null;
        target.competitionSpinner = null;
        target.closeButton = null;
        target.confirmButton = null;

        super.unbind();
    }
}
