/*
 * ButterKnife binding for MatchTabsFragment. The base binding fills the BaseFragment fields first,
 * then this binding looks up the two containers and the placeholder; unbind clears them in turn.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class MatchTabsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MatchTabsFragment target;

  @UiThread
  public MatchTabsFragment_ViewBinding(MatchTabsFragment target, View source) {
    super(target, source);

    this.target = target;

    // The containers use an untyped lookup because the fields are plain View; only the placeholder
    // is checked as a TextView.
    target.matchDataContainer = Utils.findRequiredView(source, R.id.match_data_container, "field 'matchDataContainer'");
    target.matchAdminContainer = Utils.findRequiredView(source, R.id.match_admin_container, "field 'matchAdminContainer'");
    target.placeholderTextView = Utils.findRequiredViewAsType(source, R.id.placeholder_text_view, "field 'placeholderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchTabsFragment target = this.target;
    // The target is nulled right after the check, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchDataContainer = null;
    target.matchAdminContainer = null;
    target.placeholderTextView = null;

    super.unbind();
  }
}
