/*
 * Shows an event's facts as HTML in a WebView: the event travels in the arguments bundle, and
 * onViewCreated wraps its facts in a styled page, resizes media and strips bracketed tags before
 * loading it.
 */
package com.obvodor.footballtracker.ui.events;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.BaseFragment;

public class EventDetailsFragment extends BaseFragment {

    @BindView(R.id.event_details_webview)
    WebView eventDetails;

    @Override
    public int getIdView() {
        return R.layout.event_details;
    }

    /**
     * Stores the event under the same key that onViewCreated reads back.
     */
    public static EventDetailsFragment newInstance(Element event) {
        EventDetailsFragment fragment = new EventDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Event event = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
        String myPage = "<html><head><style type='text/css'> body {color: "+ getString(R.color.default_text)+";}</style></head>" + event.getFacts() + "</html>";
        // For example, width="640" height="360" becomes width="100%" height="auto", so embedded
        // content fits the view.
        myPage = myPage.replaceAll("width=\"[^\"]*\"", "width=\"100%\"");
        myPage = myPage.replaceAll("height=\"[^\"]*\"", "height=\"auto\"");
        // The lazy match removes each bracketed tag on its own, so "[b]Goal[/b]" becomes "Goal".
        myPage = myPage.replaceAll("\\[.*?\\]", ""); //Remove some annoying tags
        // The background is transparent so the fragment's own background shows behind the page.
        eventDetails.setBackgroundColor(Color.TRANSPARENT);
        eventDetails.loadDataWithBaseURL("", myPage, "text/html", "UTF-8", "");
    }
}
