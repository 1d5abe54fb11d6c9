/*
 * Looks up the three views ListFriendsFragment needs from its inflated layout and assigns them to
 * the fragment's fields, and unbind clears them again. Each lookup is required, so a layout that
 * lacks one of these ids, or has a view of another type there, fails at bind time rather than
 * later. unbind may run only once.
 */
package com.obvodor.footballtracker.ui.friends;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.etsy.android.grid.StaggeredGridView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ListFriendsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListFriendsFragment target;

  @UiThread
  public ListFriendsFragment_ViewBinding(ListFriendsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.friendGrid = Utils.findRequiredViewAsType(source, R.id.friend_grid_view, "field 'friendGrid'", StaggeredGridView.class);
    target.addFriendButton = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'addFriendButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ListFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target before the fields makes a repeated unbind hit the IllegalStateException
    // above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.friendGrid = null;
    target.addFriendButton = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
