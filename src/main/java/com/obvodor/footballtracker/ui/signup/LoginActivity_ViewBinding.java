/*
 * Binds the login screen's four views on top of the bindings made by the signup base class
 * binding, and releases them on unbind. Construction calls the parent first and then fills this
 * class's fields. Unbind nulls them, then defers to the parent, and may run only once. The
 * one-argument form searches from the activity window's decor view.
 */
package com.obvodor.footballtracker.ui.signup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class LoginActivity_ViewBinding extends SignUpBaseCompatActivity_ViewBinding {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type; the email field must be an AutoCompleteTextView.
        target.forgotPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forgot_password_text_view, "field 'forgotPasswordTextView'", TextView.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", AutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The target reference is the single-use guard for unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgotPasswordTextView = null;
        target.passwordEditText = null;
        target.loginButton = null;
        target.emailEditText = null;

        // Parent bindings are released after this class's own fields.
        super.unbind();
    }
}
