/*
 * Implements a screen where the user searches teams by typed text, browses a list of suggested
 * teams, and then follows, unfollows, joins, leaves or claims a team from either list. Two
 * SearchElementsAdapter instances, one for search results and one for suggestions, share a single
 * SearchElementListener. That listener routes each selection to follow, join or claim, depending
 * on the join argument and the stored role value. Search and list requests run on a new thread,
 * deliver on the main thread, and keep their Subscription so onDestroyView can cancel them along
 * with any pending debounced search. A successful change updates both adapters and the local
 * dataHelper store, and sets a refresh flag that the close button hands back to the calling
 * activity.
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
import com.obvodor.footballtracker.api.PlayerHelper;
import com.obvodor.footballtracker.api.SubscribeListener;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.signup.SearchElementListener;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class SearchTeamFragment extends BaseFragment implements View.OnClickListener {

	private final static String TAG = SearchTeamFragment.class.getSimpleName();

	/**
	 * Holds results of typed searches; showNoResults clears and flags only this adapter.
	 */
	private SearchElementsAdapter searchElementsAdapter;
	/**
	 * Holds the suggested teams; their container is hidden while the search box has text.
	 */
	private SearchElementsAdapter popularElementsAdapter;
	@BindView(R.id.search_team_recycler_view) RecyclerView searchRecyclerView;
	@BindView(R.id.popular_elements_recycler_view) RecyclerView popularEventsRecyclerView;
	@BindView(R.id.popular_title_text_view) TextView popularElementsTitle;
	@BindView(R.id.search_name_edit_text) EditText searchEditText;
	@BindView(R.id.close_button) ImageView closeButton;
	@BindView(R.id.popular_elements_container) View popularElementsContainer;
	private ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
	private SearchElementListener searchTeamListener;
	private FootballtrackerPreferences preferences;
	/**
	 * Read from the arguments in onCreate. When true, selecting joins (or claims) and unselecting
	 * leaves; when false, they follow and unfollow.
	 */
	private boolean join;
	/**
	 * Set by every successful follow, unfollow, claim, join or leave, and returned as the REFRESH
	 * extra when the screen closes.
	 */
	private boolean refresh;
	/**
	 * Main-thread handler that debounces typing; onDestroyView empties it so a queued search never
	 * runs after the views are unbound.
	 */
	private final Handler searchHandler = new Handler(Looper.getMainLooper());
	/**
	 * Subscriptions of the four search and list requests, cancelled in onDestroyView so their
	 * callbacks stop once the view is gone.
	 */
	private final ArrayList<Subscription> subscriptions = new ArrayList<>();

	/**
	 * Stores join in the arguments bundle so it survives re-creation of the fragment; onCreate
	 * reads it back under the same key.
	 */
	public static SearchTeamFragment newInstance(boolean join){
		SearchTeamFragment searchTeamFragment = new SearchTeamFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("com.obvodor.footballtracker.JOIN", join);
		searchTeamFragment.setArguments(bundle);
		return searchTeamFragment;
	}

	@Override public int getIdView() {
		return R.layout.search_fan_elements;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false when the key is absent, but getArguments() must not be null, so the
		// fragment has to be built through newInstance.
		join = getArguments().getBoolean("com.obvodor.footballtracker.JOIN", false);
		preferences = new FootballtrackerPreferences(getContext());
		searchTeamListener = new SearchElementListener() {

			// In join mode, role value 4 claims the team and any other role joins it; outside join
			// mode the team is followed. The request is asynchronous, so true is returned before
			// its outcome is known.
			@Override public boolean onElementSelected(Element element) {
				if (join) {
					if (preferences.getRole() == 4)
						claimTeam(element);
					else joinTeam(element);
				}
				else followTeam(element);
				return true;
			}

			// Join mode leaves the team and follow mode unfollows it; a claim has no matching undo
			// here.
			@Override public void onElementUnSelected(Element element) {
				if (join) leaveTeam(element);
				else unFollowTeam(element);
			}

			@Override public void onElementClicked(Element element) {
				// Casts to Team, so every element given to these adapters must be a Team.
				parentActivity.openTeam(element.get_id(), ((Team)element).getPhotoUrl(),((Team)element).getName());
			}
		};
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArrayList<Long> followedTeams;
		// Join mode marks the teams the user plays for and follow mode the teams they follow, so
		// both lists open showing the current state.
		if (join) followedTeams = dataHelper.getPlayingTeams();
		else followedTeams = dataHelper.getFollowedTeams();
		closeButton.setOnClickListener(this);
		popularElementsTitle.setText(R.string.popular_teams_title);
		// The two adapters are set up the same way except for the last constructor flag.
		searchElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, true,true);
		searchElementsAdapter.initSelectedElements(followedTeams);
		searchElementsAdapter.setJoinElementAdapter(join);
		searchRecyclerView.setAdapter(searchElementsAdapter);
		// A grid with span count 1 and vertical orientation lays out as a single-column list.
		searchRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
		popularElementsAdapter = new SearchElementsAdapter(parentActivity, searchTeamListener, true, false);
		popularElementsAdapter.initSelectedElements(followedTeams);
		popularElementsAdapter.setJoinElementAdapter(join);
		popularEventsRecyclerView.setAdapter(popularElementsAdapter);
		popularEventsRecyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
		initPopularElements();
		setSearchEditText();
	}

	@Override public void onDestroyView() {
		// Drops any queued search first, so searchElement cannot touch unbound views after this
		// point.
		searchHandler.removeCallbacksAndMessages(null);
		for (Subscription s : subscriptions) s.cancel();
		subscriptions.clear();
		super.onDestroyView();
	}

	private void setSearchEditText() {
		Drawable searchBox = AppCompatResources.getDrawable(parentActivity, R.drawable.search);
		searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, searchBox, null);
		searchEditText.addTextChangedListener(new TextWatcher() {
			private Handler handler = searchHandler;
			private Runnable workRunnable = new Runnable() {
				@Override public void run() {
					// Reads the text when the runnable runs, not when it was scheduled, so the
					// search always uses the latest input.
					searchElement(searchEditText.getText().toString());
				}
			};
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			// Each edit cancels the queued search and, if text remains, schedules a new one 500 ms
			// later. Typing "abc" quickly therefore sends one request for "abc" instead of three.
			// Clearing the box shows the suggestions again and empties the search results without
			// showing the empty header.
			@Override public void afterTextChanged(Editable s) {
				handler.removeCallbacks(workRunnable);
				if (s.length() > 0) {
					popularElementsContainer.setVisibility(View.GONE);
					handler.postDelayed(workRunnable, 500 /*delay*/);
				}
				else{
					popularElementsContainer.setVisibility(View.VISIBLE);
					showNoResults(false);
				}
			}
		});
		searchEditText.requestFocus();
	}

	public void searchElement(final String name) {
		// Uses the same role check as the selection listener and initPopularElements, so searches
		// and suggestions come from the same source.
		if (join && preferences.getRole() == 4) searchClaimableTeams(name);
		else searchTeams(name);
	}

	private void searchTeams(final String name){
		AuthenticationObject ao = api.getAuthentication();
		HashMap<String, Object> json = new HashMap<>();
		// The typed text is sent as both the name and the city filter.
		json.put("name", name);
		json.put("city", name);
		apiService.searchTeams(ao.getAuthenticationMap(json))
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new FlowableSubscriber<TeamList>() {
				@Override public void onSubscribe(Subscription s) {
					// Kept so onDestroyView can cancel it; requesting Long.MAX_VALUE takes all
					// items without limiting their flow.
					subscriptions.add(s);
					s.request(Long.MAX_VALUE);
				}

				@Override public void onError(Throwable e) {
					Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_generic);
				}

				@Override public void onNext(TeamList teamList) {
					// An empty result clears the search list and shows its empty header; a
					// non-empty one replaces the list and passes the query text to the adapter.
					if (teamList.getTeams().isEmpty()) showNoResults(true);
					else {
						ArrayList<Element> elements = new ArrayList<>();
						for (Team team: teamList.teams) elements.add(team);
						searchElementsAdapter.refreshTimeline(elements,name);
					}
				}

				@Override public void onComplete() {

				}
			});
	}

	private void searchClaimableTeams(final String name){
		AuthenticationObject ao = api.getAuthentication();
		HashMap<String, Object> json = new HashMap<>();
		json.put("name", name);
		json.put("city", name);
		apiService.getClaimableTeams(ao.getAuthenticationMap(json))
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new FlowableSubscriber<TeamList>() {
				@Override public void onSubscribe(Subscription s) {
					subscriptions.add(s);
					s.request(Long.MAX_VALUE);
				}

				@Override public void onError(Throwable e) {
					Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_generic);
				}

				@Override public void onNext(TeamList teamList) {
					// A null response is handled the same way as an empty one.
					if (teamList == null || teamList.getTeams().isEmpty()) showNoResults(true);
					else {
						ArrayList<Element> elements = new ArrayList<>();
						for (Team team: teamList.getTeams()) elements.add(team);
						searchElementsAdapter.refreshTimeline(elements,name);
					}
				}

				@Override public void onComplete() {

				}
			});
	}

	private void initPopularElements() {
		// In join mode with role value 4, claimable teams replace the popular teams as
		// suggestions.
		if (join && preferences.getRole() == 4) getClaimableTeams();
		else getPopularTeams();
	}

	private void getPopularTeams(){
		AuthenticationObject ao = api.getAuthentication();
		HashMap<String, Object> json = new HashMap<>();
		// Popular teams are filtered by the city and country stored in preferences.
		json.put("city", preferences.getCity());
		json.put("country", preferences.getCountry());
		apiService.getPopularTeams(ao.getAuthenticationMap(json))
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new FlowableSubscriber<TeamList>() {
				@Override public void onSubscribe(Subscription s) {
					subscriptions.add(s);
					s.request(Long.MAX_VALUE);
				}

				@Override public void onError(Throwable e) {
					Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_generic);
				}

				@Override public void onNext(TeamList teamList) {
					// An empty response calls showNoResults(true), which changes the search
					// adapter; otherwise the suggestions are filled with an empty query string.
					if (teamList.getTeams().isEmpty()) showNoResults(true);
					else popularElementsAdapter.refreshTimeline(teamList.getTeams(),"");
				}

				@Override public void onComplete() {

				}
			});
	}

	private void getClaimableTeams(){
		AuthenticationObject ao = api.getAuthentication();
		HashMap<String, Object> json = new HashMap<>();
		// The map is left empty, so no name or city filter is added to this request.
		apiService.getClaimableTeams(ao.getAuthenticationMap(json))
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new FlowableSubscriber<TeamList>() {
				@Override public void onSubscribe(Subscription s) {
					subscriptions.add(s);
					s.request(Long.MAX_VALUE);
				}

				@Override public void onError(Throwable e) {
					Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_generic);
				}

				@Override public void onNext(TeamList teamList) {
					if (teamList.getTeams().isEmpty()) showNoResults(true);
					else {
						ArrayList<Element> elements = new ArrayList<>();
						for (Team team: teamList.getTeams()) elements.add(team);
						popularElementsAdapter.refreshTimeline(elements,"");
					}
				}

				@Override public void onComplete() {

				}
			});
	}

	/**
	 * true shows the search adapter's header as the empty-results view and false hides it. Either
	 * way the current results are removed and the list is redrawn.
	 */
	private void showNoResults(boolean showEmptyView) {
		searchElementsAdapter.setShowHeader(showEmptyView);
		searchElementsAdapter.cleanElements();
		searchElementsAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the close button is registered here. It finishes the activity with RESULT_OK and the
	 * refresh flag, so the caller can tell whether any team changed.
	 */
	@Override public void onClick(View view) {
		Intent data = new Intent();
		data.putExtra("com.obvodor.footballtracker.REFRESH", refresh);
		parentActivity.setResult(Activity.RESULT_OK, data);
		parentActivity.finish();
	}

	private void followTeam(final Element element){
		// Marks the team as pending in the search adapter before the request goes out; the other
		// actions do not do this.
		searchElementsAdapter.addToPending(element);
		FanHelper.followTeam(element.get_id(), api, new SubscribeListener() {
			@Override public void onError() {
				Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_updating_team);
			}

			@Override public void onNext(Object o) {
				Status status = (Status) o;
				int msg;
				// Only status 200 counts as success; any other status shows the generic update
				// error. On success the team is flagged followed, selected in both adapters so
				// they agree, and stored locally.
				if (status.status == 200) {
					refresh = true;
					Team team = (Team) element;
					team.setFollowed(true);
					searchElementsAdapter.selectElement(team);
					popularElementsAdapter.selectElement(team);
					dataHelper.insert(team);
					msg = R.string.following_team_success;
				} else msg = R.string.error_updating_team;
				Utils.showSnackBarFeedback(SearchTeamFragment.this, msg);
			}
		});
	}

	private void unFollowTeam(final Element element) {
		FanHelper.unFollowTeam(element.get_id(), api, new SubscribeListener() {
			@Override public void onError() {
				Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_updating_team);
			}

			@Override public void onNext(Object o) {
				Status status = (Status) o;
				int msg;
				// On success the followed flag is cleared, the team is unselected in both lists,
				// and it is removed from the local store by id.
				if (status.status == 200) {
					refresh = true;
					Team team = (Team) element;
					team.setFollowed(false);
					searchElementsAdapter.unSelectTeam(element);
					popularElementsAdapter.unSelectTeam(element);
					dataHelper.delete(team, team.get_id());
					msg = R.string.unfollowing_team_success;
				} else msg = R.string.error_updating_team;
				Utils.showSnackBarFeedback(SearchTeamFragment.this, msg);
			}
		});
	}

	private void claimTeam(final Element element) {
		PlayerHelper.claimTeam(element.get_id(), api, new SubscribeListener() {
			@Override public void onError() {
				Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_updating_team);
			}

			@Override public void onNext(Object o) {
				Status status = (Status) o;
				int msg;
				// Both lists select the team on success, and its autogenerate flag is cleared.
				if (status.status == 200) {
					refresh = true;
					Team team = (Team) element;
					searchElementsAdapter.selectElement(team);
					popularElementsAdapter.selectElement(team);
					team.setAutogenerate(false);
					// A result of 0 marks the team claimed and shows the claim-request message.
					// Any other result sets the current user's id as owner and shows the claimed
					// message.
					if(status.result == 0){
						team.setClaimed(true);
						msg = R.string.claimed_team_request;
					}else{
						team.setOwner(preferences.getId());
						msg = R.string.claimed_team;
					}
					// A team already in the local store is updated with followed cleared;
					// otherwise it is inserted.
					if(dataHelper.getTeamById(element.get_id()) != null){
						team.setFollowed(false);
						dataHelper.update(team);
					}
					else dataHelper.insert(team);
				} else msg = R.string.error_updating_team;
				Utils.showSnackBarFeedback(SearchTeamFragment.this, msg);
			}
		});
	}

	private void joinTeam(final Element element) {
		PlayerHelper.joinTeam(element.get_id(), api, new SubscribeListener() {
			@Override public void onError() {
				Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_updating_team);
			}

			@Override public void onNext(Object o) {
				Status status = (Status) o;
				int msg;
				if (status.status == 200) {
					refresh = true;
					Team team = (Team) element;
					searchElementsAdapter.selectElement(team);
					popularElementsAdapter.selectElement(team);
					// A team flagged followed is updated in place with the flag cleared; any other
					// team is inserted into the local store.
					if(team.getFollowed()){
						team.setFollowed(false);
						dataHelper.update(team);
					}else dataHelper.insert(team);
					msg = R.string.joined_team;
				} else msg = R.string.error_updating_team;
				Utils.showSnackBarFeedback(SearchTeamFragment.this, msg);
			}
		});
	}

	private void leaveTeam(final Element element) {
		PlayerHelper.leaveTeam(element.get_id(), api, new SubscribeListener() {
			@Override public void onError() {
				Utils.showSnackBarFeedback(SearchTeamFragment.this, R.string.error_updating_team);
			}

			@Override public void onNext(Object o) {
				Status status = (Status) o;
				int msg;
				// Same local effect as a successful unfollow: the flag is cleared, the team is
				// unselected in both lists and deleted from the store.
				if (status.status == 200) {
					refresh = true;
					Team team = (Team) element;
					team.setFollowed(false);
					searchElementsAdapter.unSelectTeam(element);
					popularElementsAdapter.unSelectTeam(element);
					dataHelper.delete(team, team.get_id());
					msg = R.string.left_team;
				} else msg = R.string.error_updating_team;
				Utils.showSnackBarFeedback(SearchTeamFragment.this, msg);
			}
		});
	}
}
