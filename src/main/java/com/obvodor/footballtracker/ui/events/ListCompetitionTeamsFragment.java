/*
 * Shows the teams of one competition and lets the user filter them by name; the competition id
 * arrives in the fragment arguments. Each load runs a LoadTeamMembers task that asks the API for
 * the competition's teams, binds the "members" array to Team objects with Jackson and stores them
 * in memberList, which the search filter reads. A load starts when the view is created, on
 * pull-to-refresh, on refresh() and when the list is scrolled to its end. isLoading and a footer
 * view keep a scroll from starting a second load while one runs. Tapping a team opens it only if
 * the local data helper knows its id.
 */
package com.obvodor.footballtracker.ui.events;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.task.LoadElementAsyncTask;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.searchs.FriendsSearchFragment;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.tabs.ListSearchableFragment;
import com.obvodor.footballtracker.utils.AnimationLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListCompetitionTeamsFragment extends ListSearchableFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ListCompetitionTeamsFragment.class.getName();

    @BindView(R.id.add_player)
    FloatingActionButton addFriendButton;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loading_image)
    ImageView loadingImage;
    @BindView(R.id.team_list_empty)
    TextView emptyView;

    /**
     * Footer shown under the list while a scroll-started load runs. It is inflated once in
     * onViewCreated and removed when any load finishes.
     */
    private View loadingFooter;
    /**
     * Set when a scroll starts a load. After a successful load it is recomputed from the list
     * size, so it also blocks further scroll loads once a short page comes back.
     */
    private boolean isLoading;
    private long idCompetition;

    /**
     * Teams from the last successful parse. The list is cleared on each parse and by refresh(),
     * and searchInList filters it.
     */
    private List<Element> memberList = new ArrayList<Element>();

    /**
     * The competition id travels in the arguments bundle so it survives the fragment being
     * recreated, and onCreate reads it back under the same key.
     */
    public static ListCompetitionTeamsFragment newInstance(long idCompetition) {
        ListCompetitionTeamsFragment blFrag = new ListCompetitionTeamsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.obvodor.footballtracker.ID_COMPETITION", idCompetition);
        blFrag.setArguments(bundle);
        return blFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment expects to be built through newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        idCompetition = getArguments().getLong("com.obvodor.footballtracker.ID_COMPETITION");
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent so it can be attached later as a list footer.
        loadingFooter = getLayoutInflater(savedInstanceState).inflate(R.layout.loading_layout, null, false);
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        parentActivity.initPullToRefresh(swipeRefreshLayout, this);
        swipeRefreshLayout.setRefreshing(false);
        addFriendButton.setVisibility(View.GONE);
        // Only this first load plays the loading animation, and only loads with progress hand
        // memberList to initAdapter.
        new LoadTeamMembers(true).execute();
    }

    @Override
    public void onRefresh() {
        new LoadTeamMembers(false).execute();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row reaches the end of the list. For example,
        // firstVisibleItem 40 plus 10 visible rows against 50 items gives 50 >= 50. An empty list
        // (total 0) never triggers, and isLoading stops repeat triggers while the scroll goes on.
        if (!isLoading && totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
            isLoading = true;
            new LoadTeamMembers(false).execute();
            // onPostExecute removes the footer again, whatever the result.
            getListView().addFooterView(loadingFooter);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Items are cast to Team, so the list must hold Team objects.
        Team clickedTeam = (Team) l.getItemAtPosition(position);
        // Teams the local data helper does not know are ignored on tap.
        boolean hasId = dataHelper.existTeamById(clickedTeam.get_id());
        if(hasId) {
            parentActivity.openTeam(clickedTeam.get_id(), clickedTeam.getPhotoUrl(), clickedTeam.getName());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void loadPlayers(JSONObject root) throws JSONException {
        // A missing or null "members" key leaves memberList and the empty view as they were.
        if (root.isNull("members")) return;

        final JsonFactory factory = new JsonFactory();
        final ObjectMapper mapper = new ObjectMapper();
        final JSONArray teamList = root.getJSONArray("members");
        // Clearing here makes each successful parse replace the list rather than add to it.
        memberList.clear();
        for (int i = 0; i < teamList.length(); i++) {
            Team team;
            try {
                // Each array entry is turned back into a JSON string and bound to Team by Jackson.
                // An entry that fails to bind is logged and skipped, so the list can hold fewer
                // teams than the array.
                team = mapper.readValue(factory.createParser(teamList.getJSONObject(i).toString()), Team.class);
                memberList.add(team);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The empty message follows the parsed count, which can be zero even when the array had
        // entries that all failed to bind.
        if (memberList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initAdapter(List<Element> teamList) {
        if (getLifecycleActivity() == null) return;
    }

    @Override
    public void refresh() {
        // memberList stays empty until the task finishes. The spinner is turned on by hand because
        // this path does not come from a pull gesture.
        memberList.clear();
        swipeRefreshLayout.setRefreshing(true);
        new LoadTeamMembers(false).execute();
    }

    @Override
    public SearchFragment getSearchFragment() {
        return new FriendsSearchFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.members_menu, menu);
        initSearch((BaseCompatActivity) getLifecycleActivity(), menu);
    }

    /**
     * Wires the search action view to the platform SearchManager and filters on each keystroke.
     * Submitting returns false, so the search view handles the submit itself.
     */
    public void initSearch(final BaseCompatActivity activity, Menu menu) {
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        searchView.setOnQueryTextListener((new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                try {
                    // The typed text goes into the inherited filter field that searchInList reads.
                    filter = newText;
                    searchInList();
                }catch (Exception e) {
                    // Filtering errors are ignored
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        }));
        searchView.getContext().setTheme(R.style.Theme_Footballtracker_Search);
    }

    public void searchInList() {
        // Case is ignored by lowering both the filter and each team name. For example, "uni"
        // matches "United FC".
        String newFilter = filter.toLowerCase();
        List<Element> newList = new ArrayList<Element>();
        for (Element element : memberList) {
            // An empty filter keeps every team.
            if (TextUtils.isEmpty(filter)) {
                newList.add(element);
            } else {
                String name = ((Team) element).getName().toLowerCase();
                if (name.contains(newFilter)) {
                    newList.add(element);
                }
            }
        }
        initAdapter(newList);
    }

    @Override
    public int getIdView() {
        return R.layout.team_member_list;
    }

    @Override
    public int resContentFragmentLayout() {
        return R.id.search_friend_box_fragment;
    }

    /**
     * Runs one load on the base task. searchElement makes the API call, and onPostExecute parses
     * the reply and updates the views. The withProgress flag decides whether the animation plays
     * and whether the adapter is set up afterwards.
     */
    private class LoadTeamMembers extends LoadElementAsyncTask {

        private AnimationLoading animation;

        public LoadTeamMembers(boolean withProgress) {
            super(getLifecycleActivity(), R.string.loading_public_players, R.string.player_loading_error, withProgress);
        }

        @Override
        protected void onPreExecute() {
            if (isWithProgres()) {
                // The animation object exists only for progress loads, and onPostExecute stops it
                // only under the same check.
                animation = new AnimationLoading(loadingImage, getLifecycleActivity());
                animation.startAnimation();
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (isWithProgres()) animation.stopAnimation();
            // json, read from the base task, is parsed only on a result of 200. Parse errors are
            // logged, and the steps below still run.
            if (result == 200) {
                try {
                    loadElement(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isWithProgres()) {
                    initAdapter(memberList);
                }
                // A size that is a multiple of 50, 0 included, leaves isLoading false, so the next
                // scroll to the end loads again. Any other count, such as 37, keeps it true and
                // stops further scroll loads.
                isLoading = (memberList.size() % 50 != 0);
            }
            // Runs for every result, so the footer and the spinner are cleared after a failed load
            // too.
            getListView().removeFooterView(loadingFooter);
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void loadElement(JSONObject json) throws Exception {
            loadPlayers(json);
        }

        @Override
        public JSONObject searchElement(String... params) throws Exception {
            // Asks for the whole team list of the competition each time. The params passed to the
            // task are not used here.
            return api.getCompetitionTeams(idCompetition);
        }
    }
}
