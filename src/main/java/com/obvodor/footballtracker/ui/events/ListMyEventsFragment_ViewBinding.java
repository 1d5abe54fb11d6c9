/*
 * Adds ListMyEventsFragment's own views on top of the bindings made by BaseFragment_ViewBinding.
 * The constructor lets the base bind first, then looks up five required views by id, one of them
 * as a plain View. unbind nulls these fields, throws if called twice, and then passes on to the
 * base unbind so the base's bindings are cleared too.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ListMyEventsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListMyEventsFragment target;

  @UiThread
  public ListMyEventsFragment_ViewBinding(ListMyEventsFragment target, View source) {
    // The base binds its fields from the same target and source before this class binds its own.
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tournament_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.addEvent = Utils.findRequiredViewAsType(source, R.id.fab_add_event, "field 'addEvent'", FloatingActionButton.class);
    target.placeholderTextView = Utils.findRequiredViewAsType(source, R.id.tuto_general_text_view, "field 'placeholderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListMyEventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a second unbind fails at the check above before any field
    // is touched.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.addEvent = null;
    target.placeholderTextView = null;

    // Called last, so this class's fields are cleared before the base releases its own.
    super.unbind();
  }
}
