/*
 * Butter Knife view binding for the knockout fragment. It writes six views from the inflated
 * layout into the fragment's fields after the base binding has run, and unbind nulls those same
 * six fields before handing over to the base unbind. A second unbind throws.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionKnockoutFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null between construction and unbind; nulling it is what makes a repeated unbind
     * detectable.
     */
    private CompetitionKnockoutFragment target;

    @UiThread
    public CompetitionKnockoutFragment_ViewBinding(CompetitionKnockoutFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws at bind time if the layout lacks the id or the view is of
        // another type.
        target.roundsRecycler = Utils.findRequiredViewAsType(source, R.id.rounds_recyclerview, "field 'roundsRecycler'", RecyclerView.class);
        target.roundsConsolationRecycler = Utils.findRequiredViewAsType(source, R.id.rounds_consolation_recyclerview, "field 'roundsConsolationRecycler'", RecyclerView.class);
        // emptyContainer is declared as a plain View, so no typed lookup is needed.
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_no_actionbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CompetitionKnockoutFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundsRecycler = null;
        target.roundsConsolationRecycler = null;
        target.emptyContainer = null;
        target.textPlaceholder = null;
        target.emptyPicture = null;
        target.toolbar = null;

        // The base unbind runs last, after this class has released its own references.
        super.unbind();
    }
}
