/*
 * Connects ListMyTeamsFragment's view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each view by id in source and assigns it to the matching
 * field. unbind sets the same fields to null, so the fragment holds no views once it is unbound.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ListMyTeamsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListMyTeamsFragment target;

  @UiThread
  public ListMyTeamsFragment_ViewBinding(final ListMyTeamsFragment target, final View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, and the quoted
    // field name is used in the error. The layout ids and the fragment's fields must therefore
    // stay in step.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.team_grid_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.addTeam = Utils.findRequiredViewAsType(source, R.id.fab_add_team, "field 'addTeam'", FloatingActionButton.class);
    target.placeholderTextView = Utils.findRequiredViewAsType(source, R.id.tuto_general_text_view, "field 'placeholderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    final ListMyTeamsFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.addTeam = null;
    target.placeholderTextView = null;

    super.unbind();
  }
}
