/*
 * Wires MatchAddScoreFragment's @BindView fields for ButterKnife. The constructor first lets
 * BaseFragment_ViewBinding bind the inherited fields, then finds each view by id in the inflated
 * layout and assigns it straight into the fragment. unbind reverses this: it clears every field,
 * so the fragment keeps no references to its old views, and then hands on to the base unbind.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class MatchAddScoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * This doubles as the bound flag: it is non-null from construction until unbind clears it.
   */
  private MatchAddScoreFragment target;

  @UiThread
  public MatchAddScoreFragment_ViewBinding(MatchAddScoreFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is absent from
    // the layout. The AsType variant also fails when the view is not of the given class, for
    // example an ImageView where a TextView is expected, so such a layout change breaks at bind
    // time rather than later.
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    // This id comes from the app's own R class, the same as in the fragment's @BindView and
    // onClick. All three must change together.
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_team_name_text_view, "field 'homeName'", TextView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.away_team_name_text_view, "field 'awayName'", TextView.class);
    // mainContainer is declared as a plain View, so only its presence is checked, not its class.
    target.mainContainer = Utils.findRequiredView(source, R.id.add_scorer_container, "field 'mainContainer'");
    target.penaltyContainer = Utils.findRequiredView(source, R.id.penalty_container, "field 'penaltyContainer'");
    target.homeCrestContainer = Utils.findRequiredView(source, R.id.home_crest_container, "field 'homeCrestContainer'");
    target.awayCrestContainer = Utils.findRequiredView(source, R.id.away_crest_container, "field 'awayCrestContainer'");
    target.homeScore = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScore'", NumberPicker.class);
    target.awayScore = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScore'", NumberPicker.class);
    target.homePenalty = Utils.findRequiredViewAsType(source, R.id.home_penalty, "field 'homePenalty'", NumberPicker.class);
    target.awayPenalty = Utils.findRequiredViewAsType(source, R.id.away_penalty, "field 'awayPenalty'", NumberPicker.class);
    target.setsEditContainer = Utils.findRequiredView(source, R.id.sets_edit_container, "field 'setsEditContainer'");
    target.homeSetsRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_sets_recycler_view, "field 'homeSetsRecyclerView'", RecyclerView.class);
    target.awaySetsRecyclerView = Utils.findRequiredViewAsType(source, R.id.away_sets_recycler_view, "field 'awaySetsRecyclerView'", RecyclerView.class);
    target.matchStatusSpinner = Utils.findRequiredViewAsType(source, R.id.match_status_spinner, "field 'matchStatusSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    MatchAddScoreFragment target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.progressBarContainer = null;
    target.closeButton = null;
    target.confirmButton = null;
    target.homeName = null;
    target.awayName = null;
    target.mainContainer = null;
    target.penaltyContainer = null;
    target.homeCrestContainer = null;
    target.awayCrestContainer = null;
    target.homeScore = null;
    target.awayScore = null;
    target.homePenalty = null;
    target.awayPenalty = null;
    target.setsEditContainer = null;
    target.homeSetsRecyclerView = null;
    target.awaySetsRecyclerView = null;
    target.matchStatusSpinner = null;

    // This class's fields are cleared before the base class clears its own, the reverse of the
    // order in the constructor.
    super.unbind();
  }
}
