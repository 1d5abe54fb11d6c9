/*
 * Binds PaymentActivity's five view fields by looking up their ids in a root view, and unbind
 * clears them again. Each lookup is required, so a layout that lacks any of these ids makes
 * binding fail with the field name in the message. The target is held only until unbind, and
 * unbind may be called just once.
 */
package com.obvodor.footballtracker.ui.payments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.startPaymentFlowButton = Utils.findRequiredViewAsType(source, R.id.payment_button, "field 'startPaymentFlowButton'", Button.class);
    target.progresBar = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progresBar'");
    target.planName = Utils.findRequiredViewAsType(source, R.id.plan_name_text_view, "field 'planName'", TextView.class);
    target.planPrice = Utils.findRequiredViewAsType(source, R.id.plan_price_text_view, "field 'planPrice'", TextView.class);
    target.planDescription = Utils.findRequiredViewAsType(source, R.id.plan_description_text_view, "field 'planDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startPaymentFlowButton = null;
    target.progresBar = null;
    target.planName = null;
    target.planPrice = null;
    target.planDescription = null;
  }
}
