/*
 * Connects CompetitionGroupsFragment's three view fields to views in its layout, then later clears
 * them. Construction fills each field from the given root view, and unbind sets them back to null.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionGroupsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompetitionGroupsFragment target;

  @UiThread
  public CompetitionGroupsFragment_ViewBinding(CompetitionGroupsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at once if the layout lacks the view or it is of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tied_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.generateGroups = Utils.findRequiredViewAsType(source, R.id.generate_groups_explanation, "field 'generateGroups'", TextView.class);
  }

  @Override
  public void unbind() {
    CompetitionGroupsFragment target = this.target;
    // A second unbind is refused, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBarContainer = null;
    target.generateGroups = null;

    super.unbind();
  }
}
