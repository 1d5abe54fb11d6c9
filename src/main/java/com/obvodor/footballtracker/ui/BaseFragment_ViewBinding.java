/*
 * Butter Knife view binding that sets BaseFragment's tabToolbar from the source view when it is
 * constructed and clears the field in unbind; it holds the fragment until then.
 */
package com.obvodor.footballtracker.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

/**
 * Binds BaseFragment's tab toolbar, which only some layouts contain, so a missing view leaves the
 * field null.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.tabToolbar = Utils.findOptionalViewAsType(source, R.id.tab_toolbar_no_actionbar, "field 'tabToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // target is set to null just below, so a second unbind call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabToolbar = null;
  }
}
