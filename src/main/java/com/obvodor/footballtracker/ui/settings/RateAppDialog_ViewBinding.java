/*
 * Extends FtDialog_ViewBinding with RateAppDialog's body field and five star views. three_star,
 * four_star and five_star call rateApp, and one_star and two_star call openFeedback, each through
 * a debouncing listener. Each star view is kept in its own field so unbind can remove its
 * listener. The superclass binds the shared views first and is unbound last.
 */
package com.obvodor.footballtracker.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class RateAppDialog_ViewBinding extends FtDialog_ViewBinding {
  private RateAppDialog target;

  private View view7f090740;

  private View view7f0902a8;

  private View view7f090280;

  private View view7f090489;

  private View view7f090779;

  @UiThread
  public RateAppDialog_ViewBinding(final RateAppDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The superclass also binds body_text_view, into FtDialog's field; this line sets the field
    // declared on RateAppDialog, which hides that one.
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.body_text_view, "field 'bodyTextView'", TextView.class);
    // Every star view is required, so a layout missing any of them fails here.
    view = Utils.findRequiredView(source, R.id.three_star, "method 'rateApp'");
    view7f090740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.four_star, "method 'rateApp'");
    view7f0902a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.five_star, "method 'rateApp'");
    view7f090280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.one_star, "method 'openFeedback'");
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.two_star, "method 'openFeedback'");
    view7f090779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    RateAppDialog target = this.target;
    // A second unbind call throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyTextView = null;

    view7f090740.setOnClickListener(null);
    view7f090740 = null;
    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;
    view7f090779.setOnClickListener(null);
    view7f090779 = null;

    // Called last, so the superclass clears the buttons only after this class's views have been
    // detached.
    super.unbind();
  }
}
