/*
 * Binds the fragment's @BindView fields for ButterKnife. The constructor finds each required view
 * by id in the source view and assigns it to the fragment; a missing view or wrong type fails with
 * the field name in the message. unbind nulls those fields and then lets the base binding clear
 * its own.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionMatchesFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null while the views are bound; null marks the bindings as cleared.
   */
  private CompetitionMatchesFragment target;

  @UiThread
  public CompetitionMatchesFragment_ViewBinding(CompetitionMatchesFragment target, View source) {
    // The base binding runs first so inherited fields are bound before these.
    super(target, source);

    this.target = target;

    target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.admin_teams_competition_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.fabContainer = Utils.findRequiredView(source, R.id.frame_layout, "field 'fabContainer'");
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabMenu'", FloatingActionsMenu.class);
    target.fabAddMatch = Utils.findRequiredViewAsType(source, R.id.fab_add_match, "field 'fabAddMatch'", FloatingActionButton.class);
    target.fabAddCalendar = Utils.findRequiredViewAsType(source, R.id.fab_add_calendar, "field 'fabAddCalendar'", FloatingActionButton.class);
    target.fabImportMatches = Utils.findRequiredViewAsType(source, R.id.fab_import_matches, "field 'fabImportMatches'", FloatingActionButton.class);
    target.fabDownloadMatches = Utils.findRequiredViewAsType(source, R.id.fab_download_matches, "field 'fabDownloadMatches'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CompetitionMatchesFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminRecyclerView = null;
    target.progressBarContainer = null;
    target.emptyView = null;
    target.fabContainer = null;
    target.fabMenu = null;
    target.fabAddMatch = null;
    target.fabAddCalendar = null;
    target.fabImportMatches = null;
    target.fabDownloadMatches = null;

    // The base fields are cleared only after this class's own.
    super.unbind();
  }
}
