/*
 * Binds the view fields of MatchFragment to views inside a given root, looked up by resource id,
 * and clears them again later. The constructor first lets BaseFragment_ViewBinding bind the
 * inherited fields, then assigns each MatchFragment field. unbind reverses this: it drops the
 * target, nulls every field, then calls the base unbind. The object is single use: once unbind has
 * run, a second call throws.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;
import com.obvodor.footballtracker.ui.views.FtTabLayout;

public class MatchFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment from construction until unbind. Null means the bindings are already
   * cleared, and unbind checks for that.
   */
  private MatchFragment target;

  @UiThread
  public MatchFragment_ViewBinding(MatchFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class's fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class. The quoted text names the field in that error, so the inflated layout must contain
    // every id listed here.
    target.competitionTextView = Utils.findRequiredViewAsType(source, R.id.competition_text_view, "field 'competitionTextView'", TextView.class);
    target.placeTextView = Utils.findRequiredViewAsType(source, R.id.place_text_view, "field 'placeTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.homeTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.home_team_name_text_view, "field 'homeTeamNameTextView'", TextView.class);
    target.scoreboardTextView = Utils.findRequiredViewAsType(source, R.id.scoreboard_text_view, "field 'scoreboardTextView'", TextView.class);
    target.penaltyTextView = Utils.findRequiredViewAsType(source, R.id.penalty_text_view, "field 'penaltyTextView'", TextView.class);
    // findRequiredView skips the type check, so any View subclass at this id is accepted.
    target.penaltyContainer = Utils.findRequiredView(source, R.id.penalty_container, "field 'penaltyContainer'");
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'statusTextView'", TextView.class);
    target.homeTeamCrest = Utils.findRequiredViewAsType(source, R.id.home_crest_image_view, "field 'homeTeamCrest'", ImageView.class);
    // The guest ids in the layout feed the fields named away.
    target.awayTeamNameTextView = Utils.findRequiredViewAsType(source, R.id.guest_team_name_text_view, "field 'awayTeamNameTextView'", TextView.class);
    target.awayTeamCrest = Utils.findRequiredViewAsType(source, R.id.guest_crest_image_view, "field 'awayTeamCrest'", ImageView.class);
    target.matchImage = Utils.findRequiredViewAsType(source, R.id.match_image, "field 'matchImage'", ImageView.class);
    target.matchTabs = Utils.findRequiredViewAsType(source, R.id.match_tabs, "field 'matchTabs'", FtTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.awayCrestDefault = Utils.findRequiredViewAsType(source, R.id.away_crest_default, "field 'awayCrestDefault'", TextView.class);
    target.homeCrestDefault = Utils.findRequiredViewAsType(source, R.id.home_crest_default, "field 'homeCrestDefault'", TextView.class);
    target.locationImageView = Utils.findRequiredViewAsType(source, R.id.location_image_view, "field 'locationImageView'", ImageView.class);
    target.matchHeader = Utils.findRequiredView(source, R.id.match_header_container, "field 'matchHeader'");
    target.editAwayTeam = Utils.findRequiredViewAsType(source, R.id.edit_away_team, "field 'editAwayTeam'", ImageView.class);
    target.editHomeTeam = Utils.findRequiredViewAsType(source, R.id.edit_home_team, "field 'editHomeTeam'", ImageView.class);
    target.matchNoTabsContainer = Utils.findRequiredView(source, R.id.no_tabs_container, "field 'matchNoTabsContainer'");
    target.homeTeamContainer = Utils.findRequiredView(source, R.id.home_team_container, "field 'homeTeamContainer'");
    target.awayTeamContainer = Utils.findRequiredView(source, R.id.away_team_container, "field 'awayTeamContainer'");
    target.fabArbitrate = Utils.findRequiredViewAsType(source, R.id.fab_arbitrate, "field 'fabArbitrate'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MatchFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer refers to the fragment even though
    // its fields are nulled afterwards.
    this.target = null;

    target.competitionTextView = null;
    target.placeTextView = null;
    target.timeTextView = null;
    target.homeTeamNameTextView = null;
    target.scoreboardTextView = null;
    target.penaltyTextView = null;
    target.penaltyContainer = null;
    target.statusTextView = null;
    target.homeTeamCrest = null;
    target.awayTeamNameTextView = null;
    target.awayTeamCrest = null;
    target.matchImage = null;
    target.matchTabs = null;
    target.pager = null;
    target.awayCrestDefault = null;
    target.homeCrestDefault = null;
    target.locationImageView = null;
    target.matchHeader = null;
    target.editAwayTeam = null;
    target.editHomeTeam = null;
    target.matchNoTabsContainer = null;
    target.homeTeamContainer = null;
    target.awayTeamContainer = null;
    target.fabArbitrate = null;

    // The base fields are released last, the reverse of the constructor order.
    super.unbind();
  }
}
