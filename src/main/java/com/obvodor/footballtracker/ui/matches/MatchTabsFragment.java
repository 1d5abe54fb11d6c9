/*
 * Shared base for match tabs. In onViewCreated it reads the Match and an edit-mode flag from the
 * arguments. It then shows the admin container only when the current user owns an unplayed match
 * and edit mode is allowed. Subclasses use updateEditMode to swap between data and admin views,
 * showLoading and hideLoading to drive a blinking placeholder, and getValidPlayerList to drop
 * banned players.
 */
package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class MatchTabsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.match_data_container) View matchDataContainer;
    @BindView(R.id.match_admin_container) View matchAdminContainer;
    @BindView(R.id.placeholder_text_view) TextView placeholderTextView;
    protected Match match;
    /**
     * Defaults to true both here and as the argument default; when false, updateEditMode ignores
     * every request.
     */
    private boolean editModeEnabled;

    public MatchTabsFragment(){
        editModeEnabled = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment must be created with arguments, otherwise getArguments() is null and this
        // line throws.
        match = getArguments().getParcelable("com.obvodor.footballtracker.MATCH");
        editModeEnabled = getArguments().getBoolean("com.obvodor.footballtracker.EXTRA_EDIT_MODE", true);

        if (match != null) {
            // If the current user created the match, show admin data
            if (match.getOwner() == preferences.getId() && !match.isPlayed() && editModeEnabled) {
                matchDataContainer.setVisibility(View.GONE);
                matchAdminContainer.setVisibility(View.VISIBLE);
            }else{
                matchAdminContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The parameter shadows the field: the field gates whether switching is allowed, and the
     * parameter chooses which container is shown.
     */
    void updateEditMode(boolean editModeEnabled) {
        if(!this.editModeEnabled){
            return;
        }
        if (editModeEnabled) {
            matchDataContainer.setVisibility(View.GONE);
            matchAdminContainer.setVisibility(View.VISIBLE);
        } else {
            matchAdminContainer.setVisibility(View.GONE);
            matchDataContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoading() {
        placeholderTextView.setVisibility(View.VISIBLE);
        Utils.blinkView(placeholderTextView);
        placeholderTextView.setText(R.string.loading);
    }

    /**
     * An empty or null summary hides the placeholder; any other text replaces the loading message
     * and leaves the placeholder visible.
     */
    protected void hideLoading(String summary) {
        placeholderTextView.clearAnimation();

        if (TextUtils.isEmpty(summary)) {
            placeholderTextView.setVisibility(View.GONE);
        } else {
            placeholderTextView.setText(summary);
        }
    }

    /**
     * Requires match to be set; a player is dropped when its idPlayer appears in the match's
     * banned list. For example, with banned ids [5], players 3, 5 and 8 yield 3 and 8.
     */
    List<PlayerMatch> getValidPlayerList(List<PlayerMatch> playersMatch){
        List<PlayerMatch> result = new ArrayList<>();
        for(PlayerMatch player : playersMatch){
            if(!match.getBannedPlayers().contains(player.getIdPlayer())) {
                result.add(player);
            }
        }
        return result;

    }
}
