/*
 * Shows a paged list of public players fetched from the server, with search, infinite scroll and
 * pull-to-refresh. LoadPublicPlayersAsyncTask calls api.searchPlayers with the search filter and a
 * page offset derived from how many players are held, then appends the results to playerList,
 * which PlayersArrayAdapter wraps directly. onScroll requests the next page when the list end
 * becomes visible, guarded by isLoading. Refresh clears the list and reloads from the first page.
 */
package com.obvodor.footballtracker.ui.friends.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.PlayersArrayAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.task.LoadElementAsyncTask;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.player.ShowProfileCompatActivity;
import com.obvodor.footballtracker.ui.searchs.FriendsSearchFragment;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.tabs.ListSearchableFragment;
import com.obvodor.footballtracker.utils.AnimationLoading;
import com.obvodor.footballtracker.utils.DialogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFootballTrackerFriendsFragment extends ListSearchableFragment
    implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

  private PlayersArrayAdapter adapter;

  /**
   * Blocks onScroll from starting another request. It is set when a page request starts, and
   * onPostExecuteOk resets it to whether the list size is not a multiple of 50, so it stays true
   * after a short page and paging stops.
   */
  private boolean isLoading;

  /**
   * Shared with the adapter, which wraps this same list, so appended players appear once
   * notifyDataSetChanged is called.
   */
  private List<Player> playerList = new ArrayList<>();

  /**
   * Added to the list while a scroll-triggered page loads and removed in onPostExecute.
   */
  private View loadingFooter;

  @BindView(R.id.swipe_container) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.loading_image) ImageView loadingImage;

  public static ListFootballTrackerFriendsFragment newInstance() {
    return new ListFootballTrackerFriendsFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    initSearchFragment();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadingFooter = getLayoutInflater(savedInstanceState).inflate(R.layout.loading_layout, null, false);
    ((BaseCompatActivity) getLifecycleActivity()).initPullToRefresh(swipeRefreshLayout, this);
    swipeRefreshLayout.setRefreshing(false);
    // Only this first load passes true, so it alone shows the loading animation and builds the
    // adapter even when no players come back.
    if (preferences.getId() != -1) {
      new LoadPublicPlayersAsyncTask(true).execute();
    }
  }

  @Override public void onRefresh() {
    refresh();
  }

  @Override public void onScrollStateChanged(AbsListView absListView, int i) {
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (!isLoading) {
      // Fires when the last row is visible; with first 40, visible 10 and total 50, 40 + 10 >= 50
      // starts a load. An empty list never triggers paging.
      if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
        isLoading = true;
        new LoadPublicPlayersAsyncTask(false).execute();
        getListView().addFooterView(loadingFooter);
      }
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    // getItemAtPosition goes through the ListView, so header and footer offsets are accounted for.
    showPlayer((Player) l.getItemAtPosition(position));
  }

  /**
   * A missing or null "players" entry leaves the list untouched; otherwise players are appended in
   * server order.
   */
  private void loadPlayers(JSONObject json) throws JSONException {
    if (json.isNull("players")) {
      return;
    }
    JSONArray playersArray = json.getJSONArray("players");
    for (int i = 0; i < playersArray.length(); i++) {
      playerList.add(Api.getFriendProfileFromJson(playersArray.getJSONObject(i)));
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Returns early when detached; each call wraps playerList in a new adapter and resets the list
   * adapter.
   */
  private void initAdapter() {
    if (getLifecycleActivity() == null) {
      return;
    }
    adapter = new PlayersArrayAdapter(getLifecycleActivity(), playerList, false);
    setListAdapter(adapter);
  }

  private void showPlayer(Player player) {
    Intent intent = new Intent(getLifecycleActivity(), ShowProfileCompatActivity.class);
    intent.putExtra("com.obvodor.footballtracker.PLAYER", player);
    startActivity(intent);
  }

  @Override public void refresh() {
    // Clearing first makes the offset computed in searchElement 0, so the reload starts at the
    // first page.
    playerList.clear();
    swipeRefreshLayout.setRefreshing(true);
    new LoadPublicPlayersAsyncTask(false).execute();
  }

  private class LoadPublicPlayersAsyncTask extends LoadElementAsyncTask {
    private AnimationLoading animation;

    public LoadPublicPlayersAsyncTask(boolean isWithProgress) {
      super(getLifecycleActivity(), R.string.loading_public_players, R.string.player_loading_error, isWithProgress);
    }

    @Override protected void onPreExecute() {
      if (isWithProgres()) {
        animation = new AnimationLoading(loadingImage, getLifecycleActivity());
        animation.startAnimation();
      } else {
        loadingImage.setVisibility(View.GONE);
      }
    }

    @Override public void onPostExecuteOk() {
      if (!playerList.isEmpty()) initAdapter();
      // 50 players give 50 % 50 = 0, so paging may continue; 73 give 23, so isLoading stays true
      // and scrolling fetches no more.
      isLoading = playerList.size() % 50 != 0;
      swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Status 200 means success; any other result shows an alert only while the fragment is still
     * attached, avoiding a dialog on a detached fragment.
     */
    @Override protected void onPostExecute(Integer result) {
      if (isWithProgres()) {
        animation.stopAnimation();
      }
      if (result == 200) {
        try {
          // A parse failure is printed and processing continues, keeping any players appended
          // before the failure.
          loadElement(json);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (isWithProgres()) {
          initAdapter();
        }
        onPostExecuteOk();
      } else {
        if (ListFootballTrackerFriendsFragment.this.isAdded()) {
          DialogManager.showAlert(getLifecycleActivity(), R.string.error_retrieving_data);
        }
      }
      // The footer is removed and the refresh spinner stopped whatever the result.
      getListView().removeFooterView(loadingFooter);
      swipeRefreshLayout.setRefreshing(false);
    }

    @Override public void loadElement(JSONObject json) throws Exception {
      loadPlayers(json);
    }

    @Override public JSONObject searchElement(String... elements) throws Exception {
      // Up to four comma-separated filter parts fill the slots in order and the rest stay empty;
      // "ann,london" gives ann and london then two blanks. Only the first three slots are sent.
      String[] filter = { "", "", "", "" };
      if (!TextUtils.isEmpty(getFilter())) {
        String[] elems = getFilter().split(",");
        int i = 0;
        for (String elem : elems) {
          filter[i] = elem.replace(",", "");
          i++;
        }
      }
      // The offset is a page number, not a row count: 100 held players give page 2, and 73 give
      // page 1.
      int offset = 0;
      if (playerList != null && playerList.size() > 0) {
        offset = playerList.size() / 50;
      }
      return api.searchPlayers(filter[0], filter[1], filter[2], offset);
    }
  }

  @Override public SearchFragment getSearchFragment() {
    return new FriendsSearchFragment();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.ft_friends_search_menu, menu);
  }

  /**
   * The search item opens the search panel; every other item goes to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.search:
        showSearch();
        return true;

      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public int getIdView() {
    return R.layout.search_friends_list;
  }

  @Override public int resContentFragmentLayout() {
    return R.id.search_friend_box_fragment;
  }
}
