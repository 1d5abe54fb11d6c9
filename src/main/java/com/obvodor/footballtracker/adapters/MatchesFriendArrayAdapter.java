/*
 * Shows a friend's matches in a ListView using the match_item layout. The constructor indexes
 * every team and competition by id once, so getView can look up a match's team and competition in
 * memory. getView reuses the recycled row and its tagged ViewHolder. It builds a "vs" title with
 * the team's name coloured, and shows place and date, the competition name and the team crest. It
 * also hides the stats section. inflateView creates new rows and attaches the holder, which later
 * binds read back through getTag.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class MatchesFriendArrayAdapter extends ArrayAdapter<Element> {
    private Context context;
    /**
     * Lookups keyed by element id. A repeated id keeps the last element added.
     */
    private HashMap<Long, Element> teamsMap = new HashMap<>();
    private HashMap<Long, Element> competitionsMap = new HashMap<>();
    /**
     * Colour used to highlight the team's name inside the title.
     */
    private int myTeamColor;

    public MatchesFriendArrayAdapter(Context context, List<Element> values,
                                     List<Element> allTeams, List<Element> allTournaments) {
        super(context, R.layout.match_item, values);
        this.context = context;
        //teams
        for (Element el : allTeams)
            teamsMap.put(el.get_id(), el);
        //comps
        for (Element el : allTournaments)
            competitionsMap.put(el.get_id(), el);
        myTeamColor = context.getResources().getColor(R.color.special_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Match match = (Match) getItem(position);
        View view;

        // A recycled row already carries its ViewHolder tag from inflateView, so only new rows are
        // inflated.
        if (convertView != null)
            view = convertView;
        else {
            view = inflateView();
        }
        MatchesFriendArrayAdapter.ViewHolder h = (MatchesFriendArrayAdapter.ViewHolder) view.getTag();
        // Either lookup can be null when the id is not in the lists given to the constructor. In
        // that case the unknown-team and unknown-competition strings are shown.
        Team team = (Team) teamsMap.get(match.getIdTeam());
        Event competition = (Event) competitionsMap.get(match.getIdCompetition());
        String myTeam = context.getString(R.string.unknown_team);
        String url = "";
        if (team != null) {
            myTeam = team.getName();
            // A team whose name is the literal string "false" is shown with the friendly label.
            if ("false".equals(myTeam))
                myTeam = context.getString(R.string.friendly);
            url = team.getPhotoUrl();
            Utils.loadImage(context, url, h.photoImageView, R.drawable.image_item, null);
        }
        // The first returned string goes before "vs" and the second after it, followed by the
        // result.
        String details[] = Utils.getMatchParticipants(match, myTeam, match.getIdTeam());
        String opponent = details[0];
        String myTeamScore = details[1];
        String title = String.format("%s vs %s, %s", opponent, myTeamScore, match.getResult());
        Spannable wordtoSpan = new SpannableString(title);
        // Only the first occurrence of the team name in the title is coloured, from start up to
        // end.
        int start = title.indexOf(myTeam);
        int end = start + myTeam.length();
        wordtoSpan.setSpan(new ForegroundColorSpan(myTeamColor), start, end, 0);
        h.nameTextView.setText(wordtoSpan);
        String place = match.getPlace();
        // Place and date are joined with a comma, or the date is shown alone when there is no
        // place.
        String date =

                Utils.showDateNoTime(match.getDate());
        if (!TextUtils.isEmpty(place)) {
            String placeDate = String.format("%s, %s", place, date);
            h.placeTextView.setText(placeDate);
        } else {
            h.placeTextView.setText(String.format("%s", date));
        }
        String competitionText = context.getString(R.string.unknown_competition);
        if (competition != null)
            competitionText = competition.getName();
        h.competitionTextView.setText(competitionText);
        // Stores the match id on the holder so code that reads the row's tag can tell which match
        // the row shows.
        h.idMatch = match.get_id();
        // With no team there is no URL, so the placeholder is shown. Otherwise the crest comes
        // from ImageProvider, which also receives the placeholder resource.
        if (TextUtils.isEmpty(url)) {
            h.photoImageView.setImageResource(R.drawable.image_item);
        } else {

            Bitmap image = ImageProvider.getBitmapFromString(context, url, R.drawable.image_item);
            h.photoImageView.setImageBitmap(image);
        }
        // This adapter never shows the stats section.
        h.matchStatsLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public static class ViewHolder {
        TextView nameTextView, placeTextView, competitionTextView;
        private LinearLayout matchStatsLayout;
        private ImageView photoImageView;
        /**
         * Id of the match this row currently shows, replaced on each bind.
         */
        private long idMatch;

        public long getIdMatch() {
            return idMatch;
        }
    }

    private View inflateView(){
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.match_item, null);
        MatchesFriendArrayAdapter.ViewHolder h = new MatchesFriendArrayAdapter.ViewHolder();
        //set fields
        h.competitionTextView = (TextView) view.findViewById(R.id.match_competition_name_text_view);
        h.nameTextView = (TextView) view.findViewById(R.id.match_name_text_view);
        h.placeTextView = (TextView) view.findViewById(R.id.match_place_text_view);
        h.photoImageView = view.findViewById(R.id.match_item_image_view);
        h.matchStatsLayout = view.findViewById(R.id.match_info_layout);
        // The tag lets getView find these views again on reuse without searching the hierarchy.
        view.setTag(h);

        return view;
    }
}
