/*
 * Binds and clears the grid view of FriendBadgesCompatActivity, following ButterKnife's Unbinder
 * contract.
 */
package com.obvodor.footballtracker.ui.friends;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class FriendBadgesCompatActivity_ViewBinding implements Unbinder {
  private FriendBadgesCompatActivity target;

  @UiThread
  public FriendBadgesCompatActivity_ViewBinding(FriendBadgesCompatActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendBadgesCompatActivity_ViewBinding(FriendBadgesCompatActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendBadgesCompatActivity target = this.target;
    // A second unbind throws; after the first call the target is released and gridView is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
