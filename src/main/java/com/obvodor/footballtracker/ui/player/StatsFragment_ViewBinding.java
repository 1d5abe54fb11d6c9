/*
 * Binds the stats layout's spinners and text views into a StatsFragment and releases them later.
 * The constructor lets the base binding bind its share, then fills the two spinners, the ten stat
 * text views and the ranking title, each lookup throwing when its id is missing or holds a view of
 * another class. unbind may run only once: it clears the target, nulls every field set here, and
 * calls the base unbind last.
 */
package com.obvodor.footballtracker.ui.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class StatsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StatsFragment target;

  @UiThread
  public StatsFragment_ViewBinding(StatsFragment target, View source) {
    // The base binding is built first, so the views it owns are bound before this class's fields.
    super(target, source);

    this.target = target;

    // Both spinners must be AppCompatSpinner instances to match the fragment's field types; a
    // plain Spinner at these ids makes the lookup throw.
    target.myStatsSpinner = Utils.findRequiredViewAsType(source, R.id.my_stats_spinner, "field 'myStatsSpinner'", AppCompatSpinner.class);
    target.otherSpinner = Utils.findRequiredViewAsType(source, R.id.other_stats_spinner, "field 'otherSpinner'", AppCompatSpinner.class);
    target.myGoals = Utils.findRequiredViewAsType(source, R.id.my_goals_text_view, "field 'myGoals'", TextView.class);
    target.myApps = Utils.findRequiredViewAsType(source, R.id.my_apps_text_view, "field 'myApps'", TextView.class);
    target.myAssists = Utils.findRequiredViewAsType(source, R.id.my_assists_text_view, "field 'myAssists'", TextView.class);
    target.myYellows = Utils.findRequiredViewAsType(source, R.id.my_yellows_text_view, "field 'myYellows'", TextView.class);
    target.myReds = Utils.findRequiredViewAsType(source, R.id.my_reds_text_view, "field 'myReds'", TextView.class);
    target.myInjuries = Utils.findRequiredViewAsType(source, R.id.my_injuries_text_view, "field 'myInjuries'", TextView.class);
    target.myWins = Utils.findRequiredViewAsType(source, R.id.my_wins_text_view, "field 'myWins'", TextView.class);
    target.myDraws = Utils.findRequiredViewAsType(source, R.id.my_draws_text_view, "field 'myDraws'", TextView.class);
    target.myLosses = Utils.findRequiredViewAsType(source, R.id.my_losses_text_view, "field 'myLosses'", TextView.class);
    target.myRanking = Utils.findRequiredViewAsType(source, R.id.my_ranking_text_view, "field 'myRanking'", TextView.class);
    target.rankingTitle = Utils.findRequiredViewAsType(source, R.id.ranking_text_view, "field 'rankingTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StatsFragment target = this.target;
    // A second unbind finds the target already cleared and throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myStatsSpinner = null;
    target.otherSpinner = null;
    target.myGoals = null;
    target.myApps = null;
    target.myAssists = null;
    target.myYellows = null;
    target.myReds = null;
    target.myInjuries = null;
    target.myWins = null;
    target.myDraws = null;
    target.myLosses = null;
    target.myRanking = null;
    target.rankingTitle = null;

    // The base binding is released after this class's fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
