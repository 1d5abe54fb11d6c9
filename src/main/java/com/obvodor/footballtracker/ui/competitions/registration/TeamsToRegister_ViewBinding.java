/*
 * Butter Knife binding that fills TeamsToRegister's five @BindView fields by looking up their ids,
 * and sets them back to null on unbind.
 */
package com.obvodor.footballtracker.ui.competitions.registration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TeamsToRegister_ViewBinding implements Unbinder {
  private TeamsToRegister target;

  @UiThread
  public TeamsToRegister_ViewBinding(TeamsToRegister target) {
    // Searches the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamsToRegister_ViewBinding(TeamsToRegister target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if the id is missing or has the wrong type, and the
    // quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.team_grid_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.rootView = Utils.findRequiredView(source, R.id.team_registration_root_view, "field 'rootView'");
    target.addTeam = Utils.findRequiredViewAsType(source, R.id.fab_add_team, "field 'addTeam'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsToRegister target = this.target;
    // A second unbind finds target null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.progressBarContainer = null;
    target.rootView = null;
    target.addTeam = null;
  }
}
