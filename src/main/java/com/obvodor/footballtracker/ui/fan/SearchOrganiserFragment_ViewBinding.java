/*
 * Connects the six view fields of SearchOrganiserFragment to views in the inflated layout after
 * the base class binds its own, and sets them to null again on unbind before the base class
 * unbinds.
 */
package com.obvodor.footballtracker.ui.fan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class SearchOrganiserFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept until unbind; a null value means the bindings are already cleared.
   */
  private SearchOrganiserFragment target;

  @UiThread
  public SearchOrganiserFragment_ViewBinding(SearchOrganiserFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_team_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    target.popularEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.popular_elements_recycler_view, "field 'popularEventsRecyclerView'", RecyclerView.class);
    target.popularElementsTitle = Utils.findRequiredViewAsType(source, R.id.popular_title_text_view, "field 'popularElementsTitle'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_name_edit_text, "field 'searchEditText'", EditText.class);
    // Bound as a plain View, so no type check is needed.
    target.popularElementsContainer = Utils.findRequiredView(source, R.id.popular_elements_container, "field 'popularElementsContainer'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchOrganiserFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRecyclerView = null;
    target.popularEventsRecyclerView = null;
    target.popularElementsTitle = null;
    target.searchEditText = null;
    target.popularElementsContainer = null;
    target.closeButton = null;

    // The base class unbinds only after this class's fields have been cleared.
    super.unbind();
  }
}
