/*
 * Looks up the swipe container, demands grid and add button of a ListMarketDemandsFragment in its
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

public class ListMarketDemandsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListMarketDemandsFragment target;

  @UiThread
  public ListMarketDemandsFragment_ViewBinding(ListMarketDemandsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.demandsGrid = Utils.findRequiredViewAsType(source, R.id.demands_grid_view, "field 'demandsGrid'", StaggeredGridView.class);
    target.addMarketButton = Utils.findRequiredViewAsType(source, R.id.add_market, "field 'addMarketButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ListMarketDemandsFragment target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.demandsGrid = null;
    target.addMarketButton = null;

    super.unbind();
  }
}
