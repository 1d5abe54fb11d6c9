/*
 * ButterKnife binding for MatchNewTrainingMatchFragment. The base binding first fills the
 * inherited form fields; then the opponent field, team field and title are looked up in the
 * inflated view. Unbind clears these three fields before handing off to the base.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class MatchNewTrainingMatchFragment_ViewBinding extends BaseCreateMatchFragment_ViewBinding {
  private MatchNewTrainingMatchFragment target;

  @UiThread
  public MatchNewTrainingMatchFragment_ViewBinding(MatchNewTrainingMatchFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view has a different type; the quoted field name only
    // labels that error message.
    target.opponentEditText = Utils.findRequiredViewAsType(source, R.id.opponent_edit_text, "field 'opponentEditText'", EditText.class);
    target.teamEditText = Utils.findRequiredViewAsType(source, R.id.team_edit_text, "field 'teamEditText'", EditText.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchNewTrainingMatchFragment target = this.target;
    // The target is nulled right after this check, so a second unbind reaches the throw instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.opponentEditText = null;
    target.teamEditText = null;
    target.titleTextView = null;

    // The subclass fields are cleared first and the inherited ones last, the reverse of the
    // binding order.
    super.unbind();
  }
}
