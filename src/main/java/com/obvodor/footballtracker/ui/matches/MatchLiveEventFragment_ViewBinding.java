/*
 * Binds MatchLiveEventFragment's add-event label and recycler view from the inflated layout, after
 * the superclass has bound its own views; unbind clears these two fields and then delegates to the
 * superclass.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class MatchLiveEventFragment_ViewBinding extends MatchTabsFragment_ViewBinding {
    private MatchLiveEventFragment target;

    @UiThread
    public MatchLiveEventFragment_ViewBinding(MatchLiveEventFragment target, View source) {
        super(target, source);

        this.target = target;

        target.addLiveEventTextView = Utils.findRequiredViewAsType(source, R.id.match_add_live_event, "field 'addLiveEventTextView'", TextView.class);
        target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler_view, "field 'contentRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MatchLiveEventFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addLiveEventTextView = null;
        target.contentRecyclerView = null;

        // The superclass unbind runs only after this class's fields are cleared.
        super.unbind();
    }
}
