/*
 * Connects the views of the onboarding layout to the matching fields of
 * ProfileOnboardingElementFragment, and clears them again on unbind. The constructor lets the
 * parent binding run first, then looks up each id in the source view. unbind nulls the fields
 * first and then hands over to the parent.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ProfileOnboardingElementFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ProfileOnboardingElementFragment target;

  @UiThread
  public ProfileOnboardingElementFragment_ViewBinding(ProfileOnboardingElementFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails when the id is missing from the source view or the view has another type.
    // The text names the field in the error.
    target.nextFab = Utils.findRequiredViewAsType(source, R.id.next_fab, "field 'nextFab'", FloatingActionButton.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_name_edit_text, "field 'searchEditText'", EditText.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_team_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    target.popularEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.popular_elements_recycler_view, "field 'popularEventsRecyclerView'", RecyclerView.class);
    target.selectedTeamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_team_recycler_view, "field 'selectedTeamsRecyclerView'", RecyclerView.class);
    // The container field is a plain View, so this lookup does no type check.
    target.popularElementsContainer = Utils.findRequiredView(source, R.id.popular_elements_container, "field 'popularElementsContainer'");
    target.popularElementsTitle = Utils.findRequiredViewAsType(source, R.id.popular_title_text_view, "field 'popularElementsTitle'", TextView.class);
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinner'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local variable, then nulls the field so a second unbind throws
    // instead of running twice.
    ProfileOnboardingElementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the fragment object lives on.
    target.nextFab = null;
    target.subtitleTextView = null;
    target.searchEditText = null;
    target.searchRecyclerView = null;
    target.popularEventsRecyclerView = null;
    target.selectedTeamsRecyclerView = null;
    target.popularElementsContainer = null;
    target.popularElementsTitle = null;
    target.loadingSpinner = null;

    // The parent clears its own bindings only after this class's fields are cleared.
    super.unbind();
  }
}
