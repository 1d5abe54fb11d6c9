/*
 * Assigns each CheckoutActivity view field from the views found by layout id, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view. The
 * lookups use ButterKnife's required-view helpers, which fail when an id is missing or the view
 * has the wrong type.
 */
package com.obvodor.footballtracker.ui.payments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // The decor view holds the whole content hierarchy, so every id in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Plain View fields such as this one skip the type check done by findRequiredViewAsType.
    target.rootView = Utils.findRequiredView(source, R.id.payment_container_root, "field 'rootView'");
    target.startPaymentFlowButton = Utils.findRequiredViewAsType(source, R.id.payment_button, "field 'startPaymentFlowButton'", Button.class);
    target.progresBar = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progresBar'");
    target.planName = Utils.findRequiredViewAsType(source, R.id.plan_name_text_view, "field 'planName'", TextView.class);
    target.planPrice = Utils.findRequiredViewAsType(source, R.id.plan_price_text_view, "field 'planPrice'", TextView.class);
    target.planDescription = Utils.findRequiredViewAsType(source, R.id.plan_description_text_view, "field 'planDescription'", TextView.class);
    target.couponEditText = Utils.findRequiredViewAsType(source, R.id.coupon_edit_view, "field 'couponEditText'", EditText.class);
    target.applyCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_button, "field 'applyCoupon'", Button.class);
    target.couponContainer = Utils.findRequiredView(source, R.id.coupon_container, "field 'couponContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.startPaymentFlowButton = null;
    target.progresBar = null;
    target.planName = null;
    target.planPrice = null;
    target.planDescription = null;
    target.couponEditText = null;
    target.applyCoupon = null;
    target.couponContainer = null;
  }
}
