/*
 * Hosts the market screen: it switches the activity's action bar to list navigation with entries
 * from the market_tab array and swaps a child fragment into fragment_container when an entry is
 * picked. Position 1 shows demands; position 0 and any other position show offers. Each child is
 * added under TAG, so the next selection can find it and skip the replace when the same kind is
 * already shown.
 */
package com.obvodor.footballtracker.ui.market;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.utils.Utils;

public class MarketFragment extends BaseFragment implements ActionBar.OnNavigationListener {


  /**
   * Used only as the tag of the child fragment, so findFragmentByTag can locate the one in the
   * container.
   */
  private static final String TAG = MarketFragment.class.getName();
  private ActionBar actionbar;
  private BaseCompatActivity parentActivity;

  public static MarketFragment newInstance() {
    MarketFragment fragment = new MarketFragment();
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Throws ClassCastException if the host activity is not a BaseCompatActivity.
    parentActivity = (BaseCompatActivity) getLifecycleActivity();
    actionbar = parentActivity.getSupportActionBar();
    initTabs();
  }

  private void initTabs() {
    actionbar = parentActivity.getSupportActionBar();
    // List mode puts a spinner in the action bar; the callbacks set next route each pick to
    // onNavigationItemSelected.
    actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
    String[] tabs = getResources().getStringArray(R.array.market_tab);
    actionbar.setListNavigationCallbacks(Utils.getNavigationSpinnerAdapter(actionbar, tabs), this);
  }

  @Override
  public boolean onNavigationItemSelected(int itemPosition, long itemId) {
    GridSearchableCursorFragment fragment;
    switch (itemPosition) {
      case 0:
        fragment = ListMarketOffersFragment.newInstance();
        break;
      case 1:
        fragment = ListMarketDemandsFragment.newInstance();
        break;
      default:
        fragment = ListMarketOffersFragment.newInstance();
        break;
    }
    FragmentManager childFragmentManager = getChildFragmentManager();
    Fragment currentFragment = childFragmentManager.findFragmentByTag(TAG);
    // Classes are compared, not instances, since the new fragment is never the same object:
    // reselecting position 0 while offers show finds a ListMarketOffersFragment under TAG and
    // returns without a transaction, keeping its state.
    if (currentFragment != null && currentFragment.getClass().equals(fragment.getClass())) {
      // Do nothing because we have the same fragment
      return true;
    }
    // commit runs later, so findFragmentByTag sees the new child only once the transaction has
    // executed.
    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, TAG).commit();
    return true;
  }

  @Override
  public int getIdView() {
    return R.layout.market;
  }
}
