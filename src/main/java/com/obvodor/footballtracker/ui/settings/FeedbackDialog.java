/*
 * Feedback dialog built on FtDialog. newInstance stores an int under "from", onViewCreated uses it
 * to pick the body text and sets the button labels, and the positive button sends the typed text
 * to the server. An empty field shows a snackbar and leaves the dialog open. Otherwise the request
 * starts asynchronously and the dialog is dismissed at once, without waiting for the reply.
 */
package com.obvodor.footballtracker.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class FeedbackDialog extends FtDialog {
    private static final String TAG = FeedbackDialog.class.getSimpleName();

    @BindView(R.id.feedback_edit_text)
    EditText feedbackEditText;

    /**
     * from selects the body text: 0 gives feedback_bad_text, and any other value gives
     * feedback_text.
     */
    public static FeedbackDialog newInstance(int from) {
        FeedbackDialog feedbackDialog = new FeedbackDialog();
        Bundle args = new Bundle();
        args.putInt("from", from);
        feedbackDialog.setArguments(args);
        return feedbackDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These setters touch views bound in FtDialog.onCreateView, so they must run here or
        // later, not in the constructor.
        setNegativeTitle(R.string.not_now);
        setPositiveTitle(R.string.send);

        // getArguments is only non-null when the dialog was made through newInstance; a dialog
        // built with the bare constructor would throw here.
        int from = getArguments().getInt("from");
        int text = from == 0 ? R.string.feedback_bad_text : R.string.feedback_text;
        setBodyText(text);
    }

    @Override
    public void onPositiveClick() {
        String feedback = feedbackEditText.getText().toString();
        // isEmpty treats null and "" alike, so whitespace-only text counts as non-empty and is
        // sent.
        if (TextUtils.isEmpty(feedback)) {
            Utils.showSnackBarFeedback(this, R.string.fields_empty);
        } else {
            sendFeedback(feedback);
            super.onPositiveClick();
        }
    }

    private void sendFeedback(String feedback) {
        Api api = new Api(new FootballtrackerPreferences(getLifecycleActivity()));
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedback", feedback);
        // The feedback map goes through getAuthenticationMap before sending; the call runs on a
        // new thread and its callbacks are delivered on the main thread.
        apiService.sendFeedback(authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE sets no backpressure limit, so every Status
                        // the Flowable emits is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getCause();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.feedback_layout;
    }
}
