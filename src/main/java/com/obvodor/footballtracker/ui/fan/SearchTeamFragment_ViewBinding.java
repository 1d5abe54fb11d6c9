/*
 * Binds the fragment's view fields to views found by id in the inflated layout, after the base
 * class binds its own, and clears them again on unbind. Every lookup is required, so a missing id
 * or a wrong view type fails at binding time with the quoted field name. unbind can succeed only
 * once.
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

public class SearchTeamFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchTeamFragment target;

  @UiThread
  public SearchTeamFragment_ViewBinding(SearchTeamFragment target, View source) {
    super(target, source);

    this.target = target;

    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_team_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    target.popularEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.popular_elements_recycler_view, "field 'popularEventsRecyclerView'", RecyclerView.class);
    target.popularElementsTitle = Utils.findRequiredViewAsType(source, R.id.popular_title_text_view, "field 'popularElementsTitle'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_name_edit_text, "field 'searchEditText'", EditText.class);
    target.popularElementsContainer = Utils.findRequiredView(source, R.id.popular_elements_container, "field 'popularElementsContainer'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchTeamFragment target = this.target;
    // target is set to null by the first unbind, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRecyclerView = null;
    target.popularEventsRecyclerView = null;
    target.popularElementsTitle = null;
    target.searchEditText = null;
    target.popularElementsContainer = null;
    target.closeButton = null;

    // This class's fields are cleared before the base class clears its own, the reverse of the
    // order used in the constructor.
    super.unbind();
  }
}
