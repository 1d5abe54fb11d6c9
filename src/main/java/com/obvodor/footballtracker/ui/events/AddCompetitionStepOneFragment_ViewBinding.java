/*
 * Binds the step-one fragment's five view fields from the inflated layout and releases them on
 * unbind. The constructor lets the superclass bind first, then looks each view up by id. A lookup
 * fails if a required view is missing or, for the typed lookups, has the wrong type. unbind nulls
 * the fields before calling the superclass, and it throws if it is called a second time.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddCompetitionStepOneFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddCompetitionStepOneFragment target;

  @UiThread
  public AddCompetitionStepOneFragment_ViewBinding(AddCompetitionStepOneFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.competition_name_text_view, "field 'nameTextView'", TextView.class);
    target.startingTextView = Utils.findRequiredViewAsType(source, R.id.competition_starting_text_view, "field 'startingTextView'", TextView.class);
    target.finishingTextView = Utils.findRequiredViewAsType(source, R.id.competition_finishing_text_view, "field 'finishingTextView'", TextView.class);
    // mainContainer is used only as a plain View, so this lookup does no type check.
    target.mainContainer = Utils.findRequiredView(source, R.id.step_one_container, "field 'mainContainer'");
  }

  @Override
  public void unbind() {
    AddCompetitionStepOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the check above.
    this.target = null;

    target.nextFab = null;
    target.nameTextView = null;
    target.startingTextView = null;
    target.finishingTextView = null;
    target.mainContainer = null;

    super.unbind();
  }
}
