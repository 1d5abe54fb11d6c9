/*
 * Shows a competition's details HTML in a web view. newInstance stores the element in the
 * arguments under the COMPETITION key, and onViewCreated reads it back as a Competition, rewrites
 * its width and height attributes so embedded content fits the view, removes bracketed tags and
 * loads the result.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.ui.BaseFragment;

/**
 * Shows the competition details html in a web view
 */

public class CompetitionDetailsFragment extends BaseFragment {

    @BindView(R.id.event_details_webview)
    WebView eventDetails;

    /**
     * The element is read back as a Competition in onViewCreated, so the element passed in must be
     * a Competition.
     */
    public static CompetitionDetailsFragment newInstance(Element eventElement) {
        CompetitionDetailsFragment fragment = new CompetitionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", eventElement);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.event_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Competition competitionElement = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        // Make the embedded sizes fit the web view
        String dataWebView = competitionElement.getDetails()
                .replaceAll("width=\"[^\"]*\"", "width=\"100%\"")
                .replaceAll("height=\"[^\"]*\"", "height=\"auto\"")
                .replaceAll("\\[.*?\\]","");// Strip all the [tag stuff]

        // Passes empty strings as both the base URL and the history URL.
        eventDetails.loadDataWithBaseURL("", dataWebView, "text/html", "UTF-8", "");
    }
}
