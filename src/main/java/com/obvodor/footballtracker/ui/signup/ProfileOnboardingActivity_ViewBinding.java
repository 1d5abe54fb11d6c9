/*
 * Binds the onboarding pager and its page indicator into the activity and releases them on unbind.
 * The one-argument constructor searches from the window's decor view, while the two-argument form
 * accepts any root view. Unbinding is allowed once, guarded by the target reference.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ProfileOnboardingActivity_ViewBinding implements Unbinder {
    private ProfileOnboardingActivity target;

    @UiThread
    public ProfileOnboardingActivity_ViewBinding(ProfileOnboardingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileOnboardingActivity_ViewBinding(ProfileOnboardingActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view's type differs;
        // for example, the indicator must be a CirclePageIndicator.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'titleIndicator'", CirclePageIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProfileOnboardingActivity target = this.target;
        // A repeated unbind throws here because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.titleIndicator = null;
    }
}
