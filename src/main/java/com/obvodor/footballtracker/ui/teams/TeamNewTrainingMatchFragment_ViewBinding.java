/*
 * Binds the team, opponent and title views of TeamNewTrainingMatchFragment after the base
 * create-match views are bound, and clears them on unbind.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment_ViewBinding;

public class TeamNewTrainingMatchFragment_ViewBinding extends BaseCreateMatchFragment_ViewBinding {
  private TeamNewTrainingMatchFragment target;

  @UiThread
  public TeamNewTrainingMatchFragment_ViewBinding(TeamNewTrainingMatchFragment target, View source) {
    super(target, source);

    this.target = target;

    // All three lookups are required: a missing id or a view of another type throws, naming the
    // field in the message.
    target.teamEditText = Utils.findRequiredViewAsType(source, R.id.team_edit_text, "field 'teamEditText'", EditText.class);
    target.opponentEditText = Utils.findRequiredViewAsType(source, R.id.opponent_edit_text, "field 'opponentEditText'", EditText.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamNewTrainingMatchFragment target = this.target;
    // Guards against double unbind; target is nulled before the fields, so a repeated call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamEditText = null;
    target.opponentEditText = null;
    target.titleTextView = null;

    // super.unbind runs after this class's fields are cleared.
    super.unbind();
  }
}
