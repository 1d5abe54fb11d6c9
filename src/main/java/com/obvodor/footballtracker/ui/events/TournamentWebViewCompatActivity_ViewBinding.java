/*
 * Fills TournamentWebViewCompatActivity's web and progressBar fields from the layout and nulls
 * them on unbind. Without an explicit view it searches the window's decor view. A second unbind
 * throws IllegalStateException because target is cleared on the first.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class TournamentWebViewCompatActivity_ViewBinding implements Unbinder {
  private TournamentWebViewCompatActivity target;

  @UiThread
  public TournamentWebViewCompatActivity_ViewBinding(TournamentWebViewCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TournamentWebViewCompatActivity_ViewBinding(TournamentWebViewCompatActivity target,
      View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web'", WebView.class);
    // The progress bar id comes from com.facebook.login.R rather than the app's R, so the layout
    // must use that library id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.login.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentWebViewCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.progressBar = null;
  }
}
