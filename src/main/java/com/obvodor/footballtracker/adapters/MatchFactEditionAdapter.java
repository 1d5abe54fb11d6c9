/*
 * Lists sport stats as editable rows and writes what the user types straight back into the same
 * SportStat objects, so getSportStats returns the caller's list carrying the edited values.
 * Binding fills each row's title and number, and the text watcher made with each holder updates
 * the stats of the holder's current type on every keystroke.
 */
package com.obvodor.footballtracker.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.SportStat;

import java.util.List;
import java.util.Locale;

public class MatchFactEditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller and changed in place by the row watchers; an edit sets every stat of
     * the row's type, so stats that share a type always end up with the same value.
     */
    private List<SportStat> sportStats;

    public MatchFactEditionAdapter(List<SportStat> sportStats) {
        this.sportStats = sportStats;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchFactEditionAdapter.VHMatchFactsButtonItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_facts_button_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MatchFactEditionAdapter.VHMatchFactsButtonItem vhMatchFactsButtonItem = (MatchFactEditionAdapter.VHMatchFactsButtonItem) holder;
        SportStat fact = sportStats.get(position);

        // The holder's type picks which stats its text watcher updates. Rows are recycled, so it
        // must be set again on every bind, before setText fires the watcher.
        vhMatchFactsButtonItem.type = fact.getType();
        vhMatchFactsButtonItem.factTitle.setText(fact.getLocalizedName(Locale.getDefault().getLanguage()));
        vhMatchFactsButtonItem.factValue.setText(String.valueOf(fact.getValue()));

    }

    @Override
    public int getItemCount() {
        return sportStats.size();
    }

    /**
     * Returns the same list the constructor received, now holding the values typed into the rows.
     */
    public List<SportStat> getSportStats() {
        return sportStats;
    }

    private class VHMatchFactsButtonItem extends RecyclerView.ViewHolder {

        EditText factValue;
        TextView factTitle;
        /**
         * Type of the stat currently bound to this holder; the watcher matches stats by this
         * value, not by adapter position.
         */
        int type;

        VHMatchFactsButtonItem(View v) {
            super(v);
            factTitle = v.findViewById(R.id.fact_title_textview);
            factValue = v.findViewById(R.id.fact_value_edit_text);

            factValue.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Scans the whole list for the bound type rather than indexing by position, so
                    // an edit reaches the right stat whichever row view is reused. Clearing the
                    // field stores 0; typing "12" in the row of a type-4 stat sets that stat's
                    // value to 12.
                    for (SportStat sportStat : sportStats) {
                        if (sportStat.getType() == type) {
                            if (s.length() > 0) {
                                sportStat.setValue(Integer.parseInt(s.toString()));
                            } else {
                                sportStat.setValue(0);
                            }
                        }
                    }
                }
            });


        }
    }
}
