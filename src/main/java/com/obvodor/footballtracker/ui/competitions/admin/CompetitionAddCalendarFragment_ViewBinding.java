/*
 * Binds four views by id into the fragment's fields when constructed, and fails if any is missing
 * or has the wrong type; unbind nulls those fields and then lets the base binding release its own.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionAddCalendarFragment_ViewBinding extends BaseFragment_ViewBinding {

    private CompetitionAddCalendarFragment target;

    @UiThread
    public CompetitionAddCalendarFragment_ViewBinding(CompetitionAddCalendarFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the view is absent or is not of the given class; the
        // quoted field name appears in that error.
        target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.admin_match_days_competition_recycler_view,
                "field 'adminRecyclerView'", RecyclerView.class);
        target.generateScheduleButton = Utils.findRequiredViewAsType(source, R.id.generate_schedule_button,
                "field 'generateScheduleButton'", Button.class);
        target.addMatchDay = Utils.findRequiredViewAsType(source, R.id.add_match_day_text_view,
                "field 'addMatchDay'", TextView.class);
        target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container,
                "field 'progressBarContainer'");
    }

    @Override
    public void unbind() {
        CompetitionAddCalendarFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adminRecyclerView = null;
        target.generateScheduleButton = null;
        target.addMatchDay = null;
        target.progressBarContainer = null;

        super.unbind();
    }
}
