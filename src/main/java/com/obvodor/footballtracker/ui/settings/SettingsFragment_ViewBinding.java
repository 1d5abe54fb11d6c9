/*
 * Binds the settings screen's nine text views into the fragment's fields after the base fragment
 * binding has run, and clears them again on unbind. The constructor calls the parent first, so
 * inherited bindings exist before the subclass fields are filled. Unbind nulls this class's fields
 * and then hands off to the parent, the reverse order. The held target reference also guards
 * against unbinding twice.
 */
package com.obvodor.footballtracker.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class SettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until the first unbind, where it is set to null so a second
     * unbind is detected.
     */
    private SettingsFragment target;

    @UiThread
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is absent from the inflated view or the view is not a
        // TextView; the quoted string names the field in that error message.
        target.profileTextView = Utils.findRequiredViewAsType(source, R.id.profile_text_view, "field 'profileTextView'", TextView.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'versionTextView'", TextView.class);
        target.logoutTextView = Utils.findRequiredViewAsType(source, R.id.logout_text_view, "field 'logoutTextView'", TextView.class);
        target.privacyTextView = Utils.findRequiredViewAsType(source, R.id.privacy_text_view, "field 'privacyTextView'", TextView.class);
        target.termsTextView = Utils.findRequiredViewAsType(source, R.id.terms_text_view, "field 'termsTextView'", TextView.class);
        target.contactTextView = Utils.findRequiredViewAsType(source, R.id.contact_text_view, "field 'contactTextView'", TextView.class);
        target.rateTextView = Utils.findRequiredViewAsType(source, R.id.rate_text_view, "field 'rateTextView'", TextView.class);
        target.creditsTextView = Utils.findRequiredViewAsType(source, R.id.credits_text_view, "field 'creditsTextView'", TextView.class);
        target.uuidTextView = Utils.findRequiredViewAsType(source, R.id.uuid_text_view, "field 'uuidTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind call fails loudly instead of silently nulling an already released
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileTextView = null;
        target.versionTextView = null;
        target.logoutTextView = null;
        target.privacyTextView = null;
        target.termsTextView = null;
        target.contactTextView = null;
        target.rateTextView = null;
        target.creditsTextView = null;
        target.uuidTextView = null;

        // Parent unbinding runs last, after this subclass has released its own fields.
        super.unbind();
    }
}
