/*
 * Binds the team name field and title text of TeamNewTeamMatchFragment on top of the views bound
 * by the base create-match binding, and releases them on unbind.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.matches.BaseCreateMatchFragment_ViewBinding;

public class TeamNewTeamMatchFragment_ViewBinding extends BaseCreateMatchFragment_ViewBinding {
  private TeamNewTeamMatchFragment target;

  @UiThread
  public TeamNewTeamMatchFragment_ViewBinding(TeamNewTeamMatchFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain both ids.
    target.teamEditText = Utils.findRequiredViewAsType(source, R.id.team_edit_text, "field 'teamEditText'", EditText.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamNewTeamMatchFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamEditText = null;
    target.titleTextView = null;

    // The base class releases its own views last.
    super.unbind();
  }
}
