/*
 * Lists the venues (pitches) of one event in a recycler view and lets an admin add or delete them.
 * The event comes from the fragment arguments. When it is present, onViewCreated creates the API
 * service and starts downloadVenues, then sets up the adapter, which is handed eventVenuesListener
 * so that its delete action runs deletePitch. The add menu item opens AddPitchCompatActivity with
 * request code 4, and an OK result for that code downloads the list again. The placeholder text
 * view shows the loading, empty and error states around each request.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.CompetitionVenuesArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.VenuesList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.competitions.admin.AddPitchCompatActivity;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class EventVenuesFragment extends BaseFragment {

	/**
	 * The event whose venues are shown, read from the arguments in onViewCreated; its id is sent
	 * as the authentication id in every request.
	 */
	private Event event;

	@BindView(R.id.admin_venue_competition_recycler_view)
	RecyclerView adminRecyclerView;

	private CompetitionVenuesArrayAdapter adapter;

	/**
	 * Created only when an event is present; used by downloadVenues and deletePitch.
	 */
	private ApiInterface apiService;

	@BindView(R.id.placeholder_text_view)
	TextView emptyView;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param event the event whose venues are shown
	 * @return A new instance of fragment EventVenuesFragment.
	 */
	public static EventVenuesFragment newInstance(Event event) {
		EventVenuesFragment fragment = new EventVenuesFragment();
		Bundle args = new Bundle();
		args.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
		fragment.setArguments(args);
		return fragment;
	}

	public EventVenuesFragment() {
		// Required empty public constructor
	}


	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.add_element, menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.add_menu) {
			addPitch();
			return true;
		}
		return false;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Needed for onCreateOptionsMenu to be called, so the add item appears.
		setHasOptionsMenu(true);

		if (getArguments() != null) {
			event = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
		}

		// Without an event no download starts and apiService stays null. The download starts
		// before adapter is assigned below. Its results are delivered through the main-thread
		// scheduler only after this method has returned, so adapter is set by the time onNext uses
		// it.
		if (event != null) {
			apiService = ApiClient.getClient().create(ApiInterface.class);
			downloadVenues();
		}
		// A one-column vertical grid, so the items stack like a list.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);
		int spacingPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
		adapter = new CompetitionVenuesArrayAdapter(this, event, eventVenuesListener);
		adminRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingPixels));
		adminRecyclerView.setLayoutManager(gridLayoutManager);
		adminRecyclerView.setAdapter(adapter);
	}

	/**
	 * Opens the add-pitch screen for this event; the event id is passed under the tournament id
	 * key.
	 */
	private void addPitch() {
		Intent intent = new Intent(parentActivity, AddPitchCompatActivity.class);
		intent.putExtra("com.obvodor.footballtracker.ID_TOURNAMENT", event.get_id());
		// Request code 4: reload the venues when a pitch was added
		startActivityForResult(intent, 4);
	}

	/**
	 * Shows a blinking loading text, then fetches the event's pitches off the main thread. On any
	 * failure the placeholder shows the empty-venues text rather than an error. On success
	 * refreshTimeline hands the adapter the new list.
	 */
	private void downloadVenues() {
		emptyView.setText(R.string.loading);
		emptyView.setVisibility(View.VISIBLE);
		Utils.blinkView(emptyView);
		AuthenticationObject auth = api.getAuthentication();
		auth.setId(event.get_id());
		apiService.getEventVenues(auth)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FlowableSubscriber<VenuesList>() {
					@Override
					public void onSubscribe(Subscription s) {
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onError(Throwable error) {
						emptyView.clearAnimation();
						emptyView.setText(R.string.competition_empty_venues);
					}

					@Override
					public void onNext(VenuesList pitchesList) {
						emptyView.clearAnimation();
						if (pitchesList.getPitches().isEmpty()) {
							emptyView.setText(R.string.competition_empty_venues);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							emptyView.setVisibility(View.GONE);
						}
						adapter.refreshTimeline(pitchesList.getPitches());
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Deletes one pitch on the server, and ignores a null pitch. Only on status 200 is the pitch
	 * removed from the adapter's list (List.remove matches by equals) and the whole list redrawn.
	 * After each reply handled while attached, the placeholder is set to match whether the list is
	 * now empty.
	 */
	private void deletePitch(Pitch pitch) {
		if (pitch == null) {
			return;
		}
		AuthenticationObject auth = api.getAuthentication();
		auth.setId(event.get_id());
		HashMap<String, Object> params = new HashMap<>();
		params.put("id_pitch", pitch.get_id());
		params.put("language", Locale.getDefault().getLanguage());
		apiService.deleteCompetitionPitch(auth.getAuthenticationMap(params))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FlowableSubscriber<Status>() {
					@Override
					public void onSubscribe(Subscription s) {
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onError(Throwable error) {
						Utils.showSnackBarFeedback(EventVenuesFragment.this, R.string.error_generic);
					}

					@Override
					public void onNext(Status status) {
						// getString below needs an attached fragment.
						if (!isAdded())
							return;
						if (status.status == 200) {
							adapter.getData().remove(pitch);
							adapter.notifyDataSetChanged();
						} else {
							Utils.showSnackBarFeedback(EventVenuesFragment.this,
									TextUtils.isEmpty(status.error) ? getString(R.string.error_generic) : status.error
							);
						}
						if (adapter.getData().isEmpty()) {
							emptyView.setText(R.string.competition_empty_venues);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							emptyView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request code 4 (a pitch was added) triggers a reload; cancelled
		// results and other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 4: {
					downloadVenues();
					break;
				}
			}
		}
	}

	@Override
	public int getIdView() {
		return R.layout.admin_competition_venues;
	}

	/**
	 * Callback the adapter receives, used to ask for a pitch to be deleted.
	 */
	public interface EventVenuesListener {

		void onDelete(Pitch pitch);
	}

	/**
	 * Initialised together with the instance, so it is already set when onViewCreated passes it to
	 * the adapter.
	 */
	private EventVenuesListener eventVenuesListener = pitch -> deletePitch(pitch);
}
