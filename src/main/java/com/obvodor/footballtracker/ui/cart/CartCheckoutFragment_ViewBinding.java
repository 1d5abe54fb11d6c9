/*
 * Connects CartCheckoutFragment's four view fields to views in its layout, using ButterKnife
 * helpers that throw if a view is missing or has the wrong type. The base binding runs first in
 * the constructor and last in unbind. After unbind, the fields are null and the binding cannot be
 * used again.
 */
package com.obvodor.footballtracker.ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CartCheckoutFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CartCheckoutFragment target;

  @UiThread
  public CartCheckoutFragment_ViewBinding(CartCheckoutFragment target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the exception raised when the id is absent or the
    // view's type does not match.
    target.cart_recycler_view = Utils.findRequiredViewAsType(source, R.id.cart_recycler_view, "field 'cart_recycler_view'", RecyclerView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price_text_view, "field 'totalPriceTextView'", TextView.class);
    target.payShowButton = Utils.findRequiredViewAsType(source, R.id.pay_shop_button, "field 'payShowButton'", Button.class);
    target.payInAppButton = Utils.findRequiredViewAsType(source, R.id.pay_app_button, "field 'payInAppButton'", Button.class);
  }

  @Override
  public void unbind() {
    CartCheckoutFragment target = this.target;
    // Clearing target makes unbind one-shot, so a second call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cart_recycler_view = null;
    target.totalPriceTextView = null;
    target.payShowButton = null;
    target.payInAppButton = null;

    super.unbind();
  }
}
