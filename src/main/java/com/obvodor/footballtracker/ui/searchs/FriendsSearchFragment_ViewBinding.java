/*
 * Fills the four view fields of a FriendsSearchFragment from its root view, and clears them again
 * on unbind. The constructor lets the base binding run first and then resolves each id to its
 * widget type. unbind nulls the fields and then hands over to the base unbind. A binding can be
 * cleared only once.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class FriendsSearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FriendsSearchFragment target;

  @UiThread
  public FriendsSearchFragment_ViewBinding(FriendsSearchFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when an id is missing or its view has
    // another type, so the layout must hold all four ids with these widget types; the quoted name
    // identifies the field in that error.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchCityEditText = Utils.findRequiredViewAsType(source, R.id.search_city_edit_text, "field 'searchCityEditText'", EditText.class);
    target.searchCountryEditText = Utils.findRequiredViewAsType(source, R.id.search_country_edit_text, "field 'searchCountryEditText'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_image_button, "field 'searchButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FriendsSearchFragment target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind call throws here
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.searchCityEditText = null;
    target.searchCountryEditText = null;
    target.searchButton = null;

    // The base class unbinds last, after this class's own fields have been released.
    super.unbind();
  }
}
