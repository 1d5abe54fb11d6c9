/*
 * Shows a paged list of main news inside the ElementTabFragment base. loadData builds a request
 * for the given page with the authentication id set to idElement, fetches one NewsList, and passes
 * its items to onDataLoaded. The loading indicator and the empty-state message appear only while
 * the adapter holds no items, so later pages add to the list without resetting it.
 */
package com.obvodor.footballtracker.ui.news;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.NewsList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class MainNewsFragment extends ElementTabFragment {

    private static final String TAG = MainNewsFragment.class.getSimpleName();

    // =============================================================================================
    // Static methods
    // =============================================================================================

    public static MainNewsFragment newInstance() {
        // Stores a fixed photo URL under the PHOTO_URL argument key. No element id is passed here.
        MainNewsFragment fragment = new MainNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.obvodor.footballtracker.PHOTO_URL", "https://www.sportsnews.example/img/logo.png");
        fragment.setArguments(bundle);
        return fragment;
    }

    // =============================================================================================
    // Interface methods
    // =============================================================================================

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        addPagination();
    }

    @Override
    public void loadData(int pageNumber) {
        // The spinner appears only while the list is empty, so loading a later page leaves the
        // items already shown visible.
        if (adapter.getData().isEmpty())
            showLoading();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // idElement comes from the base class and serves as the id of the authenticated request.
        authenticationObject.setId(idElement);

        HashMap<String, Object> params = new HashMap<>();
        // The page number is the only extra field, and it is passed through unchanged.
        params.put("page_number", pageNumber);
        apiService.getMainNews(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<NewsList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A response that arrives after the fragment is detached is dropped,
                        // because getString and the views need an attached fragment.
                        if (!isAdded()) return;
                        hideLoading(getString(R.string.error_generic));
                    }

                    @Override
                    public void onNext(NewsList newsList) {
                        if (!isAdded()) return;
                        // The empty message is shown only when the list and this response are both
                        // empty. For example, an empty second page after a full first page passes
                        // null and keeps the existing items.
                        hideLoading(adapter.getData().isEmpty() && newsList.getNews().isEmpty() ? getString(R.string.news_empty) : null);
                        onDataLoaded(newsList.getNews());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
