/*
 * Fills the activity's seven view fields from its layout by id, searching either the window's
 * decor view or a given root, and clears them again on unbind. The findRequiredView variants fail
 * at bind time when a view is missing, and the AsType variants also cast the view to the field's
 * type.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TimeDateSelectorFragmentCompatActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private TimeDateSelectorFragmentCompatActivity target;

    @UiThread
    public TimeDateSelectorFragmentCompatActivity_ViewBinding(
            TimeDateSelectorFragmentCompatActivity target) {
        // The activity form searches from the window's decor view, so every view in the content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeDateSelectorFragmentCompatActivity_ViewBinding(
            TimeDateSelectorFragmentCompatActivity target, View source) {
        this.target = target;

        target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container,
                "field 'progressBarContainer'");
        target.matchDate = Utils.findRequiredViewAsType(source, R.id.match_date_text_view,
                "field 'matchDate'", TextView.class);
        target.matchTime = Utils.findRequiredViewAsType(source, R.id.match_time_text_view,
                "field 'matchTime'", TextView.class);
        target.matchLocation = Utils.findRequiredViewAsType(source, R.id.match_location_text_view,
                "field 'matchLocation'", AutoCompleteTextView.class);
        target.matchLocationContainer = Utils.findRequiredView(source,
                R.id.match_location_container, "field 'matchLocationContainer'");
        target.headerContainer = Utils.findRequiredView(source, R.id.header_container,
                "field 'headerContainer'");
        target.directionFab = Utils.findRequiredViewAsType(source, R.id.match_directions,
                "field 'directionFab'", FloatingActionButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TimeDateSelectorFragmentCompatActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbinding.
        target.progressBarContainer = null;
        target.matchDate = null;
        target.matchTime = null;
        target.matchLocation = null;
        target.matchLocationContainer = null;
        target.headerContainer = null;
        target.directionFab = null;
    }
}
