/*
 * Connects the seven view fields of a LicenseActivity to views in its window and releases them on
 * unbind. The one-argument constructor uses the window's decor view as the search root. Both
 * constructors end by looking up each view by id and required type. unbind drops the stored target
 * first, so a second call throws, and then nulls every field.
 */
package com.obvodor.footballtracker.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class LicenseActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null only while the bindings are active.
   */
  private LicenseActivity target;

  @UiThread
  public LicenseActivity_ViewBinding(LicenseActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is of another type; the quoted
    // field name names the culprit.
    target.cardBackground = Utils.findRequiredViewAsType(source, R.id.card_background, "field 'cardBackground'", ImageView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.card_image_view, "field 'photoImageView'", ImageView.class);
    target.licenseNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_number_text_view, "field 'licenseNumberTextView'", TextView.class);
    target.licenseNameTextView = Utils.findRequiredViewAsType(source, R.id.card_name_text_view, "field 'licenseNameTextView'", TextView.class);
    target.personalIdTextView = Utils.findRequiredViewAsType(source, R.id.card_personal_id_text_view, "field 'personalIdTextView'", TextView.class);
    target.licenseExpirationDate = Utils.findRequiredViewAsType(source, R.id.card_valid_text_view, "field 'licenseExpirationDate'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseActivity target = this.target;
    // The cleared target marks an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once bindings are released.
    target.cardBackground = null;
    target.photoImageView = null;
    target.licenseNumberTextView = null;
    target.licenseNameTextView = null;
    target.personalIdTextView = null;
    target.licenseExpirationDate = null;
    target.closeButton = null;
  }
}
