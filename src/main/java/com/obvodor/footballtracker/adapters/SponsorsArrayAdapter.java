/*
 * Binds sponsor images into rows; every position reports view type 16, and each bound holder is
 * cast to VHSponsor.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Sponsor;
import com.obvodor.footballtracker.utils.Utils;

public class SponsorsArrayAdapter extends BaseViewAdapter {

    public SponsorsArrayAdapter(Context context, long id) {
        super(context, null, id);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Sponsor sponsor = (Sponsor) getItem(position);

        VHSponsor vhSponsor = (VHSponsor) holder;

        // The holder keeps the bound sponsor object along with its loaded image.
        vhSponsor.sponsor = sponsor;

        Utils.loadImage(context, sponsor.getPhotoUrl(),
                vhSponsor.imageView, R.drawable.gallery_placeholder, null);
    }

    @Override
    public int getItemViewType(int position) {
        return 16;
    }
}
