/*
 * Binds the five input views of the email sign-up screen onto fields of a SignupEmailActivity once
 * the superclass binding has run, and clears them again in unbind. The one-argument constructor
 * looks the views up in the window's decor view.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class SignupEmailActivity_ViewBinding extends SignUpBaseCompatActivity_ViewBinding {
    private SignupEmailActivity target;

    @UiThread
    public SignupEmailActivity_ViewBinding(SignupEmailActivity target) {
        // Searching from the decor view covers the whole window, so any view in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignupEmailActivity_ViewBinding(SignupEmailActivity target, View source) {
        // The superclass binds its own fields first; unbind mirrors this by clearing this class's
        // fields before calling super.unbind().
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
        target.surnameEditText = Utils.findRequiredViewAsType(source, R.id.surname_edit_text, "field 'surnameEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", AutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        SignupEmailActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEditText = null;
        target.surnameEditText = null;
        target.passwordEditText = null;
        target.registerButton = null;
        target.emailEditText = null;

        super.unbind();
    }
}
