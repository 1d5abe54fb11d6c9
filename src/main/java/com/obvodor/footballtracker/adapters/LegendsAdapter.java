/*
 * Shows a legend of sport statistics in a RecyclerView, one row for each SportStat with its name
 * in the device language and its icon. The stat itself resolves the drawable id, and a flag on the
 * stat decides whether the icon is drawn as it is or recoloured to match the text.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.model.SportStat;

import java.util.List;
import java.util.Locale;

public class LegendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SportStat> sportStats;

    private Context context;


    /**
     * The list is held by reference, so changes the caller makes to it appear only after a notify
     * call on this adapter.
     */
    public LegendsAdapter(Context context, List<SportStat> sportStats) {
        this.context = context;
        this.sportStats = sportStats;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHLegend(LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHLegend vhLegend = ((VHLegend) holder);
        SportStat sportStat = sportStats.get(position);

        // Only the language part of the default locale is passed, for example "es" for Spanish as
        // used in Spain, so regional variants share one name.
        vhLegend.name.setText(sportStat.getLocalizedName(Locale.getDefault().getLanguage()));
        Drawable drawable;
        int id = sportStat.getDrawableId(context);

        // An id of 0 means there is no drawable. The icon view is then cleared, so a
        // recycled row does not keep its previous icon.
        if (id != 0) {
            if (sportStat.getHasColor() == 0) {
                // Icons without their own colour are tinted with the main text colour
                drawable = context.getDrawable(id);
                // SRC_ATOP keeps the icon's shape and alpha while its visible pixels take the main
                // text colour, which is looked up through the application context.
                drawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.main_text), PorterDuff.Mode.SRC_ATOP);
                vhLegend.iconImageView.setImageDrawable(drawable);
            } else {
                vhLegend.iconImageView.setImageResource(id);
            }
        } else {
            vhLegend.iconImageView.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so an empty list shows no rows.
        return sportStats.size();
    }

    private class VHLegend extends RecyclerView.ViewHolder {
        TextView name;
        ImageView iconImageView;


        VHLegend(@NonNull View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.icon_image_view);
            name = (TextView) itemView.findViewById(R.id.name_text_view);

        }
    }

}
