/*
 * Shows a growing list of cards, each with a spinner for picking a player, and keeps a count of
 * how many cards currently name each player. Spinner entries are the default text at index 0
 * followed by one name per player, so spinner position p means players.get(p - 1). The constructor
 * taking fact pre-creates one card per matching event and remembers which player each card starts
 * on; loadMatchView applies those starting picks when binding. Selecting a player updates
 * playersFact through addElement and removeElement, deleting a card un-counts its selected player,
 * and callers read the result through getPlayersFact.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index into players of the starting pick for each pre-created card, in card order; cards past
     * its end start on the default text.
     */
    private ArrayList<Integer> facts = new ArrayList<>();
    private ArrayList<Element> newPlayers = new ArrayList<>();
    /**
     * Player id to the number of cards currently set to that player; an id drops out when its
     * count reaches zero.
     */
    private HashMap<Long, Integer> playersFact = new HashMap<>();
    protected Context context;
    /**
     * Number of cards, returned as the item count and changed by addPlayer and deletePlayer.
     */
    private int numCards;
    /**
     * Spinner labels, built once in the constructor; index 0 holds the default text.
     */
    String[] playersName;
    protected ArrayList<Element> players;

    /**
     * Every element of players is cast to Player to build its label, so the list must hold only
     * Player objects; playersMatch is not read by this constructor.
     */
    MatchPlayersAdapter(Context context, int numCards, ArrayList<Element> players, ArrayList<PlayerMatch> playersMatch) {
        this.context = context;
        this.numCards = numCards;

        this.players = new ArrayList<>();
        if (players != null)
            this.players = players;

        if (!this.players.isEmpty()) {
            // It has defaultText, so need an extra position
            playersName = new String[this.players.size() + 1];
            int i = 0;
            for (Element element : this.players) {
                Player player = (Player) element;
                // Pre-increment writes the first name at index 1, keeping index 0 for the default
                // text: three players fill indices 1 to 3 of a four-slot array.
                playersName[++i] = player.getWholeNameWithNumberAsAdmin();
            }
        } else {
            playersName = new String[1];
        }


        playersName[0] = getDefaultSpinnerText();
    }

    /**
     * elementPosition is a spinner position, so it is shifted down by one to index players; the
     * count for that player's id starts at 1 or goes up by one.
     */
    private void addElement(int elementPosition, int position) {
        Element player = players.get(elementPosition - 1);
        if (playersFact.containsKey(player.get_id())) {
            int totalFacts = playersFact.get(player.get_id());
            playersFact.put(player.get_id(), ++totalFacts);
        } else
            playersFact.put(player.get_id(), 1);
    }

    /**
     * Lowers the player's count by one and removes the id when it would reach zero; ids not in the
     * map are ignored.
     */
    private void removeElement(Element player) {
        if (playersFact.containsKey(player.get_id())) {
            int totalFacts = playersFact.get(player.get_id());
            if (totalFacts == 1)
                playersFact.remove(player.get_id());
            else
                playersFact.put(player.get_id(), --totalFacts);
        }
    }

    /**
     * Adds one card and one starting pick for each event of type fact in each player's events, on
     * top of the numCards given; two matching events for the same player give two cards set to
     * that player.
     */
    public MatchPlayersAdapter(Context context, int numCards, ArrayList<Element> players, ArrayList<PlayerMatch> playersMatch, int fact) {
        this(context, numCards, players, playersMatch);

        for (PlayerMatch playerMatch : playersMatch) {
            for (MatchEvent matchEvent : playerMatch.getMatchEvents()) {
                if (matchEvent.getType() == fact) {
                    this.numCards++;
                    facts.add(getPlayerWithId(playerMatch.getIdPlayer()));
                }
            }
        }
    }

    /**
     * Returns the player's index in players, or 0 when the id is absent, so an unknown player
     * starts on the first name.
     */
    private int getPlayerWithId(long idPlayer) {
        if (players == null)
            return 0;

        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).get_id() == idPlayer) {
                return i;
            }
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds the add-card footer; every other type builds a player card from
        // getMatchLayoutId.
        if (viewType == 0) {

            return new VHFooterCard(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.match_player_footer, parent, false));
        } else {

            return new VHMatchCard(LayoutInflater.from(parent.getContext())
                    .inflate(getMatchLayoutId(), parent, false));
        }
    }

    public String getDefaultSpinnerText () {
        return context.getString(R.string.player);
    }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);

            // Only player cards are bound; the footer holds no data.
            if (viewType == 1) {
                VHMatchCard vhMatchCard = (VHMatchCard) viewHolder;
                loadMatchView(vhMatchCard, position);
            }
        }

        /**
         * Each bind gives the spinner a new adapter over a copy of the labels, restores the
         * starting pick for pre-created cards, and re-arms the selection listener so the next
         * callback is treated as the initial one.
         */
        protected void loadMatchView(VHMatchCard vhMatchCard, int position) {
            Spinner playersSpinner = vhMatchCard.playerSpinner;
            playersSpinner.getBackground().setColorFilter(ContextCompat.getColor(context,
                    R.color.white), PorterDuff.Mode.SRC_ATOP);
            fillMatchSpinnerWithStringArray(playersSpinner, playersName.clone());

            vhMatchCard.position = position;

            if (!facts.isEmpty() && position < facts.size()) {
                // Adding 1 turns a players index into a spinner position, skipping the default
                // text.
                playersSpinner.setSelection(facts.get(position) + 1);
                vhMatchCard.initPlayersSpinnerListener();
            } else {
                playersSpinner.setSelection(0);
                vhMatchCard.initPlayersSpinnerListener();
            }
        }

        @Override
        public int getItemCount() {
            return numCards;
        }

        void fillMatchSpinnerWithStringArray(Spinner spinner, String[] items) {
            ArrayAdapter<String> spinnerAdaptador = new ArrayAdapter<>(
                    this.context,
                    R.layout.match_spinner_item_text,
                    items);
            spinnerAdaptador.setDropDownViewResource(R.layout.small_dark_spinner_drop_down_item_text);
            spinner.setAdapter(spinnerAdaptador);
            spinnerAdaptador.notifyDataSetChanged();
        }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as a player card.
        return 1;
    }

    private void addPlayer() {
        // The new card's position is the old count, so it is notified before incrementing: with 3
        // cards the insert is at 3 and the count becomes 4.
        notifyItemInserted(numCards);
        numCards++;
    }

    private void deletePlayer(int position) {
        // Removing the starting pick at the same index keeps later picks lined up with the cards
        // that shift up.
        if (position < facts.size())
            facts.remove(position);
        notifyItemRemoved(position);
        numCards--;
    }

    public HashMap<Long, Integer> getPlayersFact () {
        return playersFact;
    }

    public ArrayList<Element> getNewPlayers() {
        return newPlayers;
    }

    public int getMatchLayoutId() {
        return R.layout.match_spinner;
    }

    public class VHMatchCard extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView deleteItem;
        Spinner playerSpinner, subsSpinner;
        int position;
        /**
         * False until the first selection callback after a bind; that callback only arms counting.
         */
        boolean spinnerSet = false;
        /**
         * Player this card currently counts, so a new choice can first un-count the old one.
         */
        Element countedPlayer;

        VHMatchCard(View itemView) {
            super(itemView);
            deleteItem = (ImageView) itemView.findViewById(R.id.delete_item_button);
            if (deleteItem != null) {
                deleteItem.setVisibility(View.VISIBLE);
                deleteItem.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
                deleteItem.setOnClickListener(this);
            }
            playerSpinner = (Spinner) itemView.findViewById(R.id.player_spinner);
            Spinner spinner = (Spinner) itemView.findViewById(R.id.card_spinner);
            subsSpinner = (Spinner) itemView.findViewById(R.id.subs_spinner);

        }

        void initPlayersSpinnerListener() {
            if (playerSpinner != null) {
                spinnerSet = false;
                // Clearing countedPlayer on rebind means a recycled card does not un-count a
                // player chosen while it showed another position.
                countedPlayer = null;
                playerSpinner.setOnItemSelectedListener(null);
                playerSpinner.setOnItemSelectedListener(onItemSelectedListener);
            }
        }


        private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 (the default text) and positions past the list are ignored. The first
                // callback after each bind only sets spinnerSet, so it is not counted.
                if (position > 0 && players != null && players.size() >= position) {
                    // Moves the count from the previous pick to the new one: changing a card from
                    // A to B leaves A one lower and B one higher.
                    if (spinnerSet) {
                        if (countedPlayer != null)
                            removeElement(countedPlayer);
                        addElement(position, VHMatchCard.this.position);
                        countedPlayer = players.get(position - 1);
                    }
                }
                spinnerSet = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        @Override
        public void onClick(View v) {
            // subsSpinner is used when present, otherwise playerSpinner.
            Spinner spinner = playerSpinner != null ? playerSpinner : null;
            spinner = subsSpinner != null ? subsSpinner : spinner;
            int playerSelected;
            // Un-counts the player shown in the spinner, if a real player is selected, before the
            // card itself is removed.
            if (spinner != null && (playerSelected = spinner.getSelectedItemPosition()) > 0
                    && playerSelected - 1 < players.size()) {
                Element element =  players.get(playerSelected - 1);
                removeElement(element);
            }
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION when the holder is not tied to a position,
            // and then no card is removed.
            if (adapterPosition != RecyclerView.NO_POSITION)
                deletePlayer(adapterPosition);
        }
    }

    class VHFooterCard extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView addButton;

        VHFooterCard(View itemView) {
            super(itemView);
            // The whole footer is clickable, not only addButton; each click adds one card.
            itemView.setOnClickListener(this);
            addButton = (ImageView) itemView.findViewById(R.id.add_player);
        }

        @Override
        public void onClick(View v) {
            addPlayer();
        }
    }

}
