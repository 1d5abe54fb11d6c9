/*
 * Binds the views of the show-profile layout into a ShowProfileCompatActivity's fields and clears
 * them on request. Both constructors end in the two-argument one, which looks up each id under the
 * root view and throws if a view is missing or of the wrong class. unbind nulls the target first,
 * so a second call throws, and then clears each field it set.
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

public class ShowProfileCompatActivity_ViewBinding implements Unbinder {
  private ShowProfileCompatActivity target;

  @UiThread
  public ShowProfileCompatActivity_ViewBinding(ShowProfileCompatActivity target) {
    // With no root given, the activity window's decor view is used, so the lookups search the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowProfileCompatActivity_ViewBinding(ShowProfileCompatActivity target, View source) {
    // The target is kept so unbind can clear the same activity's fields later.
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.nicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_text_view, "field 'nicknameTextView'", TextView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.city_text_view, "field 'cityTextView'", TextView.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, R.id.country_text_view, "field 'countryTextView'", TextView.class);
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.position_text_view, "field 'positionTextView'", TextView.class);
    target.footedSpinner = Utils.findRequiredViewAsType(source, R.id.footed_text_view, "field 'footedSpinner'", TextView.class);
    target.heigthWeightTextView = Utils.findRequiredViewAsType(source, R.id.heigth_weight_text_view, "field 'heigthWeightTextView'", TextView.class);
    target.birthTextView = Utils.findRequiredViewAsType(source, R.id.birth_text_view, "field 'birthTextView'", TextView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowProfileCompatActivity target = this.target;
    // Only one unbind per binding is allowed; the second call finds the target already null and
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.nicknameTextView = null;
    target.cityTextView = null;
    target.countryTextView = null;
    target.positionTextView = null;
    target.footedSpinner = null;
    target.heigthWeightTextView = null;
    target.birthTextView = null;
    target.photoImageView = null;
  }
}
