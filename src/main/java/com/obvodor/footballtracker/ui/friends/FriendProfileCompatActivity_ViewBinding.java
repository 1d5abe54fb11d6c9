/*
 * Binds the seventeen views of FriendProfileCompatActivity by id and clears them again, following
 * ButterKnife's Unbinder contract. Each field receives the view with the matching id from the
 * source root. unbind nulls the same seventeen fields, so the activity no longer holds them.
 */
package com.obvodor.footballtracker.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class FriendProfileCompatActivity_ViewBinding implements Unbinder {
  private FriendProfileCompatActivity target;

  @UiThread
  public FriendProfileCompatActivity_ViewBinding(FriendProfileCompatActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendProfileCompatActivity_ViewBinding(FriendProfileCompatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the layout or has a different type; the
    // quoted field name appears in that error.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.city_text_view, "field 'cityTextView'", TextView.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, R.id.country_text_view, "field 'countryTextView'", TextView.class);
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.position_text_view, "field 'positionTextView'", TextView.class);
    target.footedSpinner = Utils.findRequiredViewAsType(source, R.id.footed_text_view, "field 'footedSpinner'", TextView.class);
    target.heigthWeightTextView = Utils.findRequiredViewAsType(source, R.id.heigth_weight_text_view, "field 'heigthWeightTextView'", TextView.class);
    target.birthTextView = Utils.findRequiredViewAsType(source, R.id.birth_text_view, "field 'birthTextView'", TextView.class);
    // photoImageView is the only ImageView; every other bound field is a TextView.
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
    target.myGoals = Utils.findRequiredViewAsType(source, R.id.my_goals_text_view, "field 'myGoals'", TextView.class);
    target.myApps = Utils.findRequiredViewAsType(source, R.id.my_apps_text_view, "field 'myApps'", TextView.class);
    target.myAssists = Utils.findRequiredViewAsType(source, R.id.my_assists_text_view, "field 'myAssists'", TextView.class);
    target.myYellows = Utils.findRequiredViewAsType(source, R.id.my_yellows_text_view, "field 'myYellows'", TextView.class);
    target.myReds = Utils.findRequiredViewAsType(source, R.id.my_reds_text_view, "field 'myReds'", TextView.class);
    target.myInjuries = Utils.findRequiredViewAsType(source, R.id.my_injuries_text_view, "field 'myInjuries'", TextView.class);
    target.myWins = Utils.findRequiredViewAsType(source, R.id.my_wins_text_view, "field 'myWins'", TextView.class);
    target.myDraws = Utils.findRequiredViewAsType(source, R.id.my_draws_text_view, "field 'myDraws'", TextView.class);
    target.myLosses = Utils.findRequiredViewAsType(source, R.id.my_losses_text_view, "field 'myLosses'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second unbind finds null and throws instead of
    // clearing twice.
    FriendProfileCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, releasing the views the activity held.
    target.nameTextView = null;
    target.cityTextView = null;
    target.countryTextView = null;
    target.positionTextView = null;
    target.footedSpinner = null;
    target.heigthWeightTextView = null;
    target.birthTextView = null;
    target.photoImageView = null;
    target.myGoals = null;
    target.myApps = null;
    target.myAssists = null;
    target.myYellows = null;
    target.myReds = null;
    target.myInjuries = null;
    target.myWins = null;
    target.myDraws = null;
    target.myLosses = null;
  }
}
