/*
 * Binds WelcomeCompatActivity's pager and page indicator from the given root view after the
 * superclass bindings, and clears both in unbind, which may run only once. The one-argument
 * constructor looks them up in the window's decor view.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.viewpagerindicator.CirclePageIndicator;

public class WelcomeCompatActivity_ViewBinding extends SignUpBaseCompatActivity_ViewBinding {
    private WelcomeCompatActivity target;

    @UiThread
    public WelcomeCompatActivity_ViewBinding(WelcomeCompatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeCompatActivity_ViewBinding(WelcomeCompatActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both ids must exist with matching types, or findRequiredViewAsType throws an error
        // naming the quoted field.
        target.pager = Utils.findRequiredViewAsType(source, R.id.welcome_pager, "field 'pager'", ViewPager.class);
        target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'titleIndicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        WelcomeCompatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.titleIndicator = null;

        super.unbind();
    }
}
