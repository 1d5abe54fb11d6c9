/*
 * Butter Knife binding for the public players fragment. The constructor looks up the swipe
 * container and the loading image in the inflated source view and writes them into the fragment's
 * fields; findRequiredViewAsType fails if a view is missing or has another type. unbind clears
 * both fields.
 */
package com.obvodor.footballtracker.ui.friends.add;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class ListFootballTrackerFriendsFragment_ViewBinding implements Unbinder {
  private ListFootballTrackerFriendsFragment target;

  @UiThread
  public ListFootballTrackerFriendsFragment_ViewBinding(ListFootballTrackerFriendsFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'loadingImage'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    ListFootballTrackerFriendsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.loadingImage = null;
  }
}
