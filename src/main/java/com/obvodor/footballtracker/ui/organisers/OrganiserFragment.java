/*
 * Shows an organiser's profile as a collapsing header with banner, crest and name, above a
 * two-page pager of news and events. onViewCreated sizes the banner and the header overlay from
 * the banner height and reads the Player from the fragment arguments. It then calls initFields,
 * which sets the title and banner, builds the tabs through initTabs and loads the crest through
 * setHeader. While the app bar scrolls, onOffsetChanged slides and fades the overlay relative to
 * the first Y it recorded. A LoadNewsTabEvent moves the pager back to the news page.
 */
package com.obvodor.footballtracker.ui.organisers;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.events.LoadNewsTabEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.events.EventNewsFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class OrganiserFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.crest_container)
    View crestContainer;
    @BindView(R.id.tournament_header_overlay)
    View headerContainer;
    @BindView(R.id.banner_image_view)
    ImageView banner;
    @BindView(R.id.crest_image_view)
    ImageView crest;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tournament_tabs)
    TabLayout tournamentTabs;
    @BindView(R.id.default_crest)
    TextView defaultCrest;
    @BindView(R.id.text_placeholder)
    TextView textPlaceholder;
    @BindView(R.id.banner_placeholder)
    View bannerPlaceholder;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.follow_text_view)
    TextView followButton;

    /**
     * Read from the arguments in onViewCreated; if it is null, initFields leaves the title,
     * banner, tabs and crest unset.
     */
    private Player player;

    /**
     * -1 marks that the overlay's resting Y has not been recorded yet; the first offset callback
     * stores it instead of moving the view.
     */
    private float headerContainerInitialY = -1;

    /**
     * Builds one child fragment per page from the player it was given, and rebuilds pages on
     * demand through FragmentStatePagerAdapter.
     */
    private class OrganiserPageAdapter extends FragmentStatePagerAdapter {

        private Player playerInAdapter;

        OrganiserPageAdapter(FragmentManager fm, Player playerInAdapter) {
            super(fm);
            this.playerInAdapter = playerInAdapter;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the news page, built from the player's photo URL. Every other
            // position, 1 included, falls through to the events page for the player's id.
            switch (position) {
                case 0:
                    return EventNewsFragment.newInstance(playerInAdapter.getPhotoUrl(), playerInAdapter, false);
                case 1:
                default:
                    return OrganiserEventsFragment.newInstance(playerInAdapter.get_id());
            }
        }

        @Override
        public int getCount() {
            // This count has to stay in step with the titles array in initTabs, because that loop
            // reads titles[i] once for each tab.
            return 2;
        }
    }

    @Override
    public int getIdView() {
        return R.layout.tournament;
    }

    /**
     * Stores the player as a Parcelable under the key that onViewCreated reads back.
     */
    public static OrganiserFragment newInstance(Player player) {
        OrganiserFragment f = new OrganiserFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        followButton.setVisibility(View.GONE);
        final int bannerHeight = Utils.getBannerHeight(parentActivity);
        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        banner.getLayoutParams().height = bannerHeight;
        // Pushes the overlay down so it starts one glass-panel height above the banner's bottom; a
        // 600px banner and a 150px panel give a top margin of 450px.
        final int margin = bannerHeight - getResources().getDimensionPixelSize(R.dimen.team_match_glass_panel_height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerContainer.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        final RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textPlaceholder.getLayoutParams();
        // Places the text placeholder an eighth of the way down the banner, so a 600px banner
        // gives a 75px top margin.
        textParams.setMargins(0, bannerHeight / 8, 0, 0);
        appBarLayout.addOnOffsetChangedListener(this);
        player = getArguments().getParcelable("com.obvodor.footballtracker.PLAYER");
        initFields();
    }

    private void initFields() {
        if (player != null) {
            // Long names wrap under the crest, so the crest container's bottom margin grows by one
            // xlarge spacing per started 25 characters; a 60-character name gives (60/25 + 1) = 3
            // spacings. Names of 25 characters or fewer keep the layout's margins.
            if (player.getWholeName().length() > 25) {
                RelativeLayout.LayoutParams crestContainerParams = (RelativeLayout.LayoutParams) crestContainer.getLayoutParams();
                final Resources resources = getResources();
                crestContainerParams.setMargins(resources.getDimensionPixelSize(R.dimen.spacing_medium), 0, 0,
                        (player.getWholeName().length() / 25 + 1) * resources.getDimensionPixelSize(R.dimen.spacing_xlarge));
                crestContainer.setLayoutParams(crestContainerParams);
            }
            collapsingToolbarLayout.setTitle(player.getWholeName());
            final String bannerUrl = player.getBannerUrl();
            // With no banner URL nothing is loaded and the banner placeholder stays as it is.
            if (!TextUtils.isEmpty(bannerUrl)) {
                Utils.loadImage(parentActivity, bannerUrl, banner, -1, bannerPlaceholder);
            }
            initTabs();
            setHeader(false);
        }
    }

    /**
     * With invalidate true, Picasso's cached copy of the crest URL is dropped before the reload;
     * initFields passes false.
     */
    private void setHeader(boolean invalidate) {
        // The default crest is set up from the name before the crest image load; the same view is
        // passed to loadImage together with the crest.
        Utils.initDefaultCrest(defaultCrest, player.getName());
        final String crestUrl = player.getPhotoUrl();

        if (invalidate) {
            Picasso.with(getLifecycleActivity()).invalidate(crestUrl);
        }

        if (!TextUtils.isEmpty(crestUrl)) {
            Utils.loadImage(parentActivity, player.getPhotoUrl(), crest, -1, defaultCrest);
        }
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
    }

    private void initTabs() {
        final int[] titles = new int[]{R.string.news, R.string.competitions};
        // The pager has only two pages, so a limit of 2 keeps both fragments alive while the user
        // switches tabs.
        pager.setOffscreenPageLimit(2);
        OrganiserPageAdapter adapter = new OrganiserPageAdapter(getChildFragmentManager(), player);
        pager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the custom views below can only
        // be attached after this call.
        tournamentTabs.setupWithViewPager(pager);

        for (int i = 0; i < tournamentTabs.getTabCount(); i++) {
            TabLayout.Tab tab = tournamentTabs.getTabAt(i);
            if (tab != null) {
                TextView customTab = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.custom_tab, null, false);
                customTab.setText(titles[i]);
                tab.setCustomView(customTab);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The ratio runs from 0 when expanded to 1 when fully collapsed. An offset of -120 over a
        // range of 240 gives 0.5, which lifts the overlay 8px and sets its alpha to 0.5.
        final int scrollRange = appBarLayout.getTotalScrollRange();
        final float ratio = (float) Math.abs(verticalOffset) / (float) scrollRange;
        // The first callback only records Y and does not move the overlay; later calls move it up
        // by at most 16px.
        if (headerContainerInitialY == -1) {
            headerContainerInitialY = headerContainer.getY();
        } else {
            headerContainer.setY(headerContainerInitialY - 16 * ratio);
            headerContainer.setAlpha(1 - ratio);
        }
    }

    @Subscribe
    public void loadNewsTab(LoadNewsTabEvent e) {
        pager.setCurrentItem(0);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the banner and placeholder heights are recomputed for the new configuration.
        final int bannerHeight = Utils.getBannerHeight(parentActivity);
        bannerPlaceholder.getLayoutParams().height = bannerHeight;
        banner.getLayoutParams().height = bannerHeight;
    }
}
