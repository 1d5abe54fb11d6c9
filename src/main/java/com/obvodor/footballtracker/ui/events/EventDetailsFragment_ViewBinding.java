/*
 * Binds the WebView field of EventDetailsFragment from the inflated view and clears it on unbind.
 * The lookup fails if the id is absent, and unbind may run only once.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class EventDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EventDetailsFragment target;

    @UiThread
    public EventDetailsFragment_ViewBinding(EventDetailsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.eventDetails = Utils.findRequiredViewAsType(source, R.id.event_details_webview, "field 'eventDetails'",
                WebView.class);
    }

    @Override
    public void unbind() {
        EventDetailsFragment target = this.target;
        // A second unbind finds target already nulled and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.eventDetails = null;
        super.unbind();
    }
}
