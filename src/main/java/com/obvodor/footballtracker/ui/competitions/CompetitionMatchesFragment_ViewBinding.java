/*
 * Butter Knife view binding for the matches fragment. The constructor fills four view fields from
 * the layout after the base binding, and unbind nulls them before calling the base unbind.
 * Unbinding twice throws.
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

public class CompetitionMatchesFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CompetitionMatchesFragment target;

    @UiThread
    public CompetitionMatchesFragment_ViewBinding(CompetitionMatchesFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at bind time if the id is missing or the view has an unexpected type.
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'teamRecyclerView'", RecyclerView.class);
        target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
        // emptyContainer is a plain View, so the untyped lookup is used.
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    }

    @Override
    public void unbind() {
        CompetitionMatchesFragment target = this.target;
        // Binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textPlaceholder = null;
        target.teamRecyclerView = null;
        target.emptyPicture = null;
        target.emptyContainer = null;

        // The base unbind runs after this class's fields are cleared.
        super.unbind();
    }
}
