/*
 * Binds the three views this fragment adds on top of those the base binding already handles, and
 * clears them again on unbind.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment_ViewBinding;

public class CompetitionNewMatchFragment_ViewBinding extends BaseCreateMatchFragment_ViewBinding {
  private CompetitionNewMatchFragment target;

  /**
   * The base bindings run first through super. Each lookup throws if the id is missing from the
   * layout or the view has another type.
   */
  @UiThread
  public CompetitionNewMatchFragment_ViewBinding(CompetitionNewMatchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.teamAutocompleteText = Utils.findRequiredViewAsType(source, R.id.team_autocomplete_text, "field 'teamAutocompleteText'", AutoCompleteTextView.class);
    target.opponentAutocompleteText = Utils.findRequiredViewAsType(source, R.id.opponent_autocomplete_text, "field 'opponentAutocompleteText'", AutoCompleteTextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  /**
   * Clearing target before nulling the fields makes a second unbind throw IllegalStateException.
   * The base fields are cleared last.
   */
  @Override
  public void unbind() {
    CompetitionNewMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamAutocompleteText = null;
    target.opponentAutocompleteText = null;
    target.titleTextView = null;

    super.unbind();
  }
}
