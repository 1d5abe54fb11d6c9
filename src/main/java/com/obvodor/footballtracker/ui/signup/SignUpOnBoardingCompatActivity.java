package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Shown once the profile filled in after a sign-up is saved. The join button takes the new user
 * into the main screen.
 */
public class SignUpOnBoardingCompatActivity extends BaseCompatActivity {

    @BindView(R.id.join_button)
    Button joinButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        joinButton.setOnClickListener(v -> {
            startMain(true, androidx.appcompat.R.id.home);
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.signup_onboarding;
    }
}
