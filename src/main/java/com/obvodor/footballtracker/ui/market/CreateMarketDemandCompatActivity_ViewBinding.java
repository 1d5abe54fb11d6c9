/*
 * Binds the demand form's spinner and six text fields, looking each up by resource id under a root
 * view, and clears them on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so the whole screen is searched. This binding implements Unbinder directly,
 * so there is no base unbind to call.
 */
package com.obvodor.footballtracker.ui.market;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class CreateMarketDemandCompatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private CreateMarketDemandCompatActivity target;

  @UiThread
  public CreateMarketDemandCompatActivity_ViewBinding(CreateMarketDemandCompatActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMarketDemandCompatActivity_ViewBinding(CreateMarketDemandCompatActivity target, View source) {
    this.target = target;

    // Each field is matched by id and expected type; the quoted name labels the lookup if it
    // fails.
    target.myTeamSpinner = Utils.findRequiredViewAsType(source, R.id.my_team_spinner, "field 'myTeamSpinner'", Spinner.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", EditText.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.message_edit_text, "field 'messageEditText'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city_edit_text, "field 'cityEditText'", EditText.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.country_edit_text, "field 'countryEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'phoneEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMarketDemandCompatActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, the spinner included.
    target.myTeamSpinner = null;
    target.titleEditText = null;
    target.messageEditText = null;
    target.cityEditText = null;
    target.countryEditText = null;
    target.emailEditText = null;
    target.phoneEditText = null;
  }
}
