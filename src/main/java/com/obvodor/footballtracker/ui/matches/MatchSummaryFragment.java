/*
 * Summary tab of a match. It shows the match comments as HTML in a WebView and an MVP line that
 * opens the MVP dialog. MatchTabsFragment reads the Match parcel from the arguments in
 * onViewCreated, and this class then renders its summary. While resumed, the fragment is
 * registered on the Otto bus. A MatchUpdateEvent replaces the match, renders the summary again and
 * rebuilds the player list the dialog needs. An UpdateMatchEditModeEvent switches between the data
 * and admin containers. Clicks either post admin section 6 or open the dialog.
 */
package com.obvodor.footballtracker.ui.matches;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.MatchUpdateEvent;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.UpdateMatchEditModeEvent;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MatchSummaryFragment extends MatchTabsFragment {
    @BindView(R.id.match_summary) TextView summaryTextView;
    @BindView(R.id.add_summary_button) TextView addSummaryButton;
    @BindView(R.id.mvp_summary_button) TextView mvpSummaryButton;
    @BindView(R.id.web_match_summary) WebView webMatchSummary;

    /**
     * Rebuilt from scratch on each update; in this class only onMatchUpdated fills it, so it is
     * empty until the first MatchUpdateEvent arrives.
     */
    private ArrayList<Player> players;
    protected Bus bus;

    public static MatchSummaryFragment newInstance(Match match) {
        MatchSummaryFragment fragment = new MatchSummaryFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("com.obvodor.footballtracker.MATCH", match);
        fragment.setArguments(arguments);

        return fragment;
    }

    public MatchSummaryFragment() {
        players = new ArrayList<>();
        bus = FootballTrackerApplication.getBus();
    }

    @Override public int getIdView() {
        return R.layout.match_summary;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no match in the arguments the summary is not rendered and the add-summary button
        // gets no click listener.
        if (match != null) {
            setSummary();
            // The fragment is its own listener; onClick tells the two buttons apart by view id.
            addSummaryButton.setOnClickListener(this);

        }

        Utils.initPlaceholder(placeholderTextView);
    }

    @Subscribe
    public void onMatchUpdated(MatchUpdateEvent event){
        initPlayers(event.match);
    }

    protected void initPlayers(Match match) {

        // A null match in the event is ignored, keeping the previously shown match and player
        // list.
        if(match == null){
            return;
        }

        this.match = match;

        setSummary();

        //Create player list in order to show the mvp dialog
        players.clear();
        // Each PlayerMatch becomes a Player for the MVP dialog; the team name is the match's team
        // name when the player's team id matches the match team, otherwise the opponent name.
        for (PlayerMatch playerMatch : match.getPlayerMatches()) {
            Player player = new Player();
            player.set_id(playerMatch.getIdPlayer());
            player.setName(playerMatch.getName());
            player.setPhotoUrl(playerMatch.getPhotoUrl());
            player.setIdTeam(playerMatch.getIdTeam());
            player.setTeamName(playerMatch.getIdTeam() == match.getIdTeam() ? match.getTeamName(): match.getOpponent());
            player.setMvpNom(playerMatch.getMvpNom());
            players.add(player);

            // Any player with mvp above zero rewrites the MVP line, so if several qualify the last
            // one in the list is shown.
            if (playerMatch.getMvp() > 0) {
                String mvp = playerMatch.getName();
                // Integer percentage of nominations over all player entries: 3 nominations among 8
                // entries gives 300 / 8 = 37. A result of 0 is shown as 100. The list cannot be
                // empty here because this runs inside the loop over it.
                int mvpNomPercentage = playerMatch.getMvpNom() * 100 / match.getPlayerMatches().size();
                String summary = getString(R.string.mvp_summary,
                        mvp, mvpNomPercentage > 0 ? mvpNomPercentage : 100);
                // The first occurrence of the name in the formatted text is bolded, covering
                // exactly the name's length.
                int start = summary.indexOf(mvp);
                SpannableString spannable = new SpannableString(summary);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + mvp.length(), 0);
                mvpSummaryButton.setText(spannable);
                mvpSummaryButton.setVisibility(View.VISIBLE);
                mvpSummaryButton.setOnClickListener(this);

                //Show mvp instead placeholder
                placeholderTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires match to be non-null. An empty or null comment changes nothing, leaving the text
     * view and placeholder as they were.
     */
    private void setSummary() {
        String summary = match.getComments();
        if (!TextUtils.isEmpty(summary)) {

            //Remove shortcodes from summary
            summary = summary.replaceAll("\\[.*?\\]", "");
            // Any quoted width value becomes 100% and any height becomes auto, e.g. width="640"
            // height="360" turns into width="100%" height="auto", so embedded frames scale to the
            // WebView.
            summary = summary.replaceAll("width=\\\"[^\\\"]*\\\"", "width=\"100%\"");
            summary = summary.replaceAll("height=\\\"[^\\\"]*\\\"", "height=\"auto\"");
            // JavaScript is switched on only for content mentioning youtube, and once set it stays
            // on for later loads in the same WebView.
            if(summary.contains("youtube")){
                webMatchSummary.getSettings().setJavaScriptEnabled(true);
            }

            //Show summary
            summaryTextView.setVisibility(View.GONE);
            webMatchSummary.setVisibility(View.VISIBLE);
            // Empty base and history URLs; the HTML is loaded from the string itself as UTF-8.
            webMatchSummary.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
            placeholderTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered only while resumed and unregistered in onPause, so bus events reach the fragment
     * only while it is in the foreground; the two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Delegates to the base method, which ignores the event when edit mode was disabled through
     * the arguments.
     */
    @Subscribe
    public void updateEditMode(UpdateMatchEditModeEvent event) {
        updateEditMode(event.isEditMode);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_summary_button:
                Bus bus = FootballTrackerApplication.getBus();
                bus.post(new OpenMatchAdminSectionEvent(6));
                break;
            case R.id.mvp_summary_button:
                openMvpDialog();
                break;

        }
    }

    /**
     * Any dialog already showing under the same tag is removed in the same transaction, so at most
     * one MVP dialog exists; adding to the back stack lets Back dismiss it.
     */
    private void openMvpDialog() {
        FragmentTransaction fragmentTransaction = parentActivity.getSupportFragmentManager().beginTransaction();
        Fragment prev = parentActivity.getSupportFragmentManager().findFragmentByTag(MatchMvpDialogFragment.TAG);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);

        MatchMvpDialogFragment mvpDialog = MatchMvpDialogFragment.newInstance(match, players, true);
        // show with a transaction commits that transaction, including the earlier removal.
        mvpDialog.show(fragmentTransaction,  MatchMvpDialogFragment.TAG);
    }
}
