/*
 * Binds the welcome screen's views. super first binds the base activity's optional field, then
 * this binds six required views into SignupActivity's fields. Views typed as Button,
 * AppCompatCheckBox or TextView are checked by type, and the two plain View fields are only
 * checked for presence; any missing view makes binding throw. unbind clears all six fields, then
 * calls super.unbind for the base field.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class SignupActivity_ViewBinding extends SignUpBaseCompatActivity_ViewBinding {
  private SignupActivity target;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.gprdCheckbox = Utils.findRequiredViewAsType(source, R.id.gdpr_checkbox, "field 'gprdCheckbox'", AppCompatCheckBox.class);
    target.newsletterCheckbox = Utils.findRequiredViewAsType(source, R.id.newsletter_checkbox, "field 'newsletterCheckbox'", AppCompatCheckBox.class);
    target.grpdTextView = Utils.findRequiredViewAsType(source, R.id.gdpr_text_view, "field 'grpdTextView'", TextView.class);
    // Plain View lookups: the view must exist, but its type is not checked.
    target.disableButtonsContainer = Utils.findRequiredView(source, R.id.disable_buttons_container, "field 'disableButtonsContainer'");
    target.newsletterTextView = Utils.findRequiredView(source, R.id.newsletter_textview, "field 'newsletterTextView'");
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a second unbind throws at the check above
    // instead of clearing twice; super.unbind keeps its own target and check.
    this.target = null;

    target.registerButton = null;
    target.gprdCheckbox = null;
    target.newsletterCheckbox = null;
    target.grpdTextView = null;
    target.disableButtonsContainer = null;
    target.newsletterTextView = null;

    super.unbind();
  }
}
