/*
 * Butter Knife binding for the Facebook friends fragment. The constructor looks each id up in the
 * inflated source view and writes the view into the fragment's field; findRequiredViewAsType fails
 * if a view is missing or has another type. unbind clears both fields.
 */
package com.obvodor.footballtracker.ui.friends.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class ListFacebookFriendsFragment_ViewBinding implements Unbinder {
  private ListFacebookFriendsFragment target;

  @UiThread
  public ListFacebookFriendsFragment_ViewBinding(ListFacebookFriendsFragment target, View source) {
    this.target = target;

    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'loadingImage'", ImageView.class);
    target.showFriendsButton = Utils.findRequiredViewAsType(source, R.id.show_facebook_friends_button, "field 'showFriendsButton'", Button.class);
  }

  @Override @CallSuper public void unbind() {
    ListFacebookFriendsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingImage = null;
    target.showFriendsButton = null;
  }
}
