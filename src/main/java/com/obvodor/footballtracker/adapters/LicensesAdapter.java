/*
 * Shows a player's licenses as cards in a RecyclerView, each with the holder's photo, name,
 * license number and, when one is set, the expiry date. Items come from the base adapter's
 * getItem, and a tap on a card hands the bound License to the listener given at construction.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.model.License;
import com.obvodor.footballtracker.ui.player.PlayerFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Calendar;

public class LicensesAdapter extends BaseViewAdapter {

    private PlayerFragment.LicenseListener licenseListener;

    /**
     * The listener is passed on to every view holder, so each card reports its own taps.
     */
    public LicensesAdapter(Context context, PlayerFragment.LicenseListener licenseListener) {
        super(context, "", 0L);

        this.licenseListener = licenseListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHLicense(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.license_card, parent, false), licenseListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        License license = (License) getItem(position);
        VHLicense vhLicense = ((VHLicense) holder);
        Utils.loadImage(context, license.getIssuedPhoto(), vhLicense.avatar, R.drawable.ic_account_circle, circleTransform, null);
        vhLicense.name.setText(license.getIssuedName());
        vhLicense.number.setText(String.valueOf(license.getNumber()));
        // An empty or null expiry clears the field, so a recycled card does not show an earlier
        // license's date.
        if (TextUtils.isEmpty(license.getExpirationDate())) {
            vhLicense.expiration.setText("");
        } else {
            // The stored date string is parsed into a Calendar, formatted again for display and
            // placed inside the valid_date string resource.
            Calendar expiration = Utils.stringToMediumCalendarBirth(license.getExpirationDate());
            vhLicense.expiration.setText(context.getString(R.string.valid_date, Utils.dateToString(expiration)));
        }
        // Stored on each bind, so a tap always opens the license the card currently shows.
        vhLicense.license = license;
    }

    /**
     * The click handler reads the license field at tap time, not at creation, since the same
     * holder is rebound to other licenses as the list scrolls.
     */
    class VHLicense extends ViewHolderWithClick {

        License license;
        ImageView avatar;
        TextView name;
        TextView number;
        TextView expiration;
        PlayerFragment.LicenseListener licenseListener;

        VHLicense(Context context, @NonNull View itemView, PlayerFragment.LicenseListener licenseListener) {
            super(context, itemView, true);
            avatar = (ImageView) itemView.findViewById(R.id.card_image_view);
            name = (TextView) itemView.findViewById(R.id.card_name_text_view);
            number = (TextView) itemView.findViewById(R.id.card_number_text_view);
            expiration = (TextView) itemView.findViewById(R.id.card_valid_text_view);
            this.licenseListener = licenseListener;

        }

        @Override
        public void onClick(View v) {
            licenseListener.onLicenseOpened(license);
        }
    }
}
