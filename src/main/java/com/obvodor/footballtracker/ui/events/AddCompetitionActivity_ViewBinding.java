/*
 * Binds AddCompetitionActivity's ButterKnife fields. The constructor looks up the pager and the
 * page indicator by id in the given root, which defaults to the window's decor view, and assigns
 * them to the target. unbind clears them.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.viewpagerindicator.CirclePageIndicator;

public class AddCompetitionActivity_ViewBinding implements Unbinder {
    private AddCompetitionActivity target;

    @UiThread
    public AddCompetitionActivity_ViewBinding(AddCompetitionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCompetitionActivity_ViewBinding(AddCompetitionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'titleIndicator'", CirclePageIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddCompetitionActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here instead of
        // touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.titleIndicator = null;
    }
}
