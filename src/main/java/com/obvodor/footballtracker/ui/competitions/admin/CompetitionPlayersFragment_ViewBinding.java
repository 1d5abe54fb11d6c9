/*
 * Binds the players list and the empty-message view of a CompetitionPlayersFragment by id, and
 * clears both again in unbind, which throws if it is called a second time.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionPlayersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompetitionPlayersFragment target;

  @UiThread
  public CompetitionPlayersFragment_ViewBinding(CompetitionPlayersFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required and type-checked, so a layout that lacks these ids, or holds other
    // view types under them, fails at bind time.
    target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.admin_players_competition_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CompetitionPlayersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminRecyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
