/*
 * Lists search results as rows that carry either a follow/join/claim label or an add/remove icon,
 * and colours the typed query inside names and locations. Selection is kept as two id lists.
 * selectedTeams decides the label or icon, and pendingTeams shows a progress bar while an id is
 * marked pending. selectElement, unSelectTeam and addToPending update these lists, and the first
 * two redraw only the matching row. refreshTimeline stores the query text that highlightSearch
 * reads, so it has to run before rows are bound with highlighting on. A single no-results row
 * replaces the list when it is empty and showHeader is true.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.FavouriteTeam;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.signup.SearchElementListener;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class SearchElementsAdapter extends BaseViewAdapter {

    private SearchElementListener listener;
    /**
     * initSelectedElements replaces this with the caller's list by reference, so selectElement and
     * unSelectTeam also change the caller's list.
     */
    private ArrayList<Long> selectedTeams = new ArrayList<>();
    private ArrayList<Long> pendingTeams = new ArrayList<>();
    /**
     * following switches rows between label mode and icon mode; joinElementAdapter changes the
     * label wording; hideIcons overrides both and hides the label and the icon.
     */
    private boolean following, isAdmin, hideIcons, highligth, joinElementAdapter;
    private String name;
    private int highlightedColor;

    public SearchElementsAdapter(Context context, SearchElementListener listener, boolean following, boolean highlightSearch) {
        super(context, null, -1);
        this.listener = listener;
        this.following = following;
        highlightedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        this.showHeader = false;
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(context);
        int role = preferences.getRole();
        // Only role values 4 and 6 set isAdmin, which turns join wording into claim wording.
        this.isAdmin = role == 4 || role == 6;
        ContextCompat.getColor(context, R.color.white);
        ContextCompat.getColor(context, R.color.main_text);
        this.highligth = highlightSearch;
    }

    public void initSelectedElements(ArrayList<Long> selectedTeams) {
        this.selectedTeams = selectedTeams;
    }

    public void hideIcons() {
        hideIcons = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 is the no-results row; getItemViewType returns it only when the list is
        // empty and showHeader is true.
        if (i == 0) {
            return new VHHeader(LayoutInflater.from(
                    viewGroup.getContext()).inflate(
                    R.layout.no_results,
                    viewGroup, false));
        } else {
            return new VHSearchTeam(context, LayoutInflater.from(
                    viewGroup.getContext()).inflate(
                    R.layout.search_team_item,
                    viewGroup, false), false, listener, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHSearchTeam) {

            ElementWithManager element = (ElementWithManager) getItem(position);
            VHSearchTeam vhSearchTeam = (VHSearchTeam) holder;

            vhSearchTeam.element = element;

            vhSearchTeam.idTeam = element.get_id();
            // Selection is checked against the id list on every bind, so notifyItemChanged is
            // enough to refresh a row after a selection change.
            vhSearchTeam.selected = selectedTeams.contains(vhSearchTeam.idTeam);

            if (following) {
                vhSearchTeam.following.setVisibility(View.VISIBLE);
                vhSearchTeam.addButton.setVisibility(View.GONE);

                if (vhSearchTeam.selected) {
                    // For a selected row: claimed for admins in join mode, playing for others in
                    // join mode, and following outside join mode. The unselected branch maps to
                    // claim, join and follow in the same way.
                    vhSearchTeam.following.setText(joinElementAdapter ? (isAdmin ? R.string.claimed : R.string.playing) : R.string.following);
                    vhSearchTeam.following.setSelected(true);
                } else {
                    vhSearchTeam.following.setText(joinElementAdapter ? (isAdmin ? R.string.claim : R.string.join) : R.string.follow);
                    vhSearchTeam.following.setSelected(false);
                }

                // The progress bar is shown only in label mode, and only for ids in pendingTeams.
                if (pendingTeams.contains(vhSearchTeam.idTeam)) {
                    vhSearchTeam.progressBar.setVisibility(View.VISIBLE);
                } else {
                    vhSearchTeam.progressBar.setVisibility(View.GONE);
                }
            } else {
                vhSearchTeam.following.setVisibility(View.GONE);
                vhSearchTeam.addButton.setVisibility(View.VISIBLE);
                vhSearchTeam.addButton.setImageResource(vhSearchTeam.selected ? R.drawable.minus_circle_outline : R.drawable.plus_circle_outline);
            }

            // Players show their whole name; every other element shows its plain name.
            String sTeamName = element instanceof Player ? ((Player) element).getWholeName() : element.getName();
            highlightSearch(sTeamName, vhSearchTeam.name);

            if (element instanceof FavouriteTeam) {
                // Favourite teams show a sport label instead of a location: sport id 1 gives the
                // football label, and any other id gives the basketball label.
                vhSearchTeam.location.setText(((FavouriteTeam) element).getIdSport() == 1 ? "Fútbol" : "Basquetbol");
            } else {
                highlightSearch(element.getLocation(), vhSearchTeam.location);
            }

            // Runs after the mode branches so that hiding wins over whatever those branches made
            // visible.
            if (hideIcons) {
                vhSearchTeam.addButton.setVisibility(View.GONE);
                vhSearchTeam.following.setVisibility(View.GONE);
            }

            // The default crest is always set up first, so it is visible when the URL is empty,
            // and the row's previous image is then cleared.
            vhSearchTeam.defaultCrest.setVisibility(View.VISIBLE);
            Utils.initDefaultCrest(vhSearchTeam.defaultCrest, element.getName(), true);
            if (!TextUtils.isEmpty(element.getPhotoUrl())) {
                Utils.loadImage(context, element.getPhotoUrl(), vhSearchTeam.crest, -1, circleTransform, vhSearchTeam.defaultCrest);
            } else {
                vhSearchTeam.crest.setImageDrawable(null);
            }
        }
    }

    /**
     * Colours only the first case-insensitive match of the stored query. For example, the text
     * "Real Madrid" with the query "mad" matches at index 5 of the lower-case copy, so characters
     * 5 to 7 are coloured. The end is clamped to the text length because the index comes from the
     * lower-case copy, whose length can differ from the original. With highlighting off or empty
     * text, the plain text is set.
     */
    private void highlightSearch(String teamName, TextView textView) {
        if (!TextUtils.isEmpty(teamName) && highligth) {
            String sTeamNameLower = teamName.toLowerCase();
            String sNameLower = name.toLowerCase();
            if (sTeamNameLower.contains(sNameLower)) {
                Spannable spannable = new SpannableString(teamName);

                int nStart = sTeamNameLower.indexOf(sNameLower);
                int nEnd = nStart + name.length();

                if (nEnd > spannable.length()) {
                    nEnd = spannable.length();
                }

                spannable.setSpan(new ForegroundColorSpan(highlightedColor),
                        nStart, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannable);
            } else {
                textView.setText(teamName);
            }
        } else {
            textView.setText(teamName);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list with showHeader set reports one row, the no-results row; an empty list
        // without it reports zero rows.
        return data.isEmpty() && showHeader ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() && showHeader ? 0 : 10;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Clears showHeader after loading, so the no-results row appears only if setShowHeader(true)
     * is called afterwards.
     */
    public void refreshTimeline(ArrayList<? extends Element> elements, String name) {
        this.refreshTimeline(elements);
        this.name = name;
        this.showHeader = false;
    }

    public void unSelectTeam(Element element) {
        // Drops the id from both lists, then redraws only the first row whose id matches; a row
        // that is not in the list is simply not redrawn.
        pendingTeams.remove(element.get_id());
        selectedTeams.remove(element.get_id());
        for (int idx = 0; idx < data.size(); idx++) {
            if (element.get_id() == data.get(idx).get_id()) {
                notifyItemChanged(idx);
                break;
            }
        }
    }

    public void selectElement(Element element) {
        pendingTeams.remove(element.get_id());
        // Adds the id without checking for duplicates, and clears its pending mark so the progress
        // bar hides on redraw.
        selectedTeams.add(element.get_id());

        for (int idx = 0; idx < data.size(); idx++) {
            if (element.get_id() == data.get(idx).get_id()) {
                notifyItemChanged(idx);
                break;
            }
        }

    }

    public void setJoinElementAdapter(boolean join) {
        this.joinElementAdapter = join;
    }

    /**
     * Only records the id and redraws nothing, so the progress bar appears the next time that row
     * is bound.
     */
    public void addToPending(Element element) {
        pendingTeams.add(element.get_id());
    }
}
