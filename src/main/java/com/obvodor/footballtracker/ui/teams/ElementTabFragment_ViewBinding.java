/*
 * ButterKnife binding that fills ElementTabFragment's view fields from the inflated layout, after
 * the parent class binding has run, and clears them on unbind. The four required lookups fail if
 * their id is missing from the layout. The toolbar lookup is optional and may leave the field
 * null. unbind works only once; a second call throws.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class ElementTabFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ElementTabFragment target;

    @UiThread
    public ElementTabFragment_ViewBinding(ElementTabFragment target, View source) {
        super(target, source);
        this.target = target;
        target.textPlaceholder = (TextView) Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextView.class);
        target.elementRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'elementRecyclerView'", RecyclerView.class);
        target.emptyPicture = (ImageView) Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
        target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        // Optional lookup, matching the @Nullable field, for layouts that have no tab toolbar.
        target.tabToolbar = (Toolbar) Utils.findOptionalViewAsType(source, R.id.tab_toolbar_no_actionbar, "field 'tabToolbar'", Toolbar.class);
    }

    public void unbind() {
        ElementTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind hits the check above and
        // throws.
        this.target = null;
        target.textPlaceholder = null;
        target.elementRecyclerView = null;
        target.emptyPicture = null;
        target.emptyContainer = null;
        target.tabToolbar = null;
        // The parent class is unbound only after this class's own fields are cleared.
        super.unbind();
    }
}
