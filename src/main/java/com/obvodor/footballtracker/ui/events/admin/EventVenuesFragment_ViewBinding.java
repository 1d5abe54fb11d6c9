/*
 * Binds the recycler view and placeholder text view of EventVenuesFragment from the inflated
 * layout, after the base class has bound its own views, and clears them again in unbind.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class EventVenuesFragment_ViewBinding extends BaseFragment_ViewBinding {
	private EventVenuesFragment target;

	@UiThread
	public EventVenuesFragment_ViewBinding(EventVenuesFragment target, View source) {
		super(target, source);

		this.target = target;

		// Each lookup throws when the view is missing or of another type, so the layout must
		// contain both ids.
		target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.admin_venue_competition_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.placeholder_text_view, "field 'emptyView'", TextView.class);
	}

	@Override
	public void unbind() {
		EventVenuesFragment target = this.target;
		// A second unbind fails, because the first one already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.adminRecyclerView = null;
		target.emptyView = null;

		super.unbind();
	}
}
