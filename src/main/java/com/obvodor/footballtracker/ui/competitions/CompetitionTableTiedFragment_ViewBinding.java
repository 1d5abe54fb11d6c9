/*
 * Binds the tied-teams fragment's RecyclerView and progress overlay onto its fields after the base
 * fragment binding has run, and nulls them on unbind. A layout that lacks either id makes
 * construction throw.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionTableTiedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompetitionTableTiedFragment target;

  @UiThread
  public CompetitionTableTiedFragment_ViewBinding(CompetitionTableTiedFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tied_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
  }

  @Override
  public void unbind() {
    CompetitionTableTiedFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBarContainer = null;

    // The subclass fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
