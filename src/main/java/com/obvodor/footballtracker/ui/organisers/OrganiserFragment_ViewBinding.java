/*
 * Looks up each OrganiserFragment view field by its layout id inside the given source view and
 * assigns it; unbind later clears those fields. The lookups are done through ButterKnife's
 * required-view helpers. These fail when an id is missing from the layout, and the typed variant
 * also fails when the view cannot be cast to the field's type.
 */
package com.obvodor.footballtracker.ui.organisers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class OrganiserFragment_ViewBinding extends BaseFragment_ViewBinding {
    private OrganiserFragment target;

    @UiThread
    public OrganiserFragment_ViewBinding(OrganiserFragment target, View source) {
        // The superclass binding gets the same target and source before this class fills in its
        // own fields.
        super(target, source);

        this.target = target;

        // The string names the field in the error raised when the id cannot be found in source.
        target.crestContainer = Utils.findRequiredView(source, R.id.crest_container, "field 'crestContainer'");
        target.headerContainer = Utils.findRequiredView(source, R.id.tournament_header_overlay, "field 'headerContainer'");
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'banner'", ImageView.class);
        target.crest = Utils.findRequiredViewAsType(source, R.id.crest_image_view, "field 'crest'", ImageView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tournamentTabs = Utils.findRequiredViewAsType(source, R.id.tournament_tabs, "field 'tournamentTabs'", TabLayout.class);
        target.defaultCrest = Utils.findRequiredViewAsType(source, R.id.default_crest, "field 'defaultCrest'", TextView.class);

        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.bannerPlaceholder = Utils.findRequiredView(source, R.id.banner_placeholder, "field 'bannerPlaceholder'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_text_view, "field 'followButton'", TextView.class);

    }

    @Override
    public void unbind() {
        final OrganiserFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.followButton = null;

        // Own fields are nulled before the superclass unbinds its part.
        super.unbind();
    }
}
