/*
 * Looks up the swipe container, offers grid and add button of a ListMarketOffersFragment in its
 * inflated layout and stores them in the fragment's fields, then sets them back to null on unbind.
 * The parent binding runs first when constructing and last when unbinding, so the base fields are
 * set before these and outlive them.
 */
package com.obvodor.footballtracker.ui.market;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.etsy.android.grid.StaggeredGridView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ListMarketOffersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListMarketOffersFragment target;

  @UiThread
  public ListMarketOffersFragment_ViewBinding(ListMarketOffersFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type makes this throw, naming the quoted field in the
    // message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.offersGrid = Utils.findRequiredViewAsType(source, R.id.offers_grid_view, "field 'offersGrid'", StaggeredGridView.class);
    target.addMarketButton = Utils.findRequiredViewAsType(source, R.id.add_market, "field 'addMarketButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ListMarketOffersFragment target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.offersGrid = null;
    target.addMarketButton = null;

    super.unbind();
  }
}
