/*
 * Email sign-up form. onCreate reads the newsletter flag from the intent. initFields wires both
 * the register button and the keyboard's Done action to register, and opens the keyboard on the
 * name field. register reads the four fields, builds a Player, runs its checks in order and stops
 * with an alert at the first one that fails. Only when all pass does it call signUp with the
 * player, email and password.
 */
package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

public class SignupEmailActivity extends SignUpBaseCompatActivity {

    @BindView(R.id.name_edit_text)
    EditText nameEditText;
    @BindView(R.id.surname_edit_text)
    EditText surnameEditText;
    @BindView(R.id.email_edit_text)
    AutoCompleteTextView emailEditText;
    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.register_button)
    Button registerButton;

    private boolean newsletter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the activity is started without the extra.
        newsletter = getIntent().getBooleanExtra("com.obvodor.footballtracker.EXTRA_NEWSLETTER", false);
    }

    @Override
    public void initFields() {
        registerButton.setOnClickListener(v -> register());

        passwordEditText.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                register();
            }
            // Returning false leaves the IME action to the default handling, even after register
            // has run.
            return false;
        });

        Utils.showKeyboard(this, nameEditText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.signup_nofb;
    }

    private void register() {
        String name = nameEditText.getText().toString();
        String surname = surnameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        Player player = new Player();
        player.setName(name);
        player.setLastName(surname);
        // The nickname joins name and surname with a dot, for example "first" and "last" give
        // "first.last"; this happens before any validation.
        player.setNickname(name + "." + surname);

        // Email format is checked before emptiness, so a malformed email shows invalid_email even
        // when other fields are also blank.
        if (!Utils.isValidEmail(email)) {
            DialogManager.showAlert(this, R.string.invalid_email);
            return;
        }

        if (!Utils.isValidEmail(email)) {
            DialogManager.showAlert(this, R.string.invalid_email);
            return;
        }

        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(surname)
                || TextUtils.isEmpty(email)
                || TextUtils.isEmpty(password)) {
            DialogManager.showAlert(this, R.string.fields_empty);
            return;
        }
        // The password must have at least 8 characters, so 7 is rejected and 8 is accepted.
        if (password.length() < 8) {
            DialogManager.showAlert(this, R.string.password_size);
            return;
        }
        // Terms acceptance is checked last, through isGrpdChecked from the base activity.
        if (!this.isGrpdChecked()) {
            DialogManager.showAlert(this, R.string.invalid_terms);
            return;
        }

        signUp(player, email, password);
    }

    /**
     * Fixed at creation from the intent extra; this screen has no newsletter checkbox of its own.
     */
    @Override
    protected boolean isNewsletterChecked() {
        return newsletter;
    }
}
