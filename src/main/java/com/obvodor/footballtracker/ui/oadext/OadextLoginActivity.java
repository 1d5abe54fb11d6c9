/*
 * Runs the consent-and-login screen for an account that arrives with a token and uid in the
 * launching intent. onCreate either leaves the user on this screen or, when a username is already
 * stored, forwards to main or to profile onboarding. The register button first requires the GDPR
 * box to be ticked. It then calls loginOadext off the main thread and, on success, hands the
 * returned email to the inherited login method; on failure it records a failed sign-in and shows
 * an error. The two checkbox getters report the consent state to the base class.
 */
package com.obvodor.footballtracker.ui.oadext;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.api.OadextClient;
import com.obvodor.footballtracker.model.OadextUser;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.signup.ProfileOnboardingActivity;
import com.obvodor.footballtracker.ui.signup.SignUpBaseCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class OadextLoginActivity extends SignUpBaseCompatActivity {
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.gdpr_checkbox)
    AppCompatCheckBox gprdCheckbox;
    @BindView(R.id.newsletter_checkbox)
    AppCompatCheckBox newsletterCheckbox;
    @BindView(R.id.gdpr_text_view)
    TextView grpdTextView;

    private ApiInterface apiService;
    private String token;
    private String uid;

    /**
     * Both checkboxes share this listener, so ticking or unticking either one hides the soft
     * keyboard.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> Utils.hideKeyboard(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = OadextClient.getClient().create(ApiInterface.class);
        // Both extras are stored unchanged and later sent as they are to loginOadext in register;
        // a missing extra leaves its field null.
        token = getIntent().getStringExtra("token");
        uid = getIntent().getStringExtra("uid");
        // send onboarding screen if profile information not filled in
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(this);
        // With no stored username the method returns and the screen stays up for registration;
        // only a user with a username is routed onward.
        if (TextUtils.isEmpty(preferences.getUsername())) return;
        // The saved onboarding flag picks the target: when it is set the profile was already
        // completed and main opens, otherwise the profile onboarding screen starts.
        if (preferences.getProfileOnboarding()) startMain(false, androidx.appcompat.R.id.home);
        else startOnboardingProfile();
    }

    private void startOnboardingProfile() {
        // The signup-end broadcast goes out before the onboarding screen is started.
        sendBroadcast(new Intent("com.obvodor.footballtracker.SIGNUP_END"));
        // start onboarding screen
        Intent intent = new Intent(this, ProfileOnboardingActivity.class);
        startActivity(intent);
    }

    @Override
    public void initFields() {
        initCheckboxText();
        registerButton.setOnClickListener(v -> register());
    }

    private void initCheckboxText() {
        String termsInfo = getString(R.string.terms_info);
        String termsConditions = getString(R.string.terms_conditions);
        String privacySignup = getString(R.string.privacy_signup);
        String privacyNoBreak = privacySignup.replace(' ', '\u00A0');
        termsInfo = termsInfo.replace(privacySignup, privacyNoBreak);
        SpannableString finalSpan = new SpannableString(termsInfo);
        // link terms and conditions url
        int index = termsInfo.indexOf(termsConditions);
        finalSpan.setSpan(new URLSpan("https://www.sportsapp.example/terms"), index, index + termsConditions.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), index, index + termsConditions.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // link privacy url
        index = termsInfo.indexOf(privacyNoBreak);
        finalSpan.setSpan(new URLSpan("https://www.sportsapp.example/privacy"), index, index + privacyNoBreak.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), index, index + privacyNoBreak.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        grpdTextView.setText(finalSpan);
        // Without LinkMovementMethod the URL spans would be drawn, but taps on them would not open
        // the links.
        grpdTextView.setMovementMethod(LinkMovementMethod.getInstance());

        gprdCheckbox.setOnCheckedChangeListener(checkedChangeListener);
        newsletterCheckbox.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void register() {
        // Consent is the only gate here; the newsletter box is optional and is not checked.
        if (!isGrpdChecked()) {
            DialogManager.showAlert(this, R.string.invalid_terms);
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(this);
        // The progress dialog is shown before the request starts; onError dismisses it.
        initDialog(dialog, R.string.logging);
        apiService.loginOadext(token, uid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<OadextUser>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once, so delivery is never held back by
                        // backpressure.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(OadextUser oadextUser) {
                        AnalyticsHelper.recordSignIn(Api.SourceTypes.OADEXT.name(), true);
                        // The inherited login receives the returned email, the fixed word
                        // "oadext", a new empty Player and the OADEXT source type.
                        login(oadextUser.getEmail(), "oadext", new Player(), Api.SourceTypes.OADEXT);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed sign-in is recorded before the dialog is dismissed and the
                        // registration error is shown.
                        AnalyticsHelper.recordSignIn(Api.SourceTypes.OADEXT.name(), false);
                        Utils.dismissDialog(OadextLoginActivity.this, dialog);
                        DialogManager.showAlert(OadextLoginActivity.this, R.string.error_register);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected boolean isGrpdChecked() {
        // Reports the consent box state to the base class.
        return gprdCheckbox.isChecked();
    }

    @Override
    protected boolean isNewsletterChecked() {
        return newsletterCheckbox.isChecked();
    }

    @Override
    public int getLayoutId() {
        return R.layout.oadext;
    }
}
