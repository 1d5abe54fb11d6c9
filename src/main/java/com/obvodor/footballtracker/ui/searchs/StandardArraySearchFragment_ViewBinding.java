/*
 * Fills the single search field of a StandardArraySearchFragment by id, and nulls it on unbind,
 * which can run only once.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class StandardArraySearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StandardArraySearchFragment target;

  @UiThread
  public StandardArraySearchFragment_ViewBinding(StandardArraySearchFragment target, View source) {
    super(target, source);
    this.target = target;

    // This throws if the layout has no search_edit_text id, or if that view is not an EditText.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    StandardArraySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;

    super.unbind();
  }
}
