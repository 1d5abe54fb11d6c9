/*
 * Binds and clears the list view of FriendCompetitionsCompatActivity, following ButterKnife's
 * Unbinder contract.
 */
package com.obvodor.footballtracker.ui.friends;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class FriendCompetitionsCompatActivity_ViewBinding implements Unbinder {
  private FriendCompetitionsCompatActivity target;

  @UiThread
  public FriendCompetitionsCompatActivity_ViewBinding(FriendCompetitionsCompatActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendCompetitionsCompatActivity_ViewBinding(FriendCompetitionsCompatActivity target,
      View source) {
    this.target = target;

    // Throws if the layout has no list_element view or if that view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_element, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCompetitionsCompatActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
