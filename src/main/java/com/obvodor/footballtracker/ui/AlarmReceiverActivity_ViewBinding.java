/*
 * Binds and releases the alarm activity's message TextView for ButterKnife. The one-argument
 * constructor searches the window's decor view, and unbind drops both the field and the target.
 */
package com.obvodor.footballtracker.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class AlarmReceiverActivity_ViewBinding implements Unbinder {
  private AlarmReceiverActivity target;

  @UiThread
  public AlarmReceiverActivity_ViewBinding(AlarmReceiverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmReceiverActivity_ViewBinding(AlarmReceiverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no view with this id or the view is of
    // another type.
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmReceiverActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageText = null;
  }
}
