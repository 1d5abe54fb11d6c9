/*
 * Butter Knife binding for MatchAddSummaryFragment. The constructor first lets
 * BaseFragment_ViewBinding bind its views, then finds each of this fragment's views by id in the
 * source view and assigns it to the matching field. unbind reverses this by clearing those fields
 * before calling the superclass.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class MatchAddSummaryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MatchAddSummaryFragment target;

  @UiThread
  public MatchAddSummaryFragment_ViewBinding(MatchAddSummaryFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the id is not in the layout, and its message names the field
    // given here.
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary_edit_text, "field 'summary'", EditText.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.add_scorer_container, "field 'mainContainer'");
    target.summaryContainer = Utils.findRequiredView(source, R.id.summary_container, "field 'summaryContainer'");
  }

  @Override
  public void unbind() {
    MatchAddSummaryFragment target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarContainer = null;
    target.closeButton = null;
    target.confirmButton = null;
    target.summary = null;
    target.mainContainer = null;
    target.summaryContainer = null;

    // The superclass is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
