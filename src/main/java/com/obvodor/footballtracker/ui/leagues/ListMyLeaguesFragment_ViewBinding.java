/*
 * Binds four views of the leagues list fragment to its fields, looking each one up by resource id
 * under the given root view, and clears them again on unbind. The constructor runs the base
 * binding first, so inherited fields are bound before these four. unbind nulls this class's fields
 * and then hands over to the base unbind. A second unbind throws because the target reference is
 * already gone.
 */
package com.obvodor.footballtracker.ui.leagues;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ListMyLeaguesFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private ListMyLeaguesFragment target;

  @UiThread
  public ListMyLeaguesFragment_ViewBinding(ListMyLeaguesFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is by id plus expected type, and the quoted field name labels the lookup if it
    // fails.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tournament_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The empty view is bound as a plain View, with no type check.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.addEvent = Utils.findRequiredViewAsType(source, R.id.fab_add_event, "field 'addEvent'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ListMyLeaguesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.addEvent = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
