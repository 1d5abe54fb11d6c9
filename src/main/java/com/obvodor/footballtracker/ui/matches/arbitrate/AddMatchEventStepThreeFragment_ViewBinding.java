/*
 * Binds the step-three fragment's next button, event-type grid and container to its fields by view
 * id, and clears them again on unbind.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddMatchEventStepThreeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddMatchEventStepThreeFragment target;

  @UiThread
  public AddMatchEventStepThreeFragment_ViewBinding(AddMatchEventStepThreeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing, and the typed lookups
    // also fail if its class differs.
    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
    target.typeMatchEventsGrid = Utils.findRequiredViewAsType(source, R.id.type_match_event_grid, "field 'typeMatchEventsGrid'", RecyclerView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.step_three_container, "field 'mainContainer'");
  }

  @Override
  public void unbind() {
    AddMatchEventStepThreeFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextFab = null;
    target.typeMatchEventsGrid = null;
    target.mainContainer = null;

    // Own fields are cleared before the parent binding releases its views.
    super.unbind();
  }
}
