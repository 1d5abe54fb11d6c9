/*
 * Shows competition types from a cursor as selectable cards, each with a localized name and a
 * tinted icon. selectTypeCompetition stores a competition, and the card whose type id equals that
 * competition's tournament type is marked selected. That card shows a detail line for each of its
 * type's feature flags equal to 1, filled from the competition's groups, rounds, consolation,
 * divisions and maximum teams. Every other card is unselected with its details hidden. swapCursor
 * installs new data and calls addHeaders, while getItemCount counts only cursor rows, so positions
 * map one to one onto the cursor.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepThreeFragment;

import java.util.Locale;

public class TypeCompetitionsCursorAdapter extends BaseViewAdapter {

    /**
     * Read through getItemInCursor, whose moveToPosition leaves the cursor on the last row bound.
     */
    private Cursor items;

    /**
     * Handed to each card holder, which also receives the card's type through its typeCompetition
     * field.
     */
    private AddCompetitionStepThreeFragment.OnCompetitionSelectedInterface onCompetitionSelectedInterface;

    /**
     * Stays null until selectTypeCompetition is called, and while it is null no card is selected.
     */
    private Competition competition;

    /**
     * Icons are picked by adapter position, so the array's order must match the cursor's row
     * order.
     */
    private TypedArray typeCompetitionIcons;

    public TypeCompetitionsCursorAdapter(Context context, Api api, AddCompetitionStepThreeFragment.OnCompetitionSelectedInterface onCompetitionSelectedInterface) {
        super(context, null, -1);
        this.onCompetitionSelectedInterface = onCompetitionSelectedInterface;

        // Obtained once here and kept for the adapter's lifetime.
        typeCompetitionIcons = context.getResources().obtainTypedArray(R.array.type_competitions_icons);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHTypeCompetition(
                context,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.type_competition, parent, false),
                onCompetitionSelectedInterface);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeCompetition typeCompetition = getItemInCursor(position);

        VHTypeCompetition vhTypeCompetition = (VHTypeCompetition) holder;

        vhTypeCompetition.typeCompetition = typeCompetition;

        // The name is chosen by the device's current language code, such as "en".
        vhTypeCompetition.typeCompetitionName.setText(typeCompetition.getLocalizedName(Locale.getDefault().getLanguage()));

        // Position 2 uses the third entry of the icon array, and 0 is the fallback when that entry
        // holds no resource.
        Drawable typeCompetitionIcon = AppCompatResources.getDrawable(context, typeCompetitionIcons.getResourceId(position, 0));
        // SRC_ATOP paints the colour over only the icon's opaque pixels, so the icon keeps its
        // shape and takes the menu title colour.
        typeCompetitionIcon.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.main_menu_title_color), PorterDuff.Mode.SRC_ATOP);
        vhTypeCompetition.typeCompetitionIcon.setImageDrawable(typeCompetitionIcon);

        // The match compares the competition's tournament type with the row's type id.
        if (competition != null && competition.getTypeTournament() == typeCompetition.getId()) {
            vhTypeCompetition.typeCompetitionContainer.setSelected(true);

            // Each detail line is shown only when its flag on the type is 1, and any other value
            // hides it.
            if (typeCompetition.getGroup() == 1) {
                vhTypeCompetition.typeCompetitionGroup.setVisibility(View.VISIBLE);
                vhTypeCompetition.typeCompetitionGroup.setText(
                        context.getString(R.string.x_groups, competition.getGroups())
                );
            } else {
                vhTypeCompetition.typeCompetitionGroup.setVisibility(View.GONE);
            }

            if (typeCompetition.getKnockout() == 1) {
                vhTypeCompetition.typeCompetitionKnockout.setVisibility(View.VISIBLE);
                // The competition formats its own round count into this text.
                vhTypeCompetition.typeCompetitionKnockout.setText(
                        competition.getFormattedRound(context, competition.getRounds())
                );
            } else {
                vhTypeCompetition.typeCompetitionKnockout.setVisibility(View.GONE);
            }

            if (typeCompetition.getConsolation() == 1) {
                vhTypeCompetition.typeCompetitionConsolation.setVisibility(View.VISIBLE);
                vhTypeCompetition.typeCompetitionConsolation.setText(competition.getFormattedConsolation(context));
            } else {
                vhTypeCompetition.typeCompetitionConsolation.setVisibility(View.GONE);
            }

            if (typeCompetition.getDivisions() == 1) {
                vhTypeCompetition.typeCompetitionDivisions.setVisibility(View.VISIBLE);
                vhTypeCompetition.typeCompetitionDivisions.setText(
                        context.getString(R.string.x_divisions, competition.getDivisions())
                );
            } else {
                vhTypeCompetition.typeCompetitionDivisions.setVisibility(View.GONE);
            }

            if (typeCompetition.getMaxTeamDivisions() == 1) {
                vhTypeCompetition.typeCompetitionMaxTeams.setVisibility(View.VISIBLE);
                vhTypeCompetition.typeCompetitionMaxTeams.setText(
                        context.getString(R.string.x_max_teams, competition.getMaxTeamDivisions())
                );
            } else {
                vhTypeCompetition.typeCompetitionMaxTeams.setVisibility(View.GONE);
            }

        } else {
            // Holders are recycled, so a row once bound as selected would keep its details showing
            // unless every line is hidden again here.
            vhTypeCompetition.typeCompetitionContainer.setSelected(false);
            vhTypeCompetition.typeCompetitionGroup.setVisibility(View.GONE);
            vhTypeCompetition.typeCompetitionKnockout.setVisibility(View.GONE);
            vhTypeCompetition.typeCompetitionConsolation.setVisibility(View.GONE);
            vhTypeCompetition.typeCompetitionDivisions.setVisibility(View.GONE);
            vhTypeCompetition.typeCompetitionMaxTeams.setVisibility(View.GONE);
        }

    }

    private TypeCompetition getItemInCursor(int position) {
        items.moveToPosition(position);
        return dataHelper.fillTypeCompetitionFromCursor(items);
    }

    public void selectTypeCompetition(Competition competition) {
        // Passing null clears the selection. Every row is rebound, so the old card loses its
        // selection and the new one gains it.
        this.competition = competition;
        notifyDataSetChanged();
    }

    public void swapCursor(Cursor cur) {
        // A null cursor is ignored and the old one is kept, and header positions are recomputed
        // before the rows are redrawn.
        if (cur != null) {
            items = cur;
            addHeaders();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // Headers are not counted, so adapter positions map straight onto cursor rows.
            return items.getCount();
        } else {
            return 0;
        }
    }

    public Cursor getCursor() {
        return items;
    }
}
