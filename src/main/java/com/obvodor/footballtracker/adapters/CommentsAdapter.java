/*
 * Shows each item as a comment row inflated from the comment layout. VHComment fills the row
 * itself from the Comment it is given.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.VHComment;
import com.obvodor.footballtracker.model.Comment;

/**
 * The comments of one news item, newest added at the top.
 */
public class CommentsAdapter extends BaseViewAdapter {

    public CommentsAdapter(Context context, String photoUrl, long idNews) {
        super(context, photoUrl, idNews);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder gets the adapter's context rather than the parent view's context.
        return new VHComment(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.comment,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VHComment) holder).initComment((Comment) getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so onCreateViewHolder never branches on viewType.
        return 22;
    }
}
