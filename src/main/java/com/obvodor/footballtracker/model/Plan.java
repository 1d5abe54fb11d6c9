package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A membership plan. Plan ids are ordered, a higher id being a larger plan. description is HTML
 * and doubles as the name of the plan's string resource (see Utils.getPlanName). price is in
 * whole currency units and shown as currency + price + period, for example "€" "10" "/month"; a
 * price of 0 is a free plan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Plan extends Element implements Parcelable {
    @JsonProperty("id")
    private long id;
    @JsonProperty("description")
    private String description;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("price")
    private long price;
    @JsonProperty("period")
    private String period;

    public Plan() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, after the Element fields.
     */
    protected Plan(Parcel in) {
        super(in);
        id = in.readLong();
        description = in.readString();
        currency = in.readString();
        price = in.readLong();
        period = in.readString();
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(description);
        dest.writeString(currency);
        dest.writeLong(price);
        dest.writeString(period);
    }
}
