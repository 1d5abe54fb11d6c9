/*
 * Fills the four view fields of a SearchByNameLocationFragment from the root view after the base
 * binding runs, and releases them on unbind. unbind works once; any further call throws.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class SearchByNameLocationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchByNameLocationFragment target;

  @UiThread
  public SearchByNameLocationFragment_ViewBinding(SearchByNameLocationFragment target, View source) {
    super(target, source);
    this.target = target;

    // The layout needs all four ids with matching widget types, even though cleanParameters only
    // ever touches the name field.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchCityEditText = Utils.findRequiredViewAsType(source, R.id.search_city_edit_text, "field 'searchCityEditText'", EditText.class);
    target.searchCountryEditText = Utils.findRequiredViewAsType(source, R.id.search_country_edit_text, "field 'searchCountryEditText'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_image_button, "field 'searchButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SearchByNameLocationFragment target = this.target;
    // A cleared binding has a null target, so calling unbind twice is reported here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.searchCityEditText = null;
    target.searchCountryEditText = null;
    target.searchButton = null;

    // The subclass fields are nulled before the base class clears its own.
    super.unbind();
  }
}
