/*
 * Wires the six views CompetitionFixturesFragment uses from the given source view into its fields
 * when constructed, and nulls them all in unbind before the superclass unbinds its own bindings.
 * Each lookup is required: a missing view, or a view of the wrong class for the typed lookups,
 * throws during construction instead of leaving a null field. The target reference is cleared
 * first in unbind, so a second call throws IllegalStateException.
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

public class CompetitionFixturesFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CompetitionFixturesFragment target;

    @UiThread
    public CompetitionFixturesFragment_ViewBinding(CompetitionFixturesFragment target, View source) {
        super(target, source);

        this.target = target;

        // bannerNews and emptyContainer are looked up untyped as plain Views; the other four are
        // checked against their declared classes.
        target.bannerNews = Utils.findRequiredView(source, R.id.banner_news, "field 'bannerNews'");
        target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.competitionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'competitionRecyclerView'", RecyclerView.class);
        target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.tabToolbar = Utils.findRequiredViewAsType(source, R.id.tab_toolbar_no_actionbar, "field 'tabToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CompetitionFixturesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the fragment holding no view references after unbind.
        target.bannerNews = null;
        target.textPlaceholder = null;
        target.competitionRecyclerView = null;
        target.emptyPicture = null;
        target.emptyContainer = null;
        target.tabToolbar = null;

        super.unbind();
    }
}
