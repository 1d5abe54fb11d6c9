/*
 * Finds the views of a player screen layout under a root view and stores them in fields of a
 * PlayerFragment, then clears those fields again when the binding is released. The constructor
 * first lets the base binding fill the fields it knows. It then looks up each view by resource id:
 * most are required, and a few may be absent from the layout. The binding holds the fragment
 * between construction and unbind. Calling unbind ends that link, and a second call fails, so each
 * binding can be released only once.
 */
package com.obvodor.footballtracker.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Extends the base fragment binding, so the base class binds and clears the fields it declares,
 * and this class handles only the player screen's own fields.
 */
public class PlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment whose fields were filled. It stays set from construction until unbind, and
   * null afterwards marks the binding as released.
   */
  private PlayerFragment target;

  /**
   * Must run on the main thread, because it touches views from the source hierarchy.
   */
  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    // The base class binds its fields from the same source before the player-specific lookups
    // below, so base views are ready first.
    super(target, source);

    // Kept so that unbind can reach and clear the same fields later.
    this.target = target;

    // Each required lookup throws an IllegalStateException if the id is missing under source, or
    // if the view found is not of the given class. The quoted text names the field in that error
    // message.
    target.photoImageView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
    target.crestImageView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.team_image_view, "field 'crestImageView'", ImageView.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.banner_image_view, "field 'bannerImageView'", ImageView.class);
    // The untyped required lookup keeps the result as a plain View, for containers that are only
    // shown, hidden or measured as a whole.
    target.headerContainer = Utils.findRequiredView(source, com.competize.bowlschat.R.id.player_header_overlay, "field 'headerContainer'");
    target.linkPlayerButton = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.link_player_button, "field 'linkPlayerButton'", TextView.class);
    target.positionTextView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.position_text_view, "field 'positionTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.teamNameTextView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.default_team_text_view, "field 'teamNameTextView'", TextView.class);
    target.bannerPlaceholder = Utils.findRequiredView(source, com.competize.bowlschat.R.id.banner_placeholder, "field 'bannerPlaceholder'");
    target.winTextView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.win_text_view, "field 'winTextView'", TextView.class);
    target.drawTextView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.draw_text_view, "field 'drawTextView'", TextView.class);
    target.lostTextView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.lost_text_view, "field 'lostTextView'", TextView.class);
    target.progressBarWins = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.progress_wins, "field 'progressBarWins'", ProgressBar.class);
    target.progressBarDraws = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.progress_draws, "field 'progressBarDraws'", ProgressBar.class);
    target.progressBarLost = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.progress_lost, "field 'progressBarLost'", ProgressBar.class);
    target.recyclerValueStats = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.recycler_value_stats, "field 'recyclerValueStats'", RecyclerView.class);
    target.recyclerPercentageStats = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.recycler_percentage_stats, "field 'recyclerPercentageStats'", RecyclerView.class);
    target.defaultCrest = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.default_crest, "field 'defaultCrest'", TextView.class);
    target.textPlaceholder = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
    // Binds the root of the statistics block, which holds the win, draw and loss views bound
    // above.
    target.statsContainer = Utils.findRequiredView(source, com.competize.bowlschat.R.id.player_statistics_include, "field 'statsContainer'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.teamCrestContainer = Utils.findRequiredView(source, com.competize.bowlschat.R.id.team_crest_container, "field 'teamCrestContainer'");
    target.tabLayout = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.team_tabs, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.pager, "field 'pager'", ViewPager.class);
    target.fabContainer = Utils.findRequiredView(source, com.competize.bowlschat.R.id.fab_container, "field 'fabContainer'");
    target.fabMenu = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.fab_menu, "field 'fabMenu'", FloatingActionsMenu.class);
    target.followTeam = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.fab_follow_team, "field 'followTeam'", FloatingActionButton.class);
    target.followEvent = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.fab_follow_competition, "field 'followEvent'", FloatingActionButton.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.fabAddEvent = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.fab_admin_add_event, "field 'fabAddEvent'", FloatingActionButton.class);
    target.loadingImagesContainer = Utils.findRequiredView(source, com.competize.bowlschat.R.id.loading_images_container, "field 'loadingImagesContainer'");
    target.imagesProgressBar = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
    target.imageUploadingTextView = Utils.findRequiredViewAsType(source, com.competize.bowlschat.R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
    // A plain findViewById raises no error when the id is absent and leaves cardContainer null, so
    // code using this field must handle null.
    target.cardContainer = source.findViewById(com.competize.bowlschat.R.id.license_container);
    // Optional lookups return null instead of throwing when the id is not in this layout, so these
    // three fields can be null. A view that exists but has the wrong class still makes the lookup
    // throw.
    target.slidingUpPanelLayout = Utils.findOptionalViewAsType(source, com.competize.bowlschat.R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.licensesRecyclerView = Utils.findOptionalViewAsType(source, com.competize.bowlschat.R.id.licenses_recyclerview, "field 'licensesRecyclerView'", RecyclerView.class);
    target.slideMessage = Utils.findOptionalViewAsType(source, com.competize.bowlschat.R.id.card_slide_message_text_view, "field 'slideMessage'", TextView.class);
  }

  /**
   * Releases the view references held by the fragment, normally when its view is torn down.
   */
  @Override
  public void unbind() {
    // Reads the field into a local variable so it can be cleared before the fragment's fields are
    // reset.
    PlayerFragment target = this.target;
    // A second call finds target null and throws, which catches double release instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first, so any later call hits the guard above even though the fields below are still
    // being reset.
    this.target = null;

    // Setting every bound field to null drops the fragment's references to the old view hierarchy,
    // so those views can be freed while the fragment lives on. The field list here must match the
    // constructor's list.
    target.photoImageView = null;
    target.crestImageView = null;
    target.bannerImageView = null;
    target.headerContainer = null;
    target.linkPlayerButton = null;
    target.positionTextView = null;
    target.nameTextView = null;
    target.teamNameTextView = null;
    target.bannerPlaceholder = null;
    target.winTextView = null;
    target.drawTextView = null;
    target.lostTextView = null;
    target.progressBarWins = null;
    target.progressBarDraws = null;
    target.progressBarLost = null;
    target.recyclerValueStats = null;
    target.recyclerPercentageStats = null;
    target.defaultCrest = null;
    target.textPlaceholder = null;
    target.statsContainer = null;
    target.appBarLayout = null;
    target.teamCrestContainer = null;
    target.tabLayout = null;
    target.pager = null;
    target.fabContainer = null;
    target.fabMenu = null;
    target.followTeam = null;
    target.followEvent = null;
    target.collapsingToolbarLayout = null;
    target.fabAddEvent = null;
    target.loadingImagesContainer = null;
    target.imagesProgressBar = null;
    target.imageUploadingTextView = null;
    target.cardContainer = null;
    target.slidingUpPanelLayout = null;
    target.licensesRecyclerView = null;
    target.slideMessage = null;

    // The base class clears its own fields last, which is the reverse of the order used in the
    // constructor.
    super.unbind();
  }
}
