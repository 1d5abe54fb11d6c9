/*
 * Holds the one title view of a section header row in a RecyclerView list; the view is looked up
 * once in the constructor, so binding code can set its text directly.
 */
package com.obvodor.footballtracker.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView sectionTitle;

    public SectionHeaderViewHolder(View view) {
        super(view);
        sectionTitle = view.findViewById(R.id.table_tied_section_text_view);
    }
}
