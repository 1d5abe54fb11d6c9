/*
 * Lets an administrator build a competition's match-day calendar. The match days are stored as a
 * JSON string on the competition; they are parsed into a list shown in a RecyclerView, and the
 * competition's pitches are fetched from the server and handed to the adapter. New days come back
 * from a dialog, and long-pressed days can be selected and deleted through a contextual action
 * mode. Each add, and each delete the server accepts, replaces the competition's JSON string with
 * the newer one and marks the competition as changed, which getCompetition exposes to callers. A
 * button asks the server to generate the schedule and, on success, finishes the host activity with
 * the competition as its result.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.CompetitionMatchDaysArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.MatchDay;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.VenuesList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.dialogs.AddMatchDayDialogFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

public class CompetitionAddCalendarFragment extends BaseFragment {

    private static final String TAG = CompetitionAddCalendarFragment.class.getSimpleName();

    @BindView(R.id.admin_match_days_competition_recycler_view)
    RecyclerView adminRecyclerView;
    @BindView(R.id.generate_schedule_button)
    Button generateScheduleButton;
    @BindView(R.id.add_match_day_text_view)
    TextView addMatchDay;
    @BindView(R.id.progress_bar_container)
    View progressBarContainer;

    private CompetitionMatchDaysArrayAdapter adapter;
    private Competition competition;
    private ApiInterface apiService;
    private ActionMode actionMode;

    /**
     * Set once the match days change here, by an add or an accepted delete; getCompetition returns
     * null while this is false.
     */
    private boolean updateCompetition = false;

    /**
     * Ids passed to onLongClick for the currently selected days; deleteMatchDays matches them
     * against MatchDay.getIdMatchDay.
     */
    private ArrayList<Long> selectedMatchDays = new ArrayList<>();
    /**
     * Replaced by the list from the venues download, and the adapter is told of it through
     * updatePitches.
     */
    private ArrayList<Pitch> pitches = new ArrayList<>();
    /**
     * Match days shown by the adapter; filled from the competition JSON and from the dialog, and
     * pruned after an accepted delete.
     */
    private ArrayList<MatchDay> matchDays = new ArrayList<>();

    /**
     * Called by the add dialog: the new item goes to the list and the adapter, and the string
     * replaces the competition's match day JSON.
     */
    private MatchDaysInterface matchDaysInterface = new MatchDaysInterface() {
        @Override
        public void onMatchDayAdded(MatchDay matchDay, String matchDays) {
            // The item goes into this list as well as the adapter because deleteMatchDays looks
            // selected ids up here.
            CompetitionAddCalendarFragment.this.matchDays.add(matchDay);
            adapter.addMatchDay(matchDay);
            competition.setMatchDays(matchDays);
            updateCompetition = true;
        }
    };

    private CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager = new CompetitionTeamsFragment.OnCompetizeClickManager() {

        @Override
        public void onLongClick(long id) {
            // The first long press opens the action mode; later presses reuse it until
            // onDestroyActionMode sets it back to null.
            if (actionMode == null) {
                actionMode = toolbar.startActionMode(actionModeCallback);
            }

            // A long press toggles selection, so pressing a selected day again deselects it; the
            // explicit boxing picks remove(Object), removing the id by value rather than by index.
            if (selectedMatchDays.contains(id)) {
                selectedMatchDays.remove(Long.valueOf(id));
            } else {
                selectedMatchDays.add(id);
            }

            adapter.updateSelectedItems(selectedMatchDays);
            int size = selectedMatchDays.size();

            // Deselecting the last day ends the mode, and finish runs onDestroyActionMode, which
            // clears the selection. Example: with two days selected, pressing one again leaves
            // size 1, so the singular title is used.
            if (size == 0) {
                actionMode.finish();
            } else if (size == 1) {
                actionMode.setTitle(getString(R.string.num_element_selected, String.valueOf(size)));
            } else {
                actionMode.setTitle(getString(R.string.num_elements_selected, String.valueOf(size)));
            }
        }
    };

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            // The menu is inflated once here; onPrepareActionMode returns false because nothing in
            // it changes afterwards.
            inflater.inflate(R.menu.contextual, menu);
            return true;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any menu item starts the deletion; the mode stays open until an accepted response
            // finishes it in onNext.
            deleteMatchDays();
            return false;
        }

        // Called when the user exits the action mode
        public void onDestroyActionMode(ActionMode mode) {
            // Resetting to null lets the next long press start a fresh mode, and the adapter is
            // redrawn so no day stays marked as selected.
            actionMode = null;
            selectedMatchDays.clear();
            adapter.updateSelectedItems(selectedMatchDays);
            adapter.notifyDataSetChanged();
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };

    /**
     * Deletes the selected days on the server; on status 200 it removes them locally and takes the
     * server's new JSON as the competition's match days. The progress overlay covers the list
     * while the request runs.
     */
    private void deleteMatchDays() {
        progressBarContainer.setVisibility(View.VISIBLE);
        final ArrayList<MatchDay> toDelete = new ArrayList<>();

        // Maps each selected id to the first match day with that id, skipping ids with no match.
        // Example: selection {5, 9} with only id 5 in the list sends one match day.
        for (long idMatchDay : selectedMatchDays) {
            for (MatchDay match : matchDays) {
                long timestamp = match.getIdMatchDay();
                if (timestamp == idMatchDay) {
                    toDelete.add(match);
                    break;
                }
            }
        }

        // The authentication object carries the competition id and wraps the extra parameters into
        // the request map.
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("matchdays", toDelete);

        apiService.deleteMatchDays(authentication.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit so the Flowable can deliver its response.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        // Only status 200 changes anything; with any other status the overlay is
                        // hidden and the list stays as it was.
                        if (status.status == 200) {
                            matchDays.removeAll(toDelete);
                            adapter.refreshTimeline(matchDays);

                            if (actionMode != null) {
                                actionMode.finish();
                            }

                            updateCompetition = true;
                            competition.setMatchDays(status.value);
                        }
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the fragment is detached, getString and the host activity cannot be
                        // used, so the error is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        progressBarContainer.setVisibility(View.GONE);
                        parentActivity.showCustomAlert(R.string.warning, getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Passes the competition through the arguments bundle so it is restored with the fragment;
     * onViewCreated reads it back under the same key.
     */
    public static CompetitionAddCalendarFragment newInstance(Competition competition) {
        CompetitionAddCalendarFragment fragment = new CompetitionAddCalendarFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.admin_competition_schedule;
    }

    /**
     * Returns null when nothing changed, letting the caller skip saving; otherwise returns the
     * competition with its updated match-day JSON.
     */
    public Competition getCompetition() {
        return updateCompetition ? competition : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // Without a competition argument, neither the match days nor the pitches are loaded.
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        }

        apiService = ApiClient.getClient().create(ApiInterface.class);
        // A one-span vertical grid lays the items out as a plain list.
        GridLayoutManager gridManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        // The adapter is built with the pitch list as it is now, before the download;
        // downloadPitches later passes the fetched list through updatePitches.
        adapter = new CompetitionMatchDaysArrayAdapter(parentActivity, pitches, onCompetizeClickManager);
        adminRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        adminRecyclerView.setLayoutManager(gridManager);
        adminRecyclerView.setAdapter(adapter);

        generateScheduleButton.setOnClickListener(view1 -> generateSchedule());

        if (competition != null) {
            initMatchDays();
            downloadPitches();
        }

        addMatchDay.setOnClickListener(v -> {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

            // A dialog already shown under the "dialog" tag is removed first, so a second tap does
            // not stack a second one; the back-stack entry lets Back undo the transaction.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);

            // The dialog receives the pitch list as it is at tap time, so it holds the downloaded
            // pitches only if the download has already finished.
            AddMatchDayDialogFragment addMatchDayDialogFragment =
                    AddMatchDayDialogFragment.newInstance(competition, pitches);

            // The dialog reports the new day and the competition's new JSON string through
            // matchDaysInterface.
            addMatchDayDialogFragment.setInterface(matchDaysInterface);
            addMatchDayDialogFragment.show(fragmentTransaction, "dialog");
        });
    }

    /**
     * Parses a JSON array of objects with pitch, time and day fields into MatchDay items. A
     * malformed entry stops parsing at that point, but the items parsed before it are kept and
     * shown. A null or empty string leaves the list untouched.
     */
    private void initMatchDays() {
        if (!TextUtils.isEmpty(competition.getMatchDays())) {
            try {
                JSONArray array = new JSONArray(competition.getMatchDays());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    long pitchId = jsonObject.getLong("pitch");
                    String time = jsonObject.getString("time");
                    int day = jsonObject.getInt("day");

                    matchDays.add(new MatchDay(pitchId, day, time));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            adapter.refreshTimeline(matchDays);
        }
    }

    private void downloadPitches() {
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.getIdCompetition());

        apiService.getEventVenues(authentication)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<VenuesList>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(VenuesList venuesList) {
                        // The fetched list replaces the field and is pushed to the adapter.
                        pitches = venuesList.getPitches();
                        adapter.updatePitches(pitches);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        parentActivity.showCustomAlert(R.string.warning, getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server to generate matches for the competition, sending the device language. Status
     * 200 with result 301 shows a warning; status 200 with any other result finishes the activity
     * with RESULT_OK, the competition and a MATCH flag of true. Any other status does nothing.
     */
    private void generateSchedule() {
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("language", Locale.getDefault().getLanguage());

        apiService.generateSchedule(authentication.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        // Checked first because both outcomes below need the host activity or
                        // resources.
                        if (!isAdded()) {
                            return;
                        }

                        if (status.status == 200) {
                            // Generate schedule not empty error
                            if (status.result == 301) {
                                parentActivity.showCustomAlert(R.string.warning,
                                        getString(R.string.competition_error_generate_notempty));
                            } else {
                                Intent extras = new Intent();
                                extras.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
                                extras.putExtra("com.obvodor.footballtracker.MATCH", true);
                                parentActivity.setResult(Activity.RESULT_OK, extras);
                                parentActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        parentActivity.showCustomAlert(R.string.warning, getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Implemented by matchDaysInterface, which adds the day and stores the second argument as the
     * competition's full match-day JSON after the addition.
     */
    public interface MatchDaysInterface {
        void onMatchDayAdded(MatchDay matchDay, String competition);
    }
}
