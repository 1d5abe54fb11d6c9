/*
 * Binds and releases the help page WebView for ButterKnife. The one-argument constructor looks it
 * up in the window's decor view, and unbind clears the field.
 */
package com.obvodor.footballtracker.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class WebViewCompatActivity_ViewBinding implements Unbinder {
  private WebViewCompatActivity target;

  @UiThread
  public WebViewCompatActivity_ViewBinding(WebViewCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewCompatActivity_ViewBinding(WebViewCompatActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks web_view or holds another view type there.
    target.web = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewCompatActivity target = this.target;
    // Nulling target on the first unbind makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
  }
}
