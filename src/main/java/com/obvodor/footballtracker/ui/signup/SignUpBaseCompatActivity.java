/*
 * Sends a log-in or sign-up request with a non-cancelable progress dialog, then routes on the
 * reply. login and signUp each build a body through api.getAuthentication() and pass the Flowable
 * to send, which runs it off the main thread and handles the RegisterInfo on the main thread.
 * There, the dialog is dismissed, the outcome is recorded in analytics, and an error alert is
 * shown. On success, the player is set up and the credentials are saved in preferences, then a new
 * account goes to onboarding and a log-in goes to startMain.
 */
package com.obvodor.footballtracker.ui.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.competize.bowlschat.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import java.util.HashMap;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Base of the welcome, log-in and sign-up screens: log-in (signin, or loginfb for the other
 * sources), sign-up (register), the Google button, and the progress dialog they share. A new
 * account goes on to profile onboarding, a log-in to the main screen.
 */
public abstract class SignUpBaseCompatActivity extends BaseCompatActivity {

    EditText myCurpEditText;

    protected String source;

    public abstract void initFields();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The test is on the runtime class, so WelcomeCompatActivity and any subclass of it skip
        // initFields.
        if (!(this instanceof WelcomeCompatActivity)) {
            initFields();
        }
    }

    public void initSocialMediaButtons() {
        // The current layout must contain google_register_button, or findViewById yields null and
        // setOnClickListener throws.
        View googleButton = findViewById(R.id.google_register_button);
        googleButton.setOnClickListener(v -> loginGoogle());
    }

    @Override
    protected void handleGoogle(GoogleSignInAccount account) {
        // The Google account id goes into the password field, and a blank Player is sent; because
        // the source is GOOGLE, login takes the loginWithSource branch.
        login(account.getEmail(), account.getId(), new Player(), Api.SourceTypes.GOOGLE);
    }

    /**
     * Terms are accepted on the sign-up screen before the e-mail form opens.
     */
    protected boolean isGrpdChecked() {
        return true;
    }

    /**
     * signUp sends this as the "newsletter" value, so a subclass must override it to send true.
     */
    protected boolean isNewsletterChecked() {
        return false;
    }

    public void initDialog(ProgressDialog dialog, int message) {
        dialog.setMessage(getString(message));
        // The user cannot dismiss the dialog, so only onNext or onError in send closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void login(String email, String password, Player player, Api.SourceTypes sourceType) {
        ProgressDialog dialog = new ProgressDialog(this);
        initDialog(dialog, R.string.logging);
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("email", email);
        dataMap.put("password", password);
        // The returned map, not dataMap, is what is sent and extended below.
        HashMap<String, Object> body = api.getAuthentication().getAuthenticationMap(dataMap);
        Flowable<RegisterInfo> call;
        if (sourceType == Api.SourceTypes.EMAIL) {
            call = apiService.login(body);
        } else {
            // Example: Google sign-in sends email, password (the account id), source "GOOGLE" and
            // the player to loginWithSource.
            body.put("source", sourceType.name());
            body.put("player", player);
            call = apiService.loginWithSource(body);
        }
        send(call, dialog, email, password, sourceType, false);
    }

    public void signUp(Player player, String email, String password) {
        ProgressDialog dialog = new ProgressDialog(this);
        initDialog(dialog, R.string.logging);
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("email", email);
        dataMap.put("password", password);
        dataMap.put("newsletter", isNewsletterChecked());
        dataMap.put("player", player);
        // The source is always EMAIL and newAccount is always true here, so a success leads to
        // onboarding.
        send(apiService.register(api.getAuthentication().getAuthenticationMap(dataMap)), dialog,
                email, password, Api.SourceTypes.EMAIL, true);
    }

    private void send(Flowable<RegisterInfo> call, ProgressDialog dialog, String email,
                      String password, Api.SourceTypes sourceType, boolean newAccount) {
        // The request runs on a new thread, and results come back on the main thread, where the
        // dialog and alerts may be touched.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<RegisterInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so every reply is delivered without further request
                        // calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(RegisterInfo info) {
                        Utils.dismissDialog(SignUpBaseCompatActivity.this, dialog);
                        // Both checks are needed: for example, status 200 with a null profile
                        // still counts as a failure and shows the error alert.
                        boolean ok = info.status == 200 && info.profile != null;
                        AnalyticsHelper.recordSignIn(sourceType.name(), ok);
                        if (!ok) {
                            DialogManager.showAlert(SignUpBaseCompatActivity.this,
                                    newAccount ? R.string.error_register : R.string.error_login);
                            return;
                        }
                        // The player is set up before the credentials are saved and the next
                        // screen starts.
                        initPlayer(info);
                        preferences.saveLoginPreferences(email, password);
                        if (newAccount) {
                            startOnboarding(info.profile);
                        } else {
                            startMain(true, androidx.appcompat.R.id.home);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissing here too keeps the non-cancelable dialog from staying on
                        // screen after a network or parse error.
                        Utils.dismissDialog(SignUpBaseCompatActivity.this, dialog);
                        AnalyticsHelper.recordSignIn(sourceType.name(), false);
                        DialogManager.showAlert(SignUpBaseCompatActivity.this,
                                newAccount ? R.string.error_register : R.string.error_login);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startOnboarding(Player player) {
        // The flag is reset so the profile onboarding is shown for this new account; the activity
        // itself stays open.
        preferences.setProfileOnboardingDone(false);
        sendBroadcast(new Intent("com.obvodor.footballtracker.SIGNUP_END"));
        Intent intent = new Intent(this, ProfileOnboardingActivity.class);
        // The key is lowercase "player", unlike the uppercase extra names used elsewhere.
        intent.putExtra("com.obvodor.footballtracker.player", player);
        startActivity(intent);
    }
}
