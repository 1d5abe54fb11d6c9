/*
 * Looks up the seven views PersonalIdFragment needs by id in the source view and stores them on
 * its fields. This happens after the BaseFragment_ViewBinding parent has done its own binding.
 * Each lookup is required and throws IllegalStateException if the id is missing or, for typed
 * fields, the view is of the wrong class. unbind clears the fields and the held target, then calls
 * the parent.
 */
package com.obvodor.footballtracker.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class PersonalIdFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PersonalIdFragment target;

  @UiThread
  public PersonalIdFragment_ViewBinding(PersonalIdFragment target, View source) {
    super(target, source);

    this.target = target;

    target.personalIdImage = Utils.findRequiredViewAsType(source, R.id.personal_id_image, "field 'personalIdImage'", ImageView.class);
    target.personalIdImagePlaceholcer = Utils.findRequiredViewAsType(source, R.id.personal_id_placeholder, "field 'personalIdImagePlaceholcer'", ImageView.class);
    // disableButtonsContainer and divider stay plain View, so only their presence is checked, not
    // their type.
    target.disableButtonsContainer = Utils.findRequiredView(source, R.id.disable_buttons_container, "field 'disableButtonsContainer'");
    target.docsConsent = Utils.findRequiredViewAsType(source, R.id.docs_consent_checkbox, "field 'docsConsent'", AppCompatCheckBox.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.personal_id_delete, "field 'deleteButton'", TextView.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.personal_id_update, "field 'updateButton'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.personal_id_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    PersonalIdFragment target = this.target;
    // The first unbind nulls target, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalIdImage = null;
    target.personalIdImagePlaceholcer = null;
    target.disableButtonsContainer = null;
    target.docsConsent = null;
    target.deleteButton = null;
    target.updateButton = null;
    target.divider = null;

    super.unbind();
  }
}
