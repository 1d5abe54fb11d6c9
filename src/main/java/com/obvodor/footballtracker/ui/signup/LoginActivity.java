/*
 * Email login screen that validates the typed email and password before delegating to the
 * inherited login call, and that sends password recovery requests. initFields wires three
 * triggers: the forgot-password text, the login button and the keyboard's done action on the
 * password field. The last two reach the same validation method. Recovery builds an authenticated
 * request map, runs it on a new thread and reports the outcome on the main thread through alert
 * dialogs.
 */
package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class LoginActivity extends SignUpBaseCompatActivity {

    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.email_edit_text)
    AutoCompleteTextView emailEditText;
    @BindView(R.id.forgot_password_text_view)
    TextView forgotPasswordTextView;
    @BindView(R.id.login_button)
    Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this screen as the login path in the inherited source field, set ahead of the
        // social media button setup.
        source = "login";
        initSocialMediaButtons();
    }

    @Override
    public void initFields() {
        forgotPasswordTextView.setOnClickListener(v -> {
            // Recovery needs only the email, which must pass the same validity check used for
            // login before any request is sent.
            final String email = emailEditText.getText().toString();
            if (!Utils.isValidEmail(email)) {
                DialogManager.showAlert(this, R.string.invalid_email);
            } else
                recoverPassword(email);
        });

        loginButton.setOnClickListener(v -> login());

        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
            }
            // Returning false leaves the event unconsumed, so default editor action handling still
            // runs after login starts.
            return false;
        });
        emailEditText.requestFocus();
    }

    private void login () {
        final String email = emailEditText.getText().toString();
        final String password = passwordEditText.getText().toString();
        // Checks run in order and only the first failure is shown: email validity, then empty
        // fields, then a password of at least 8 characters. A valid email with a 7-character
        // password gets the size alert. Input that passes goes to the inherited login with a null
        // third argument and the email source type.
        if (!Utils.isValidEmail(email))
            DialogManager.showAlert(this, R.string.invalid_email);
        else if(TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            DialogManager.showAlert(this, R.string.fields_empty);
        } else if (password.length() < 8) {
            DialogManager.showAlert(this, R.string.password_size);
        } else
            login(email, password, null, Api.SourceTypes.EMAIL);
    }

    private void recoverPassword(String email) {
        // A fresh service proxy is created from the shared client for each recovery request.
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("email", email);
        // The device's language code is sent with the email, for example "en" on an English
        // locale.
        dataMap.put("language", Locale.getDefault().getLanguage());
        apiService.recoverPassword(authenticationObject.getAuthenticationMap(dataMap)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests an unbounded number of items, so the response is delivered as soon as
                // it arrives.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status status) {
                // Any emitted status, whatever its content, shows the same confirmation alert.
                DialogManager.showAlert(LoginActivity.this, R.string.alert_forgot_password);
            }

            @Override
            public void onError(Throwable t) {
                // Every failure maps to the generic error alert.
                DialogManager.showAlert(LoginActivity.this, R.string.error_generic);
            }

            @Override
            public void onComplete() {}
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.login;
    }
}
