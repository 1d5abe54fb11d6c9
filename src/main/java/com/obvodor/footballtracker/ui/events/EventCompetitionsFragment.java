/*
 * Tab that lists one event's competitions in a single-column grid. A blinking placeholder shows
 * while loading, and a message shows when the list is empty or the request fails. newInstance
 * packs the event, its photo URL, its id and an admin flag into the arguments, and onCreate and
 * initFields unpack them and build the adapter. Each onResume, and each return from the add screen
 * with request code 1001, calls requestCompetitions, which clears the list and fetches again. A
 * listener set through setCompetitionsEventListener is handed to the adapter in initFields and
 * told when a non-empty list arrives.
 */
package com.obvodor.footballtracker.ui.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.TeamViewAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.listeners.CompetitionsEventListener;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.CompetitionTournaments;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class EventCompetitionsFragment extends BaseFragment {

    private String photoUrl;
    private long id;

    /**
     * Must be set before onViewCreated for the adapter to receive it; the loaded callback reads
     * the field when the reply arrives.
     */
    private CompetitionsEventListener competitionsEventListener;

    /**
     * Read from the arguments in initFields, not onCreate, so the menu and requestCompetitions
     * rely on the view having been created.
     */
    private Event event;
    private boolean isAdmin;
    private TeamViewAdapter adapter;
    @BindView(R.id.banner_news)
    View bannerNews;
    @BindView(R.id.recycler_view)
    RecyclerView teamRecyclerView;
    @BindView(R.id.empty_container)
    View emptyContainer;
    @BindView(R.id.empty_picture)
    ImageView emptyPicture;
    @BindView(R.id.text_placeholder)
    TextView emptyTextView;

    /**
     * The event must be non-null, since its photo URL and id are read here.
     */
    public static EventCompetitionsFragment newInstance(Event event, boolean isAdmin) {

        EventCompetitionsFragment fragment = new EventCompetitionsFragment();

        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.TEAM", event);
        args.putString("com.obvodor.footballtracker.PHOTO_URL", event.getPhotoUrl());
        args.putLong("com.obvodor.footballtracker.ID_TOURNAMENT", event.get_id());
        args.putBoolean("com.obvodor.footballtracker.ADMIN", isAdmin);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoUrl = getArguments().getString("com.obvodor.footballtracker.PHOTO_URL");
        id = getArguments().getLong("com.obvodor.footballtracker.ID_TOURNAMENT");

        // Defaults to non-admin when the flag is absent.
        isAdmin = getArguments().getBoolean("com.obvodor.footballtracker.ADMIN", false);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.add_element, menu);
    }

    /**
     * Opens the add-competition screen with this event's id and country code and waits for request
     * 1001. Any other item returns false so others can handle it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.add_menu) {

            Intent intent = new Intent(parentActivity, AddCompetitionActivity.class);
            intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", event.get_id());
            intent.putExtra("com.obvodor.footballtracker.COUNTRY_CODE", event.getCountry_code());

            startActivityForResult(intent, 1001);

        } else {

            return false;
        }

        return true;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initFields();
    }

    @Override
    public void onResume() {
        super.onResume();

        requestCompetitions();
    }

    private void initFields() {

        // Starts in the loading state with the picture hidden, so only the blinking message shows
        // at first.
        emptyContainer.setVisibility(View.VISIBLE);
        Utils.blinkView(emptyContainer);
        emptyPicture.setVisibility(View.GONE);
        emptyTextView.setText(R.string.loading_competition);

        event = getArguments().getParcelable("com.obvodor.footballtracker.TEAM");

        initTabActionBar();

        // A span count of 1 gives a single vertical column; SpaceItemDecoration adds the spacing
        // read from the dimension resource.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);

        int space = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        adapter = new TeamViewAdapter(parentActivity, photoUrl, id, false);
        adapter.setItemInterface(competitionsEventListener);
        adapter.setAdmin(isAdmin);

        teamRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        teamRecyclerView.setLayoutManager(mLayoutManager);
        teamRecyclerView.setAdapter(adapter);
    }

    void setCompetitionsEventListener(CompetitionsEventListener competitionsEventListener) {
        this.competitionsEventListener = competitionsEventListener;
    }

    private void requestCompetitions() {

        // Clears the adapter first, so a repeated call replaces the list instead of appending to
        // it, then restores the loading placeholder.
        adapter.cleanElements();
        adapter.notifyDataSetChanged();

        emptyContainer.setVisibility(View.VISIBLE);
        emptyTextView.setText(R.string.loading_competition);
        Utils.blinkView(emptyContainer);


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        // The event id is sent along with the authentication data for the competitions request.
        authenticationObject.setId(event.get_id());

        Flowable<CompetitionTournaments> eventsCall = apiService.getCompetitions(authenticationObject);

        eventsCall.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<CompetitionTournaments>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {

                        // Skips UI updates once the fragment is detached.
                        if (!isAdded()) return;

                        emptyContainer.clearAnimation();
                        emptyTextView.setText(R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CompetitionTournaments competitionTournaments) {

                        if (!isAdded()) return;

                        emptyContainer.clearAnimation();

                        // A null reply or an empty list keeps the placeholder with the empty
                        // message. Otherwise the adapter replaces its items, the placeholder hides
                        // and the listener gets the same list.
                        if (competitionTournaments == null ||
                                competitionTournaments.getCompetitions().isEmpty()) {

                            emptyTextView.setText(R.string.competitions_empty);

                        } else {

                            adapter.replaceTimeline(competitionTournaments.getCompetitions());

                            emptyContainer.setVisibility(View.GONE);

                            if (competitionsEventListener != null) {
                                competitionsEventListener.onCompetitionsLoaded(competitionTournaments.getCompetitions());
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads after the add screen returns, whatever its result code.
        if (requestCode == 1001) {

            requestCompetitions();
        }
    }

    @Override
    public int getIdView() {

        return R.layout.team_tab_fragment;
    }

}
