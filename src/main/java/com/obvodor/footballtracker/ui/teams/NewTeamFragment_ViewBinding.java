/*
 * Attaches NewTeamFragment's name, city and country inputs to the views of an inflated layout and
 * detaches them on unbind; the base binding runs first in the constructor and last in unbind.
 */
package com.obvodor.footballtracker.ui.teams;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class NewTeamFragment_ViewBinding extends BaseFragment_ViewBinding {
    private NewTeamFragment target;

    @UiThread
    public NewTeamFragment_ViewBinding(NewTeamFragment target, View source) {
        super(target, source);

        this.target = target;

        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
        target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city_edit_text, "field 'cityEditText'", EditText.class);
        // The country field must be an AutoCompleteTextView (or subclass) in the layout, because
        // the lookup checks the view against the class given here and throws if it does not match.
        target.countryEditText = Utils.findRequiredViewAsType(source, R.id.country_edit_text, "field 'countryEditText'", AutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        NewTeamFragment target = this.target;
        // Clearing target right after this check makes any second unbind throw here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEditText = null;
        target.cityEditText = null;
        target.countryEditText = null;
        super.unbind();
    }
}
