/*
 * Rating dialog. Three, four or five stars dismiss it, record that the app was rated and call
 * openAppGooglePlay. One or two stars open the feedback form with 0, and the negative button opens
 * it with 1. It centres the body text once the base class has bound it.
 */
package com.obvodor.footballtracker.ui.settings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class RateAppDialog extends FtDialog {
    @BindView(R.id.body_text_view)
    TextView bodyTextView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bodyTextView.setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.three_star, R.id.four_star, R.id.five_star})
    public void rateApp() {
        // Routes through onPositiveClick so the high-star path shares its dismiss, its preference
        // write and its openAppGooglePlay call.
        onPositiveClick();
    }

    @OnClick({R.id.one_star, R.id.two_star})
    public void openFeedback() {
        ((BaseCompatActivity) getLifecycleActivity()).openFeedbackForm(0);
        dismiss();
    }

    @Override
    public void onPositiveClick() {
        super.onPositiveClick();
        new FootballtrackerPreferences(getLifecycleActivity()).setRateApp(true);
        ((BaseCompatActivity) getLifecycleActivity()).openAppGooglePlay();
    }

    @Override
    public void onNegativeClick() {
        super.onNegativeClick();
        ((BaseCompatActivity) getLifecycleActivity()).openFeedbackForm(1);
    }

    @Override
    public int getLayout() {
        return R.layout.rate_app_layout;
    }
}
