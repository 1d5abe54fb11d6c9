/*
 * Binds a team's pictures to a RecyclerView, loading each picture's photo into a VHPicture holder
 * with a gallery placeholder.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Picture;
import com.obvodor.footballtracker.utils.Utils;

public class PicturesArrayAdapter extends BaseViewAdapter {

    public PicturesArrayAdapter(Context context, long idTeam, Api api) {
        // Passes the team id to the base adapter, with no photo URL.
        super(context, null, idTeam);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Picture picture = (Picture) getItem(position);
        VHPicture vhPicture = (VHPicture) holder;
        vhPicture.picture = picture;
        Utils.loadImage(context, picture.getPhotoUrl(), vhPicture.imageView, R.drawable.gallery_placeholder, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 13, which is why onBindViewHolder can cast each holder to
        // VHPicture.
        return 13;
    }
}
