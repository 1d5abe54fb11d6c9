/*
 * Looks up the four friend-search buttons by id and assigns them to the matching fields of
 * NewFriendCompatActivity, where click listeners and icons are attached. unbind() later clears
 * those fields. The one-argument constructor searches the activity window's decor view, so the
 * layout must already be in the window.
 */
package com.obvodor.footballtracker.ui.friends;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class NewFriendCompatActivity_ViewBinding implements Unbinder {
  private NewFriendCompatActivity target;

  @UiThread
  public NewFriendCompatActivity_ViewBinding(NewFriendCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendCompatActivity_ViewBinding(NewFriendCompatActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, if the id is absent or the view is not a
    // Button.
    target.findFootballtracker = Utils.findRequiredViewAsType(source, R.id.find_friend_footballtracker, "field 'findFootballtracker'", Button.class);
    target.findFacebook = Utils.findRequiredViewAsType(source, R.id.find_friend_facebook, "field 'findFacebook'", Button.class);
    target.findTwitter = Utils.findRequiredViewAsType(source, R.id.find_friend_twitter, "field 'findTwitter'", Button.class);
    target.findEmail = Utils.findRequiredViewAsType(source, R.id.find_friend_email, "field 'findEmail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind() reaches the check above and
    // throws.
    this.target = null;

    target.findFootballtracker = null;
    target.findFacebook = null;
    target.findTwitter = null;
    target.findEmail = null;
  }
}
