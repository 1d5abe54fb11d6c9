/*
 * Binds TeamNewMatchFragment's two checkboxes and two buttons from the inflated source view into
 * its fields, after the base class binding has run, and clears them again on unbind.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class TeamNewMatchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TeamNewMatchFragment target;

  @UiThread
  public TeamNewMatchFragment_ViewBinding(TeamNewMatchFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // CheckedTextView, and names the field in the message.
    target.teamMatchCheck = Utils.findRequiredViewAsType(source, R.id.team_match, "field 'teamMatchCheck'", CheckedTextView.class);
    target.trainingMatchCheck = Utils.findRequiredViewAsType(source, R.id.training_match, "field 'trainingMatchCheck'", CheckedTextView.class);
    // The buttons only need to be Views, so no type check is made for them.
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
  }

  @Override
  public void unbind() {
    TeamNewMatchFragment target = this.target;
    // unbind may run only once: target is nulled before the fields are cleared, so a second call
    // fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamMatchCheck = null;
    target.trainingMatchCheck = null;
    target.closeButton = null;
    target.confirmButton = null;

    // super.unbind runs last, after this class's own fields are released.
    super.unbind();
  }
}
