/*
 * Binds EventPanelFragment's five panel views to their fields, on top of the base class binding,
 * and releases them on unbind. The base constructor runs first, then each field is looked up in
 * the given root; panelHeader uses findRequiredView because its field is a plain View. unbind
 * clears this class's fields before calling the base unbind, and a second call throws before
 * reaching it.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class EventPanelFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EventPanelFragment target;

  @UiThread
  public EventPanelFragment_ViewBinding(EventPanelFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the inflated
    // layout must provide all five views.
    target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.admin_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
    target.publicSwitch = Utils.findRequiredViewAsType(source, R.id.public_switch, "field 'publicSwitch'", SwitchCompat.class);
    target.publicViewButton = Utils.findRequiredViewAsType(source, R.id.public_view_button, "field 'publicViewButton'", Button.class);
    target.panelHeader = Utils.findRequiredView(source, R.id.panel_header_container, "field 'panelHeader'");
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", TextView.class);
  }

  @Override
  public void unbind() {
    EventPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminRecyclerView = null;
    target.publicSwitch = null;
    target.publicViewButton = null;
    target.panelHeader = null;
    target.deleteButton = null;

    super.unbind();
  }
}
