/*
 * Connects the step-two layout to its fragment: the constructor runs the base binding and then
 * assigns the next button, the sports grid and the container by id, and Butterknife fails if any
 * view is absent or of the wrong type. unbind reverses this, nulling the fields before handing
 * over to the base class.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddCompetitionStepTwoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddCompetitionStepTwoFragment target;

  @UiThread
  public AddCompetitionStepTwoFragment_ViewBinding(AddCompetitionStepTwoFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
    target.sportsGrid = Utils.findRequiredViewAsType(source, R.id.sports_grid, "field 'sportsGrid'", RecyclerView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.step_two_container, "field 'mainContainer'");
  }

  @Override
  public void unbind() {
    AddCompetitionStepTwoFragment target = this.target;
    // A second unbind throws, because the first one has already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextFab = null;
    target.sportsGrid = null;
    target.mainContainer = null;

    super.unbind();
  }
}
