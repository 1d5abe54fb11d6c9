/*
 * Shows the referees of an event in a tab list and lets the user invite a new referee.
 * onViewCreated puts up a blinking loading placeholder. loadData fetches the referee list on a new
 * thread and, back on the main thread, clears the blink and refills the inherited adapter. The add
 * menu item opens the add-referee dialog, whose invite callback runs inviteReferee, and a
 * successful invite calls loadData again so the new referee shows up. Both requests use the
 * inherited authentication object with its id set to idElement.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.LoadNewsTabEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RefereeList;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.player.AddPlayerHelper;
import com.obvodor.footballtracker.ui.player.AddPlayerListener;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class EventRefereesFragment extends ElementTabFragment {

	private static final String TAG = EventRefereesFragment.class.getSimpleName();

	/**
	 * Event bus taken from the application in the constructor; loadData posts LoadNewsTabEvent on
	 * it when the referee list comes back empty.
	 */
	private Bus bus;

	public EventRefereesFragment() {
		bus = FootballTrackerApplication.getBus();
	}

	/**
	 * Stores the team id and admin flag as fragment arguments, so they stay with the fragment when
	 * the system recreates it through the empty constructor.
	 */
	public static EventRefereesFragment newInstance(long idTeam, boolean admin) {
		EventRefereesFragment fragment = new EventRefereesFragment();
		Bundle args = new Bundle();
		args.putLong("com.obvodor.footballtracker.ID_TEAM", idTeam);
		args.putBoolean("com.obvodor.footballtracker.ADMIN", admin);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initTabActionBar();

		// Until loadData answers, the empty container serves as a loading indicator: it is shown
		// and blinking, with the picture hidden and the text set to the loading string.
		emptyContainer.setVisibility(View.VISIBLE);
		Utils.blinkView(emptyContainer);
		emptyPicture.setVisibility(View.GONE);
		textPlaceholder.setText(R.string.loading);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.add_element, menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// Only the add item is handled. Its dialog reports back through AddPlayerListener, and
		// only the invite callback acts here; the manual-add callback does nothing.
		if (item.getItemId() == R.id.add_menu) {
			AddPlayerHelper.showAddRefereeAlert(parentActivity, new AddPlayerListener() {
				@Override
				public void onPlayerInvited(Player player) {
					inviteReferee(player);
				}

				@Override
				public void onPlayerAdded(String name, String lastName, int shirtNumber, int teamId, int ownerId) {
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Sends an invite for the chosen player to element idElement, together with the device
	 * language. On status 200 the server's message is shown and the list is reloaded. Otherwise
	 * the server's error is shown, or the generic error when that is empty.
	 */
	private void inviteReferee(Player player) {
		ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
		AuthenticationObject auth = api.getAuthentication();
		auth.setId(idElement);
		HashMap<String, Object> params = new HashMap<>();
		params.put("id_user", player.get_id());
		// Players without an account are invited by the e-mail typed as their name
		if (player.get_id() == 0) {
			params.put("email", player.getName());
		}
		params.put("language", Locale.getDefault().getLanguage());
		apiInterface.inviteReferee(auth.getAuthenticationMap(params))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FlowableSubscriber<Status>() {
					@Override
					public void onSubscribe(Subscription s) {
						// Requests an unbounded number of items, so replies are delivered without
						// further request calls.
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onError(Throwable error) {
						// Results arrive on the main thread, possibly after the fragment has left
						// its activity; isAdded stops any feedback from being shown then.
						if (!isAdded()) {
							return;
						}
						Utils.showSnackBarFeedback(EventRefereesFragment.this, R.string.error_generic);
					}

					@Override
					public void onNext(Status status) {
						if (!isAdded()) {
							return;
						}
						if (status.status == 200) {
							Utils.showSnackBarFeedback(EventRefereesFragment.this, status.value);
							// Reloads the referee list so the newly invited referee appears.
							loadData(0);
						} else {
							Utils.showSnackBarFeedback(EventRefereesFragment.this,
									TextUtils.isEmpty(status.error) ? getString(R.string.error_generic) : status.error
							);
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void loadData(int page) {
		// Fetches the referees of idElement in one call, sending the device language. The request
		// runs on a new thread and its results are handled on the main thread, where the views can
		// be touched.
		ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
		AuthenticationObject auth = api.getAuthentication();
		auth.setId(idElement);
		HashMap<String, Object> params = new HashMap<>();
		params.put("language", Locale.getDefault().getLanguage());
		apiInterface.getEventReferees(auth.getAuthenticationMap(params))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FlowableSubscriber<RefereeList>() {
					@Override
					public void onSubscribe(Subscription s) {
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onError(Throwable error) {
						// On failure the blink stops and the placeholder text changes to the
						// generic error.
						emptyContainer.clearAnimation();
						textPlaceholder.setText(R.string.error_generic);
					}

					@Override
					public void onNext(RefereeList list) {
						if (!isAdded()) {
							return;
						}
						emptyContainer.clearAnimation();
						// An empty list keeps the placeholder with "no elements" and posts
						// LoadNewsTabEvent. The adapter is emptied and refilled in both cases, so old
						// rows are replaced.
						if (list.getReferees().isEmpty()) {
							textPlaceholder.setText(R.string.no_elements);
							bus.post(new LoadNewsTabEvent());
						} else {
							emptyContainer.setVisibility(View.GONE);
						}
						adapter.cleanElements();
						adapter.updateTimeline(list.getReferees());
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	protected void onListEmpty() {

	}
}
