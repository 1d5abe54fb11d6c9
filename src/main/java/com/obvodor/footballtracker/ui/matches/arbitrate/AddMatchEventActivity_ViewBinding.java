/*
 * Connects the activity's pager and page indicator fields to the views with those ids, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. A view that
 * is missing or of the wrong type fails while binding.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.viewpagerindicator.CirclePageIndicator;

public class AddMatchEventActivity_ViewBinding implements Unbinder {
  private AddMatchEventActivity target;

  @UiThread
  public AddMatchEventActivity_ViewBinding(AddMatchEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMatchEventActivity_ViewBinding(AddMatchEventActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'titleIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMatchEventActivity target = this.target;
    // Unbinding works once: after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.titleIndicator = null;
  }
}
