/*
 * Butter Knife binding for MatchFactsFragment. It extends the MatchTabsFragment binding, whose
 * constructor runs first, then looks up the eight views declared here by id and assigns them to
 * the fragment's fields. Every view is required, so a layout missing any of these ids fails when
 * the binding is created. unbind clears the same eight fields, then calls the superclass.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class MatchFactsFragment_ViewBinding extends MatchTabsFragment_ViewBinding {
  private MatchFactsFragment target;

  @UiThread
  public MatchFactsFragment_ViewBinding(MatchFactsFragment target, View source) {
    super(target, source);

    this.target = target;

    // RecyclerView.class makes the lookup also check the view's type, so an id on a view of
    // another class fails here rather than at first use.
    target.homeTeamPlayersLayout = Utils.findRequiredViewAsType(source, R.id.home_team_container, "field 'homeTeamPlayersLayout'", RecyclerView.class);
    target.awayTeamPlayersLayout = Utils.findRequiredViewAsType(source, R.id.away_team_container, "field 'awayTeamPlayersLayout'", RecyclerView.class);
    target.legendsRecyclerview = Utils.findRequiredViewAsType(source, R.id.legends_recyclerview, "field 'legendsRecyclerview'", RecyclerView.class);
    target.addScoreButton = Utils.findRequiredViewAsType(source, R.id.add_score_button, "field 'addScoreButton'", TextView.class);
    target.addStatsButton = Utils.findRequiredViewAsType(source, R.id.add_stats_button, "field 'addStatsButton'", TextView.class);
    target.mvpButton = Utils.findRequiredViewAsType(source, R.id.vote_mvp_button, "field 'mvpButton'", TextView.class);
    target.setsContainer = Utils.findRequiredViewAsType(source, R.id.sets_container, "field 'setsContainer'", LinearLayout.class);
    // legendsContainer stays a plain View, so no type check is needed.
    target.legendsContainer = Utils.findRequiredView(source, R.id.legends_container, "field 'legendsContainer'");
  }

  @Override
  public void unbind() {
    MatchFactsFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamPlayersLayout = null;
    target.awayTeamPlayersLayout = null;
    target.legendsRecyclerview = null;
    target.addScoreButton = null;
    target.addStatsButton = null;
    target.mvpButton = null;
    target.setsContainer = null;
    target.legendsContainer = null;

    // Clearing these fields before super.unbind reverses the order the constructor used to bind
    // them.
    super.unbind();
  }
}
