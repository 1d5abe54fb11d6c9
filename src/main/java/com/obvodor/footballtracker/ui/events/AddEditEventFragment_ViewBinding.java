/*
 * Connects the event form layout to AddEditEventFragment: after the base binding, the name, city
 * and country fields are looked up by id and cast to their widget types, and Butterknife fails if
 * any is absent. unbind nulls those fields and then calls the base unbind.
 */
package com.obvodor.footballtracker.ui.events;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class AddEditEventFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AddEditEventFragment target;

    @UiThread
    public AddEditEventFragment_ViewBinding(AddEditEventFragment target, View source) {
        super(target, source);
        this.target = target;

        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
        target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city_edit_text, "field 'cityEditText'", EditText.class);
        target.countryEditText = Utils.findRequiredViewAsType(source, R.id.country_edit_text, "field 'countryEditText'", AutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        AddEditEventFragment target = this.target;
        // The target is cleared before the fields, so only one unbind can succeed and the next one
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEditText = null;
        target.cityEditText = null;
        target.countryEditText = null;

        super.unbind();
    }
}
