/*
 * Connects the results fragment's five view fields to their layout views by id and clears them on
 * unbind. Every lookup is required, so a missing id fails at bind time with a message naming the
 * field. bannerNews and emptyContainer are bound as plain Views, and the others are cast to their
 * declared widget types.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionResultsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CompetitionResultsFragment target;

    @UiThread
    public CompetitionResultsFragment_ViewBinding(CompetitionResultsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.bannerNews = Utils.findRequiredView(source, R.id.banner_news, "field 'bannerNews'");
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.competitionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'competitionRecyclerView'", RecyclerView.class);
        target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind() {
        CompetitionResultsFragment target = this.target;
        // A second unbind throws. this.target is cleared first, so the binding cannot be reused
        // after this call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerNews = null;
        target.textPlaceholder = null;
        target.competitionRecyclerView = null;
        target.emptyPicture = null;
        target.emptyContainer = null;

        // Runs after this class's fields are cleared, so the base binding releases its own fields
        // last.
        super.unbind();
    }
}
