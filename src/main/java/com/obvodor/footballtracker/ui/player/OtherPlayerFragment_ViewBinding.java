/*
 * Connects the views of an OtherPlayerFragment layout to that fragment's fields, and later clears
 * them. The constructor first lets BaseFragment_ViewBinding bind its own part. It then looks up
 * each view by resource id in the source view and stores it on the target. unbind reverses this:
 * it nulls each field, then hands over to the parent's unbind. The binding holds the target
 * between the two calls, and clearing that reference is what makes a second unbind fail.
 */
package com.obvodor.footballtracker.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

/**
 * Binds the header, the win/draw/loss bars and labels, the two statistics lists, the admin edit
 * button and the image-upload indicators. Every lookup is required, so the layout must contain all
 * of these ids.
 */
public class OtherPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind. It is cleared there so that a repeated unbind can be
   * detected.
   */
  private OtherPlayerFragment target;

  /**
   * Runs on the UI thread, as the annotation marks, and must finish before the fragment reads any
   * of these fields.
   */
  @UiThread
  public OtherPlayerFragment_ViewBinding(OtherPlayerFragment target, View source) {
    // Parent bindings are set up before this class's fields, mirroring unbind, which clears its
    // own fields before calling the parent.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class. The quoted field string only feeds that exception message.
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'bannerImageView'", ImageView.class);
    // findRequiredView keeps the result as a plain View, so only presence is checked, not type.
    // The same holds for bannerPlaceholder, statsContainer, teamCrestContainer,
    // progressBarContainer and loadingImagesContainer.
    target.headerContainer = Utils.findRequiredView(source, R.id.player_header_overlay, "field 'headerContainer'");
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.position_text_view, "field 'positionTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.default_team_text_view, "field 'teamNameTextView'", TextView.class);
    target.bannerPlaceholder = Utils.findRequiredView(source, R.id.banner_placeholder, "field 'bannerPlaceholder'");
    target.defaultCrest = Utils.findRequiredViewAsType(source, R.id.default_crest, "field 'defaultCrest'", TextView.class);
    target.statsContainer = Utils.findRequiredView(source, R.id.player_statistics_include, "field 'statsContainer'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.teamCrestContainer = Utils.findRequiredView(source, R.id.team_crest_container, "field 'teamCrestContainer'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.winTextView = Utils.findRequiredViewAsType(source, R.id.win_text_view, "field 'winTextView'", TextView.class);
    target.drawTextView = Utils.findRequiredViewAsType(source, R.id.draw_text_view, "field 'drawTextView'", TextView.class);
    target.lostTextView = Utils.findRequiredViewAsType(source, R.id.lost_text_view, "field 'lostTextView'", TextView.class);
    target.progressBarWins = Utils.findRequiredViewAsType(source, R.id.progress_wins, "field 'progressBarWins'", ProgressBar.class);
    target.progressBarDraws = Utils.findRequiredViewAsType(source, R.id.progress_draws, "field 'progressBarDraws'", ProgressBar.class);
    target.progressBarLost = Utils.findRequiredViewAsType(source, R.id.progress_lost, "field 'progressBarLost'", ProgressBar.class);
    target.recyclerValueStats = Utils.findRequiredViewAsType(source, R.id.recycler_value_stats, "field 'recyclerValueStats'", RecyclerView.class);
    target.recyclerPercentageStats = Utils.findRequiredViewAsType(source, R.id.recycler_percentage_stats, "field 'recyclerPercentageStats'", RecyclerView.class);
    target.editPlayer = Utils.findRequiredViewAsType(source, R.id.fab_admin_edit_player, "field 'editPlayer'", FloatingActionButton.class);
    target.loadingImagesContainer = Utils.findRequiredView(source, R.id.loading_images_container, "field 'loadingImagesContainer'");
    target.imagesProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
    target.imageUploadingTextView = Utils.findRequiredViewAsType(source, R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherPlayerFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference while the local copy is still
    // used below.
    this.target = null;

    target.photoImageView = null;
    target.bannerImageView = null;
    target.headerContainer = null;
    target.positionTextView = null;
    target.nameTextView = null;
    target.teamNameTextView = null;
    target.bannerPlaceholder = null;
    target.defaultCrest = null;
    target.statsContainer = null;
    target.appBarLayout = null;
    target.teamCrestContainer = null;
    target.collapsingToolbarLayout = null;
    target.progressBarContainer = null;
    target.winTextView = null;
    target.drawTextView = null;
    target.lostTextView = null;
    target.progressBarWins = null;
    target.progressBarDraws = null;
    target.progressBarLost = null;
    target.recyclerValueStats = null;
    target.recyclerPercentageStats = null;
    target.editPlayer = null;
    target.loadingImagesContainer = null;
    target.imagesProgressBar = null;
    target.imageUploadingTextView = null;

    // Parent cleanup runs last, after every field bound here has been set to null.
    super.unbind();
  }
}
