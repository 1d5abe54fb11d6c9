/*
 * Looks up the calendar view by the calendar_view id, stores it in the activity's calendar field
 * and clears it again on unbind. The one-argument constructor searches the window's decor view.
 * unbind works once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.squareup.timessquare.CalendarPickerView;

public class RangeDateSelectorFragmentCompatActivity_ViewBinding implements Unbinder {
  private RangeDateSelectorFragmentCompatActivity target;

  @UiThread
  public RangeDateSelectorFragmentCompatActivity_ViewBinding(
      RangeDateSelectorFragmentCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RangeDateSelectorFragmentCompatActivity_ViewBinding(
      RangeDateSelectorFragmentCompatActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a CalendarPickerView.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CalendarPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RangeDateSelectorFragmentCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
  }
}
