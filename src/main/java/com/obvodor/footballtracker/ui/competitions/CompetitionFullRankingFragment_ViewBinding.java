/*
 * Butter Knife view binding for the full-ranking fragment. The constructor first runs the base
 * binding, then looks up four views in the inflated layout and stores them in the fragment's
 * fields. unbind reverses this in the opposite order: it clears this class's fields first and then
 * calls the base unbind.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionFullRankingFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
     */
    private CompetitionFullRankingFragment target;

    @UiThread
    public CompetitionFullRankingFragment_ViewBinding(CompetitionFullRankingFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout change shows up here when the view is bound.
        target.rankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.rankings_recyclerview, "field 'rankingRecyclerView'", RecyclerView.class);
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        // The field is a plain View, so the untyped lookup is used and no cast is needed.
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.sublegend = Utils.findRequiredViewAsType(source, R.id.subleged_title_textview, "field 'sublegend'", TextView.class);
    }

    @Override
    public void unbind() {
        CompetitionFullRankingFragment target = this.target;
        // Binding is one-shot: a second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingRecyclerView = null;
        target.textPlaceholder = null;
        target.emptyContainer = null;
        target.sublegend = null;

        super.unbind();
    }
}
