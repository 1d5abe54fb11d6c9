/*
 * Lets the user edit the summary text of one match and send it to the server. The match arrives as
 * a Parcelable argument, and its current comments fill the edit text when the view is created.
 * Confirm copies the text into the match, builds an authenticated request map holding the match id
 * and a "comments" entry, and sends it through ApiInterface off the main thread. On status 200 the
 * match is saved through dataHelper and OpenMatchAdminSectionEvent(14) is posted on the bus. Close
 * posts OpenMatchAdminSectionEvent(-1), and the fragment is registered on the bus only between
 * onResume and onPause.
 */
package com.obvodor.footballtracker.ui.matches;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class MatchAddSummaryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.progress_bar_container)
    View progressBarContainer;

    @BindView(R.id.close_button)
    ImageView closeButton;

    @BindView(R.id.confirm_button)
    TextView confirmButton;

    @BindView(R.id.summary_edit_text)
    EditText summary;

    @BindView(R.id.add_scorer_container)
    View mainContainer;

    @BindView(R.id.summary_container)
    View summaryContainer;

    private Bus bus = FootballTrackerApplication.getBus();
    /**
     * Read from the arguments in onViewCreated and null when none was stored. updateSummary
     * changes this same object before the request, so it keeps the edited text even when the
     * request fails.
     */
    private Match match;

    /**
     * The key used here must match the one onViewCreated reads back, or match stays null and
     * confirm does nothing.
     */
    public static MatchAddSummaryFragment newInstance(Match match) {
        MatchAddSummaryFragment fragment = new MatchAddSummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        summaryContainer.setOnClickListener(this);
        // mainContainer gets this listener, but onClick has no case for its id, so a tap on it is
        // taken without any action.
        mainContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // getArguments() is non-null when the fragment is built through newInstance.
        match = getArguments().getParcelable("com.obvodor.footballtracker.MATCH");

        if (match == null)
            return;

        // Only a non-null match gets here, so the field starts with the stored comments.
        summary.setText(match.getComments());

    }

    @Override
    public int getIdView() {
        return R.layout.add_summary;
    }


    @Override
    public void onClick(View v) {

        // The confirm button is the only path that sends anything to the server.
        switch (v.getId()) {
            case R.id.summary_container:
                setFocusOnSummary();
                break;
            case R.id.close_button:
                bus.post(new OpenMatchAdminSectionEvent(-1));
                break;
            case R.id.confirm_button:
                updateSummary();
                break;
        }
    }



    private void setFocusOnSummary(){

        // Focus comes first because showSoftInput acts on the view that holds focus.
        summary.requestFocus();
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(summary, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Shows the progress overlay and sends the edited comments. The callbacks hide the overlay
     * again when a status or an error arrives.
     */
    private void updateSummary() {

        // With no match in the arguments there is nothing to update.
        if (match == null)
            return;

        progressBarContainer.setVisibility(View.VISIBLE);
        // The match is changed before the request, so on success dataHelper.updateMatch stores the
        // text that was sent.
        match.setComments(summary.getText().toString());

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        // The match id goes on the authentication object before its map is built around the
        // comments entry.
        authenticationObject.setId(match.get_id());

        final HashMap<String, Object> map = new HashMap<>();
        map.put("comments", match.getComments());

        apiService.updateMatchSummary(authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Asks for every item at once, with no backpressure limit.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status status) {
                // The response can arrive after the fragment is detached, and showing feedback or
                // touching views then would fail.
                if (!isAdded()) {
                    return;
                }

                // Only status 200 counts as success. Any other code shows the error message and
                // leaves the local database unchanged.
                if (status.status == 200) {
                    dataHelper.updateMatch(match);
                    Utils.showSnackBarFeedback(MatchAddSummaryFragment.this, R.string.summary_updated);
                    bus.post(new OpenMatchAdminSectionEvent(14));

                } else {
                    Utils.showSnackBarFeedback(MatchAddSummaryFragment.this, R.string.error_updating_summary);
                }

                // Reached on both branches, so the overlay is hidden whether or not the update
                // worked.
                progressBarContainer.setVisibility(View.GONE);

            }

            @Override
            public void onError(Throwable t) {
                // Same detached check as onNext, so a late failure does nothing.
                if (!isAdded()) {
                    return;
                }

                Utils.showSnackBarFeedback(MatchAddSummaryFragment.this, R.string.error_updating_summary);
                progressBarContainer.setVisibility(View.GONE);


            }

            // Nothing is left to do here, because onNext or onError already hid the overlay.
            @Override
            public void onComplete() {

            }
        });
    }
}
