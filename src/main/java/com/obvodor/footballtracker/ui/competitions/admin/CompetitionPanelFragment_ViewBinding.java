/*
 * Connects the views of the competition panel layout to fields of a CompetitionPanelFragment, and
 * disconnects them again. The constructor first lets the base binding do its work, then looks up
 * each view by id in the source view and stores it on the target. unbind clears the same fields
 * before letting the base class clear its own, and it may run only once per binding.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionPanelFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept only so unbind can reach the fragment; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private CompetitionPanelFragment target;

  @UiThread
  public CompetitionPanelFragment_ViewBinding(CompetitionPanelFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required. Utils.findRequiredViewAsType fails if the id is not in the layout
    // or the view has another type, and the quoted field name goes into the error message.
    target.statusDescription = Utils.findRequiredViewAsType(source, R.id.status_description, "field 'statusDescription'", TextView.class);
    target.readyButton = Utils.findRequiredViewAsType(source, R.id.ready_button, "field 'readyButton'", Button.class);
    target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.admin_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
    target.publicSwitch = Utils.findRequiredViewAsType(source, R.id.public_switch, "field 'publicSwitch'", SwitchCompat.class);
    // panelHeader and planProgressBar are stored as plain views, so no type is checked for them.
    target.panelHeader = Utils.findRequiredView(source, R.id.panel_header_container, "field 'panelHeader'");
    target.planProgressBar = Utils.findRequiredView(source, R.id.plan_progress_bar, "field 'planProgressBar'");
    target.publicViewButton = Utils.findRequiredViewAsType(source, R.id.public_view_button, "field 'publicViewButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CompetitionPanelFragment target = this.target;
    // A second call throws because the fields have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusDescription = null;
    target.readyButton = null;
    target.adminRecyclerView = null;
    target.publicSwitch = null;
    target.panelHeader = null;
    target.planProgressBar = null;
    target.publicViewButton = null;
    target.deleteButton = null;

    super.unbind();
  }
}
