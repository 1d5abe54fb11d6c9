/*
 * Binds and releases the badge details activity's name text, description text and image for
 * ButterKnife. The one-argument constructor uses the window's decor view as the source.
 */
package com.obvodor.footballtracker.ui.badges;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class BadgeDetailsCompatActivity_ViewBinding implements Unbinder {
  private BadgeDetailsCompatActivity target;

  @UiThread
  public BadgeDetailsCompatActivity_ViewBinding(BadgeDetailsCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadgeDetailsCompatActivity_ViewBinding(BadgeDetailsCompatActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has the wrong type, so the activity's layout
    // must contain all three.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.badge_name_text_view, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.badge_description_text_view, "field 'descriptionTextView'", TextView.class);
    target.badgeImageView = Utils.findRequiredViewAsType(source, R.id.badge_image_view, "field 'badgeImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeDetailsCompatActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.descriptionTextView = null;
    target.badgeImageView = null;
  }
}
