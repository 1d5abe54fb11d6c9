/*
 * Binds the step-three fragment's next button, type grid and container from the inflated layout,
 * after the superclass's own bindings, and releases them on unbind. Lookups fail when a view is
 * missing or, for the typed ones, has the wrong type. unbind nulls the fields and then calls the
 * superclass, and it throws if the bindings were already cleared.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddCompetitionStepThreeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddCompetitionStepThreeFragment target;

  @UiThread
  public AddCompetitionStepThreeFragment_ViewBinding(AddCompetitionStepThreeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
    target.typeCompetitionsGrid = Utils.findRequiredViewAsType(source, R.id.type_competition_grid, "field 'typeCompetitionsGrid'", RecyclerView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.step_three_container, "field 'mainContainer'");
  }

  @Override
  public void unbind() {
    AddCompetitionStepThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the check above.
    this.target = null;

    target.nextFab = null;
    target.typeCompetitionsGrid = null;
    target.mainContainer = null;

    super.unbind();
  }
}
