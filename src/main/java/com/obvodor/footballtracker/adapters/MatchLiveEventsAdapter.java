/*
 * Shows a match's live events in a RecyclerView, one card per event, with each event placed on the
 * home or away side of its card. onBindViewHolder picks the side by comparing the event's team
 * with the match's team, fills names and minute through fillMatchPlayerInfo, and looks up the
 * event icon in the sportStats list. Player names come from a map keyed by player id, which
 * refreshPlayers can replace. refresh and removeElement change the event list and redraw every
 * row. Tapping either delete button hands the card's current event to the
 * RemoveMatchEventListener.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.ui.matches.MatchLiveEventFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchLiveEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private Match match;
    /**
     * Backing list, indexed by adapter position; the constructor swaps a null list for an empty
     * one so getItemCount starts at 0.
     */
    private ArrayList<MatchEvent> matchEvents;
    /**
     * Players by id, used to turn an event's player ids into names; ids missing from it leave the
     * name empty or hide the second name.
     */
    private HashMap<Long, Player> players;
    private MatchLiveEventFragment.RemoveMatchEventListener listener;
    /**
     * When false, neither delete button is shown, so these cards never call the listener.
     */
    private boolean canRemove;

    /**
     * Searched in order for the first entry whose type equals the event type, to choose the icon.
     */
    private List<SportStat> sportStats;

    public MatchLiveEventsAdapter(Context context, Match match, ArrayList<MatchEvent> matchEvents,
                                  HashMap<Long, Player> players,
                                  MatchLiveEventFragment.RemoveMatchEventListener listener,
                                  boolean canRemove,
                                  List<SportStat> sportStats) {
        this.context = context;
        this.match = match;
        this.matchEvents = matchEvents != null ? matchEvents : new ArrayList<MatchEvent>();
        this.players = players;
        this.listener = listener;
        this.canRemove = canRemove;
        this.sportStats = sportStats;
        new DataHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHMatchEventCard(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.match_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        MatchEvent matchEvent = matchEvents.get(position);
        VHMatchEventCard vhMatchEventCard = (VHMatchEventCard) viewHolder;

        // Stored on the holder so a delete click reports whichever event this recycled card now
        // shows.
        vhMatchEventCard.matchEvent = matchEvent;

        // Events of the match's own team go to the home side and every other team to the away
        // side; the unused side and its delete button are hidden because a recycled card may still
        // show them from an earlier event.
        if (matchEvent.getIdTeam() == match.getIdTeam()) {
            vhMatchEventCard.deleteEventHomeButton.setVisibility(canRemove ? View.VISIBLE : View.GONE);
            vhMatchEventCard.deleteEventAwayButton.setVisibility(View.GONE);
            vhMatchEventCard.matchEventAwayContainer.setVisibility(View.GONE);
            fillMatchPlayerInfo(vhMatchEventCard.matchEventHomeContainer, matchEvent, true);
        } else {
            vhMatchEventCard.deleteEventAwayButton.setVisibility(canRemove ? View.VISIBLE : View.GONE);
            vhMatchEventCard.deleteEventHomeButton.setVisibility(View.GONE);
            vhMatchEventCard.matchEventHomeContainer.setVisibility(View.GONE);
            fillMatchPlayerInfo(vhMatchEventCard.matchEventAwayContainer, matchEvent, false);
        }

        // A value of 0 or less hides the value text, so only positive values appear.
        if (matchEvent.getValue() > 0) {
            vhMatchEventCard.matchEventValue.setVisibility(View.VISIBLE);
            vhMatchEventCard.matchEventValue.setText(String.valueOf(matchEvent.getValue()));
        } else {
            vhMatchEventCard.matchEventValue.setVisibility(View.GONE);
        }

        // Set icon event
        vhMatchEventCard.matchEventIcon.setImageDrawable(null);
        // The icon was cleared just above so an event type with no matching stat shows no icon
        // instead of the previous row's; the loop stops at the first match.
        for (SportStat sportStat : sportStats) {
            if (sportStat.getType() == matchEvent.getType()) {
                vhMatchEventCard.matchEventIcon.setImageResource(sportStat.getDrawableId(context));
                break;
            }
        }
    }

    /**
     * Makes the chosen side visible and fills its three texts; home text is aligned right and away
     * text left.
     */
    private void fillMatchPlayerInfo(View container, MatchEvent matchEvent, boolean home) {
        TextView playerTextView, otherPlayerTextView, eventMinuteTextView;

        container.setVisibility(View.VISIBLE);
        playerTextView = (TextView) container.findViewById(R.id.match_live_event_player_text_view);
        otherPlayerTextView = (TextView) container.findViewById(R.id.match_live_event_other_player_text_view);
        eventMinuteTextView = (TextView) container.findViewById(R.id.match_live_event_minute_text_view);

        int gravity = home ? Gravity.RIGHT : Gravity.LEFT;
        playerTextView.setGravity(gravity);
        otherPlayerTextView.setGravity(gravity);
        eventMinuteTextView.setGravity(gravity);

        // A minute of 67 shows as 67'.
        eventMinuteTextView.setText(matchEvent.getMinute()  + "'");

        // The player name is set only when the id is in the map; otherwise the text view is
        // cleared.
        if (players.containsKey(matchEvent.getIdPlayer()))
            playerTextView.setText(players.get(matchEvent.getIdPlayer()).getWholeName());
        else
            playerTextView.setText("");

        // A second name is shown only when the other-player id is above 1 and found in the map;
        // otherwise its view is hidden.
        if (matchEvent.getIdOtherPlayer() > 1 && players.containsKey(matchEvent.getIdOtherPlayer())) {
            otherPlayerTextView.setText(players.get(matchEvent.getIdOtherPlayer()).getWholeName());
            otherPlayerTextView.setVisibility(View.VISIBLE);
        } else
            otherPlayerTextView.setVisibility(View.GONE);
    }


    /**
     * Removes by equality and redraws all rows; the list is the one passed to the constructor or
     * refresh, so the caller's list changes too.
     */
    public void removeElement(MatchEvent matchEvent) {
        matchEvents.remove(matchEvent);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws; later removeElement calls change this new list.
     */
    public void refresh(ArrayList<MatchEvent> matchEvents) {
        this.matchEvents = matchEvents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return matchEvents.size();
    }

    public void refreshPlayers(HashMap<Long, Player> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    /**
     * One card holding both a home and an away container; binding decides which one is visible.
     */
    public class VHMatchEventCard extends RecyclerView.ViewHolder implements View.OnClickListener {
        MatchEvent matchEvent;
        View deleteEventHomeButton, deleteEventAwayButton;
        View matchEventHomeContainer, matchEventAwayContainer;
        ImageView matchEventIcon;
        TextView matchEventValue;

        VHMatchEventCard(View itemView) {
            super(itemView);
            matchEventIcon = (ImageView) itemView.findViewById(R.id.match_live_event_icon);
            matchEventValue = (TextView) itemView.findViewById(R.id.match_live_event_value_text_view);
            matchEventHomeContainer = itemView.findViewById(R.id.match_live_event_home_container);
            matchEventAwayContainer = itemView.findViewById(R.id.match_live_event_away_container);
            deleteEventHomeButton = itemView.findViewById(R.id.match_event_delete_home_button);
            deleteEventAwayButton = itemView.findViewById(R.id.match_event_delete_away_button);

            // Both buttons share one handler because only the bound event matters, not which side
            // was tapped.
            deleteEventHomeButton.setOnClickListener(this);
            deleteEventAwayButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onRemoveMatchEvent(matchEvent);
        }
    }

}
