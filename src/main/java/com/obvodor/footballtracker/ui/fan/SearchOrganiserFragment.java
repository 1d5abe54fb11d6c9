/*
 * Shows a search screen for organisers: a popular list filtered by the saved city and country,
 * plus a debounced text search. Typing follows the same 500 ms Handler debounce as the competition
 * search, hiding the popular list while text is present. Selecting an item does nothing on the
 * server. Clicking an item sets the player's role to 4 and opens OtherPlayerActivity with the
 * player in the intent. The close button always reports refresh as true, and onDestroyView cancels
 * pending work and both requests.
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
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.player.OtherPlayerActivity;
import com.obvodor.footballtracker.ui.signup.SearchElementListener;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class SearchOrganiserFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = SearchOrganiserFragment.class.getSimpleName();

    /**
     * Built once per fragment and used for both organiser requests.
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

    private SearchElementListener searchTeamListener;
    private SearchElementsAdapter searchElementsAdapter;
    private SearchElementsAdapter popularElementsAdapter;
    /**
     * Read only by initPopularOrganisers, which takes the city and country from it.
     */
    private FootballtrackerPreferences preferences;
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private Subscription searchSubscription;
    private Subscription popularSubscription;

    public static SearchOrganiserFragment newInstance() {
        return new SearchOrganiserFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new FootballtrackerPreferences(getContext());

        // Only clicks have an effect; selecting and unselecting make no request and change no
        // state.
        searchTeamListener = new SearchElementListener() {
            @Override
            public void onElementClicked(Element element) {
                // The cast relies on every element in these lists being a Player, which the search
                // path ensures by copying Player objects.
                Player player = (Player) element;
                // Role 4: organiser
                player.setRole(4);
                // The whole player travels in the intent, with the role set above.
                Intent intent = new Intent(parentActivity, OtherPlayerActivity.class);
                intent.putExtra("com.obvodor.footballtracker.PLAYER", player);
                startActivity(intent);
            }

            @Override
            public boolean onElementSelected(Element element) {
                // Returns true without any request, so selection here never reaches the server.
                return true;
            }

            @Override
            public void onElementUnSelected(Element element) {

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
        closeButton.setOnClickListener(this);
        popularElementsTitle.setText(R.string.popular_organisers_title);
        searchElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, true, true);
        // Icons are hidden in both lists, unlike in the competition search.
        searchElementsAdapter.hideIcons();
        searchRecyclerView.setAdapter(searchElementsAdapter);
        searchRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));

        popularElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, true, false);
        popularElementsAdapter.hideIcons();
        popularEventsRecyclerView.setAdapter(popularElementsAdapter);
        popularEventsRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));

        // The popular request starts before the search watcher is installed and does not depend on
        // the text.
        initPopularOrganisers();
        setSearchEditText();
    }

    private void setSearchEditText() {
        Drawable drawable = AppCompatResources.getDrawable(parentActivity, R.drawable.search);
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        searchEditText.addTextChangedListener(new TextWatcher() {
            // Shared between calls so a pending search can be cancelled while typing
            final Handler handler = searchHandler;
            final Runnable workRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reads the current text when the runnable fires, so the newest text is
                    // searched.
                    searchOrganisers(searchEditText.getText().toString());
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
                // Each change removes the pending search and queues a new one 500 ms later, so
                // quick typing produces one search with the final text.
                handler.removeCallbacks(workRunnable);
                if (s.length() > 0) {
                    popularElementsContainer.setVisibility(View.GONE);
                    handler.postDelayed(workRunnable, 500);
                } else {
                    popularElementsContainer.setVisibility(View.VISIBLE);
                    // Cancels the search in flight so a late response cannot refill the list after
                    // the text is cleared.
                    if (searchSubscription != null) {
                        searchSubscription.cancel();
                    }
                    showNoResults(false);
                }
            }
        });
        // Puts the cursor in the search field as soon as the view is set up.
        searchEditText.requestFocus();
    }

    /**
     * The same text is sent as name, city and country, with iteration fixed at 0 for every search.
     */
    public void searchOrganisers(final String name) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        final HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("name", name);
        parameters.put("city", name);
        parameters.put("country", name);
        parameters.put("iteration", 0);
        // Only the newest query's request is kept, so older results cannot replace newer ones.
        if (searchSubscription != null) {
            searchSubscription.cancel();
        }

        apiService.searchOrganisers(authenticationObject.getAuthenticationMap(parameters)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        searchSubscription = s;
                        // Requests unbounded demand, so every emission is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PlayerList players) {
                        // An empty result clears the search list and shows its header; otherwise
                        // the players are copied into an Element list for the adapter, along with
                        // the query text.
                        if (players.getPlayers().isEmpty()) {
                            showNoResults(true);
                        } else {
                            ArrayList<Element> foundPlayers = new ArrayList<>();
                            for (Player player : players.players) {
                                foundPlayers.add(player);
                            }
                            searchElementsAdapter.refreshTimeline(foundPlayers, name);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(SearchOrganiserFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initPopularOrganisers() {
        AuthenticationObject authenticationObject = api.getAuthentication();

        final HashMap<String, Object> parameters = new HashMap<>();
        // The name is null, so only the saved city and country from preferences shape this
        // request; HashMap accepts the null value.
        parameters.put("name", null);
        parameters.put("city", preferences.getCity());
        parameters.put("country", preferences.getCountry());

        apiService.getPopularOrganisers(authenticationObject.getAuthenticationMap(parameters)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        popularSubscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PlayerList players) {
                        // An empty popular result shows the no-results header in the search list
                        // and leaves the popular list unchanged.
                        if (players.getPlayers().isEmpty()) {
                            showNoResults(true);
                        } else {
                            popularElementsAdapter.refreshTimeline(players.getPlayers(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(SearchOrganiserFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Empties the search list and redraws it; the flag only switches the header on or off.
     */
    private void showNoResults(boolean show) {
        searchElementsAdapter.setShowHeader(show);
        searchElementsAdapter.cleanElements();
        searchElementsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Clears any queued search and cancels both requests before super.onDestroyView(), so no
        // callback runs against released views.
        searchHandler.removeCallbacksAndMessages(null);
        if (searchSubscription != null) {
            searchSubscription.cancel();
        }
        if (popularSubscription != null) {
            popularSubscription.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        // Always reports refresh as true, whatever happened on the screen.
        returnIntent.putExtra("com.obvodor.footballtracker.REFRESH", true);
        parentActivity.setResult(Activity.RESULT_OK, returnIntent);
        parentActivity.finish();
    }
}
