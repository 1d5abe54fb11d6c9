/*
 * Connects CartFragment's six view fields to its layout. The recycler, text and button fields are
 * checked for type, and the other three are plain Views that only need to exist. The base binding
 * runs first in the constructor and last in unbind. unbind nulls every field and may run only
 * once.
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

public class CartFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CartFragment target;

  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    super(target, source);

    this.target = target;

    target.cart_recycler_view = Utils.findRequiredViewAsType(source, R.id.cart_recycler_view, "field 'cart_recycler_view'", RecyclerView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price_text_view, "field 'totalPriceTextView'", TextView.class);
    target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.add_cart_button, "field 'checkoutButton'", Button.class);
    // These three are looked up without a type check because the fragment only changes their
    // visibility.
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.footerContainer = Utils.findRequiredView(source, R.id.footer_container, "field 'footerContainer'");
    target.priceExplanationTextView = Utils.findRequiredView(source, R.id.price_explanation, "field 'priceExplanationTextView'");
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // Clearing target makes unbind one-shot, so a second call throws IllegalStateException instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cart_recycler_view = null;
    target.totalPriceTextView = null;
    target.checkoutButton = null;
    target.emptyContainer = null;
    target.footerContainer = null;
    target.priceExplanationTextView = null;

    super.unbind();
  }
}
