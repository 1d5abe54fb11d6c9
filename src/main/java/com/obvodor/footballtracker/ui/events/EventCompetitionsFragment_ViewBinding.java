/*
 * Connects the competitions tab layout to EventCompetitionsFragment: after the base binding, the
 * constructor assigns the banner, list, placeholder container, picture and message views by id,
 * with typed lookups for the list, image and text. Butterknife fails a lookup if its view is
 * absent. unbind clears all five fields once and then hands over to the base unbind.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class EventCompetitionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EventCompetitionsFragment target;

  @UiThread
  public EventCompetitionsFragment_ViewBinding(EventCompetitionsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.bannerNews = Utils.findRequiredView(source, R.id.banner_news, "field 'bannerNews'");
    target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'teamRecyclerView'", RecyclerView.class);
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyPicture = Utils.findRequiredViewAsType(source, R.id.empty_picture, "field 'emptyPicture'", ImageView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventCompetitionsFragment target = this.target;
    // Calling unbind again throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerNews = null;
    target.teamRecyclerView = null;
    target.emptyContainer = null;
    target.emptyPicture = null;
    target.emptyTextView = null;

    super.unbind();
  }
}
