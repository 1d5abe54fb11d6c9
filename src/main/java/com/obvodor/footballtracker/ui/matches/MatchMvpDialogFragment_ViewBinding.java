/*
 * Binds the MVP dialog's recycler view, done button and title from the inflated layout. It
 * implements Unbinder directly, with no base binding, so unbind clears only these three fields.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class MatchMvpDialogFragment_ViewBinding implements Unbinder {
    private MatchMvpDialogFragment target;

    @UiThread
    public MatchMvpDialogFragment_ViewBinding(MatchMvpDialogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.mvp_done_button, "field 'doneButton'", TextView.class);
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.mvp_title, "field 'dialogTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchMvpDialogFragment target = this.target;
        // A repeated unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.doneButton = null;
        target.dialogTitle = null;
    }
}
