/*
 * Binds the ranking fragment's three view fields to their layout views by id and clears them again
 * on unbind. Each lookup is required, so a layout missing any of these ids fails at bind time with
 * a message that names the field.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionRankingFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CompetitionRankingFragment target;

    @UiThread
    public CompetitionRankingFragment_ViewBinding(CompetitionRankingFragment target, View source) {
        super(target, source);

        this.target = target;

        // The recycler view and the text view are cast to their declared types. The container is
        // bound as a plain View.
        target.rankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.rankings_recyclerview, "field 'rankingRecyclerView'", RecyclerView.class);
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind() {
        CompetitionRankingFragment target = this.target;
        // Unbinding works only once. A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingRecyclerView = null;
        target.textPlaceholder = null;
        target.emptyContainer = null;

        // This class's own fields are cleared before the base binding releases its fields.
        super.unbind();
    }
}
