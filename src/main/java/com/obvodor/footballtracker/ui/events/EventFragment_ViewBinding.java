/*
 * Wires EventFragment's header, tab, pager, progress and action views from the inflated layout,
 * and releases them on unbind. The constructor runs on the UI thread and lets the base binding set
 * its fields first, then looks up each view by id. unbind clears these fields before the base
 * class's. A second unbind call throws, because the first call nulls the stored target.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class EventFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set only between construction and unbind; null marks the bindings as already cleared.
     */
    private EventFragment target;

    @UiThread
    public EventFragment_ViewBinding(EventFragment target, View source) {
        super(target, source);
        this.target = target;
        // A required lookup throws if the id is missing from the layout, and the message names the
        // field. crestContainer, headerContainer, bannerPlaceholder, progressBar,
        // loadingImagesContainer and enrollContainer are bound as plain View, with no type check.
        target.crestContainer = Utils.findRequiredView(source, R.id.crest_container, "field 'crestContainer'");
        target.headerContainer = Utils.findRequiredView(source, R.id.tournament_header_overlay, "field 'headerContainer'");
        // A typed lookup also casts to the given class and fails if the view found has another
        // type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'banner'",
                ImageView.class);
        target.crest = Utils.findRequiredViewAsType(source, R.id.crest_image_view, "field 'crest'", ImageView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tournamentTabs = Utils.findRequiredViewAsType(source, R.id.tournament_tabs, "field 'tournamentTabs'", TabLayout.class);
        target.defaultCrest = Utils.findRequiredViewAsType(source, R.id.default_crest, "field 'defaultCrest'", TextView.class);
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.bannerPlaceholder = Utils.findRequiredView(source, R.id.banner_placeholder, "field 'bannerPlaceholder'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.followTextView = Utils.findRequiredViewAsType(source, R.id.follow_text_view, "field 'followTextView'", TextView.class);
        target.progressBar = Utils.findRequiredView(source, R.id.button_progress_bar, "field 'progressBar'");
        target.imageUploadingTextView = Utils.findRequiredViewAsType(source, R.id.picture_uploading_text_view, "field 'imageUploadingTextView'", TextView.class);
        target.loadingImagesContainer = Utils.findRequiredView(source, R.id.loading_images_container, "field 'loadingImagesContainer'");
        target.imagesProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imagesProgressBar'", ProgressBar.class);
        target.enrollContainer = Utils.findRequiredView(source, R.id.enroll_container, "field 'enrollContainer'");
        target.enrollButton = Utils.findRequiredViewAsType(source, R.id.enroll_event_button, "field 'enrollButton'", Button.class);
        // The add button is the only optional view here: if the layout lacks it, the field stays
        // null, so code using fabAddElement must check for null.
        target.fabAddElement = Utils.findOptionalViewAsType(source, R.id.fab_add_element, "field 'fabAddElement'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        EventFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.crestContainer = null;
        target.headerContainer = null;
        target.banner = null;
        target.crest = null;
        target.pager = null;
        target.tournamentTabs = null;
        target.defaultCrest = null;
        target.textPlaceholder = null;
        target.bannerPlaceholder = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.followTextView = null;
        target.progressBar = null;
        target.imageUploadingTextView = null;
        target.loadingImagesContainer = null;
        target.imagesProgressBar = null;
        target.enrollContainer = null;
        target.enrollButton = null;
        target.fabAddElement = null;
        // Base fields are released last, which mirrors the constructor, where they were bound
        // first.
        super.unbind();
    }
}
