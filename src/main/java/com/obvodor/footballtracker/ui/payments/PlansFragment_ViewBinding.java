/*
 * Binds PlansFragment's recycler view and header on top of the bindings done by
 * BaseFragment_ViewBinding. The constructor calls super first, so the base bindings exist before
 * these fields are set. unbind clears these fields first and then calls super.unbind. Both lookups
 * are required, and a layout missing either id fails binding with the field name in the message.
 */
package com.obvodor.footballtracker.ui.payments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class PlansFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PlansFragment target;

  @UiThread
  public PlansFragment_ViewBinding(PlansFragment target, View source) {
    super(target, source);

    this.target = target;

    target.plansRecyclerView = Utils.findRequiredViewAsType(source, R.id.plans_recyclerview, "field 'plansRecyclerView'", RecyclerView.class);
    target.planHeader = Utils.findRequiredViewAsType(source, R.id.plans_header, "field 'planHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    PlansFragment target = this.target;
    // A second unbind throws before anything is cleared, so super.unbind is not reached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plansRecyclerView = null;
    target.planHeader = null;

    // Runs last, so the base bindings are cleared only after this fragment's own fields.
    super.unbind();
  }
}
