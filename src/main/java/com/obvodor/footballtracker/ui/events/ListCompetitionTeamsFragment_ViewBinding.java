/*
 * Connects ListCompetitionTeamsFragment to its layout. The constructor finds four required views
 * by id in the source view and stores them in the fragment's bound fields, and it fails if any
 * view is missing or of the wrong type. unbind nulls those fields and drops the target, so a
 * second call throws.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class ListCompetitionTeamsFragment_ViewBinding implements Unbinder {
  private ListCompetitionTeamsFragment target;

  @UiThread
  public ListCompetitionTeamsFragment_ViewBinding(ListCompetitionTeamsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'loadingImage'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.team_list_empty, "field 'emptyView'", TextView.class);
    target.addFriendButton = Utils.findRequiredViewAsType(source, R.id.add_player, "field 'addFriendButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCompetitionTeamsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeat call stops at the check
    // above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.loadingImage = null;
    target.emptyView = null;
    target.addFriendButton = null;
  }
}
