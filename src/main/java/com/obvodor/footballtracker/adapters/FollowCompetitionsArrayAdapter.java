/*
 * Shows competitions with a follow toggle and makes the follow or unfollow call itself through
 * FanHelper, using the adapter's api field. Bind draws the button from the competition's followed
 * flag: following uses white text and the selected state, and follow uses the main text color with
 * no selection. A click shows the spinner and picks the request from the same flag. The callback
 * redraws the button for the new state on status 200, restores the old state otherwise, and tells
 * the fragment's listener that the event changed only on success.
 */
package com.obvodor.footballtracker.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.api.FanHelper;
import com.obvodor.footballtracker.api.SubscribeListener;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.events.EventFragment;

public class FollowCompetitionsArrayAdapter extends BaseViewAdapter {

    /**
     * Colors are resolved once in the constructor, so bind and the callbacks do not look them up
     * for each row.
     */
    private final int followingTextColor;
    private final int followTextColor;
    private EventFragment.FollowEventListener followEventListener;

    public FollowCompetitionsArrayAdapter(Context context, EventFragment.FollowEventListener followEventListener) {
        super(context, null, -1);
        this.followingTextColor = ContextCompat.getColor(context, R.color.white);
        this.followTextColor = ContextCompat.getColor(context, R.color.main_text);
        this.followEventListener = followEventListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHFollowCompetition(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_competition_item, parent, false), followEventListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Competition competition = (Competition) getItem(position);
        VHFollowCompetition viewHolder = (VHFollowCompetition) holder;
        viewHolder.title.setText(competition.getName());
        viewHolder.competition = competition;
        // Each state sets text, color and selection together, since a recycled view may still hold
        // the opposite state.
        if (competition.isFollowed()) {
            viewHolder.followButton.setText(R.string.following);
            viewHolder.followButton.setTextColor(followingTextColor);
            viewHolder.followButton.setSelected(true);
        } else {
            viewHolder.followButton.setText(R.string.follow);
            viewHolder.followButton.setTextColor(followTextColor);
            viewHolder.followButton.setSelected(false);
        }
    }

    class VHFollowCompetition extends ViewHolderWithClick {

        TextView title;
        TextView followButton;
        Competition competition;
        ProgressBar progressBar;
        /**
         * The same listener the adapter received, passed in by onCreateViewHolder.
         */
        EventFragment.FollowEventListener followEventListener;

        VHFollowCompetition(Context context, @NonNull View itemView, EventFragment.FollowEventListener followEventListener) {
            super(context, itemView, false);
            title = itemView.findViewById(R.id.title_text_view);
            followButton = itemView.findViewById(R.id.competition_following_button);
            followButton.setOnClickListener(this);
            progressBar = itemView.findViewById(R.id.button_progress_bar);
            this.followEventListener = followEventListener;
        }

        @Override
        public void onClick(View v) {
            progressBar.setVisibility(View.VISIBLE);
            // The request direction comes from the bound competition's followed flag.
            if (competition.isFollowed()) {
                FanHelper.unfollowCompetition(competition.get_id(), FollowCompetitionsArrayAdapter.this.api, new SubscribeListener() {
                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                        followButton.setText(R.string.following);
                        followButton.setTextColor(followingTextColor);
                        followButton.setSelected(true);
                    }

                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onNext(Object competition) {
                        // Only status 200 unfollowed; any other answer keeps the following state.
                        if (((Status) competition).status != 200) {
                            onError();
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        followButton.setText(R.string.follow);
                        followButton.setTextColor(followTextColor);
                        followButton.setSelected(false);
                        // Only a confirmed change notifies the listener.
                        followEventListener.onEventUpdated();
                    }
                });
            } else
                FanHelper.followCompetition(competition.get_id(), FollowCompetitionsArrayAdapter.this.api, new SubscribeListener() {
                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                        followButton.setText(R.string.follow);
                        followButton.setTextColor(followTextColor);
                        followButton.setSelected(false);
                    }

                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onNext(Object competition) {
                        // Only status 200 followed; any other answer keeps the follow state.
                        if (((Status) competition).status != 200) {
                            onError();
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        followButton.setText(R.string.following);
                        followButton.setTextColor(followingTextColor);
                        followButton.setSelected(true);
                        followEventListener.onEventUpdated();
                    }
                });
        }
    }

}
