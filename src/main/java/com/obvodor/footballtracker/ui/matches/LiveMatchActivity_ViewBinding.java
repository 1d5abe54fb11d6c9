/*
 * Binds the views of LiveMatchActivity's layout to the activity's fields and clears them again.
 * The constructor looks up each id in the source view and writes the result straight into the
 * matching activity field, so those fields are usable only after construction and must not be used
 * after unbind. Each lookup is required: a missing id, or a view that is not a TextView or
 * LinearLayout where one is asked for, makes the constructor throw instead of leaving a null
 * field.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class LiveMatchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private LiveMatchActivity target;

  @UiThread
  public LiveMatchActivity_ViewBinding(LiveMatchActivity target) {
    // Searches from the window's decor view, so the content view must already be set on the
    // activity before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMatchActivity_ViewBinding(LiveMatchActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the exception message when the id is absent or
    // the view has the wrong class.
    target.placeInfoTextView = Utils.findRequiredViewAsType(source, R.id.place_info_text_view, "field 'placeInfoTextView'", TextView.class);
    target.homePresenceButton = Utils.findRequiredViewAsType(source, R.id.home_presence_button, "field 'homePresenceButton'", TextView.class);
    target.awayPresenceButton = Utils.findRequiredViewAsType(source, R.id.away_presence_button, "field 'awayPresenceButton'", TextView.class);
    // Containers are stored as plain View, so no class check is made for them.
    target.homeButtonsContainer = Utils.findRequiredView(source, R.id.home_buttons_container, "field 'homeButtonsContainer'");
    target.awayButtonsContainer = Utils.findRequiredView(source, R.id.away_buttons_container, "field 'awayButtonsContainer'");
    target.homeIncreaseButton = Utils.findRequiredViewAsType(source, R.id.home_increase, "field 'homeIncreaseButton'", TextView.class);
    target.homeDecreaseButton = Utils.findRequiredViewAsType(source, R.id.home_decrease, "field 'homeDecreaseButton'", TextView.class);
    target.awayIncreaseButton = Utils.findRequiredViewAsType(source, R.id.away_increase, "field 'awayIncreaseButton'", TextView.class);
    target.awayDecreaseButton = Utils.findRequiredViewAsType(source, R.id.away_decrease, "field 'awayDecreaseButton'", TextView.class);
    target.minutesTextView = Utils.findRequiredViewAsType(source, R.id.stopwatch_minutes_text_view, "field 'minutesTextView'", TextView.class);
    target.secondsTextView = Utils.findRequiredViewAsType(source, R.id.stopwatch_seconds_text_view, "field 'secondsTextView'", TextView.class);
    target.homeTeamTextView = Utils.findRequiredViewAsType(source, R.id.home_team_name_text_view, "field 'homeTeamTextView'", TextView.class);
    target.awayTeamTextView = Utils.findRequiredViewAsType(source, R.id.away_team_name_text_view, "field 'awayTeamTextView'", TextView.class);
    target.homeScoreTextView = Utils.findRequiredViewAsType(source, R.id.home_team_score_text_view, "field 'homeScoreTextView'", TextView.class);
    target.awayScoreTextView = Utils.findRequiredViewAsType(source, R.id.away_team_score_text_view, "field 'awayScoreTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.match_status_text_view, "field 'statusTextView'", TextView.class);
    target.stopWatchContainer = Utils.findRequiredView(source, R.id.stopwatch_container, "field 'stopWatchContainer'");
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.waitingMessage = Utils.findRequiredViewAsType(source, R.id.live_match_waiting, "field 'waitingMessage'", TextView.class);
    target.liveMatchContainer = Utils.findRequiredView(source, R.id.live_match_container, "field 'liveMatchContainer'");
    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.homeSetsContainer = Utils.findRequiredViewAsType(source, R.id.home_sets_container, "field 'homeSetsContainer'", LinearLayout.class);
    target.awaySetsContainer = Utils.findRequiredViewAsType(source, R.id.away_sets_container, "field 'awaySetsContainer'", LinearLayout.class);
    target.setsContainer = Utils.findRequiredView(source, R.id.sets_container, "field 'setsContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMatchActivity target = this.target;
    // A second call throws instead of doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    // Releases the activity's references to every bound view; code that touches these fields
    // afterwards sees null.
    target.placeInfoTextView = null;
    target.homePresenceButton = null;
    target.awayPresenceButton = null;
    target.homeButtonsContainer = null;
    target.awayButtonsContainer = null;
    target.homeIncreaseButton = null;
    target.homeDecreaseButton = null;
    target.awayIncreaseButton = null;
    target.awayDecreaseButton = null;
    target.minutesTextView = null;
    target.secondsTextView = null;
    target.homeTeamTextView = null;
    target.awayTeamTextView = null;
    target.homeScoreTextView = null;
    target.awayScoreTextView = null;
    target.statusTextView = null;
    target.stopWatchContainer = null;
    target.confirmButton = null;
    target.waitingMessage = null;
    target.liveMatchContainer = null;
    target.progressBarContainer = null;
    target.homeSetsContainer = null;
    target.awaySetsContainer = null;
    target.setsContainer = null;
  }
}
