/*
 * Shows cart items in a list where each row pairs a physical quantity and price with a single
 * digital copy, priced by a tier that depends on how many items the cart holds.
 * getPriceWithDiscount picks that tier from data.size(). Both the row binding and getTotalPrice
 * use it, so every row's digital price changes at once when the cart size crosses a tier boundary.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.CartItem;
import com.obvodor.footballtracker.utils.Utils;

public class CheckoutAdapter extends BaseViewAdapter {

    public CheckoutAdapter(Context context, Api api, String admin, long id) {
        super(context, admin, id);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHCartItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CartItem cartItem = (CartItem) getItem(position);
        ((VHCartItem) holder).cartItem = cartItem;
        ((VHCartItem) holder).numberItemsTextView.setText(String.valueOf(cartItem.getQuantityPhysical()));
        // Physical line total is quantity times unit price, so 3 × 12 gives 36, shown as whole
        // euros.
        int physicalPrice = cartItem.getQuantityPhysical() * cartItem.getPhysicalPrice();
        ((VHCartItem) holder).priceTextView.setText(physicalPrice + "€");
        ((VHCartItem) holder).numberItemsDigitalTextView.setText("1");
        ((VHCartItem) holder).priceDigitalTextView.setText(getPriceWithDiscount() + "€");
        Utils.loadImage(context, cartItem.getPhotoUrl(), ((VHCartItem) holder).imageView, -1, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onCreateViewHolder ignores viewType.
        return 14;
    }

    public int getTotalPrice() {
        // Only digital copies are totalled: 7 items cost 4 each, giving 28, and physical prices
        // are left out.
        return getPriceWithDiscount() * data.size();
    }

    // Unit price drops as the number of items in the cart grows
    private int getPriceWithDiscount() {
        if(data.size() < 5) {
            return 5;
        }
        else if(data.size() < 10) {
            return 4;
        }
        else {
            return 3;
        }
    }
}
