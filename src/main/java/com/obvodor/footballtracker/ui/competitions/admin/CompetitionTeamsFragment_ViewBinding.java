/*
 * Binds CompetitionTeamsFragment's view fields from a source view and releases them again. The
 * constructor lets the base binding attach its own views first, then looks up each field by id and
 * fails if a required view is missing or of another type. unbind sets the same fields to null and
 * then calls the base unbind.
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

public class CompetitionTeamsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held until unbind; null afterwards marks this binding as used up.
     */
    private CompetitionTeamsFragment target;

    @UiThread
    public CompetitionTeamsFragment_ViewBinding(CompetitionTeamsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup carries the field's name, so a missing id or a wrong view type produces a
        // readable error.
        target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.admin_teams_competition_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
        target.fabContainer = Utils.findRequiredView(source, R.id.frame_layout, "field 'fabContainer'");
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabMenu'", FloatingActionsMenu.class);
        target.fabAddTeam = Utils.findRequiredViewAsType(source, R.id.fab_add_team, "field 'fabAddTeam'", FloatingActionButton.class);
        target.fabSampleTeams = Utils.findRequiredViewAsType(source, R.id.fab_sample_teams, "field 'fabSampleTeams'", FloatingActionButton.class);
        target.fabImportTeams = Utils.findRequiredViewAsType(source, R.id.fab_import_teams, "field 'fabImportTeams'", FloatingActionButton.class);
        target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        CompetitionTeamsFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.adminRecyclerView = null;
        target.fabContainer = null;
        target.fabMenu = null;
        target.fabAddTeam = null;
        target.fabSampleTeams = null;
        target.fabImportTeams = null;
        target.progressBarContainer = null;
        target.emptyView = null;

        // The base class's bindings are released after this class's own fields.
        super.unbind();
    }
}
