/*
 * Binds MatchLineUpFragment's line-up containers, labels, buttons and legend views from a root
 * view by id, and clears them on unbind. The constructor lets MatchTabsFragment_ViewBinding bind
 * the inherited fields first. unbind nulls this class's fields before handing over to the base
 * unbind, and a second call throws.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class MatchLineUpFragment_ViewBinding extends MatchTabsFragment_ViewBinding {
  /**
   * Holds the fragment until unbind. Null means the bindings have been cleared.
   */
  private MatchLineUpFragment target;

  @UiThread
  public MatchLineUpFragment_ViewBinding(MatchLineUpFragment target, View source) {
    // Binds the MatchTabsFragment fields before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so the
    // match_lineup layout must define all of these ids.
    target.homeTeamPlayersLayout = Utils.findRequiredViewAsType(source, R.id.home_team_container, "field 'homeTeamPlayersLayout'", LinearLayout.class);
    target.awayTeamPlayersLayout = Utils.findRequiredViewAsType(source, R.id.away_team_container, "field 'awayTeamPlayersLayout'", LinearLayout.class);
    target.homeTeamSubsLayout = Utils.findRequiredViewAsType(source, R.id.home_subs_container, "field 'homeTeamSubsLayout'", LinearLayout.class);
    target.awayTeamSubsLayout = Utils.findRequiredViewAsType(source, R.id.away_subs_container, "field 'awayTeamSubsLayout'", LinearLayout.class);
    target.subsHomeLabel = Utils.findRequiredViewAsType(source, R.id.subs_home_label, "field 'subsHomeLabel'", TextView.class);
    target.subsAwayLabel = Utils.findRequiredViewAsType(source, R.id.subs_away_label, "field 'subsAwayLabel'", TextView.class);
    target.homeEmptyPlayers = Utils.findRequiredViewAsType(source, R.id.home_text_placeholder, "field 'homeEmptyPlayers'", TextView.class);
    target.awayEmptyPlayers = Utils.findRequiredViewAsType(source, R.id.away_text_placeholder, "field 'awayEmptyPlayers'", TextView.class);
    target.addLineUpsButton = Utils.findRequiredViewAsType(source, R.id.add_lineup_button, "field 'addLineUpsButton'", TextView.class);
    // The ids are crossed here exactly as in the field annotations: the signature button goes to
    // addScoresheetButton and the scoresheet button to addSignatureButton.
    target.addScoresheetButton = Utils.findRequiredViewAsType(source, R.id.add_signature_button, "field 'addScoresheetButton'", TextView.class);
    target.addSignatureButton = Utils.findRequiredViewAsType(source, R.id.add_scoresheet_button, "field 'addSignatureButton'", TextView.class);
    // The crest containers are bound without a type check because the fragment searches inside
    // them with findViewById.
    target.teamHomeContainer = Utils.findRequiredView(source, R.id.home_team_crest_container, "field 'teamHomeContainer'");
    target.teamAwayContainer = Utils.findRequiredView(source, R.id.away_team_crest_container, "field 'teamAwayContainer'");
    target.legendsRecyclerview = Utils.findRequiredViewAsType(source, R.id.legends_recyclerview, "field 'legendsRecyclerview'", RecyclerView.class);
    target.legendsContainer = Utils.findRequiredView(source, R.id.legends_container, "field 'legendsContainer'");
  }

  @Override
  public void unbind() {
    MatchLineUpFragment target = this.target;
    // Throws on a repeated unbind, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamPlayersLayout = null;
    target.awayTeamPlayersLayout = null;
    target.homeTeamSubsLayout = null;
    target.awayTeamSubsLayout = null;
    target.subsHomeLabel = null;
    target.subsAwayLabel = null;
    target.homeEmptyPlayers = null;
    target.awayEmptyPlayers = null;
    target.addLineUpsButton = null;
    target.addScoresheetButton = null;
    target.addSignatureButton = null;
    target.teamHomeContainer = null;
    target.teamAwayContainer = null;
    target.legendsRecyclerview = null;
    target.legendsContainer = null;

    // The inherited fields are released after this class's own.
    super.unbind();
  }
}
