/*
 * Binds the pending-request grid and the tutorial image of ListPendantFriendsFragment to its
 * fields and clears them on unbind. Each lookup is required, so a layout lacking either id, or
 * holding another view type there, fails when binding. The fields are valid only between this
 * constructor and unbind.
 */
package com.obvodor.footballtracker.ui.friends;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.etsy.android.grid.StaggeredGridView;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ListPendantFriendsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListPendantFriendsFragment target;

  @UiThread
  public ListPendantFriendsFragment_ViewBinding(ListPendantFriendsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.friendPendingGrid = Utils.findRequiredViewAsType(source, R.id.friend_pending_grid_view, "field 'friendPendingGrid'", StaggeredGridView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.friend_tuto_image_view, "field 'emptyTextView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListPendantFriendsFragment target = this.target;
    // A null target means unbind already ran; clearing this.target below is what lets this check
    // catch a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.friendPendingGrid = null;
    target.emptyTextView = null;

    super.unbind();
  }
}
