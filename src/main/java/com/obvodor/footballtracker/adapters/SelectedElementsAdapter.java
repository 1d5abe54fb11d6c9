/*
 * Shows the elements picked so far, newest first, using the same row holder as the search list
 * with a layout for selected items. addElement puts each new element at the top, and removeElement
 * drops the first row whose id matches. Each of these notifies only the changed position instead
 * of redrawing the whole list. onBindViewHolder fills the name, a sport label or location, and the
 * crest.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.FavouriteTeam;
import com.obvodor.footballtracker.ui.signup.SearchElementListener;
import com.obvodor.footballtracker.utils.Utils;

public class SelectedElementsAdapter extends BaseViewAdapter {

    private SearchElementListener listener;

    public SelectedElementsAdapter(Context context, Api api, SearchElementListener listener) {
        super(context, null, -1);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VHSearchTeam(context, LayoutInflater.from(
                viewGroup.getContext()).inflate(
                R.layout.search_selected_item,
                viewGroup, false), false, listener, true);
    }

    @Override
    public void addElement(Element element) {
        // Inserting at index 0 keeps the newest element on top; notifyItemInserted(0) shifts the
        // other rows down without a full redraw.
        data.add(0, element);
        notifyItemInserted(0);
    }

    public void removeElement(Element element) {
        // Linear search by id that stops at the first match, so an id listed twice needs one call
        // per copy.
        for (int idx = 0; idx < data.size(); idx++) {
            if (element.get_id() == data.get(idx).get_id()) {
                data.remove(idx);
                notifyItemRemoved(idx);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElementWithManager team = (ElementWithManager) getItem(position);
        VHSearchTeam vhSearchTeam = (VHSearchTeam) holder;
        vhSearchTeam.name.setText(team.getName());
        vhSearchTeam.idTeam = team.get_id();
        if (team instanceof FavouriteTeam) {
            // Sport id 1 gives the football label, and any other id gives the basketball label.
            vhSearchTeam.location.setText(((FavouriteTeam) team).getIdSport() == 1 ? "Fútbol" : "Basquetbol");
        } else {
            vhSearchTeam.location.setText(team.getLocation());
        }
        vhSearchTeam.element = team;

        // The default crest stays visible when there is no photo URL, and the previous image is
        // cleared.
        vhSearchTeam.defaultCrest.setVisibility(View.VISIBLE);
        Utils.initDefaultCrest(vhSearchTeam.defaultCrest, team.getName(), true);
        if (!TextUtils.isEmpty(team.getPhotoUrl())) {
            Utils.loadImage(context, team.getPhotoUrl(), vhSearchTeam.crest, -1, circleTransform, vhSearchTeam.defaultCrest);
        } else {
            vhSearchTeam.crest.setImageDrawable(null);
        }
    }
}
