/*
 * Connects CompetitionDetailsFragment's eventDetails field to the event_details_webview view when
 * constructed, and clears it in unbind before the superclass releases its own bindings. unbind may
 * run only once.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CompetitionDetailsFragment target;

    @UiThread
    public CompetitionDetailsFragment_ViewBinding(CompetitionDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if source has no such view or the view is not a WebView.
        target.eventDetails = Utils.findRequiredViewAsType(source, R.id.event_details_webview, "field 'eventDetails'", WebView.class);
    }

    @Override
    public void unbind() {
        CompetitionDetailsFragment target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eventDetails = null;

        super.unbind();
    }
}
