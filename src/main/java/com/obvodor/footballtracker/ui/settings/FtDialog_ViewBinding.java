/*
 * Binds FtDialog's two button views and its body text view, and wires the button clicks to
 * onNegativeClick and onPositiveClick. The button views are kept in fields so that unbind can
 * detach their listeners as well as clear the dialog's fields. The listeners debounce, so a quick
 * second tap is dropped instead of running the handler twice.
 */
package com.obvodor.footballtracker.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class FtDialog_ViewBinding implements Unbinder {
  private FtDialog target;

  /**
   * Kept only so unbind can remove the click listener from the rate_negative view.
   */
  private View view7f09055b;

  /**
   * Kept only so unbind can remove the click listener from the rate_positive view.
   */
  private View view7f09055c;

  @UiThread
  public FtDialog_ViewBinding(final FtDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and it throws if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.rate_negative, "field 'negativeTextView' and method 'onNegativeClick'");
    target.negativeTextView = Utils.castView(view, R.id.rate_negative, "field 'negativeTextView'", TextView.class);
    view7f09055b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_positive, "field 'positiveTextView' and method 'onPositiveClick'");
    target.positiveTextView = Utils.castView(view, R.id.rate_positive, "field 'positiveTextView'", TextView.class);
    view7f09055c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveClick();
      }
    });
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.body_text_view, "field 'bodyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FtDialog target = this.target;
    // A second unbind call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.negativeTextView = null;
    target.positiveTextView = null;
    target.bodyTextView = null;

    view7f09055b.setOnClickListener(null);
    view7f09055b = null;
    view7f09055c.setOnClickListener(null);
    view7f09055c = null;
  }
}
