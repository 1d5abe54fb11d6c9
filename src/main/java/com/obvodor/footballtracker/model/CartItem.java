/*
 * Represents one cart entry read from the server's cart JSON and passed between screens as a
 * Parcelable. The Parcel constructor first lets Element read id, owner, name and public, then
 * reads the cart fields in the order writeToParcel writes them after super.writeToParcel, so both
 * sides must change together. Only quantityPhysical has a setter; Jackson or the Parcel
 * constructor sets the other fields.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A picture in the user's cart. The physical copies are priced per unit and counted by
 * quantityPhysical; the digital copy is one unit at digitalPrice. idOrder names the order the
 * item belongs to and cartValue is what the item adds to the order's payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartItem extends Element implements Parcelable {

    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("physical_price")
    private int physicalPrice;
    @JsonProperty("quantity_physical")
    private int quantityPhysical;
    @JsonProperty("digital_price")
    private int digitalPrice;
    @JsonProperty("id_order")
    private String idOrder;
    /**
     * A double, unlike the int prices, so it can carry a fractional amount.
     */
    @JsonProperty("cart_value")
    private double cartValue;

    public CartItem() {
    }

    protected CartItem(Parcel in) {
        super(in);
        photoUrl = in.readString();
        physicalPrice = in.readInt();
        quantityPhysical = in.readInt();
        digitalPrice = in.readInt();
        idOrder = in.readString();
        cartValue = in.readDouble();
    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPhysicalPrice() {
        return physicalPrice;
    }

    public int getQuantityPhysical() {
        return quantityPhysical;
    }

    /**
     * Changes only the count; cartValue is not recomputed here and keeps whatever value it was
     * given.
     */
    public void setQuantityPhysical(int quantityPhysical) {
        this.quantityPhysical = quantityPhysical;
    }

    public int getDigitalPrice() {
        return digitalPrice;
    }

    public String getIdOrder() {
        return idOrder;
    }

    public double getCartValue() {
        return cartValue;
    }

    /**
     * describeContents is inherited from Element and returns 0; this override adds the cart fields
     * after Element's four.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(photoUrl);
        dest.writeInt(physicalPrice);
        dest.writeInt(quantityPhysical);
        dest.writeInt(digitalPrice);
        dest.writeString(idOrder);
        dest.writeDouble(cartValue);
    }
}
