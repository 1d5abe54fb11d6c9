/*
 * Binds the step-two fragment's next button, player list and container to its fields by view id,
 * and nulls them on unbind so the fragment no longer holds those views.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddMatchEventStepTwoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddMatchEventStepTwoFragment target;

  @UiThread
  public AddMatchEventStepTwoFragment_ViewBinding(AddMatchEventStepTwoFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // The typed lookups also check the view's class, while the container is fetched as a plain
    // View.
    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
    target.playersRecyclerView = Utils.findRequiredViewAsType(source, R.id.match_event_players_recycler_view, "field 'playersRecyclerView'", RecyclerView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.step_two_container, "field 'mainContainer'");
  }

  @Override
  public void unbind() {
    AddMatchEventStepTwoFragment target = this.target;
    // A repeated unbind throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextFab = null;
    target.playersRecyclerView = null;
    target.mainContainer = null;

    // The parent binding is released only after this class's own fields are nulled.
    super.unbind();
  }
}
