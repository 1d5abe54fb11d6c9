/*
 * Binds PlansActivity's recycler view and header by id and clears them in unbind. Both lookups are
 * required, so a layout missing either id fails binding with the field name in the message.
 */
package com.obvodor.footballtracker.ui.payments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class PlansActivity_ViewBinding implements Unbinder {
  private PlansActivity target;

  @UiThread
  public PlansActivity_ViewBinding(PlansActivity target) {
    // Uses the decor view as the lookup root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlansActivity_ViewBinding(PlansActivity target, View source) {
    this.target = target;

    target.plansRecyclerView = Utils.findRequiredViewAsType(source, R.id.plans_recyclerview, "field 'plansRecyclerView'", RecyclerView.class);
    target.planHeader = Utils.findRequiredViewAsType(source, R.id.plans_header, "field 'planHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlansActivity target = this.target;
    // Guards against a second unbind, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plansRecyclerView = null;
    target.planHeader = null;
  }
}
