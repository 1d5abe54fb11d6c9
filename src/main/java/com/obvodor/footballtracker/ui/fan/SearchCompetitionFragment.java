/*
 * Shows a search screen for events that pairs a list of popular events with a text search, and
 * lets the user follow or unfollow events from either list. Typing is debounced by 500 ms on a
 * main-looper Handler; non-empty text hides the popular list and runs searchElement, while empty
 * text cancels any search in flight and brings the popular list back. Follow and unfollow go
 * through FanHelper, and only a status of 200 updates both adapters, the local dataHelper store
 * and the refresh flag. The close button hands that flag back to the host activity as its result.
 * onCreate must build the listener before onViewCreated passes it to the adapters, and
 * onDestroyView cancels pending searches and both subscriptions.
 */
package com.obvodor.footballtracker.ui.fan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.SearchElementsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.api.FanHelper;
import com.obvodor.footballtracker.api.SubscribeListener;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.signup.SearchElementListener;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class SearchCompetitionFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = SearchCompetitionFragment.class.getSimpleName();

    /**
     * Built once per fragment instance and used for the search and popular requests; follow and
     * unfollow go through api via FanHelper instead.
     */
    private ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    @BindView(R.id.search_team_recycler_view)
    RecyclerView searchRecyclerView;
    @BindView(R.id.popular_elements_recycler_view)
    RecyclerView popularEventsRecyclerView;
    @BindView(R.id.popular_title_text_view)
    TextView popularElementsTitle;
    @BindView(R.id.search_name_edit_text)
    EditText searchEditText;
    @BindView(R.id.popular_elements_container)
    View popularElementsContainer;
    @BindView(R.id.close_button)
    ImageView closeButton;

    /**
     * One listener serves both adapters, so a follow, unfollow or click in either list runs the
     * same code.
     */
    private SearchElementListener searchTeamListener;
    private SearchElementsAdapter searchElementsAdapter;
    private SearchElementsAdapter popularElementsAdapter;
    /**
     * Runs the debounced search on the main thread; onDestroyView clears its queue so no queued
     * search runs once the view is gone.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recent search request. It is cancelled before each new search, when the text
     * is cleared, and in onDestroyView, so a stale response cannot overwrite newer results.
     */
    private Subscription searchSubscription;
    private Subscription popularSubscription;

    /**
     * Set to true after any successful follow or unfollow and never reset here, so one change in
     * the session is enough for onClick to report true.
     */
    private boolean refresh;

    public static SearchCompetitionFragment newInstance() {
        return new SearchCompetitionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new FootballtrackerPreferences(getContext());

        searchTeamListener = new SearchElementListener() {
            @Override
            public boolean onElementSelected(Element element) {
                // Only a status of 200 counts as success; any other status shows the error
                // snackbar and leaves the adapters and local store unchanged.
                FanHelper.followEvent(element.get_id(), api, new SubscribeListener() {
                    @Override
                    public void onNext(Object o) {
                        Status status = (Status) o;
                        int message;
                        if (status.status == 200) {
                            refresh = true;
                            // The cast relies on every element in these lists being an Event; any
                            // other Element type would throw ClassCastException here.
                            Event event = (Event) element;
                            event.setFollowed(true);
                            // Both adapters are updated so the event shows as followed in
                            // whichever list also contains it.
                            searchElementsAdapter.selectElement(event);
                            popularElementsAdapter.selectElement(event);
                            // Keeps the local dataHelper copy in step with the server after a
                            // confirmed follow.
                            dataHelper.insert(element);
                            message = R.string.following_event_success;
                        } else {
                            message = R.string.error_updating_event;
                        }
                        Utils.showSnackBarFeedback(SearchCompetitionFragment.this, message);
                    }

                    @Override
                    public void onError() {
                        Utils.showSnackBarFeedback(SearchCompetitionFragment.this, R.string.error_updating_event);
                    }
                });
                // Returns true at once, before the request finishes; the real outcome arrives
                // later through onNext or onError.
                return true;
            }

            @Override
            public void onElementUnSelected(Element element) {
                // Mirrors the follow path: on status 200 it clears the followed state in both
                // adapters and removes the event locally by id.
                FanHelper.unfollowEvent(element.get_id(), api, new SubscribeListener() {
                    @Override
                    public void onNext(Object o) {
                        Status status = (Status) o;
                        int message;
                        if (status.status == 200) {
                            refresh = true;
                            ((Event) element).setFollowed(false);
                            searchElementsAdapter.unSelectTeam(element);
                            popularElementsAdapter.unSelectTeam(element);
                            dataHelper.delete((Event) element, element.get_id());
                            message = R.string.unfollowing_event_success;
                        } else {
                            message = R.string.error_updating_event;
                        }
                        Utils.showSnackBarFeedback(SearchCompetitionFragment.this, message);
                    }

                    @Override
                    public void onError() {
                        Utils.showSnackBarFeedback(SearchCompetitionFragment.this, R.string.error_updating_event);
                    }
                });

            }

            @Override
            public void onElementClicked(Element element) {
                // A plain click only opens the event by id and does not change its followed state.
                parentActivity.openEvent(element.get_id());
            }
        };
    }

    @Override
    public int getIdView() {
        return R.layout.search_fan_elements;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The followed competition ids are read once per view creation, and both adapters start
        // with these items selected.
        ArrayList<Long> events = dataHelper.getFollowedCompetitions();
        closeButton.setOnClickListener(this);
        popularElementsTitle.setText(R.string.popular_events_title);

        // Both adapters share the listener and differ only in the last constructor flag, which is
        // true here and false for the popular list.
        searchElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, true, true);
        searchElementsAdapter.initSelectedElements(events);
        searchRecyclerView.setAdapter(searchElementsAdapter);
        // A span count of 1 makes the grid a single vertical column.
        searchRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));

        popularElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, true, false);
        popularElementsAdapter.initSelectedElements(events);
        popularEventsRecyclerView.setAdapter(popularElementsAdapter);
        popularEventsRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));

        // The popular request starts as soon as the view exists, whatever the search text is.
        initPopularElements();
        setSearchEditText();
    }

    @Override
    public void onDestroyView() {
        // Drops any queued debounced search and cancels both requests before
        // super.onDestroyView(), so no callback touches the views after they are released.
        searchHandler.removeCallbacksAndMessages(null);
        if (searchSubscription != null) {
            searchSubscription.cancel();
        }
        if (popularSubscription != null) {
            popularSubscription.cancel();
        }
        super.onDestroyView();
    }

    private void setSearchEditText() {
        Drawable drawable = AppCompatResources.getDrawable(parentActivity, R.drawable.search);
        // Places the search icon at the end of the field.
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        searchEditText.addTextChangedListener(new TextWatcher() {
            // Shared between calls so a pending search can be cancelled while typing
            final Handler handler = searchHandler;
            final Runnable workRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reads the field's current text when the runnable fires, so the search always
                    // uses the latest text rather than the text from the keystroke that queued it.
                    searchElement(searchEditText.getText().toString());
                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each change removes the pending search and queues a new one. For example,
                // keystrokes at 0, 200 and 400 ms give a single search at 900 ms with the full
                // text.
                handler.removeCallbacks(workRunnable);
                if (s.length() > 0) {
                    popularElementsContainer.setVisibility(View.GONE);
                    handler.postDelayed(workRunnable, 500);
                } else {
                    // Clearing the text cancels the search in flight, so a late response cannot
                    // refill the results after the popular list has been shown again.
                    if (searchSubscription != null) {
                        searchSubscription.cancel();
                    }
                    popularElementsContainer.setVisibility(View.VISIBLE);
                    showNoResults(false);
                }
            }
        });
    }

    /**
     * The same text is sent as both name and city, so one query can match either field.
     */
    public void searchElement(final String name) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        final HashMap<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("city", name);
        // Cancels the previous request so that only the newest query's results reach the adapter.
        if (searchSubscription != null) {
            searchSubscription.cancel();
        }

        // The request runs on a new background thread and results are delivered on the main
        // thread, where the adapters can be updated.
        apiService.searchEvents(authenticationObject.getAuthenticationMap(fields)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        searchSubscription = s;
                        // Requests unbounded demand, so every emission is delivered without
                        // further request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(EventList eventsSearch) {
                        // An empty result clears the search list and shows its header. Otherwise
                        // the events are copied into an Element list for the adapter, together
                        // with the query text.
                        if (eventsSearch.getCompetitions().isEmpty()) {
                            showNoResults(true);
                        } else {
                            ArrayList<Element> events = new ArrayList<>();
                            for (Event event : eventsSearch.events) {
                                events.add(event);
                            }
                            searchElementsAdapter.refreshTimeline(events, name);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure only shows a snackbar; the search list keeps whatever it
                        // showed before.
                        Utils.showSnackBarFeedback(SearchCompetitionFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Fetched once per view creation with the bare authentication object and no search fields.
     */
    public void initPopularElements() {
        AuthenticationObject authenticationObject = api.getAuthentication();

        apiService.getPopularEvents(authenticationObject).
                subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        popularSubscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(EventList eventsSearch) {
                        // Passes an empty query string because the popular list does not come from
                        // a search.
                        popularElementsAdapter.refreshTimeline(eventsSearch.getCompetitions(), "");
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(SearchCompetitionFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Used with true when a search finds nothing and with false when the text is cleared; either
     * way the search list is emptied and fully redrawn.
     */
    private void showNoResults(boolean show) {
        searchElementsAdapter.setShowHeader(show);
        searchElementsAdapter.cleanElements();
        searchElementsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Returns RESULT_OK with the refresh flag so the caller can tell whether any follow
        // changed, then finishes the host activity.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("com.obvodor.footballtracker.REFRESH", refresh);
        parentActivity.setResult(Activity.RESULT_OK, returnIntent);
        parentActivity.finish();
    }
}
