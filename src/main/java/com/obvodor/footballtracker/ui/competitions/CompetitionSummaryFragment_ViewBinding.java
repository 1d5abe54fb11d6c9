/*
 * Connects CompetitionSummaryFragment's annotated fields to views from its inflated layout, and
 * clears them again later. The constructor looks up each view by id after the base binding has
 * run. unbind nulls every field before delegating to the base unbind, so the fragment's view
 * fields are only usable between these two calls.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionSummaryFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private CompetitionSummaryFragment target;

  @UiThread
  public CompetitionSummaryFragment_ViewBinding(CompetitionSummaryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout, naming the field in the message;
    // the AsType variant also casts the view to the field's declared class.
    target.tournamentNameTextView = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'tournamentNameTextView'", TextView.class);
    target.competitionDateTextView = Utils.findRequiredViewAsType(source, R.id.competition_date, "field 'competitionDateTextView'", TextView.class);
    target.competitionNameTextView = Utils.findRequiredViewAsType(source, R.id.competition_name, "field 'competitionNameTextView'", TextView.class);
    target.defaultCrest = Utils.findRequiredViewAsType(source, R.id.default_crest, "field 'defaultCrest'", TextView.class);
    target.winnerCrest = Utils.findRequiredViewAsType(source, R.id.winner_crest, "field 'winnerCrest'", ImageView.class);
    target.winnerNameTextView = Utils.findRequiredViewAsType(source, R.id.winner_name, "field 'winnerNameTextView'", TextView.class);
    target.runnerOneNameTextView = Utils.findRequiredViewAsType(source, R.id.runner_one_name, "field 'runnerOneNameTextView'", TextView.class);
    target.runnerTwoNameTextView = Utils.findRequiredViewAsType(source, R.id.runner_two_name, "field 'runnerTwoNameTextView'", TextView.class);
    target.topScorersRecyclerView = Utils.findRequiredViewAsType(source, R.id.competition_scorers, "field 'topScorersRecyclerView'", RecyclerView.class);
    target.topMvpsRecyclerView = Utils.findRequiredViewAsType(source, R.id.competition_mvps, "field 'topMvpsRecyclerView'", RecyclerView.class);
    // Plain findRequiredView is used for fields declared as View, so no cast is needed.
    target.rankingContainer = Utils.findRequiredView(source, R.id.rankings_container, "field 'rankingContainer'");
    target.mvpContainer = Utils.findRequiredView(source, R.id.mvp_container, "field 'mvpContainer'");
    target.scorersContainer = Utils.findRequiredView(source, R.id.scorers_container, "field 'scorersContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'progressBar'", ProgressBar.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.winnersContainer = Utils.findRequiredView(source, R.id.winners_container, "field 'winnersContainer'");
  }

  @Override
  public void unbind() {
    CompetitionSummaryFragment target = this.target;
    // A second unbind fails at once instead of nulling fields on a fragment this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops references to the destroyed view hierarchy; any later use from the
    // fragment's async callbacks would see null.
    target.tournamentNameTextView = null;
    target.competitionDateTextView = null;
    target.competitionNameTextView = null;
    target.defaultCrest = null;
    target.winnerCrest = null;
    target.winnerNameTextView = null;
    target.runnerOneNameTextView = null;
    target.runnerTwoNameTextView = null;
    target.topScorersRecyclerView = null;
    target.topMvpsRecyclerView = null;
    target.rankingContainer = null;
    target.mvpContainer = null;
    target.scorersContainer = null;
    target.progressBar = null;
    target.contentContainer = null;
    target.winnersContainer = null;

    // The base binding is unbound last, after this class's own fields.
    super.unbind();
  }
}
