/*
 * Fills the form fields of a BaseCreateMatchFragment from its inflated layout and sets them back
 * to null on unbind. All ten lookups are required, so a layout missing any of these ids fails at
 * construction instead of later in onViewCreated.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class BaseCreateMatchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseCreateMatchFragment target;

  @UiThread
  public BaseCreateMatchFragment_ViewBinding(BaseCreateMatchFragment target, View source) {
    super(target, source);

    this.target = target;

    // The typed lookups throw if the id is absent or the view has a different type.
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'dateEditText'", EditText.class);
    target.timeEditText = Utils.findRequiredViewAsType(source, R.id.time_edit_text, "field 'timeEditText'", EditText.class);
    target.groupsSpinner = Utils.findRequiredViewAsType(source, R.id.group_spinner, "field 'groupsSpinner'", Spinner.class);
    target.roundsSpinner = Utils.findRequiredViewAsType(source, R.id.round_spinner, "field 'roundsSpinner'", Spinner.class);
    target.myTeamSpinner = Utils.findRequiredViewAsType(source, R.id.my_team_spinner, "field 'myTeamSpinner'", Spinner.class);
    target.opponentSpinner = Utils.findRequiredViewAsType(source, R.id.opponent_spinner, "field 'opponentSpinner'", Spinner.class);
    target.placeEditText = Utils.findRequiredViewAsType(source, R.id.place_edit_text, "field 'placeEditText'", AutoCompleteTextView.class);
    // These three fields are plain View, so the untyped lookup is enough; it still throws if the
    // id is missing.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    // This id comes from the app's own R class. The layout must use the same id, both for
    // this lookup and for the confirm case in onClick.
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
  }

  @Override
  public void unbind() {
    BaseCreateMatchFragment target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping references to views of a layout that has
    // been torn down.
    target.dateEditText = null;
    target.timeEditText = null;
    target.groupsSpinner = null;
    target.roundsSpinner = null;
    target.myTeamSpinner = null;
    target.opponentSpinner = null;
    target.placeEditText = null;
    target.mainContainer = null;
    target.confirmButton = null;
    target.closeButton = null;

    // The parent's fields are cleared last, mirroring the constructor, which set them first.
    super.unbind();
  }
}
