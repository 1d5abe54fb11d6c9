/*
 * Adds FeedbackDialog's edit text to the bindings that FtDialog_ViewBinding already makes, so the
 * superclass constructor binds the shared buttons and body first. unbind clears its own field
 * before calling super.unbind, and a second call throws IllegalStateException.
 */
package com.obvodor.footballtracker.ui.settings;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class FeedbackDialog_ViewBinding extends FtDialog_ViewBinding {
  private FeedbackDialog target;

  @UiThread
  public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
    super(target, source);

    this.target = target;

    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedback_edit_text, "field 'feedbackEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackEditText = null;

    super.unbind();
  }
}
