/*
 * Fills the nineteen view fields of ShowFriendCompatActivity from a view hierarchy and nulls them
 * all in unbind(). These are the player's name, position, birth date and photo, the season
 * statistic counters, and the five navigation links. All lookups happen in the constructor, so the
 * fields hold views only once construction returns. The activity's initPlayerFields,
 * initStatistics and initFields write through these fields, so binding must come before them. A
 * second unbind() call throws rather than clearing twice.
 */
package com.obvodor.footballtracker.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class ShowFriendCompatActivity_ViewBinding implements Unbinder {
  private ShowFriendCompatActivity target;

  @UiThread
  public ShowFriendCompatActivity_ViewBinding(ShowFriendCompatActivity target) {
    // Uses the window's decor view as the root, so the whole activity content is searched; the
    // layout must already be inflated there or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowFriendCompatActivity_ViewBinding(ShowFriendCompatActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the source or the
    // view is not of the given class; none of these views is optional.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.position_text_view, "field 'positionTextView'", TextView.class);
    target.birthTextView = Utils.findRequiredViewAsType(source, R.id.birth_text_view, "field 'birthTextView'", TextView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
    target.matchsTextView = Utils.findRequiredViewAsType(source, R.id.matchs_text_view, "field 'matchsTextView'", TextView.class);
    target.playedTextView = Utils.findRequiredViewAsType(source, R.id.played_text_view, "field 'playedTextView'", TextView.class);
    target.victoryTextView = Utils.findRequiredViewAsType(source, R.id.victory_text_view, "field 'victoryTextView'", TextView.class);
    target.defeatTextView = Utils.findRequiredViewAsType(source, R.id.defeat_text_view, "field 'defeatTextView'", TextView.class);
    target.drawTextView = Utils.findRequiredViewAsType(source, R.id.draw_text_view, "field 'drawTextView'", TextView.class);
    target.injuredTextView = Utils.findRequiredViewAsType(source, R.id.injured_text_view, "field 'injuredTextView'", TextView.class);
    target.goalsTextView = Utils.findRequiredViewAsType(source, R.id.goals_text_view, "field 'goalsTextView'", TextView.class);
    target.assistsTextView = Utils.findRequiredViewAsType(source, R.id.assist_text_view, "field 'assistsTextView'", TextView.class);
    target.yellowCardsTextView = Utils.findRequiredViewAsType(source, R.id.yellow_cards_text_view, "field 'yellowCardsTextView'", TextView.class);
    target.redCardsTextView = Utils.findRequiredViewAsType(source, R.id.red_cards_text_view, "field 'redCardsTextView'", TextView.class);
    // The field is profileTextView while its id is contact_text_view; both name the same TextView,
    // which onClick matches by id.
    target.profileTextView = Utils.findRequiredViewAsType(source, R.id.contact_text_view, "field 'profileTextView'", TextView.class);
    target.badgesTextView = Utils.findRequiredViewAsType(source, R.id.badges_text_view, "field 'badgesTextView'", TextView.class);
    target.matchesTextView = Utils.findRequiredViewAsType(source, R.id.matches_text_view, "field 'matchesTextView'", TextView.class);
    target.teamsTextView = Utils.findRequiredViewAsType(source, R.id.teams_text_view, "field 'teamsTextView'", TextView.class);
    target.competitionsTextView = Utils.findRequiredViewAsType(source, R.id.competitions_text_view, "field 'competitionsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFriendCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind() hits the check above instead of nulling the
    // fields again.
    this.target = null;

    // After this, any activity code that reads these fields gets null.
    target.nameTextView = null;
    target.positionTextView = null;
    target.birthTextView = null;
    target.photoImageView = null;
    target.matchsTextView = null;
    target.playedTextView = null;
    target.victoryTextView = null;
    target.defeatTextView = null;
    target.drawTextView = null;
    target.injuredTextView = null;
    target.goalsTextView = null;
    target.assistsTextView = null;
    target.yellowCardsTextView = null;
    target.redCardsTextView = null;
    target.profileTextView = null;
    target.badgesTextView = null;
    target.matchesTextView = null;
    target.teamsTextView = null;
    target.competitionsTextView = null;
  }
}
