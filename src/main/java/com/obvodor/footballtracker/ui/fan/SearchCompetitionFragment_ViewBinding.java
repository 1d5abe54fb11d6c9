/*
 * Connects the six view fields of SearchCompetitionFragment to views in the inflated layout after
 * the base class binds its own, and sets them back to null on unbind, base class last.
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

public class SearchCompetitionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept until unbind; a null value marks the binding as already cleared.
   */
  private SearchCompetitionFragment target;

  @UiThread
  public SearchCompetitionFragment_ViewBinding(SearchCompetitionFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_team_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    target.popularEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.popular_elements_recycler_view, "field 'popularEventsRecyclerView'", RecyclerView.class);
    target.popularElementsTitle = Utils.findRequiredViewAsType(source, R.id.popular_title_text_view, "field 'popularElementsTitle'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_name_edit_text, "field 'searchEditText'", EditText.class);
    // The container is bound as a plain View, so no type check is needed.
    target.popularElementsContainer = Utils.findRequiredView(source, R.id.popular_elements_container, "field 'popularElementsContainer'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchCompetitionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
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
