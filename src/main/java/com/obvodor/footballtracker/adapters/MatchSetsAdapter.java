/*
 * Shows one score spinner per set for one side of a match, chosen by isHome, and writes each
 * spinner choice straight back into the matching Set. The spinners list the numbers 0 to 99, so a
 * spinner position equals the score. getSetsScores then reads those scores back keyed by set
 * number.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Set;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchSetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Set> sets;
    /**
     * Labels 0 to 99; index i holds the text of i, so setSelection(score) shows that score.
     */
    private String[] setResult = new String[100];
    private boolean isHome;

    public MatchSetsAdapter(Context context, ArrayList<Set> sets, boolean isHome) {
        this.context = context;
        this.sets = sets;
        this.isHome = isHome;
        for (int i = 0; i < 100; i++) setResult[i] = String.valueOf(i) ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHMatchSet(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_spinner, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Spinner setSpinner = ((VHMatchSet)holder).setSpinner;
        setSpinner.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        fillMatchSpinnerWithStringArray(setSpinner, setResult);
        // Selects the current home or away score of the set at this position.
        setSpinner.setSelection(isHome ? sets.get(position).getScoreHome() : sets.get(position).getScoreAway());
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    private void fillMatchSpinnerWithStringArray(Spinner spinner, String[] items) {
        ArrayAdapter<String> spinnerAdaptador = new ArrayAdapter<>(this.context, R.layout.match_spinner_item_text, items);
        spinnerAdaptador.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(spinnerAdaptador);
        spinnerAdaptador.notifyDataSetChanged();
    }


    /**
     * Keys are 1-based set numbers: home scores 6 and 4 in two sets give {1=6, 2=4}.
     */
    public HashMap<Integer,Integer> getSetsScores() {
        HashMap<Integer, Integer> setsScore = new HashMap<>();
        for (int i = 0; i< sets.size(); i++)
            setsScore.put(i + 1, isHome ? sets.get(i).getScoreHome() : sets.get(i).getScoreAway());
        return  setsScore;
    }

    private class VHMatchSet extends RecyclerView.ViewHolder {
        Spinner setSpinner;
        VHMatchSet(View itemView) {
            super(itemView);
            // The layout's player_spinner view serves as the set's score spinner.
            setSpinner = (Spinner) itemView.findViewById(R.id.player_spinner);
            // The listener is attached once per holder and finds its Set through
            // getAdapterPosition, so a recycled holder writes to whichever set it currently shows.
            setSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (isHome)
                        sets.get(getAdapterPosition()).setScoreHome(position);
                    else
                        sets.get(getAdapterPosition()).setScoreAway(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
}
