/*
 * ButterKnife binding for MatchSummaryFragment. The base binding first fills the MatchTabsFragment
 * fields (the containers and placeholder) that the summary code also uses. This binding then adds
 * the summary text, the two buttons and the WebView. Unbind clears these four fields before the
 * base clears its own.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class MatchSummaryFragment_ViewBinding extends MatchTabsFragment_ViewBinding {
  private MatchSummaryFragment target;

  @UiThread
  public MatchSummaryFragment_ViewBinding(MatchSummaryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.match_summary, "field 'summaryTextView'", TextView.class);
    target.addSummaryButton = Utils.findRequiredViewAsType(source, R.id.add_summary_button, "field 'addSummaryButton'", TextView.class);
    target.mvpSummaryButton = Utils.findRequiredViewAsType(source, R.id.mvp_summary_button, "field 'mvpSummaryButton'", TextView.class);
    // The typed lookup fails at bind time if the layout's view with this id is not a WebView.
    target.webMatchSummary = Utils.findRequiredViewAsType(source, R.id.web_match_summary, "field 'webMatchSummary'", WebView.class);
  }

  @Override
  public void unbind() {
    MatchSummaryFragment target = this.target;
    // A second unbind throws here, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryTextView = null;
    target.addSummaryButton = null;
    target.mvpSummaryButton = null;
    target.webMatchSummary = null;

    // The base unbind runs after this class's fields are cleared.
    super.unbind();
  }
}
