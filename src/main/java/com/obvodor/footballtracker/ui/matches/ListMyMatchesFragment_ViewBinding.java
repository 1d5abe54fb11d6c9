/*
 * Butter Knife view binding for ListMyMatchesFragment. The constructor finds each bound view in
 * the inflated layout and assigns it to the fragment's field, and unbind clears those fields
 * again. The findRequired lookups throw, naming the field, when an id is missing or the view has
 * the wrong type.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ListMyMatchesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListMyMatchesFragment target;

  @UiThread
  public ListMyMatchesFragment_ViewBinding(ListMyMatchesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.matchGrid = Utils.findRequiredViewAsType(source, R.id.match_grid_view, "field 'matchGrid'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.newMatchButton = Utils.findRequiredViewAsType(source, R.id.new_match, "field 'newMatchButton'", FloatingActionButton.class);
    target.placeholderTextView = Utils.findRequiredViewAsType(source, R.id.tuto_general_text_view, "field 'placeholderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListMyMatchesFragment target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchGrid = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;
    target.newMatchButton = null;
    target.placeholderTextView = null;

    // The base class clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
