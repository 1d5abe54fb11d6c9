/*
 * Connects each view field of ArbitrateMatchActivity to its layout view by id and clears them
 * again. The constructor looks up every view with findRequiredViewAsType, which fails if a view is
 * missing or has another type. unbind nulls the same fields so the activity no longer holds the
 * views.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class ArbitrateMatchActivity_ViewBinding implements Unbinder {
  private ArbitrateMatchActivity target;

  @UiThread
  public ArbitrateMatchActivity_ViewBinding(ArbitrateMatchActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArbitrateMatchActivity_ViewBinding(ArbitrateMatchActivity target, View source) {
    this.target = target;

    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'playPauseButton'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", TextView.class);
    target.minutesTextView = Utils.findRequiredViewAsType(source, R.id.stopwatch_minutes_text_view, "field 'minutesTextView'", TextView.class);
    target.secondsTextView = Utils.findRequiredViewAsType(source, R.id.stopwatch_seconds_text_view, "field 'secondsTextView'", TextView.class);
    target.homeTeamTextView = Utils.findRequiredViewAsType(source, R.id.home_team_name_text_view, "field 'homeTeamTextView'", TextView.class);
    target.awayTeamTextView = Utils.findRequiredViewAsType(source, R.id.away_team_name_text_view, "field 'awayTeamTextView'", TextView.class);
    target.homeScoreTextView = Utils.findRequiredViewAsType(source, R.id.home_team_score_text_view, "field 'homeScoreTextView'", TextView.class);
    target.awayScoreTextView = Utils.findRequiredViewAsType(source, R.id.away_team_score_text_view, "field 'awayScoreTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.match_status_text_view, "field 'statusTextView'", TextView.class);
    target.addEventImageView = Utils.findRequiredViewAsType(source, R.id.add_event_image_view, "field 'addEventImageView'", ImageView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.arbitrate_container, "field 'mainContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArbitrateMatchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playPauseButton = null;
    target.saveButton = null;
    target.minutesTextView = null;
    target.secondsTextView = null;
    target.homeTeamTextView = null;
    target.awayTeamTextView = null;
    target.homeScoreTextView = null;
    target.awayScoreTextView = null;
    target.statusTextView = null;
    target.addEventImageView = null;
    target.mainContainer = null;
  }
}
