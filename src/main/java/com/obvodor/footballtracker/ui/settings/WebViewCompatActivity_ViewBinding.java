/*
 * Binds the single WebView field of the web page activity and releases it on unbind. The
 * one-argument constructor uses the activity window's decor view as the root to search, and unbind
 * may run only once per binding.
 */
package com.obvodor.footballtracker.ui.settings;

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

        // Throws, naming the field, if the layout lacks this id or the view is not a WebView.
        target.web = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewCompatActivity target = this.target;
        // Clearing the target first makes any repeated unbind throw above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web = null;
    }
}
