/*
 * Fills one match card (VHMatch) from a Match and keeps the card in step with the match's status
 * and teams. loadMatch is the only public entry point and calls the private helpers in a fixed
 * order. It sets the date row, then the result and time text chosen by the status code. It then
 * resolves team names through DataHelper, falling back to names stored on the match, and picks for
 * each side either a crest image or a coloured text placeholder. Last, it can colour the card by
 * played or due state.
 */
package com.obvodor.footballtracker.adapters.holdersPresenters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.VHMatch;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

public class ViewHolderMatchPresenter {
    private Context context;
    private DataHelper dataHelper;

    public ViewHolderMatchPresenter(Context context, DataHelper dataHelper) {
        this.context = context;
        this.dataHelper = dataHelper;
    }

    /**
     * Load the Match
     *  @param vhCard
     * @param match
     * @param isDateVisible
     * @param isSelectable
     * @param setCardBackgroundColor
     */
    public void loadMatch(VHMatch vhCard, Match match, boolean isDateVisible, boolean isSelectable, boolean setCardBackgroundColor) {

        // Index 0 holds the home team id and index 1 the away team id; both are looked up in
        // DataHelper further down.
        long[] teams = getHomeAwayTeams(match);
        vhCard.idMatch = match.get_id();
        vhCard.match = match;

        // GONE removes the date row from the layout entirely instead of leaving a blank gap.
        if (isDateVisible) {
            vhCard.dateMatch.setVisibility(View.VISIBLE);
            vhCard.dateMatch.setText(match.getShortDate());
        } else {
            vhCard.dateMatch.setVisibility(View.GONE);
        }

        // Made visible on every call because each status branch below writes its own text into it.
        vhCard.timeMatch.setVisibility(View.VISIBLE);

        // Codes 0, 2 and 3 are handled explicitly; any other code shows the real result and a
        // short status text taken from the match.
        switch (match.getStatusMatch()) {
            case 0:
                // Not started: show kick-off time
                vhCard.result.setText("vs");
                vhCard.timeMatch.setText(match.getKOTime());
                break;
            case 2:
                // Postponed
                vhCard.containerView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.matches_delayed));
                vhCard.result.setText("vs");
                vhCard.timeMatch.setText(R.string.match_status_postponed);
                break;
            case 3:
                // Cancelled
                vhCard.containerView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.matches_delayed));
                vhCard.result.setText("vs");
                vhCard.timeMatch.setText(R.string.match_status_cancelled);
                break;
            default:
                vhCard.result.setText(match.getResult());
                vhCard.timeMatch.setText(match.getShortMatchStatus(context));
        }

        // getTeamById may return null or a team without a name; the name helpers then fall back to
        // the text stored on the match.
        Team homeTeam = dataHelper.getTeamById(teams[0]);
        Team opponentTeam = dataHelper.getTeamById(teams[1]);

        String name = getHomeTeamName(match, homeTeam);
        String oname = getAwayTeamName(match, opponentTeam);

        vhCard.homeName.setText(name);
        vhCard.awayName.setText(oname);

        // The crest string may hold both sides as "home,away", so isHome selects which part this
        // side uses.
        setTeamCrest(vhCard.homeCrest, vhCard.defaultHomeCrest, match.getCrestHome(), name, true);
        setTeamCrest(vhCard.awayCrest, vhCard.defaultAwayCrest, match.getCrestAway(), oname, false);

        vhCard.itemView.setSelected(isSelectable);

        // Checked in order: played wins over due date, and white is the default. When the flag is
        // false, only the postponed and cancelled branches above touch the card colour.
        if (setCardBackgroundColor) {
            if (vhCard.match.isPlayed()) {
                vhCard.containerView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.matches_played));
            } else if (Utils.isDueDate(vhCard.match.getDate())) {
                vhCard.containerView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.matches_delayed));
            } else {
                vhCard.containerView.setCardBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * A team from the database is used only if it exists and has a non-empty name; otherwise
     * match.getTeamName() is returned, which may itself be empty.
     */
    private String getHomeTeamName(Match match, Team homeTeam) {
        String name;
        if (homeTeam != null && !TextUtils.isEmpty(homeTeam.getName())) {
            name = homeTeam.getName();
        } else {
            name = match.getTeamName();
        }
        return name;
    }

    /**
     * Same fallback as for the home side, but it falls back to match.getOpponent().
     */
    private String getAwayTeamName(Match match, Team awayTeam) {
        String oname;
        if (awayTeam != null && !TextUtils.isEmpty(awayTeam.getName())) {
            oname = awayTeam.getName();
        } else {
            oname = match.getOpponent();
        }
        return oname;
    }

    private long[] getHomeAwayTeams(Match match) {
        long localTeamId;
        long awayTeamId;
        localTeamId = match.getIdTeam();
        awayTeamId = match.getOpponentId();
        return new long[] {localTeamId, awayTeamId};
    }

    private void setTeamCrest(ImageView imgCrest, TextView textCrest,
                              String path, String name, boolean isHome) {
        String crest = path;
        // Strings without a comma are used as they are for both sides.
        if (!TextUtils.isEmpty(crest) && crest.contains(",")) {
            // Extract local/away crests from path
            String[] crests = crest.split(",", -1);
            crest = crests[isHome ? 0 : 1];
        }
        setTeamCrest(imgCrest, textCrest, crest, name);
    }

    private void setTeamCrest(ImageView imgCrest, TextView textCrest, String crest, String name) {
        // An empty crest or one starting with "#" is not an image. Empty gets the default
        // placeholder colour, while "#FF0000" is parsed as a colour for the text crest built from
        // the team name.
        if (TextUtils.isEmpty(crest) || crest.startsWith("#")) {
            // INVISIBLE hides the image but keeps its space, so the text crest can take its place
            // without the layout shifting.
            imgCrest.setVisibility(View.INVISIBLE);
            // PARSE COLOR
            Utils.initDefaultCrest(textCrest, name, true, TextUtils.isEmpty(crest) ?
                    ContextCompat.getColor(context, R.color.color_placeholder_crest) : Color.parseColor(crest));
            textCrest.setVisibility(View.VISIBLE);
        } else {
            // Any other non-empty value is handed to Utils.loadImage as an image location for
            // imgCrest, along with textCrest.
            imgCrest.setVisibility(View.VISIBLE);
            Utils.loadImage(context, crest, imgCrest, -1, null, textCrest);
        }
    }
}
