/*
 * Shows the cart as rows bound from CartItem elements held by BaseViewAdapter, and totals them for
 * the cart screen. Each bind gives the holder its item and the listener, so edits made in a row
 * reach CartFragment's ValueCartListener. getTotalPrice and the row subtotal both use getSubtotal,
 * so the total always matches the sum of the shown subtotals.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.CartItem;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.ui.cart.CartFragment;
import com.obvodor.footballtracker.utils.Utils;

/**
 * The editable cart: each row shows its physical copies, whose quantity can be changed, and one
 * digital copy. Row edits go to the ValueCartListener.
 */
public class CartAdapter extends BaseViewAdapter {

    private final CartFragment.ValueCartListener valueCartListener;

    public CartAdapter(Context context, String photoUrl, long id, CartFragment.ValueCartListener valueCartListener) {
        super(context, photoUrl, id);
        this.valueCartListener = valueCartListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHCartItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CartItem cartItem = (CartItem) getItem(position);
        VHCartItem cartHolder = (VHCartItem) holder;
        // Holders are recycled, so the current item is set again on every bind; without this a row
        // would edit the item it showed before.
        cartHolder.cartItem = cartItem;
        cartHolder.valueCartListener = valueCartListener;
        cartHolder.numberItemsTextView.setText(String.valueOf(cartItem.getQuantityPhysical()));
        // The product is computed before the concatenation because * binds tighter than +, e.g.
        // price 10 and quantity 3 give "30€".
        cartHolder.priceTextView.setText(cartItem.getPhysicalPrice() * cartItem.getQuantityPhysical() + "€");
        // The digital copy's quantity is fixed at one, which is why getSubtotal adds the digital
        // price once.
        cartHolder.numberItemsDigitalTextView.setText("1");
        cartHolder.priceDigitalTextView.setText(cartItem.getDigitalPrice() + "€");
        cartHolder.subtotalTextView.setText(getSubtotal(cartItem) + "€");
        Utils.loadImage(context, cartItem.getPhotoUrl(), cartHolder.imageView, -1, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, so onCreateViewHolder ignores viewType.
        return 14;
    }

    /**
     * The sum of the row subtotals, e.g. rows of 41 and 5 give 46.
     */
    public int getTotalPrice() {
        int total = 0;
        // Every element must be a CartItem; any other element makes the cast throw.
        for (Element element : data) {
            total += getSubtotal((CartItem) element);
        }
        return total;
    }

    /**
     * Physical price times quantity plus the digital price once, as VHCartItem shows it.
     */
    private int getSubtotal(CartItem cartItem) {
        return cartItem.getPhysicalPrice() * cartItem.getQuantityPhysical() + cartItem.getDigitalPrice();
    }
}
