/*
 * Butter Knife view binding for the matchdays tab. It binds five views into the fragment's fields
 * after the base binding and clears them in unbind before the base unbind runs. Each instance can
 * be unbound only once.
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

public class CompetitionMatchdaysTabFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; null means already unbound.
     */
    private CompetitionMatchdaysTabFragment target;

    @UiThread
    public CompetitionMatchdaysTabFragment_ViewBinding(CompetitionMatchdaysTabFragment target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw when the view is missing or has the wrong type, so layout
        // mismatches surface at bind time.
        target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'teamRecyclerView'", RecyclerView.class);
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
        // The layout's text_placeholder view is stored in the field named emptyTextView.
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'emptyTextView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_no_actionbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CompetitionMatchdaysTabFragment target = this.target;
        // Throws if unbind is called again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamRecyclerView = null;
        target.emptyContainer = null;
        target.emptyPicture = null;
        target.emptyTextView = null;
        target.toolbar = null;

        // Parent bindings are released after this class's own fields.
        super.unbind();
    }
}
