/*
 * Binds the competition table fragment's news banner and table-issues text view onto its fields,
 * on top of the views the parent tab binding already binds. A required view missing from the
 * layout makes construction throw, and unbind nulls both fields before handing off to the parent.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment_ViewBinding;

public class CompetitionTableFragment_ViewBinding extends ElementTabFragment_ViewBinding {
  private CompetitionTableFragment target;

  @UiThread
  public CompetitionTableFragment_ViewBinding(CompetitionTableFragment target, View source) {
    super(target, source);

    this.target = target;

    target.bannerNews = Utils.findRequiredView(source, R.id.banner_news, "field 'bannerNews'");
    target.tableIssues = Utils.findRequiredViewAsType(source, R.id.table_issues, "field 'tableIssues'", TextView.class);
  }

  @Override
  public void unbind() {
    CompetitionTableFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerNews = null;
    target.tableIssues = null;

    // Runs after this class's fields are cleared so the parent binding releases the inherited
    // fields last.
    super.unbind();
  }
}
