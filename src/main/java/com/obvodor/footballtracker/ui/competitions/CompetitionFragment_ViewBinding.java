/*
 * Binds the five views CompetitionFragment uses (the tab layout, toolbar spinner and name, view
 * pager and follow button) from the source view into its fields, and clears them in unbind. Each
 * lookup is required and typed, so a missing id or a view of another class throws while binding.
 * The target is nulled before the fields, which makes a repeated unbind throw
 * IllegalStateException, and the superclass unbind runs last.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;
import com.obvodor.footballtracker.ui.views.FtTabLayout;

public class CompetitionFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CompetitionFragment target;

    @UiThread
    public CompetitionFragment_ViewBinding(CompetitionFragment target, View source) {
        super(target, source);

        this.target = target;

        // The view must be an FtTabLayout, not just any tab layout, or this lookup throws.
        target.competitionTabs = Utils.findRequiredViewAsType(source, R.id.competition_tabs, "field 'competitionTabs'", FtTabLayout.class);
        target.tournamentSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'tournamentSpinner'", Spinner.class);
        target.tournamentName = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'tournamentName'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.fabFollowButton = Utils.findRequiredViewAsType(source, R.id.fab_follow_competition, "field 'fabFollowButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        CompetitionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared before super.unbind releases the bindings held by the base class.
        target.competitionTabs = null;
        target.tournamentSpinner = null;
        target.tournamentName = null;
        target.pager = null;
        target.fabFollowButton = null;

        super.unbind();
    }
}
