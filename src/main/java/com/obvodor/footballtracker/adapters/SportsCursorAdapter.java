/*
 * Shows a list of sports that is read row by row from a database Cursor, with one selected sport
 * able to show extra details. swapCursor provides the rows, and getItemCount reports how many
 * there are. onBindViewHolder moves the cursor to each position, builds a Sport from that row and
 * draws its localized name and a tinted icon. selectSport stores the chosen sport id with its
 * modality, age group and set count, then redraws every row so that only the matching row shows
 * those details.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.Modality;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepTwoFragment;

import java.util.Locale;

/**
 * Sports view adapter backed by a Cursor
 */
public class SportsCursorAdapter extends BaseViewAdapter {

    /**
     * Icon resources indexed by sport id minus one, loaded once from R.array.sports_icons.
     */
    private TypedArray sportIcons;
    private Cursor items;
    private AddCompetitionStepTwoFragment.OnSportsSelectedInterface sportsSelectedInterface;
    /**
     * Read once in the constructor, so a change of locale afterwards does not affect the names
     * shown.
     */
    private String currentLanguage;

    /**
     * Starts at -1, so no row shows as selected until selectSport is called.
     */
    private long selectedSport = -1;
    private int selectedSets;
    private Modality selectedModality;
    private AgeGroup selectedCategory;

    public SportsCursorAdapter(Context context, Api api,
                               AddCompetitionStepTwoFragment.OnSportsSelectedInterface listener) {
        // This adapter has no owner photo or owner id, so it passes null and -1.
        super(context, null, -1);
        sportsSelectedInterface = listener;
        sportIcons = context.getResources().obtainTypedArray(R.array.sports_icons);
        currentLanguage = Locale.getDefault().getLanguage();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHSports(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item, parent, false), sportsSelectedInterface);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Moves the shared cursor to this position; items is non-null here, because getItemCount
        // returns 0 without a cursor.
        Sport sport = getItemInCursor(position);
        VHSports sportsHolder = (VHSports) holder;
        sportsHolder.sport = sport;

        sportsHolder.sportName.setText(sport.getLocalizedName(currentLanguage));

        // A sport with id 3 uses entry index 2 of sportIcons; getResourceId falls back to 0 when
        // that entry is not a resource.
        Drawable d = VectorDrawableCompat.create(sportIcons.getResources(), sportIcons.getResourceId((int) sport.getId() - 1, 0), null);
        d.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.main_menu_title_color),
                PorterDuff.Mode.SRC_ATOP);
        sportsHolder.sportImageView.setImageDrawable(d);

        // Both branches set every detail view and the selected state, because recycled holders
        // keep whatever a previous row left in them.
        if (sport.getId() == selectedSport) {
            sportsHolder.sportModality.setVisibility(View.VISIBLE);
            sportsHolder.sportAgeGroup.setVisibility(View.VISIBLE);
            sportsHolder.sportModality.setText(selectedModality != null ? selectedModality.getLocalizedName(currentLanguage) : "");
            sportsHolder.sportAgeGroup.setText(selectedCategory != null ? selectedCategory.getLocalizedName(currentLanguage) : "");
            sportsHolder.sportContainer.setSelected(true);
            // The set count appears only when it is positive; for example, 3 fills
            // R.string.num_sets with 3, while 0 hides the view.
            if (selectedSets > 0) {
                sportsHolder.sportSets.setVisibility(View.VISIBLE);
                sportsHolder.sportSets.setText(this.context.getString(R.string.num_sets, selectedSets));
            } else {
                sportsHolder.sportSets.setVisibility(View.GONE);
            }
        } else {
            sportsHolder.sportModality.setVisibility(View.GONE);
            sportsHolder.sportAgeGroup.setVisibility(View.GONE);
            sportsHolder.sportSets.setVisibility(View.GONE);
            sportsHolder.sportContainer.setSelected(false);
        }
    }

    private Sport getItemInCursor(int position) {
        items.moveToPosition(position);
        return dataHelper.fillSportFromCursor(items);
    }

    /**
     * A null cursor is ignored, and the previous cursor stays in use.
     */
    public void swapCursor(Cursor items) {
        if (items != null) {
            this.items = items;
            addHeaders();
            notifyDataSetChanged();
        }
    }

    public void selectSport(long selectedSport, Modality selectedModality, AgeGroup selectedCategory, int selectedSets) {
        this.selectedSport = selectedSport;
        this.selectedModality = selectedModality;
        this.selectedCategory = selectedCategory;
        this.selectedSets = selectedSets;
        notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.getCount() : 0;
    }
}
