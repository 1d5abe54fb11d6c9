/*
 * Fills the three spinner fields of a MatchsSearchFragment by id once the base binding has run,
 * and nulls them on unbind. A second unbind call throws.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class MatchsSearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MatchsSearchFragment target;

  @UiThread
  public MatchsSearchFragment_ViewBinding(MatchsSearchFragment target, View source) {
    super(target, source);
    this.target = target;

    target.seasonSpinner = Utils.findRequiredViewAsType(source, R.id.season_spinner, "field 'seasonSpinner'", Spinner.class);
    target.leagueSpinner = Utils.findRequiredViewAsType(source, R.id.league_spinner, "field 'leagueSpinner'", Spinner.class);
    // The team spinner is looked up by the toolbar_spinner id, so the match layout must define
    // that id for the team filter.
    target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'teamSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    MatchsSearchFragment target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seasonSpinner = null;
    target.leagueSpinner = null;
    target.teamSpinner = null;

    super.unbind();
  }
}
