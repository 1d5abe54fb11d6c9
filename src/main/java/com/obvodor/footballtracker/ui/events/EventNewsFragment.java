/*
 * Lists news for an event or organiser in a tab, loads pages from the server, and opens screens to
 * add news or read comments. newInstance puts the element, photo URL and admin flag in the
 * arguments. readBundle reads the element back, and loadData uses its id and type to choose the
 * news endpoint. Responses arrive on the main thread, replace the loading placeholder and go to
 * onDataLoaded. When the add screen or the comments screen returns, the list is emptied and
 * reloaded from page 0.
 */
package com.obvodor.footballtracker.ui.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.LoadNewsTabEvent;
import com.obvodor.footballtracker.listeners.CommentsListener;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.ui.news.AddNewsActivity;
import com.obvodor.footballtracker.ui.news.comments.PanelCommentsActivity;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

public class EventNewsFragment extends ElementTabFragment {

    /**
     * The shared application bus, used here to announce that news has loaded.
     */
    private final Bus bus = FootballTrackerApplication.getBus();
    private Element element;
    /**
     * Given to the adapter, so a request to view an item's comments opens the comments screen
     * through loadComments.
     */
    private final CommentsListener commentsListener = this::loadComments;
    private final static String TAG = EventNewsFragment.class.getSimpleName();

    public EventNewsFragment() {
    }

    public static EventNewsFragment newInstance(String photoUrl, Element event, boolean adminEnabled) {
        EventNewsFragment fragment = new EventNewsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
        args.putString("com.obvodor.footballtracker.PHOTO_URL", photoUrl);
        args.putBoolean("com.obvodor.footballtracker.ADMIN", adminEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabActionBar();
        // The placeholder shows blinking loading text until the first response arrives; the empty
        // picture stays hidden.
        emptyContainer.setVisibility(View.VISIBLE);
        Utils.blinkView(emptyContainer);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        adapter.setCommentsListener(commentsListener);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_element, menu);
    }

    @Override
    public void readBundle() {
        // loadData needs element set, so the fragment must be created through newInstance.
        if(getArguments() != null) {
            element = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Request code 1001 tags the add-news screen, so onActivityResult knows to reload.
        if (item.getItemId() == R.id.add_menu) {
            Intent addIntent = new Intent(parentActivity, AddNewsActivity.class);
            addIntent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", element);
            startActivityForResult(addIntent, 1001);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onListEmpty() {

    }

    @Override
    public void loadData(final int page) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The element id is set on the authentication object, so its map carries the id together
        // with the page number.
        AuthenticationObject a = api.getAuthentication();
        a.setId(element.get_id());
        Flowable<ResponseBody> call;
        Map<String, Object> m = new HashMap<>();
        m.put("page_number", page);
        // An Event uses the event news endpoint; any other Element uses the organiser news
        // endpoint.
        if(element instanceof Event) {
            call = apiService.getEventNews(a.getAuthenticationMap(m));
        } else {
            call = apiService.getOrganiserNews(a.getAuthenticationMap(m));
        }
        // The request runs on a new thread, and callbacks return to the main thread before they
        // touch views.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<ResponseBody>() {
                               @Override
                               public void onSubscribe(Subscription s) {
                                   // Everything is requested at once, so backpressure never holds
                                   // back responses.
                                   s.request(Long.MAX_VALUE);
                               }

                               @Override
                               public void onError(Throwable t) {
                                   // Stops the blink and shows a generic error in the placeholder;
                                   // the list itself is left unchanged.
                                   emptyContainer.clearAnimation();
                                   textPlaceholder.setText(R.string.error_generic);
                               }

                               @Override
                               public void onComplete() {

                               }

                               @Override
                               public void onNext(ResponseBody responseBody) {
                                   // A response that arrives after the fragment is detached is
                                   // dropped, since parentActivity and the views may no longer be
                                   // usable.
                                   if(!isAdded()) {
                                       return;
                                   }
                                   emptyContainer.clearAnimation();
                                   ArrayList<Element> elements = api.getTimeline(parentActivity, responseBody);
                                   // An empty page keeps the placeholder visible with a no-news
                                   // message. Otherwise the placeholder is hidden and
                                   // LoadNewsTabEvent is posted. Either way, the list is passed to
                                   // onDataLoaded.
                                   if(elements.isEmpty()) {
                                       textPlaceholder.setText(R.string.news_empty);
                                   } else {
                                       emptyContainer.setVisibility(View.GONE);
                                       bus.post(new LoadNewsTabEvent());
                                   }
                                   onDataLoaded(elements);
                               }
                           }
                );
    }

    /**
     * Opens the comments screen for one news item, passing the openKeyboard flag as an extra;
     * request code 1003 tags the result.
     */
    private void loadComments(News news, boolean openKeyboard) {
        Intent commentsActivity = new Intent(parentActivity, PanelCommentsActivity.class);
        commentsActivity.putExtra("com.obvodor.footballtracker.NEWS", news);
        commentsActivity.putExtra("com.obvodor.footballtracker.OPEN_KEYBOARD", openKeyboard);
        startActivityForResult(commentsActivity, 1003);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* If we have added a news or changed a comment,
        * we should reload the list. */
        if(requestCode == 1001 || requestCode == 1003) {
            // Old items are dropped before page 0 is fetched again, so the list shows only fresh
            // data.
            adapter.cleanElements();
            loadData(0);
        }
    }
}
