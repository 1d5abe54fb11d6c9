/*
 * Binds the content list and the placeholder text of a CompetitionSanctionsFragment. The same
 * binding serves both of the fragment's layouts, so each of those layouts needs both ids with
 * these view types.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionSanctionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompetitionSanctionsFragment target;

  @UiThread
  public CompetitionSanctionsFragment_ViewBinding(CompetitionSanctionsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required and type-checked, so binding fails at once if either id is absent.
    target.adminRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler_view, "field 'adminRecyclerView'", RecyclerView.class);
    target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.placeholder_text_view, "field 'textPlaceholder'", TextView.class);
  }

  @Override
  public void unbind() {
    CompetitionSanctionsFragment target = this.target;
    // unbind clears the two fields once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminRecyclerView = null;
    target.textPlaceholder = null;

    super.unbind();
  }
}
