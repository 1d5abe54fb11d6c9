/*
 * Shows competitions as rows with an enroll button. A click shows the row's spinner and passes the
 * competition's id to the listener given to the constructor, which performs the enrollment itself.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.listeners.CompetitionsEventListener;
import com.obvodor.footballtracker.model.Competition;

public class EnrollCompetitionsArrayAdapter extends BaseViewAdapter {

    private CompetitionsEventListener competitionsEventListener;

    public EnrollCompetitionsArrayAdapter(Context context, CompetitionsEventListener competitionsEventListener) {
        super(context, null, -1);
        this.competitionsEventListener = competitionsEventListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHEnrollCompetition(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_competition_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind resets the button label and hides the spinner, so a recycled row never keeps a
        // spinner started by a click on another competition.
        Competition competition = (Competition) getItem(position);
        VHEnrollCompetition viewHolder = (VHEnrollCompetition) holder;
        viewHolder.title.setText(competition.getName());
        viewHolder.competition = competition;
        viewHolder.followButton.setText(R.string.enroll);
        viewHolder.progressBar.setVisibility(View.GONE);
    }

    class VHEnrollCompetition extends ViewHolderWithClick {

        TextView title;
        TextView followButton;
        /**
         * Set on each bind and read by the click, so the click always uses the competition
         * currently shown in this row.
         */
        Competition competition;
        ProgressBar progressBar;

        VHEnrollCompetition(Context context, @NonNull View itemView) {
            super(context, itemView, false);
            title = itemView.findViewById(R.id.title_text_view);
            followButton = itemView.findViewById(R.id.competition_following_button);
            followButton.setOnClickListener(this);
            progressBar = itemView.findViewById(R.id.button_progress_bar);
        }

        @Override
        public void onClick(View v) {
            // The spinner is made visible only here, and within this class only the next bind
            // hides it again.
            progressBar.setVisibility(View.VISIBLE);
            competitionsEventListener.onCompetitionEnrollClick(competition.get_id());
        }
    }

}
