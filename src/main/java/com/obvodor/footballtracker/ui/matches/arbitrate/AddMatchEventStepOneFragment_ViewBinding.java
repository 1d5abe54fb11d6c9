/*
 * Assigns the first step fragment's button, team containers, name labels and crest views from the
 * inflated layout, on top of the bindings made by the base fragment's binder. unbind clears these
 * fields and then the base bindings. Each lookup uses a required view, so a layout without one of
 * these ids, or with a view of the wrong type, fails as soon as binding happens.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddMatchEventStepOneFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddMatchEventStepOneFragment target;

  @UiThread
  public AddMatchEventStepOneFragment_ViewBinding(AddMatchEventStepOneFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
    // The containers need no cast because they are only used for click listeners and fit any View.
    target.homeTeamContainer = Utils.findRequiredView(source, R.id.home_team_container, "field 'homeTeamContainer'");
    target.awayTeamContainer = Utils.findRequiredView(source, R.id.away_team_container, "field 'awayTeamContainer'");
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.team_home_name_text_view, "field 'homeTeamName'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.team_away_name_text_view, "field 'awayTeamName'", TextView.class);
    target.homeTeamCrest = Utils.findRequiredViewAsType(source, R.id.crest_home_image_view, "field 'homeTeamCrest'", ImageView.class);
    target.awayTeamCrest = Utils.findRequiredViewAsType(source, R.id.crest_away_image_view, "field 'awayTeamCrest'", ImageView.class);
    target.homeCrestDefault = Utils.findRequiredViewAsType(source, R.id.default_crest_home_image_view, "field 'homeCrestDefault'", TextView.class);
    target.awayCrestDefault = Utils.findRequiredViewAsType(source, R.id.default_crest_away_image_view, "field 'awayCrestDefault'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMatchEventStepOneFragment target = this.target;
    // Only one unbind is allowed: target is cleared here, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextFab = null;
    target.homeTeamContainer = null;
    target.awayTeamContainer = null;
    target.homeTeamName = null;
    target.awayTeamName = null;
    target.homeTeamCrest = null;
    target.awayTeamCrest = null;
    target.homeCrestDefault = null;
    target.awayCrestDefault = null;

    // The base bindings are released after this class's own fields, the reverse of the order in
    // the constructor.
    super.unbind();
  }
}
