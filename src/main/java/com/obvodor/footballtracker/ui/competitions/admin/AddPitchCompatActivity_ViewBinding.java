/*
 * Binds the add-pitch activity's progress overlay, pitch name field, header and pitch container
 * onto its fields, and nulls all four on unbind. It implements Unbinder directly, so there is no
 * parent binding to call. Any of the ids missing from the layout makes construction throw, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class AddPitchCompatActivity_ViewBinding implements Unbinder {
  private AddPitchCompatActivity target;

  @UiThread
  public AddPitchCompatActivity_ViewBinding(AddPitchCompatActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPitchCompatActivity_ViewBinding(AddPitchCompatActivity target, View source) {
    this.target = target;

    target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
    target.pitchName = Utils.findRequiredViewAsType(source, R.id.pitch_name_text_view, "field 'pitchName'", TextView.class);
    target.headerContainer = Utils.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    target.pitchContainer = Utils.findRequiredView(source, R.id.pitch_container, "field 'pitchContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPitchCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarContainer = null;
    target.pitchName = null;
    target.headerContainer = null;
    target.pitchContainer = null;
  }
}
