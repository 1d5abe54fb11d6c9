/*
 * Binds MatchAddBaseFragment's views on top of the base fragment's bindings and clears them in
 * reverse order. The constructor first lets BaseFragment_ViewBinding bind from the same source
 * view, then resolves each required id into the fragment's fields, throwing if an id is missing or
 * a view has the wrong class.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class MatchAddBaseFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held so unbind can clear the fields; null after the first unbind.
   */
  private MatchAddBaseFragment target;

  @UiThread
  public MatchAddBaseFragment_ViewBinding(MatchAddBaseFragment target, View source) {
    // Base bindings run first, so the base fragment's fields are set before these.
    super(target, source);

    this.target = target;

    target.factsProgressBar = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'factsProgressBar'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_team_name_text_view, "field 'homeName'", TextView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.away_team_name_text_view, "field 'awayName'", TextView.class);
    // Views used only for visibility or click handling are stored as plain View without a class
    // check.
    target.mainContainer = Utils.findRequiredView(source, R.id.add_scorer_container, "field 'mainContainer'");
    target.homeCrestContainer = Utils.findRequiredView(source, R.id.home_crest_container, "field 'homeCrestContainer'");
    target.awayCrestContainer = Utils.findRequiredView(source, R.id.away_crest_container, "field 'awayCrestContainer'");
    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'sectionTitle'", TextView.class);
    target.homeScore = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScore'", TextView.class);
    target.awayScore = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScore'", TextView.class);
    target.homePlayersContainer = Utils.findRequiredViewAsType(source, R.id.home_players, "field 'homePlayersContainer'", RecyclerView.class);
    target.awayPlayersContainer = Utils.findRequiredViewAsType(source, R.id.away_players, "field 'awayPlayersContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchAddBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call throws here and never reaches super.unbind
    // a second time.
    this.target = null;

    target.factsProgressBar = null;
    target.closeButton = null;
    target.confirmButton = null;
    target.homeName = null;
    target.awayName = null;
    target.mainContainer = null;
    target.homeCrestContainer = null;
    target.awayCrestContainer = null;
    target.sectionTitle = null;
    target.homeScore = null;
    target.awayScore = null;
    target.homePlayersContainer = null;
    target.awayPlayersContainer = null;

    // Called last, so the base class clears its fields after this class has cleared its own.
    super.unbind();
  }
}
