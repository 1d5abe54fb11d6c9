/*
 * Binds OadextLoginActivity's four view fields by resource id, on top of the views bound by the
 * parent binding, and clears them again on unbind. The one-argument constructor searches from the
 * window's decor view, so the activity's layout must already be set when it runs.
 */
package com.obvodor.footballtracker.ui.oadext;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.signup.SignUpBaseCompatActivity_ViewBinding;

public class OadextLoginActivity_ViewBinding extends SignUpBaseCompatActivity_ViewBinding {
    private OadextLoginActivity target;

    @UiThread
    public OadextLoginActivity_ViewBinding(OadextLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OadextLoginActivity_ViewBinding(OadextLoginActivity target, View source) {
        // The parent binds its own fields first; findRequiredViewAsType fails when a view is
        // absent or has another type.
        super(target, source);
        this.target = target;
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
        target.gprdCheckbox = Utils.findRequiredViewAsType(source, R.id.gdpr_checkbox, "field 'gprdCheckbox'", AppCompatCheckBox.class);
        target.newsletterCheckbox = Utils.findRequiredViewAsType(source, R.id.newsletter_checkbox, "field 'newsletterCheckbox'", AppCompatCheckBox.class);
        target.grpdTextView = Utils.findRequiredViewAsType(source, R.id.gdpr_text_view, "field 'grpdTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        OadextLoginActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.registerButton = null;
        target.gprdCheckbox = null;
        target.newsletterCheckbox = null;
        target.grpdTextView = null;
        // This class clears its own fields before the parent clears the fields it bound.
        super.unbind();
    }
}
