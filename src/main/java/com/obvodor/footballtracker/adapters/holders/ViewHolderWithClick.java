package com.obvodor.footballtracker.adapters.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that keeps the context for its click handling. With clickableRow set, a tap anywhere
 * on the row reaches onClick; without it, the subclass wires its own buttons.
 */
public abstract class ViewHolderWithClick extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context;

    public ViewHolderWithClick(Context context, View itemView, boolean clickableRow) {
        super(itemView);
        this.context = context;
        if (clickableRow) {
            itemView.setOnClickListener(this);
        }
    }
}
