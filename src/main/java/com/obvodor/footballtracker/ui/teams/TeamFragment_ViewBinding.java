/*
 * Wires the views of a team screen into TeamFragment: header banner and crest, toolbar spinner,
 * collapsing app bar, tabs and pager, the floating action menu with its buttons, the follow text,
 * and the progress and image-upload indicators. The constructor runs the base binding first, then
 * looks up each view by id in the given root and checks it against the field's type. A missing id
 * or a wrong type stops construction with an exception that names the field. unbind reverses this
 * and may be called only once.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;
import com.obvodor.footballtracker.ui.views.FtTabLayout;
import com.obvodor.footballtracker.ui.views.TrapezoidImageView;

public class TeamFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment being bound. It is non-null only between construction and the first
     * unbind, which is how a repeated unbind is detected.
     */
    private TeamFragment target;

    @UiThread
    public TeamFragment_ViewBinding(TeamFragment target, View source) {
        // The base class binds BaseFragment's own fields before the team-specific ones below.
        super(target, source);

        this.target = target;

        // findRequiredView returns a plain View with no cast, so only the id has to exist in the
        // layout. The quoted string is the description used in the error message when the id is
        // missing.
        target.bannerPlaceholder = Utils.findRequiredView(source, R.id.banner_placeholder, "field 'bannerPlaceholder'");
        target.headerContainer = Utils.findRequiredView(source, R.id.team_header_overlay, "field 'headerContainer'");
        // Custom types such as TrapezoidImageView and FtTabLayout must be the classes the layout
        // actually declares, since each view is checked against the class given here.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'banner'", TrapezoidImageView.class);
        target.crest = Utils.findRequiredViewAsType(source, R.id.crest_image_view, "field 'crest'", ImageView.class);
        target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'teamSpinner'", Spinner.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.teamTabs = Utils.findRequiredViewAsType(source, R.id.team_tabs, "field 'teamTabs'", FtTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.defaultCrest = Utils.findRequiredViewAsType(source, R.id.default_crest, "field 'defaultCrest'", TextView.class);
        target.titleScrim = Utils.findRequiredView(source, R.id.title_scrim_view, "field 'titleScrim'");
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.fabContainer = Utils.findRequiredView(source, R.id.frame_layout, "field 'fabContainer'");
        // The menu and each of the six action buttons below are required, so a layout without any
        // one of them cannot be bound.
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabMenu'", FloatingActionsMenu.class);
        target.fabJoinTeam = Utils.findRequiredViewAsType(source, R.id.fab_join_team, "field 'fabJoinTeam'", FloatingActionButton.class);
        target.fabAddPlayer = Utils.findRequiredViewAsType(source, R.id.fab_add_player, "field 'fabAddPlayer'", FloatingActionButton.class);
        target.fabClaimTeam = Utils.findRequiredViewAsType(source, R.id.fab_claim_team, "field 'fabClaimTeam'", FloatingActionButton.class);
        target.fabDeleteTeam = Utils.findRequiredViewAsType(source, R.id.fab_delete_team, "field 'fabDeleteTeam'", FloatingActionButton.class);
        target.fabEditTeam = Utils.findRequiredViewAsType(source, R.id.fab_edit_team, "field 'fabEditTeam'", FloatingActionButton.class);
        target.fabNewMatch = Utils.findRequiredViewAsType(source, R.id.fab_new_match, "field 'fabNewMatch'", FloatingActionButton.class);
        target.followTextView = Utils.findRequiredViewAsType(source, R.id.follow_text_view, "field 'followTextView'", TextView.class);
        // progressBar is looked up as a plain View, while imagesProgressBar on the next line must
        // be a ProgressBar.
        target.progressBar = Utils.findRequiredView(source, R.id.button_progress_bar, "field 'progressBar'");
        target.imagesProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
        target.loadingImagesContainer = Utils.findRequiredView(source, R.id.loading_images_container, "field 'loadingImagesContainer'");
        target.imageUploadingTextView = Utils.findRequiredViewAsType(source, R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
        target.crestBgContainer = Utils.findRequiredView(source, R.id.crest_bg_view, "field 'crestBgContainer'");
    }

    @Override
    public void unbind() {
        TeamFragment target = this.target;
        // Copying target to a local and nulling the field before clearing the views means a second
        // call throws here instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree. Fragment code
        // that reads these fields after unbind gets null.
        target.bannerPlaceholder = null;
        target.headerContainer = null;
        target.banner = null;
        target.crest = null;
        target.teamSpinner = null;
        target.appBarLayout = null;
        target.teamTabs = null;
        target.pager = null;
        target.nameTextView = null;
        target.defaultCrest = null;
        target.titleScrim = null;
        target.textPlaceholder = null;
        target.collapsingToolbarLayout = null;
        target.fabContainer = null;
        target.fabMenu = null;
        target.fabJoinTeam = null;
        target.fabAddPlayer = null;
        target.fabClaimTeam = null;
        target.fabDeleteTeam = null;
        target.fabEditTeam = null;
        target.fabNewMatch = null;
        target.followTextView = null;
        target.progressBar = null;
        target.imagesProgressBar = null;
        target.loadingImagesContainer = null;
        target.imageUploadingTextView = null;
        target.crestBgContainer = null;
        // Base fields are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
