/*
 * Abstract screen for editing one match's per-player facts for the home and away teams; a subclass
 * chooses each list's adapter through getAdapter. onViewCreated reads the match and both player
 * lists from the arguments, fills crests, names and optionally scores, and builds each
 * RecyclerView with that team's PlayerMatch entries. While resumed the fragment listens on the
 * event bus, and an UpdatePlayersEvent rebuilds one side's list. Confirm reads the entered facts
 * back out of the current adapters, sends them with authentication data and, on status 200, posts
 * an event to leave the section.
 */
package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.MatchPlayersAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.UpdatePlayersEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.reactivestreams.Subscription;

public abstract class MatchAddBaseFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.progress_bar_container)
    View factsProgressBar;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.home_team_name_text_view)
    TextView homeName;
    @BindView(R.id.away_team_name_text_view)
    TextView awayName;
    @BindView(R.id.add_scorer_container)
    View mainContainer;
    @BindView(R.id.home_crest_container)
    View homeCrestContainer;
    @BindView(R.id.away_crest_container)
    View awayCrestContainer;

    @BindView(R.id.title_text_view)
    TextView sectionTitle;
    @BindView(R.id.home_score)
    TextView homeScore;
    @BindView(R.id.away_score)
    TextView awayScore;
    @BindView(R.id.home_players)
    RecyclerView homePlayersContainer;
    @BindView(R.id.away_players)
    RecyclerView awayPlayersContainer;

    /**
     * Set from the arguments in onViewCreated and read by every later step, including the event
     * handler and the update request.
     */
    protected Match match;
    /**
     * Shared application bus; this fragment is registered on it only between onResume and onPause.
     */
    protected Bus bus = FootballTrackerApplication.getBus();
    protected ApiInterface apiService;

    /**
     * Sent unchanged as the "fact" value of the update request; subclasses set it in onCreate.
     */
    protected int fact;
    protected ArrayList<Player> homePlayers;
    protected ArrayList<Player> awayPlayers;
    /**
     * When false, onViewCreated leaves the score views untouched; a subclass must clear it in
     * onCreate, before the view exists, for it to take effect.
     */
    boolean showScore = true;

    /**
     * The returned adapter is also where getPlayers and getNewsPlayers later read the entered data
     * from, so it must be of the type those methods cast to.
     */
    public abstract RecyclerView.Adapter getAdapter(ArrayList<Player> players, int team, ArrayList<PlayerMatch> playerMatches);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means UpdatePlayersEvent reaches this
        // fragment only while it is resumed; events posted while paused are not delivered to it.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle dataBundle = getArguments();
        match = dataBundle.getParcelable("com.obvodor.footballtracker.MATCH");
        // With no match nothing is set up: the lists keep no adapter and no click listeners are
        // attached.
        if (match == null) return;
        homePlayers = dataBundle.getParcelableArrayList("homePlayers");
        awayPlayers = dataBundle.getParcelableArrayList("awayPlayers");

        setCrest(homeCrestContainer, match.getCrestHome(), match.getTeamName());
        setCrest(awayCrestContainer, match.getCrestAway(), match.getOpponent());

        // Each side gets only the PlayerMatch entries whose team id equals that side's team id.
        initPlayers(homePlayersContainer, 1, homePlayers, getPlayerMatchesByTeam(match.getIdTeam()));
        initPlayers(awayPlayersContainer, 1, awayPlayers, getPlayerMatchesByTeam(match.getOpponentId()));
        if (showScore) {
            homeScore.setText(String.valueOf(match.getScoreLocal()));
            awayScore.setText(String.valueOf(match.getScoreVisitant()));
        }
        // The container has no branch in onClick, so taps on it are taken here and do nothing.
        mainContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        homeName.setText(match.getTeamName());
        awayName.setText(match.getOpponent());
    }

    private void setCrest(View container, String image, String teamName) {
        ImageView crestImage = container.findViewById(R.id.crest_image_view);
        TextView crestDefault = container.findViewById(R.id.crest_default);

        // The text fallback is shown first; an image load is started only when the image string is
        // non-empty, and it is also handed the fallback view.
        crestDefault.setVisibility(View.VISIBLE);
        Utils.initDefaultCrest(crestDefault, teamName, true);

        if (!TextUtils.isEmpty(image))
            Utils.loadImage(parentActivity, image, crestImage, -1, crestDefault);
    }

    private void initPlayers(RecyclerView container, int team, ArrayList<Player> players, ArrayList<PlayerMatch> playerMatches) {
        // A one-column vertical grid: span count 1, orientation 1 (vertical), and false keeps the
        // normal item order.
        container.setLayoutManager(new GridLayoutManager(parentActivity, 1, 1, false));
        // Replacing the adapter drops the previous one, so confirm reads only what was entered in
        // the newest adapter.
        container.setAdapter(getAdapter(players, team, playerMatches));
    }

    @Subscribe
    public void onPlayersReceived(UpdatePlayersEvent event) {
        ArrayList<PlayerMatch> playerMatches = getPlayerMatchesByTeam(event.idTeam);
        // Any team id other than the home team's is treated as the away side.
        if (event.idTeam == match.getIdTeam()) {
            homePlayers = event.players;
            initPlayers(homePlayersContainer, match.getScoreLocal(), homePlayers, playerMatches);
        } else {
            awayPlayers = event.players;
            initPlayers(awayPlayersContainer, match.getScoreVisitant(), awayPlayers, playerMatches);
        }
    }

    private ArrayList<PlayerMatch> getPlayerMatchesByTeam(long idTeam) {
        ArrayList<PlayerMatch> playerMatches = new ArrayList<>();
        List<PlayerMatch> totalPlayerMatches = match.getPlayerMatches();
        // A match with no player entries yields an empty list rather than null, so adapters always
        // receive a list.
        if (totalPlayerMatches != null) {
            for (PlayerMatch playerMatch : totalPlayerMatches) {
                if (playerMatch.getIdTeam() == idTeam)
                    playerMatches.add(playerMatch);
            }
        }
        return playerMatches;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_button) {
            // Leaves with -1 instead of saving; nothing is sent to the server.
            bus.post(new OpenMatchAdminSectionEvent(-1));
        } else if (id == R.id.confirm_button) {
            onConfirmButton();
        }
    }

    private void onConfirmButton() {
        factsProgressBar.setVisibility(View.VISIBLE);
        apiService.updateMatchFacts(getRequestMap(match))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so every emitted Status is delivered without further
                        // requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        // The response can arrive after the fragment is detached, when getString
                        // and the views can no longer be used, so the result is then dropped.
                        if (isAdded()) {
                            // Any other status only hides the progress overlay, with no message
                            // shown.
                            if (status.status == 200) {
                                Toast.makeText(FootballTrackerApplication.getContext(), getString(R.string.match_updated), Toast.LENGTH_SHORT).show();
                                bus.post(new OpenMatchAdminSectionEvent(8));
                            }
                            factsProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isAdded()) {
                            Toast.makeText(parentActivity, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                            factsProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private HashMap<String, Object> getRequestMap(Match match) {
        // The authentication object's id is set to this match's id before it wraps the request
        // map.
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(match.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("fact", fact);
        map.put("homeTeam", match.getIdTeam());
        map.put("awayTeam", match.getOpponentId());
        // The per-player facts and newly added players come from the adapters currently attached
        // to the two lists.
        map.put("scoreLocal", getPlayers(homePlayersContainer, homePlayers));
        map.put("scoreVisitant", getPlayers(awayPlayersContainer, awayPlayers));
        map.put("newPlayersLocal", getNewsPlayers(homePlayersContainer));
        map.put("newPlayersVisitant", getNewsPlayers(awayPlayersContainer));

        return authentication.getAuthenticationMap(map);
    }

    protected HashMap<Long, ?> getPlayers(RecyclerView container, ArrayList<Player> players) {
        // requireNonNull turns a list without an adapter into an immediate NullPointerException;
        // subclasses whose adapter is another class override this and getNewsPlayers.
        return ((MatchPlayersAdapter) Objects.requireNonNull(container.getAdapter())).getPlayersFact();
    }

    protected ArrayList<Element> getNewsPlayers(RecyclerView container) {
        return ((MatchPlayersAdapter) Objects.requireNonNull(container.getAdapter())).getNewPlayers();
    }

}
